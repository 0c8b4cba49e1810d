/*
 * Lets a user replace the bound phone number through BindPhonePresenter. The code button asks for
 * a code with an empty number, which the presenter accepts only when a bind is already recorded.
 * The bind button first checks that the two number fields match, then submits the number and code.
 * onStart has the presenter load the stored masked number into bind_phone_tv, and success or close
 * leaves through the activity's back handling.
 */
package com.lorsadex.mobile.ui.activity.bindphone;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.weight.CountDownTimerButton;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

/**
 * @Description: 更换绑定手机号
 */
public class ChangeBindPhoneFragment extends Fragment implements View.OnClickListener, BindPhoneContract.View {

    private Dialog dialog;
    private BindPhoneContract.Presenter presenter;

    private Button bindPhoneBtn;
    private Button getcodeBtn;

    /**
     * Shows the bound number in its masked form; it is null if the layout has no bind_phone_tv.
     */
    private TextView bindPhoneTv;
    /**
     * Confirmation field that must equal phoneEt before a bind is submitted.
     */
    private EditText affirmPhoneEt;
    private EditText phoneEt;
    private EditText codeEt;
    private TextView nextTimeBtn;
    private ImageView closeIv;

    public static ChangeBindPhoneFragment newInstance() {
        ChangeBindPhoneFragment fragment = new ChangeBindPhoneFragment();
        // Constructing the presenter is enough, because it registers itself through setPresenter.
        new BindPhonePresenter(fragment);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = LayoutInflater.from(getActivity()).inflate(ResUtil.getLayoutId(getActivity(),
                "veltarex_fragment_change_bindphone"), null);

        // Covers fragments recreated by the framework, which bypass newInstance and so have no
        // presenter yet.
        if (presenter == null) {
            new BindPhonePresenter(this);
        }
        initView(view);

        return view;
    }

    private void initView(View view) {
        view.setClickable(true);
        phoneEt = view.findViewById(ResUtil.getId(getActivity(), "phone_et"));
        affirmPhoneEt = view.findViewById(ResUtil.getId(getActivity(), "affirm_phone_et"));

        codeEt = view.findViewById(ResUtil.getId(getActivity(), "code_et"));
        getcodeBtn = view.findViewById(ResUtil.getId(getActivity(), "get_code_btn"));
        getcodeBtn.setOnClickListener(this);
        bindPhoneBtn = view.findViewById(ResUtil.getId(getActivity(), "bind_phone_btn"));
        bindPhoneBtn.setOnClickListener(this);
        nextTimeBtn = view.findViewById(ResUtil.getId(getActivity(), "next_time_btn"));
        nextTimeBtn.setOnClickListener(this);
        closeIv = view.findViewById(ResUtil.getId(getActivity(), "close_iv"));
        closeIv.setOnClickListener(this);

        // Looked up last; showBindPhone tolerates a null result.
        bindPhoneTv = view.findViewById(ResUtil.getId(getActivity(), "bind_phone_tv"));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            // The presenter fills bindPhoneTv from storage here, each time the fragment starts.
            presenter.start();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == getcodeBtn) {
            // No number is typed for a code request. With a bind on record the presenter still
            // posts it; otherwise it shows the empty-number prompt.
            presenter.getCode("");
        } else if (v == closeIv || v == nextTimeBtn) {
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } else if (v == bindPhoneBtn) {
            // This is an exact string comparison. Two empty fields pass here and are then stopped
            // by submit's empty-number check. Any difference, including spaces, stops the request
            // with a mismatch toast.
            if (!affirmPhoneEt.getText().toString().equals(phoneEt.getText().toString())) {
                ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(getActivity(),
                        "veltarex_str_inconsistent_mobile_number")));
                return;
            }
            presenter.submit(phoneEt.getText().toString(), codeEt.getText().toString());
        }
    }

    @Override
    public void showCodeCountdown() {
        // Each successful code request wraps the same button in a new countdown.
        CountDownTimerButton countDownTimerButton = new CountDownTimerButton(getcodeBtn);
        countDownTimerButton.start();
    }

    @Override
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }
        // Built once and reused, so later requests show the same dialog.
        if (dialog == null) {
            dialog = BaseDialogUtils.LoadingDialog(getActivity(), getString(
                    ResUtil.getStringId(getActivity(), "veltarex_str_loading")));
        }
        dialog.show();
    }

    @Override
    public void dismissLoading() {
        // Does nothing when no dialog was created or the dialog is already hidden.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showPhoneEmpty() {
        ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(),
                "veltarex_str_phone_number_cannot_be_empty")));
    }

    @Override
    public void showCodeEmpty() {
        ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(),
                "veltarex_str_verification_code_must_be_filled")));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void showBindSucc() {
        if (getActivity() != null) {
            // A successful bind closes the screen through the activity's back handling.
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showBindPhone(String phone) {
        // Receives the masked value saved after a successful bind, for example "123******01".
        if (bindPhoneTv != null) {
            bindPhoneTv.setText(phone);
        }
    }

    @Override
    public void setPresenter(BindPhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNotice(String notice) {

    }
}
