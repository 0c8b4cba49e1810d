/*
 * Requests a reset verification code by posting a step "1" forgetPassword request and reports the
 * reply to its view. start() fills the account field from the "gm_qq" shared preference, which
 * gives an empty string when nothing was saved.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.text.TextUtils;

import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.ForgetPasswordBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

/**
 * @Description: 获取验证码
 */

public class ForgetCodePresenterImpl implements ForgetCodePresenter, IHttpCallBack {

    private ForgetCodeView view;
    private String savedQq;

    public ForgetCodePresenterImpl(ForgetCodeView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void requestCode(String account,String phone) {
        view.showLoading();
        // Only the account goes into the request; the phone argument is not used.
        HttpUtils.getInstance().post(ServerUrls.BASE_URL,
                ReqMsgUtil.getInstance().forgetPassword(account,"","1","",""),this,ForgetPasswordBean.class);
    }

    @Override
    public <T> void onFailed(String requestFlag, T t) {
        view.showToast((String) t);
        view.dismissLoading();
    }

    @Override
    public <T> void onSuccess(String requestFlag, T t) {
        view.dismissLoading();
        // The reply is read only for status and message: status 0 marks the code as sent, and any
        // non-empty message is toasted either way.
        BaseBean bean = (ForgetPasswordBean) t;
        if (bean != null) {
            if (bean.getStatus() == 0) {//成功
                view.showCodeSent();
            }
            if (!TextUtils.isEmpty(bean.getMsg())) {
                view.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void start() {
        savedQq = SpHelperUtil.getInstance(view.getContext()).get("gm_qq", "");
        view.showAccount(savedQq);
    }
}
