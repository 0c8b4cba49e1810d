/*
 * Uses the same validation, request and reply handling as ChangePwdPresenter, written against
 * ChangePwdViewContract and posting to ServerUrls.baseUrl. start loads the openid flag from
 * preferences and must run before confirm. On a status 0 reply the new password is recorded under
 * the last username and as last_password, and only then is the view told of success.
 */
package com.lorsadex.mobile.ui.activity.changepwd;

import android.text.TextUtils;

import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class ChangePwdPresenterImpl implements ChangePwdPresenterContract, IHttpCallBack {
    private ChangePwdViewContract view;
    /**
     * Holds the validated new password until the reply arrives.
     */
    private String password;
    private boolean hasOpenId;

    public ChangePwdPresenterImpl(ChangePwdViewContract view){
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
        hasOpenId = SpHelperUtil.getInstance(view.getContext()).get("openid",false);
        view.hideOldPwd(hasOpenId);
    }

    @Override
    public void confirm(String origin, String newpwd,String confrim) {
        // Checks run in order, so only the first failing one is reported: a missing old password,
        // then an empty new or repeated password, then a mismatch.
        if (!hasOpenId && TextUtils.isEmpty(origin)) {
            view.showOldPwdNull();
            return;
        }
        if (TextUtils.isEmpty(newpwd) || TextUtils.isEmpty(confrim)){
            view.showNewPwdNull();
            return;
        }

        if (!newpwd.equals(confrim)){
            view.showPwdInconsistent();
            return;
        }
        password = newpwd;
        view.showLoading();
        HttpUtils.getInstance().post(ServerUrls.baseUrl, ReqMsgUtil.getInstance().changePwd(origin,newpwd), this, CommonBean.class);
    }

    @Override
    public void closeFragment() {
        view.closeFragment();
    }

    @Override
    public <T> void onSuccess(String url, T result) {
        view.dimissLoading();
        BaseBean baseInfo = (CommonBean) result;
        if (baseInfo == null){return;}
        // The message toast is shown for a status of 0 and for any other status.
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
