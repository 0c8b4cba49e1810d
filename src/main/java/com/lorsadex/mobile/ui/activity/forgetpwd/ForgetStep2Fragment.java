/*
 * Second reset step. It shows a stored contact text in tip1. Once setData has given it the user
 * name and phone from step one, a click on getCodeTv sends a code request. A ForgetStep2Presenter
 * handles the request and calls jumpNext to move the host to step three.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class ForgetStep2Fragment extends BaseFragment implements ForgetStep2Contract.View, View.OnClickListener {

    private TextView tip1;
    private TextView getCodeTv;
    private ForgetStep2Contract.Presenter presenter;
    private Dialog dialog;
    private String name;
    private String phone;

    public static ForgetStep2Fragment newInstance() {
        ForgetStep2Fragment fragment = new ForgetStep2Fragment();
        new ForgetStep2Presenter(fragment);
        return fragment;
    }

    @Override
    protected void initView() {
        // Recreates the presenter if the fragment was built without newInstance. start then fills
        // tip1.
        if (presenter == null) {
            new ForgetStep2Presenter(this);
        }
        tip1 = mView.findViewById(ResUtil.getId(getActivity(), "tip1_tv"));
        getCodeTv = mView.findViewById(ResUtil.getId(getActivity(), "get_code_tv"));
        getCodeTv.setOnClickListener(this);
        presenter.start();
    }

    @Override
    protected int layoutId() {
        return ResUtil.getLayoutId(getContext(), "veltarex_fragment_forget_step2");
    }


    @Override
    public void setPresenter(ForgetStep2Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        if (v == getCodeTv) {
            // name and phone stay null until setData has run.
            presenter.getCodeApi(name, phone);
        }
    }


    @Override
    public void jumpNext() {
        if (forgetListener != null) {
            // Position 2 is the third step page.
            forgetListener.onStep(2);
        }
    }

    @Override
    public void showLoading() {
        if (getActivity() == null) {
            return;
        }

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

    @Override
    public void showData(String phone) {
        tip1.append(phone);
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    /**
     * Needs initView to have run, because getCodeTv is used. Each call appends the phone to the
     * text getCodeTv already holds.
     */
    public void setData(String name, String phone) {
        this.name = name;
        this.phone = phone;
        getCodeTv.append(phone);
    }
}
