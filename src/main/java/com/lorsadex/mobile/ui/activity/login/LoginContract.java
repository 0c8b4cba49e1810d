/*
 * Pairs a login View with its Presenter so that each side depends only on the other's interface.
 * The presenter reads input state from the view through query methods such as agreementIsChecked,
 * screenshot and isHideProtocol. It pushes results back through the view's show, hide and loading
 * calls.
 */
package com.lorsadex.mobile.ui.activity.login;

import android.content.Context;

import com.lorsadex.mobile.model.HistoryAccountBean;
import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

import java.util.List;

public interface LoginContract {

    interface View extends BaseView<Presenter> {
        void selectRegisterMethod(int method);

        void showCodeCountdown();

        void setLoginEnabled(boolean clickable);

        void setLoginSwitchLimit(boolean closeLimit);

        void showFastRegisterAccount(String[] args);

        Context getContext();

        boolean agreementIsChecked();

        void showLastAccount(String name, String pwd);

        void showHistoryAccount(String name, String pwd);

        void showForgetPop();

        void hidePopwindow();

        void showPopLoading();

        void showLoading();

        void dismissLoading();

        void showHistory(List<HistoryAccountBean.ItemsBean> list);

        void showPhoneEmpty();

        boolean screenshot();

        void showLoginSwitch(int loginSwitch);

        void showToast(String msg);

        void showLoginSuccess(String account, boolean isFlyMan, boolean isKickedOff);

        void showScreenShotSucc();

        /**
         * 是否隐藏协议界面
         */
        boolean isHideProtocol();
        void showTitle(String string);
    }

    interface Presenter extends BasePresenter {
        void getCode(String phone);

        /**
         * 切换登陆方式
         * <p>
         * params: 1为手机号码登陆，2是账号登陆，3是快速登陆
         */
        void loginSwitch(int params);

        void callBackLoginResult();

        void login(String name, String pwd);

        void refreshAccount();

        void forgetPassword();

        void jumpUserProtocol();

        void jumpUserProtocol1();

        void jumpPrivacyProtocol1();

        void getHistory();

        int getLoginSwitch();

        /**
         * Takes an Object rather than a String, so a caller may pass any value as the account
         * name.
         */
        void getHistoryAccount(Object name);

        /**
         * Interface fields are implicitly public static final, so these three codes are shared
         * constants for the login mode passed to loginSwitch and must keep matching its 1, 2, 3
         * scheme.
         */
        int PHONE = 1, ACCOUNT = 2, FAST_REGISTER = 3;
    }
}
