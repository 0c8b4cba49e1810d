/*
 * View callbacks the password-change presenter drives: field errors, toasts, loading, success,
 * closing, and hideOldPwd for accounts flagged openid.
 */
package com.lorsadex.mobile.ui.activity.changepwd;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

public interface ChangePwdViewContract extends ViewWithPresenter<ChangePwdPresenterContract> {
    Context getContext();

    void showToast(String msg);

    void showChangeSucc();

    void showOldPwdNull();

    void showNewPwdNull();

    void showPwdInconsistent();

    void closeFragment();

    void showLoading();

    void dimissLoading();

    void hideOldPwd(boolean isOpenId);
}
