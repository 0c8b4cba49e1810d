/*
 * Declares the callbacks a login screen offers, typed through ViewWithPresenter with
 * LoginPresenterContract. They cover filling in credentials, selecting and locking the login mode,
 * history lists and popups, agreement and protocol checks, loading and toast feedback, the SMS
 * countdown, a screenshot that reports success as a boolean, and access to an Android Context.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.content.Context;

import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

import java.util.List;

public interface LoginViewContract extends ViewWithPresenter<LoginPresenterContract> {

    void showLastAccount(String name, String pwd);

    void showLoginSuccess(String uname, boolean isFirst, boolean isNewAccount);

    void showFastRegisterAccount(String[] input);

    void selectRegisterMethod(int loginSwitch); //选择登录方式

    void setLoginSwitchLimit(boolean defAutoUserPWD);

    void showLoginSwitch(int loginSwitch);

    void showHistory(List<HistoryAccountBean.ItemsBean> itemsBeans);

    void showHistoryAccount(String username, String pwd);

    boolean agreementIsChecked();

    void showTitle(String appName);

    void setLoginEnabled(boolean b);

    void showPopLoading();

    void showForgetPop();

    boolean isHideProtocol();

    boolean screenshot();

    void showScreenShotSucc();

    void hidePopwindow();

    void dismissLoading();

    Context getContext();

    void showCodeCountdown();

    void showLoading();

    void showPhoneEmpty();

    void showToast(String s);
}
