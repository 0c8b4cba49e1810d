/*
 * Pairs the account screen's view and presenter. The presenter reads stored account data and
 * routes menu actions, and the view renders the binding state, opens sub-screens or closes its
 * host.
 */
package com.lorsadex.mobile.ui.activity.account;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface AccountContract {

    interface View extends BaseView<Presenter>{

        void showBindState(String nickname, String phoneBoundText, String statusText, boolean bindPhone);

        void showChangePwd();

        void showBindPhone();

        void showRealName();

        void showPrivacyPolicy();

        Context getContext();

        void hideFloatView();
    }

    interface Presenter extends BasePresenter{

        void jumpChangePwd();

        void jumpBindPhone();

        void jumpRealName();

        void jumpPrivacyPolicy();

        void logout();
    }
}
