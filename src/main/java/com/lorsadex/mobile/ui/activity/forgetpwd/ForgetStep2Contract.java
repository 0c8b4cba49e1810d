/*
 * Contract for the second reset step. The view shows a contact text and loading state and can
 * advance, and the presenter requests a verification code for a user name and phone.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface ForgetStep2Contract {

    interface View extends BaseView<Presenter> {
        void showData(String phone);

        void showToast(String msg);

        void showLoading();

        void dismissLoading();

        void jumpNext();

        Context getContext();
    }


    interface Presenter extends BasePresenter {

        void getCodeApi(String name, String phone);
    }
}
