/*
 * Presenter contract for asking the server to send a reset verification code.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import com.lorsadex.mobile.ui.activity.Startable;

/**
 * @Description: 获取验证码
 */

public interface ForgetCodePresenter extends Startable {
    void requestCode(String account,String phone);
}
