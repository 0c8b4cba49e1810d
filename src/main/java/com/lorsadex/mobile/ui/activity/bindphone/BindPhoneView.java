/*
 * View side of the phone-binding screen driven by BindPhoneAltPresenter, which it receives through
 * ViewWithPresenter's presenter type.
 */
package com.lorsadex.mobile.ui.activity.bindphone;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

public interface BindPhoneView extends ViewWithPresenter<BindPhonePresenterContract> {
    void showLoading();

    void dismissLoading();

    /**
     * 短信倒计时
     */
    void showCodeCountdown();

    /**
     * 请输入手机号
     */
    void showPhoneEmpty();

    /**
     * 请输入验证码
     */
    void showCodeEmpty();

    /**
     * 消息提示
     */
    void showToast(String msg);

    /**
     * 绑定成功
     */
    void showBindSucc();

    /**
     * 已绑定手机号(脱敏)
     */
    void showBindPhone(String phone);

    void showNotice(String notice);

    /**
     * The presenter reads its stored bind flag, notice and number through this Context.
     */
    Context getContext();
}
