/*
 * Contract for the third reset step. The presenter requests a code and submits a new password with
 * its confirmation for a user name and phone. The view reports an empty code, an empty or
 * mismatched password, the code countdown, loading, messages and success.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import com.lorsadex.mobile.ui.activity.BasePresenter;
import com.lorsadex.mobile.ui.activity.BaseView;

public interface ForgetStep3Contract {

    interface View extends BaseView<Presenter> {

        void showCodeEmpty();

        void showNewPwdNull();

        void showPwdInconsistent();

        void showLoading();

        void dismissLoading();

        void showToast(String msg);

        void showCodeCountdown();

        void showSucc();
    }


    interface Presenter extends BasePresenter {

        void getCodeApi(String name, String phone);

        void submit(String name, String phone, String newPwd, String confirmPwd);
    }


}
