/*
 * Defines the presenter–view split for the payment web page. Activity and page events reach the
 * Presenter, which acts back through the View to post data to a URL, show messages or close the
 * screen.
 */
package com.lorsadex.mobile.ui.activity.pay;

import android.content.Context;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface PayWebViewContract {

    interface Presenter extends BasePresenter {

        void onBackPressed();

        boolean jumpPay(String paramString);

        void putCookie();

        void pay(VeltarexPayParams params);

        void queryOrderid();
    }

    interface View extends BaseView<PayWebViewContract.Presenter> {

        void finishActivity();

        Context getContext();

        void postUrl(String url, byte[] postData);

        void showToast(String text);
    }
}
