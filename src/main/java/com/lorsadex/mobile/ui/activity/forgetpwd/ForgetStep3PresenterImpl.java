/*
 * Presenter for the final reset step, built on ForgetStep3View and ForgetStep3PresenterContract.
 * It follows the same flow as ForgetStep3Presenter but posts to ServerUrls.BASE_URL.
 * submitNewPassword validates the form and sends step "2" with the new password and code, parsed
 * as CommonBean. requestStep3Code sends step "1", parsed as ForgetPasswordBean, and onSuccess
 * tells the two replies apart by class.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.text.TextUtils;

import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.model.ForgetPasswordBean;

/**
 * @Description: 设置新密码
 */

public class ForgetStep3PresenterImpl implements ForgetStep3PresenterContract, IHttpCallBack {

    private ForgetStep3View view;

    public ForgetStep3PresenterImpl(ForgetStep3View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void submitNewPassword(String name, String code, String newPwd, String confirmPwd) {
        // The first failing check wins: empty code, then either password empty, then a mismatch
        // such as "abc" vs "abd". A request is sent only when all checks pass.
        if (TextUtils.isEmpty(code)) {
            view.showCodeEmpty();
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(confirmPwd)) {
            view.showNewPwdNull();
        } else if (!newPwd.equals(confirmPwd)) {
            view.showPwdInconsistent();
        } else {
            view.showLoading();
            HttpUtils.getInstance().post(ServerUrls.BASE_URL,
                    ReqMsgUtil.getInstance().forgetPassword(name, "", "2", newPwd, code), this, CommonBean.class);
        }
    }

    @Override
    public void requestStep3Code(String name,String phone) {
        // Only the name is sent; the phone is unused, and no loading dialog is opened here.
        HttpUtils.getInstance().post(ServerUrls.BASE_URL,
                ReqMsgUtil.getInstance().forgetPassword(name, "", "1", "", ""), this, ForgetPasswordBean.class);
    }

    @Override
    public <T> void onSuccess(String requestFlag, T t) {
        view.dismissLoading();
        // The reply type decides the branch, since both requests share this callback and the
        // request flag is not read.
        if (t instanceof ForgetPasswordBean) {
            ForgetPasswordBean bean = (ForgetPasswordBean) t;
            if (bean != null) {
                if (bean.getStatus() == 0) {//api获取验证碼
                    view.showCodeCountdown();
                    showToast(bean.getMsg());
                } else {
                    showToast(bean.getSms_status() + "  " + bean.getMsg());
                }
            }
        } else if (t instanceof CommonBean) {
            BaseBean commonBean = (CommonBean) t;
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

    private void showToast(String str) {
        if (!TextUtils.isEmpty(str)) {
            view.showToast(str);
        }
    }


    @Override
    public <T> void onFailed(String requestFlag, T t) {
        // The failure payload is cast to String for the toast, then the dialog is hidden.
        view.showToast((String) t);
        view.dismissLoading();
    }
}
