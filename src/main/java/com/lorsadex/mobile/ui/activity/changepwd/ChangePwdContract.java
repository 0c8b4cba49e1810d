/*
 * Declares the two halves of the password-change screen: the presenter receives the three typed
 * fields and close requests, and it reports back through the view's callbacks for validation
 * errors, loading, messages, success and closing.
 */
package com.lorsadex.mobile.ui.activity.changepwd;

import android.content.Context;

import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface ChangePwdContract {
    interface View extends BaseView<Presenter>{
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

    interface Presenter extends BasePresenter{
        void comfrim(String oldpwd,String newpwd,String newpwdAgain);

        void closeFragment();

    }
}
