/*
 * Fragment for the last reset step, where the user enters the SMS code and a new password twice.
 * Clicks go to a ForgetStep3Contract presenter, which validates, posts the request and calls back
 * into the show methods here. setData must run after initView, because it writes to the tip text
 * view; it also supplies the name and phone sent with each request. On success the form is hidden
 * and a success panel appears, whose back button closes the host dialog through forgetListener.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorsadex.mobile.ui.weight.CountDownTimerButton;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

/**
 * @Description: 修改密碼
 */

public class ForgetStep3Fragment extends BaseFragment implements ForgetStep3Contract.View, View.OnClickListener {

    /**
     * Set only by setData; null until then, and passed as-is to the presenter.
     */
    private String name;
    private String phone;

    private EditText codeEt;
    private EditText newpwdEt;
    private EditText newpwdAgainEt;

    private Button getCodeBtn;
    private Button comfirmBtn;
    private TextView sendCodeTipTv;

    private Dialog dialog;

    private ForgetStep3Contract.Presenter presenter;

    private LinearLayout changeSuccLl;
    private LinearLayout contentLl;
    private Button backBtn;

    @Override
    protected int layoutId() {
        return ResUtil.getLayoutId(getContext(), "veltarex_fragment_forget_step3");
    }

    public static ForgetStep3Fragment newInstance() {
        ForgetStep3Fragment fragment = new ForgetStep3Fragment();
        // The presenter's constructor calls setPresenter on this fragment, so the returned
        // fragment is already wired.
        new ForgetStep3Presenter(fragment);
        return fragment;
    }

    @Override
    public void setPresenter(ForgetStep3Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView() {
        // Covers a fragment recreated by the system without newInstance, which would otherwise
        // have no presenter.
        if (presenter == null) {
            new ForgetStep3Presenter(this);
        }
        // Ids are resolved by name at run time through ResUtil instead of R constants.
        sendCodeTipTv = mView.findViewById(ResUtil.getId(getActivity(), "send_code_tip_tv"));
        codeEt = mView.findViewById(ResUtil.getId(getActivity(), "code_et"));
        newpwdEt = mView.findViewById(ResUtil.getId(getActivity(), "newpwd_et"));
        newpwdAgainEt = mView.findViewById(ResUtil.getId(getActivity(), "newpwd_again_et"));
        getCodeBtn = mView.findViewById(ResUtil.getId(getActivity(), "get_code_btn"));
        getCodeBtn.setOnClickListener(this);
        comfirmBtn = mView.findViewById(ResUtil.getId(getActivity(), "comfirm_btn"));
        comfirmBtn.setOnClickListener(this);

        changeSuccLl = mView.findViewById(ResUtil.getId(getActivity(), "change_succ_ll"));
        contentLl = mView.findViewById(ResUtil.getId(getActivity(), "content_ll"));
        backBtn = mView.findViewById(ResUtil.getId(getActivity(), "succ_back_btn"));
        backBtn.setOnClickListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, a fresh countdown starts on the code button,
        // even before any code is requested.
        if (this.getUserVisibleHint()) {
            showCodeCountdown();
        }
    }

    @Override
    public void showCodeEmpty() {
        showToast(getActivity().getResources().getString(ResUtil.getStringId(getActivity(), "veltarex_str_verification_code_must_be_filled")));
    }


    @Override
    public void showNewPwdNull() {
        showToast(getActivity().getResources().getString(ResUtil.getStringId(getActivity(), "veltarex_str_new_password_cannot_be_empty")));
    }

    @Override
    public void showPwdInconsistent() {
        showToast(getActivity().getResources().getString(ResUtil.getStringId(getActivity(), "veltarex_str_inconsistent_password")));
    }

    @Override
    public void showCodeCountdown() {
        // A new timer object is made on each call; any earlier one is not stopped here.
        CountDownTimerButton timeButton = new CountDownTimerButton(getCodeBtn, getString(ResUtil.getStringId(getActivity(), "veltarex_str_retry_get_code")));
        timeButton.start();
    }

    @Override
    public void showSucc() {
        changeSuccLl.setVisibility(View.VISIBLE);
        contentLl.setVisibility(View.GONE);
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showToast(getActivity(), message);
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeBtn) {//獲取驗證碼
            // Requests a new code with the stored name and phone; on success the presenter
            // restarts the countdown.
            presenter.getCodeApi(name, phone);
        } else if (v == comfirmBtn) {
            if (presenter != null) {
                presenter.submit(name, codeEt.getText().toString(), newpwdEt.getText().toString(),
                        newpwdAgainEt.getText().toString());
            }
        } else if (v == backBtn) {
            if (super.forgetListener != null) {
                super.forgetListener.dimissDialogFragment();
            }
        }
    }


    @Override
    public void showLoading() {
        // Returns when the fragment has no activity, since then there is nothing to host the
        // dialog.
        if (getActivity() == null) {
            return;
        }
        // The loading dialog is built once and reused on later calls.
        if (dialog == null) {
            dialog = BaseDialogUtils.LoadingDialog(getActivity(), getString(ResUtil.getStringId(getActivity(), "veltarex_str_loading")));
        }
        dialog.show();
    }

    @Override
    public void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setData(String name, String phone) {
        this.name = name;
        this.phone = phone;
        // The phone fills the format slot of the tip string.
        sendCodeTipTv.setText(String.format(getString(ResUtil.getStringId(getActivity(), "veltarex_str_forget_step3_tips"), phone)));
    }
}
