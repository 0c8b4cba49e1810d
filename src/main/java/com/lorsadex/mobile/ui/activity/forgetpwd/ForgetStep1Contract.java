/*
 * Contract between the first reset step's page and its presenter. The presenter loads a captcha
 * image, validates and submits the user name and code, and reports back through the view's
 * messages, loading state and jumpNext.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.content.Context;

import com.lorsadex.mobile.http.asyn.LoadImageLinstener;
import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface ForgetStep1Contract {

    interface View extends BaseView<Presenter> {

        void showNameEmpty();

        void showCodeEmpty();

        void showLoading();

        void dismissLoading();

        void showToast(String msg);

        void jumpNext(String phone);

        LoadImageLinstener getLinstener();

        Context getContext();

    }


    interface Presenter extends BasePresenter {

        void getImageCode();

        void submit(String name, String code);
    }
}
