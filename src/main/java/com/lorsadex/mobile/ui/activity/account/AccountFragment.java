/*
 * Shows the account page inside a host activity that must implement
 * ViewPagerReplaceFragmentListener, through which it opens the change-password, phone-binding and
 * real-name screens. newInstance stores the root layout id and creates an AccountPresenter, which
 * registers itself through setPresenter. onResume then calls presenter.start, which fills in the
 * nickname, masked phone and verification status through showBindState. Taps are routed to the
 * presenter, which calls back into the show methods; switch account instead asks for confirmation
 * before logging out. The fragment also listens to the activity back stack and re-runs onResume on
 * whatever fragment sits in "contentFrame".
 */
package com.lorsadex.mobile.ui.activity.account;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.activity.bindphone.BindPhoneFragment;
import com.lorsadex.mobile.ui.activity.bindphone.ChangeBindPhoneFragment;
import com.lorsadex.mobile.ui.activity.changepwd.ChangePwdFragment;
import com.lorsadex.mobile.ui.activity.realname.RealNameFragment;
import com.lorsadex.mobile.ui.activity.usercenter.ViewPagerReplaceFragmentListener;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;

public class AccountFragment extends Fragment implements AccountContract.View, View.OnClickListener,
        FragmentManager.OnBackStackChangedListener {
    private TextView accountInfoTv;
    private TextView changePwdll;
    private LinearLayout bindPhonell;
    private LinearLayout realNamell;
    private LinearLayout privacyPolicyll;
    private TextView switchAccountTv;

    private AccountContract.Presenter presenter;
    private ViewPagerReplaceFragmentListener listener;
    /**
     * Set by showBindState and read by showBindPhone to choose between the change-binding and
     * first-binding screens; stays false until start has run.
     */
    private boolean isBindPhone;
    private TextView phoneBoundTitleTv;
    private TextView phoneBoundTv;
    private TextView idVerifiedTv;
    private View bindPhoneLine;
    private int rootLayoutId;

    /**
     * Fragments need a public no-argument constructor for the framework to recreate them. It
     * creates no presenter, which is why onResume and onClick check presenter for null.
     */
    public AccountFragment() {
    }

    public static AccountFragment newInstance(int rootLayoutId) {
        Bundle args = new Bundle();
        args.putInt("rootLayoutId", rootLayoutId);
        AccountFragment fragment = new AccountFragment();
        fragment.setArguments(args);
        // The presenter constructor calls setPresenter on this fragment, so the returned instance
        // is already wired even though the presenter is not kept here.
        new AccountPresenter(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResUtil.getLayoutId(getActivity(), "veltarex_fragment_account"), container, false);
        initView(view);
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException unless the host activity implements
        // ViewPagerReplaceFragmentListener.
        listener = (ViewPagerReplaceFragmentListener) context;
    }

    private void initView(View view) {
        // A clickable root consumes touches on its empty area, so they do not pass through to
        // views behind it.
        view.setClickable(true);
        accountInfoTv = view.findViewById(ResUtil.getId(getActivity(), "account_info_tv"));
        changePwdll = view.findViewById(ResUtil.getId(getActivity(), "change_pwd_ll"));
        bindPhonell = view.findViewById(ResUtil.getId(getActivity(), "bind_phone_ll"));
        bindPhoneLine = view.findViewById(ResUtil.getId(getActivity(), "bind_phone_line"));
        realNamell = view.findViewById(ResUtil.getId(getActivity(), "real_name_ll"));
        privacyPolicyll = view.findViewById(ResUtil.getId(getActivity(), "privacy_policy_ll"));
        switchAccountTv = view.findViewById(ResUtil.getId(getActivity(), "switch_account_tv"));
        phoneBoundTv = view.findViewById(ResUtil.getId(getActivity(), "phone_bound_tv"));
        phoneBoundTitleTv = view.findViewById(ResUtil.getId(getActivity(), "phone_bound_title_tv"));
        idVerifiedTv = view.findViewById(ResUtil.getId(getActivity(), "id_verified_tv"));
        changePwdll.setOnClickListener(this);
        bindPhonell.setOnClickListener(this);
        realNamell.setOnClickListener(this);
        privacyPolicyll.setOnClickListener(this);
        switchAccountTv.setOnClickListener(this);
        // Requires the arguments set by newInstance; without them getArguments returns null and
        // this line throws.
        rootLayoutId = getArguments().getInt("rootLayoutId");
        getActivity().getSupportFragmentManager().addOnBackStackChangedListener(this);

        // The SDK parameter HIDE_BIND_PHONE hides both the bind-phone row and its divider line.
        boolean hideBindPhone = VeltarexSDK.getInstance().getSDKParams().getBoolean("HIDE_BIND_PHONE");
        bindPhoneLine.setVisibility(hideBindPhone?View.GONE:View.VISIBLE);
        bindPhonell.setVisibility(hideBindPhone?View.GONE:View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // start runs on every resume, so returning from a sub-screen refreshes the nickname, phone
        // and verification state.
        if (presenter != null)
            presenter.start();
    }

    @Override
    public void setPresenter(AccountContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        if (presenter == null) return;
        if (view == changePwdll) {
            presenter.jumpChangePwd();
        }else if (view == bindPhonell){
            presenter.jumpBindPhone();
        }else if (view == realNamell){
            presenter.jumpRealName();
        }else if (view == privacyPolicyll){
            presenter.jumpPrivacyPolicy();
        } else if (view == switchAccountTv) {
            showSwitchDialog();
        }
    }

    private void showSwitchDialog() {
        BaseDialogUtils.CommonDialog(getActivity(),
                getString(ResUtil.getStringId(getActivity(), "veltarex_str_warm_prompt")),
                getString(ResUtil.getStringId(getActivity(), "veltarex_str_switch_account_tips")),
                getString(ResUtil.getStringId(getActivity(), "veltarex_str_affirm_the_switch")),
                getString(ResUtil.getStringId(getActivity(), "veltarex_str_continue_game")),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // presenter is non-null here because onClick returns early without one.
                        // The order is dismiss the dialog, let the presenter log out, then clear
                        // the SDK login and enter-game flags.
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                        presenter.logout();
                        VeltarexSDK.getInstance().setLogin(false);
                        VeltarexSDK.getInstance().setEnterGame(false);
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (dialogInterface != null) {
                            dialogInterface.dismiss();
                        }
                    }
                }, 0).show();

    }

    @Override
    public void showChangePwd() {
        Fragment fragment = ChangePwdFragment.newInstance();
        listener.showFragment(fragment);
    }

    @Override
    public void showBindPhone() {
        // Uses the binding state from the latest showBindState: "13812345678" already bound opens
        // ChangeBindPhoneFragment, an unbound account opens BindPhoneFragment.
        Fragment fragment = isBindPhone ? ChangeBindPhoneFragment.newInstance() : BindPhoneFragment.newInstance();
        listener.showFragment(fragment);
    }

    @Override
    public void showRealName() {
        Fragment fragment = RealNameFragment.newInstance();
        listener.showFragment(fragment);
    }

    @Override
    public void showPrivacyPolicy(){

    }

    @Override
    public Context getContext() {
        // Returns null while detached. AccountPresenter casts this context to FragmentActivity to
        // show the privacy dialog.
        return super.getContext();
    }

    @Override
    public void showBindState(String nickname, String phoneBoundText, String statusText, boolean bindPhone) {
        accountInfoTv.setText(nickname);
        // The phone text is shown only when bound, and the title switches between the
        // change-binding and bind-phone strings.
        phoneBoundTv.setVisibility(bindPhone ? View.VISIBLE : View.GONE);
        phoneBoundTv.setText(phoneBoundText);
        isBindPhone = bindPhone;
        idVerifiedTv.setText(statusText);
        phoneBoundTitleTv.setText(ResUtil.getStringId(getActivity(),bindPhone?"veltarex_str_change_bind_phone1":"veltarex_str_binding_phone"));
    }

    @Override
    public void hideFloatView() {
        // Closing the host activity is skipped when the fragment is already detached.
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onBackStackChanged() {
        // When a sub-screen is pushed or popped, the fragment now in "contentFrame" is resumed by
        // hand, so this page refreshes after a sub-screen closes. Failures, including a null
        // activity after detach, are printed and ignored.
        try {
            FragmentManager manager = getActivity().getSupportFragmentManager();
            if (manager != null) {
                Fragment currFrag = manager.findFragmentById(ResUtil.getId(getActivity(), "contentFrame"));
                if (currFrag != null)
                    currFrag.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
