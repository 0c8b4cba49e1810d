/*
 * Actions a reset screen exposes: submit account and code, reset, show error.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

/**
 * 用戶忘記密碼 用戶相關動作抽象
 */

public interface ForgetPwdActions {
    void submitForm(String account, String code);

    void reset();

    void showError(int error);
}
