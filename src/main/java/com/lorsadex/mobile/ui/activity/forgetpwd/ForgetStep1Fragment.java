/*
 * First reset step, where the user types a user name and the captcha code shown in an image.
 * Clicks go to a ForgetStep1Presenter. It loads the image into codeIv through loadSucuss and,
 * after a good submit, calls jumpNext, which moves the host to step two and passes on the name and
 * phone.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsadex.mobile.http.asyn.LoadImageLinstener;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class ForgetStep1Fragment extends BaseFragment implements View.OnClickListener, ForgetStep1Contract.View, LoadImageLinstener {

    private Button comfirmBtn;
    private EditText usernameEt;
    private EditText codeEt;
    private ImageView codeIv;
    private TextView nextCodeTv;
    private Dialog dialog;
    private ForgetStep1Contract.Presenter presenter;

    public static ForgetStep1Fragment newInstance() {
        ForgetStep1Fragment fragment = new ForgetStep1Fragment();
        // The presenter's constructor calls setPresenter on this fragment, so creating the
        // presenter is enough to wire the two together.
        new ForgetStep1Presenter(fragment);
        return fragment;
    }

    @Override
    protected void initView() {
        // A fragment recreated without newInstance has no presenter yet, so one is made here
        // before start is called below.
        if (presenter == null) {
            new ForgetStep1Presenter(this);
        }
        comfirmBtn = mView.findViewById(ResUtil.getId(getActivity(), "comfirm_btn"));
        comfirmBtn.setOnClickListener(this);
        usernameEt = mView.findViewById(ResUtil.getId(getActivity(), "username_et"));
        codeEt = mView.findViewById(ResUtil.getId(getActivity(), "code_et"));
        codeIv = mView.findViewById(ResUtil.getId(getActivity(), "code_iv"));
        nextCodeTv = mView.findViewById(ResUtil.getId(getActivity(), "next_code_tv"));
        nextCodeTv.setOnClickListener(this);
        nextCodeTv.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);

        // start requests the first captcha image, so codeIv must already be looked up by this
        // point.
        presenter.start();
    }

    @Override
    protected int layoutId() {
        return ResUtil.getLayoutId(getActivity(), "veltarex_fragment_forget_step1");
    }


    @Override
    public void onClick(View v) {

        if (v == comfirmBtn) {
            presenter.submit(usernameEt.getText().toString(), codeEt.getText().toString());
        } else if (v == nextCodeTv) {

            // Fetches a fresh captcha image.
            presenter.getImageCode();
        }
    }

    @Override
    public void setPresenter(ForgetStep1Contract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showNameEmpty() {
        ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(getActivity(), "veltarex_str_username_can_not_be_empty")));
    }

    @Override
    public void showCodeEmpty() {

        ToastUtil.showToast(getActivity(), getString(ResUtil.getStringId(getActivity(), "veltarex_str_verification_code_must_be_filled")));
    }

    @Override
    public void showLoading() {
        // No dialog can be built without an attached activity, so the request is ignored.
        if (getActivity() == null) {
            return;
        }

        // One loading dialog is created lazily and reused for every request.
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
    public void showToast(String msg) {
        ToastUtil.showToast(getActivity(), msg);
    }

    @Override
    public void jumpNext(String phone) {
        // Does nothing until the host has set a listener. Otherwise the pager moves to position 1
        // first, and then the typed name and the phone from the server go to the later pages.
        if (forgetListener != null) {
            forgetListener.onStep(1);
            forgetListener.jumpStep2(usernameEt.getText().toString(), phone);
        }

    }

    @Override
    public void loadSucuss(Bitmap bitmap) {
        codeIv.setImageBitmap(bitmap);
    }

    @Override
    public LoadImageLinstener getLinstener() {
        return this;
    }


}
