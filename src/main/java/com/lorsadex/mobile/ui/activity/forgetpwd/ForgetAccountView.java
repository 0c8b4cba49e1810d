/*
 * Screen contract for the first reset step; the presenter takes the context for shared preferences
 * and the captcha listener to receive the loaded image.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.content.Context;

import com.lorsadex.mobile.http.task.BitmapListener;
import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

/**
 * @Description: 获取验证码
 */

public interface ForgetAccountView extends ViewWithPresenter<ForgetAccountPresenter> {

    Context getContext();

    BitmapListener getCaptchaListener();

    void showNameEmpty();

    void showCodeEmpty();

    void showNextStep(String phone);

    void showToast(String text);

    void showLoading();

    void dismissLoading();
}
