/*
 * Declares the real-name view's prompt, loading, identity display and exit operations for a
 * RealNamePresenterContract presenter, mirroring RealNameContract.View.
 */
package com.lorsadex.mobile.ui.activity.realname;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

/**
 * 实名认证
 * View 接口
 *
 */

public interface RealNameViewContract extends ViewWithPresenter<RealNamePresenterContract> {
    void showIDCardEmpty();

    void showNameEmpty();

    void closeFragment();

    Context getContext();

    void showNotice(String notice);

    /**
     * hasVerified tells the view whether the saved identity should be shown as final rather than
     * editable.
     */
    void showNameAndIdCard(String name, String idCard, boolean hasVerified);

    void showLoading();

    void dimissLoading();

    void showToast(String toast);

    void showSuccess();
}
