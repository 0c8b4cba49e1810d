/*
 * Declares what a login presenter offers beyond Startable: switching login mode, requesting SMS
 * codes and login history, logging in, generating accounts, forwarding the login result, and
 * opening protocol pages.
 */
package com.lorsadex.mobile.ui.activity.login;

import com.lorsadex.mobile.ui.activity.Startable;

public interface LoginPresenterContract extends Startable {
    void loginSwitch(int loginType);

    void getHistoryAccount(Object obj);

    void getCode(String phone);

    void getHistory();

    void login(String name, String pwd);

    void forgetPassword();

    void refreshAccount(); //生成账号密码

    int getLoginSwitch(); //获取登录方式

    void callBackLoginResult();

    void jumpPrivacyProtocol1(); //跳转隐私政策

    void jumpUserProtocol1(); //跳转用户协议

    void jumpUserProtocol();
}
