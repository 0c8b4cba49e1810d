/*
 * Validates the password-change form, posts the request and handles the reply for
 * ChangePwdContract.View. start must run before comfrim, because it loads the openid flag that
 * decides whether an old password is required. A reply with status 0 saves the new password under
 * the last username and tells the view the change succeeded. Every non-null reply ends with a
 * toast of the server message.
 */
package com.lorsadex.mobile.ui.activity.changepwd;

import android.text.TextUtils;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class ChangePwdPresenter implements ChangePwdContract.Presenter, IHttpCallBack {
    private ChangePwdContract.View view;
    /**
     * New password kept between comfrim and onSuccess so it can be saved once the server accepts
     * it.
     */
    private String password;
    private boolean hasOpenId;

    public ChangePwdPresenter(ChangePwdContract.View view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        hasOpenId = SpHelperUtil.getInstance(view.getContext()).get("openid",false);
        view.hideOldPwd(hasOpenId);
    }

    @Override
    public void comfrim(String oldpwd, String newpwd,String newpwdAgain) {
        // With openid set, the old password may be empty and is sent as typed. Example: openid
        // true, old "", new "ab", again "ab" passes every check.
        if (!hasOpenId && TextUtils.isEmpty(oldpwd)) {
            view.showOldPwdNull();
            return;
        }
        if (TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(newpwdAgain)){
            view.showNewPwdNull();
            return;
        }

        if (!newpwd.equals(newpwdAgain)){
            view.showPwdInconsistent();
            return;
        }
        password = newpwd;
        view.showLoading();
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().changePwd(oldpwd,newpwd), this, CommonBean.class);
    }

    @Override
    public void closeFragment() {
        view.closeFragment();
    }

    @Override
    public <T> void onSuccess(String url, T result) {
        view.dimissLoading();
        CommonBean baseInfo = (CommonBean) result;
        // A null result returns after the loading dialog is closed, with no toast.
        if (baseInfo == null){return;}
        if (baseInfo.getStatus() == 0){
            SpHelperUtil.getInstance(view.getContext()).addHistory(SpHelperUtil.getInstance(view.getContext()).get("last_username", ""), password);
            SpHelperUtil.getInstance(view.getContext()).put("last_password",password);
            view.showChangeSucc();
        }
        view.showToast(baseInfo.getMsg());

    }

    @Override
    public <T> void onFailed(String url, T strInfo) {
        view.dimissLoading();
        view.showToast((String)strInfo);

    }
}
