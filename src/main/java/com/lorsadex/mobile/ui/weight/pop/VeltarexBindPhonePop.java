/*
 * Presents a full-screen popup where the user enters a phone number and a verification code,
 * acting as the view half of a bind-phone contract. The constructor creates a BindPhonePresenter
 * with itself, wires the clicks, and publishes itself in a static field that is cleared once the
 * popup closes. Clicks are forwarded to the presenter, which answers through the view callbacks to
 * show a code countdown, a loading dialog, toasts or success. The presenter field is filled only
 * by setPresenter, so onClick depends on that having happened before any button is tapped.
 */
package com.lorsadex.mobile.ui.weight.pop;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.ui.activity.bindphone.BindPhoneContract;
import com.lorsadex.mobile.ui.activity.bindphone.BindPhonePresenter;
import com.lorsadex.mobile.ui.weight.CountDownTimerButton;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class VeltarexBindPhonePop extends BasePopupWindow implements BindPhoneContract.View, View.OnClickListener{

    /**
     * Holds the most recently constructed popup; it is set in the constructor and reset to null in
     * showBindSucc, which both closing paths use.
     */
    public static VeltarexBindPhonePop veltarexBindPhonePop;

    private EditText phoneEt;
    private EditText codeEt;
    private Button getCodeBtn;
    private TextView nextTimeTv;
    private Button bindPhoneBtn;
    private ImageView closeIv;

    private BindPhoneContract.Presenter presenter;
    private Dialog dialog;

    public VeltarexBindPhonePop(Activity activity) {
        super(activity, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The created presenter is not stored here; this popup receives it only through
        // setPresenter.
        new BindPhonePresenter(this);
        init();
        veltarexBindPhonePop = this;
    }

    private void init(){
        // Each view is found by resource name through ResUtil rather than by a compiled id, and
        // the four clickable ones share this popup as their listener.
        phoneEt = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "phone_et"));
        codeEt = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "code_et"));
        getCodeBtn = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "get_code_btn"));
        getCodeBtn.setOnClickListener(this);
        nextTimeTv = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "next_time_tv"));
        nextTimeTv.setOnClickListener(this);
        bindPhoneBtn = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "bind_phone_btn"));
        bindPhoneBtn.setOnClickListener(this);
        closeIv = getPopupWindowView().findViewById(ResUtil.getId(getContext(), "close_iv"));
        closeIv.setOnClickListener(this);
    }

    @Override
    public View getClickToDismissView() {
        return null;
    }

    @Override
    public View onCreatePopupView() {
        return LayoutInflater.from(getContext()).inflate(ResUtil.getLayoutId(getContext(), "veltarex_pop_bindphone"), null);
    }

    @Override
    public View initAnimaView() {
        return null;
    }

    @Override
    protected Animation initShowAnimation() {
        return null;
    }

    @Override
    public void showCodeCountdown() {
        // A fresh CountDownTimerButton wraps the same get-code button on every call.
        CountDownTimerButton countDownTimerButton = new CountDownTimerButton(this.getCodeBtn);
        countDownTimerButton.start();
    }

    @Override
    public void showLoading() {
        if (getContext() == null) {
            return;
        }
        // The loading dialog is built lazily on first use and reused afterwards, so later calls
        // only show it again.
        if (dialog == null) {
            dialog = BaseDialogUtils.LoadingDialog(getContext(), getContext().getString(ResUtil.getStringId(getContext(), "veltarex_str_loading")));
        }
        dialog.show();
    }

    @Override
    public void dismissLoading() {

        // Checking isShowing makes a repeated dismiss, or one before any show, a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showPhoneEmpty() {
        // The string id is looked up against the SDK application, while the text itself is read
        // through the popup's context.
        ToastUtil.showToast(getContext(),getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_phone_number_cannot_be_empty")));
    }

    @Override
    public void showCodeEmpty() {
        ToastUtil.showToast(getContext(),getContext().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_verification_code_must_be_filled")));
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.showToast(getContext(),msg);
    }

    @Override
    public void showBindPhone(String msg) {

    }

    @Override
    public void showNotice(String msg) {

    }

    @Override
    public void showBindSucc() {
        // Also serves as the close path: dismissing and clearing the static reference lets this
        // instance be released.
        dismiss();
        VeltarexBindPhonePop.veltarexBindPhonePop = null;
    }

    @Override
    public void setPresenter(BindPhoneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by identity; the get-code button sends only the raw phone text, and no
        // validation happens here.
        if (v == getCodeBtn) {
            presenter.getCode(phoneEt.getText().toString());
        } else if (v == closeIv || v == nextTimeTv) {
            // The close icon and the next-time text skip binding and take the same path as a
            // successful bind.
            showBindSucc();
        } else if (v == bindPhoneBtn) {
            presenter.submit(phoneEt.getText().toString(), codeEt.getText().toString());
        }
    }
}
