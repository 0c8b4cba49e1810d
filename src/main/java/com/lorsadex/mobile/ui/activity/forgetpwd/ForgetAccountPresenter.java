/*
 * Presenter contract for the first reset step: account check with image code, plus captcha
 * loading.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import com.lorsadex.mobile.ui.activity.Startable;

/**
 * @Description: 获取验证码
 */

public interface ForgetAccountPresenter extends Startable {

    void verifyAccount(String account, String imgCode);

    void loadCaptcha();
}
