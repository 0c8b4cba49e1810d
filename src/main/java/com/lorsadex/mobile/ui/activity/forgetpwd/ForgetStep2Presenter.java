/*
 * Drives the second reset step. start shows the value stored under gm_qq, and getCodeApi posts a
 * forgetPassword request for the user name and answers the view through the HTTP callback. A zero
 * status advances the view, and any server message is shown.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.text.TextUtils;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.ForgetPasswordBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class ForgetStep2Presenter implements ForgetStep2Contract.Presenter, IHttpCallBack {

    private ForgetStep2Contract.View view;
    private String qqStr;

    public ForgetStep2Presenter(ForgetStep2Contract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        // Falls back to an empty string when nothing is stored, so showData then appends nothing.
        qqStr = SpHelperUtil.getInstance(view.getContext()).get("gm_qq", "");

        view.showData(qqStr);

    }

    @Override
    public <T> void onSuccess(String tag, T result) {
        view.dismissLoading();
        ForgetPasswordBean bean = (ForgetPasswordBean) result;
        if (bean != null) {
            if (bean.getStatus() == 0) {
                view.jumpNext();
            }

            if (!TextUtils.isEmpty(bean.getMsg())) {
                view.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public <T> void onFailed(String tag, T result) {

        view.showToast((String) result);
        view.dismissLoading();

    }

    @Override
    public void getCodeApi(String name, String phone) {

        view.showLoading();
        // Only the name goes into this request. The code is empty, and the third argument is "1"
        // where step one sends "0".
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().forgetPassword(name, "", "1", "", ""), this, ForgetPasswordBean.class);
    }
}
