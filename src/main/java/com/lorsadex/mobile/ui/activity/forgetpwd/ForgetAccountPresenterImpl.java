/*
 * Drives the first reset step. start() loads a captcha image in the background, and verifyAccount
 * checks the inputs and posts a step "0" forgetPassword request. The HTTP layer reports back to
 * onSuccess or onFailed on this object. Both hide the loading dialog. On status 0, onSuccess saves
 * the returned phone under "forget_phone" and opens the next step.
 */
package com.lorsadex.mobile.ui.activity.forgetpwd;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.task.BitmapLoadTask;
import com.lorsadex.mobile.model.ForgetPasswordBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

/**
 * @Description: 获取验证码
 */

public class ForgetAccountPresenterImpl implements ForgetAccountPresenter, IHttpCallBack {

    private ForgetAccountView view;

    /**
     * Hands itself to the view through setPresenter, so the view and presenter are linked once
     * this constructor returns.
     */
    public ForgetAccountPresenterImpl(ForgetAccountView view){
        this.view = view;
        view.setPresenter(this);
    }

    private void requestCaptcha(){
        BitmapLoadTask bitmapLoadTask = new BitmapLoadTask(view.getCaptchaListener());
        String url = ServerUrls.BASE_URL+"/index/captcha";
        // Runs on the shared thread pool instead of AsyncTask's default serial executor, so the
        // captcha load does not wait behind other tasks.
        bitmapLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,url);
    }

    @Override
    public void verifyAccount(String account, String imgCode) {
        // The account is checked before the image code, so with both empty only the name error
        // shows and no request is sent.
        if (TextUtils.isEmpty(account)) {
            view.showNameEmpty();
        } else if(TextUtils.isEmpty(imgCode)){
            view.showCodeEmpty();
        }else{
            view.showLoading();
            String req = ReqMsgUtil.getInstance().forgetPassword(account,imgCode,"0","","");
            HttpUtils.getInstance().post(ServerUrls.BASE_URL,req,this,ForgetPasswordBean.class);
        }
    }

    @Override
    public void loadCaptcha() {
        requestCaptcha();
    }

    @Override
    public <T> void onFailed(String requestFlag, T t) {
        view.showToast((String) t);
        view.dismissLoading();
    }

    @Override
    public <T> void onSuccess(String requestFlag, T t) {
        view.dismissLoading();
        ForgetPasswordBean forgetPasswordBean = (ForgetPasswordBean) t;
        if (forgetPasswordBean != null) {
            if (forgetPasswordBean.getStatus() == 0) {//认证成功  可以进入第二步
                if(!TextUtils.isEmpty(forgetPasswordBean.getPhone())){
                    SpHelperUtil.getInstance(view.getContext()).put("forget_phone",forgetPasswordBean.getPhone());
                }
                view.showNextStep(forgetPasswordBean.getPhone());
            }
            if (!TextUtils.isEmpty(forgetPasswordBean.getMsg())) {
                view.showToast(forgetPasswordBean.getMsg());
            }
        }
    }

    @Override
    public void start() {
        loadCaptcha();
    }
}
