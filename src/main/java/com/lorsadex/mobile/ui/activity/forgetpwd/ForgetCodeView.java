/*
 * Screen contract for the code-request step: showAccount prefills the account and showCodeSent
 * reports success, around a loading dialog.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

/**
 * @Description: 获取验证码
 */

public interface ForgetCodeView extends ViewWithPresenter<ForgetCodePresenter> {
    Context getContext();

    void showCodeSent();

    void showAccount(String account);

    void showToast(String text);

    void showLoading();

    void dismissLoading();
}
