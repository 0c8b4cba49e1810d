/*
 * Shows the password-change form and forwards its input to a ChangePwdPresenter, which binds
 * itself through setPresenter when it is constructed. The confirm button passes the three field
 * texts to comfrim. The close icon and the give-up text ask the presenter to close, and that
 * request returns here as closeFragment, which triggers a back press on the host activity. The
 * presenter's start, called from onStart, decides whether the old-password row is shown.
 */
package com.lorsadex.mobile.ui.activity.changepwd;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsadex.mobile.ui.VeltarexSDKUI;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class ChangePwdFragment extends Fragment implements View.OnClickListener, ChangePwdContract.View {
    /**
     * Loading dialog built on the first showLoading and reused for later requests.
     */
    private Dialog dialog;
    private LinearLayout oldPwdLL;
    private View line;
    private EditText oldpwdEt;
    private EditText newpwdEt;
    private EditText newpwdAgainEt;
    private Button comfirmBtn;
    /**
     * Set only through setPresenter; it stays null until a ChangePwdPresenter is constructed for
     * this view.
     */
    private ChangePwdContract.Presenter presenter;
    private ImageView closeIv;
    private TextView giveUpChangeTv;

    /**
     * The presenter constructor calls setPresenter on the fragment, so the returned fragment is
     * already wired.
     */
    public static ChangePwdFragment newInstance(){
        ChangePwdFragment changePwdFragment = new ChangePwdFragment();
        new ChangePwdPresenter(changePwdFragment);
        return  changePwdFragment;
    }
    public ChangePwdFragment(){}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
       View view = LayoutInflater.from(getActivity()).inflate(
                ResUtil.getLayoutId(getActivity(), "veltarex_fragment_changepwd"), null);
        // Covers fragments created through the no-arg constructor, such as when the framework
        // recreates one, so a presenter is bound before onStart.
        if (presenter == null) {
            new ChangePwdPresenter(this);
        }
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A clickable root consumes touches so they do not fall through to views behind the
        // fragment.
        view.setClickable(true);
        oldPwdLL = view.findViewById(ResUtil.getId(getActivity(),"old_pwd_ll"));
        line = view.findViewById(ResUtil.getId(getActivity(),"line1"));
        oldpwdEt = view.findViewById(ResUtil.getId(getActivity(),"oldpwd_et"));
        newpwdEt = view.findViewById(ResUtil.getId(getActivity(),"newpwd_et"));
        newpwdAgainEt = view.findViewById(ResUtil.getId(getActivity(),"newpwd_again_et"));
        comfirmBtn = view.findViewById(ResUtil.getId(getActivity(),"comfirm_btn"));
        comfirmBtn.setOnClickListener(this);
        closeIv = view.findViewById(ResUtil.getId(getActivity(),"close_iv"));
        closeIv.setOnClickListener(this);
        giveUpChangeTv = view.findViewById(ResUtil.getId(getActivity(),"next_time_tv"));
        giveUpChangeTv.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // Runs on every start, so the old-password row is recomputed each time the fragment
            // becomes visible.
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == comfirmBtn){
            presenter.comfrim(oldpwdEt.getText().toString(),newpwdEt.getText().toString(),newpwdAgainEt.getText().toString());
        }else if (v == closeIv || giveUpChangeTv == v){
            presenter.closeFragment();
        }
    }


    @Override
    public void setPresenter(ChangePwdContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showChangeSucc() {
        // The success steps run only while attached: the activity is finished first, then the SDK
        // logs out, hides its floating view and opens login.
        if (getActivity() != null){
            getActivity().finish();
            VeltarexSDKUI.getInstance().logout();
            VeltarexSDKUI.getInstance().hideFloatView();
            VeltarexSDKUI.getInstance().login();
        }

    }

    @Override
    public void showToast(String msg) {
        if (getActivity() != null){
            ToastUtil.showToast(getActivity(), msg);
        }
    }

    @Override
    public void showOldPwdNull() {
        // The message text is looked up by resource name through ResUtil at call time.
        showToast(getActivity().getResources().getString(ResUtil.getStringId(getActivity(),"veltarex_str_old_password_cannot_be_empty")));
    }

    @Override
    public void showNewPwdNull() {
        showToast(getActivity().getResources().getString(ResUtil.getStringId(getActivity(),"veltarex_str_new_password_cannot_be_empty")));
    }

    @Override
    public void showPwdInconsistent() {
        showToast(getActivity().getResources().getString(ResUtil.getStringId(getActivity(),"veltarex_str_inconsistent_password")));
    }

    @Override
    public void closeFragment() {
        if (getActivity() == null){
            return;
        }
        // Closing goes through the activity's back handling rather than removing the fragment
        // directly.
        getActivity().onBackPressed();
    }

    @Override
    public void showLoading() {
        if (getActivity() == null){
            return;
        }

        if (dialog == null){
            dialog = BaseDialogUtils.LoadingDialog(getActivity(),getString(ResUtil.getStringId(getActivity(), "veltarex_str_loading")));
        }
        dialog.show();
    }

    @Override
    public void dimissLoading() {
        // Any exception thrown while dismissing is swallowed, so the HTTP callbacks that call this
        // still go on to show their toast.
        try {
            if (dialog != null && dialog.isShowing()){
                dialog.dismiss();
            }
        }catch (Exception e){
        }

    }

    @Override
    public void hideOldPwd(boolean isOpenId) {
        // GONE removes the old-password row and its divider from the layout instead of leaving
        // blank space.
        oldPwdLL.setVisibility(isOpenId ? View.GONE : View.VISIBLE);
        line.setVisibility(isOpenId ? View.GONE : View.VISIBLE);
    }
}
