/*
 * Drives the first reset step. It loads the captcha image on the thread pool, posts the name and
 * code as a forgetPassword request, and handles the reply as the HTTP callback. A zero status
 * saves the returned phone and advances the view, and any message from the server is shown either
 * way.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.asyn.LoadImageAsyncTask;
import com.lorsadex.mobile.model.ForgetPasswordBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class ForgetStep1Presenter implements ForgetStep1Contract.Presenter, IHttpCallBack {

    private ForgetStep1Contract.View view;

    public ForgetStep1Presenter(ForgetStep1Contract.View view) {
        this.view = view;
        // Registers itself with the view, so the view holds a presenter as soon as this
        // constructor returns.
        view.setPresenter(this);
    }

    @Override
    public void start() {
        getImageCode();

    }


    private void loadImage() {
        LoadImageAsyncTask imageAsyncTask = new LoadImageAsyncTask(view.getLinstener());
        imageAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, URLConstant.BASE_URL + "/index/captcha");

    }


    @Override
    public void getImageCode() {
        loadImage();
    }

    @Override
    public void submit(String name, String code) {
        // The name is checked before the code, so when both are empty only the name message
        // appears.
        if (TextUtils.isEmpty(name)) {
            view.showNameEmpty();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            view.showCodeEmpty();
            return;
        }

        view.showLoading();
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().forgetPassword(name, code, "0", "", ""), this, ForgetPasswordBean.class);
    }

    @Override
    public <T> void onSuccess(String tag, T result) {
        view.dismissLoading();
        ForgetPasswordBean bean = (ForgetPasswordBean) result;
        if (bean != null) {
            // Status 0 counts as accepted. The phone is stored under forget_phone only when it is
            // not empty, but jumpNext gets it either way.
            if (bean.getStatus() == 0) {

                if (!TextUtils.isEmpty(bean.getPhone())) {
                    SpHelperUtil.getInstance(view.getContext()).put("forget_phone", bean.getPhone());
                }
                view.jumpNext(bean.getPhone());
            }

            if (!TextUtils.isEmpty(bean.getMsg())) {
                view.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public <T> void onFailed(String tag, T result) {
        // The failure result is cast to String, so the HTTP layer must supply a message string
        // here.
        view.showToast((String) result);
        view.dismissLoading();

    }
}
