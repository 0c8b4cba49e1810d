/*
 * Screen contract for the final step: validation errors, code countdown, success panel, toasts and
 * a loading dialog the presenter toggles.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import com.lorsadex.mobile.ui.activity.ViewWithPresenter;

/**
 * @Description: 设置新密码
 */

public interface ForgetStep3View extends ViewWithPresenter<ForgetStep3PresenterContract> {

    void showCodeEmpty();

    void showNewPwdNull();

    void showPwdInconsistent();

    void showCodeCountdown();

    void showSucc();

    void showToast(String text);

    void showLoading();

    void dismissLoading();

}
