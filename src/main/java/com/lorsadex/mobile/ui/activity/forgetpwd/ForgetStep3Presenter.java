/*
 * Presenter for the last reset step, tied to ForgetStep3Contract. submit validates the form and
 * posts a step "2" forgetPassword request parsed as CommonBean. getCodeApi posts a step "1"
 * request parsed as ForgetPasswordBean. Both replies arrive in onSuccess, which tells them apart
 * by type.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.text.TextUtils;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.ForgetPasswordBean;

public class ForgetStep3Presenter implements ForgetStep3Contract.Presenter, IHttpCallBack {

    private ForgetStep3Contract.View view;

    public ForgetStep3Presenter(ForgetStep3Contract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void submit(String name, String code, String newPwd, String confirmPwd) {
        // Checks run in order: code, passwords present, passwords equal. The first failure shows
        // and stops, e.g. an empty code with mismatched passwords reports only the empty code.
        if (TextUtils.isEmpty(code)) {
            view.showCodeEmpty();
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            view.showNewPwdNull();
        } else if (!newPwd.equals(confirmPwd)) {
            view.showPwdInconsistent();
        } else {
            view.showLoading();
            HttpUtils.getInstance().post(URLConstant.BASE_URL,
                    ReqMsgUtil.getInstance().forgetPassword(name, "", "2", newPwd, code), this, CommonBean.class);
        }
    }

    @Override
    public void getCodeApi(String name, String phone) {
        // No loading dialog is shown for this request, though onSuccess still dismisses it; the
        // phone is not sent.
        HttpUtils.getInstance().post(URLConstant.BASE_URL,
                ReqMsgUtil.getInstance().forgetPassword(name, "", "1", "", ""), this, ForgetPasswordBean.class);
    }

    @Override
    public <T> void onSuccess(String requestFlag, T t) {
        view.dismissLoading();
        if (t instanceof ForgetPasswordBean) {
            ForgetPasswordBean forgetPasswordBean = (ForgetPasswordBean) t;
            if (forgetPasswordBean != null) {
                // Status 0 restarts the countdown; otherwise the SMS status and message are joined
                // with two spaces, e.g. status 3 and message "busy" show as "3  busy".
                if (forgetPasswordBean.getStatus() == 0) {//api获取验证碼
                    view.showCodeCountdown();
                    showToast(forgetPasswordBean.getMsg());
                } else {
                    showToast(forgetPasswordBean.getSms_status() + "  " + forgetPasswordBean.getMsg());
                }
            }
        } else if (t instanceof CommonBean) {
            CommonBean commonBean = (CommonBean) t;
            if (commonBean != null) {
                if (commonBean.getStatus() == 0) {//重置成功
                    view.showSucc();
                }
                if (!TextUtils.isEmpty(commonBean.getMsg())) {
                    view.showToast(commonBean.getMsg());
                }
            }
        }
    }

    /**
     * Skips empty or null text so no blank toast appears.
     */
    private void showToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            view.showToast(str);
        }
    }


    @Override
    public <T> void onFailed(String requestFlag, T t) {
        view.showToast((String) t);
        view.dismissLoading();
    }

}
