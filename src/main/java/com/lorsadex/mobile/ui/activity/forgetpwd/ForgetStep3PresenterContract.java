/*
 * Presenter contract for the final step: submit new password with code, or request another code.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import com.lorsadex.mobile.ui.activity.Startable;

/**
 * @Description: 设置新密码
 */

public interface ForgetStep3PresenterContract extends Startable {

    void submitNewPassword(String name, String code, String newPwd, String confirmPwd);

    void requestStep3Code(String name,String phone);
}
