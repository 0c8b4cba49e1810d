/*
 * Pairs the real-name verification presenter with its view: the presenter takes name and ID
 * submissions and close requests, and the view shows prompts, the saved identity, loading state
 * and results.
 */
package com.lorsadex.mobile.ui.activity.realname;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

/**
 * 实名认证
 * Presenter接口
 *
 */

public interface RealNameContract {
    interface Presenter extends BasePresenter {
        void submit(String userName, String idCard);

        void close();
    }

    interface View extends BaseView<Presenter> {
        void showIDCardEmpty();

        void showNameEmpty();

        void closeFragment();

        Context getContext();

        void showNameAndIdCard(String name, String idCard, boolean hasVerified);

        void showNotice(String notice);

        void showLoading();

        void dimissLoading();

        void showToast(String toast);

        void showSuccess();
    }
}
