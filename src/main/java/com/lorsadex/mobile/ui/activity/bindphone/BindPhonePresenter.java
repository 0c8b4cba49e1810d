/*
 * Mediates between a BindPhoneContract.View and the server for binding a phone number. getCode and
 * submit check the input, open the loading dialog and post to URLConstant.BASE_URL. The reply
 * class given to each post, BaseBean for a code request and CommonBean for a bind, is what
 * onSuccess switches on. Only submit stores the number, so a successful bind reply must follow a
 * submit for the masked number to be saved. start pushes the stored notice and masked number back
 * into the view.
 */
package com.lorsadex.mobile.ui.activity.bindphone;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.BaseBean;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

public class BindPhonePresenter implements BindPhoneContract.Presenter, IHttpCallBack {

    private BindPhoneContract.View view;

    /**
     * Set by submit after validation and read when the bind reply arrives; it is null before any
     * submit, and dealPhone then returns it unchanged.
     */
    private String phone;

    public BindPhonePresenter(BindPhoneContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void getCode(String phone) {
        boolean isBindPhone = SpHelperUtil.getInstance(view.getContext()).get("is_bind_phone", false);

        // When an earlier bind is on record, an empty number still goes out; this lets the
        // change-number screen request a code without typing one.
        if (TextUtils.isEmpty(phone) && !isBindPhone) {
            view.showPhoneEmpty();
            return;
        }
        view.showLoading();
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().bindPhone(phone, "1", null), this, BaseBean.class);
    }

    @Override
    public void submit(String phone, String code) {
        if (TextUtils.isEmpty(phone)) {
            view.showPhoneEmpty();
            return;
        }

        if (TextUtils.isEmpty(code)) {
            view.showCodeEmpty();
            return;
        }

        view.showLoading();

        this.phone = phone;

        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().bindPhone(phone, "2", code), this, CommonBean.class);
    }

    @Override
    public <T> void onSuccess(String tag, T result) {
        view.dismissLoading();
        if (result instanceof CommonBean) {
            CommonBean bean = (CommonBean) result;
            if (bean != null) {
                // Status 0 marks success: the bound flag and the masked number are saved before
                // the view closes, and the server message is toasted either way.
                if (bean.getStatus() == 0) {
                    SpHelperUtil.getInstance(view.getContext()).put("is_bind_phone", true);
                    SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("bind_phone", dealPhone(phone));
                    view.showBindSucc();
                }
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    view.showToast(bean.getMsg());
                }
            }
        } else if (result instanceof BaseBean) {
            BaseBean bean = (BaseBean) result;
            if (bean != null) {
                if (bean.getStatus() == 0) {
                    view.showCodeCountdown();
                }
                if (!TextUtils.isEmpty(bean.getMsg())) {
                    view.showToast(bean.getMsg());
                }
            }
        }
    }

    //将手机号中间6位替换为*
    private String dealPhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            // Numbers of 11 or more characters that contain no '*' are masked at indices 3 to 8,
            // so "12345678901" becomes "123******01". Shorter or already masked values come back
            // as they are.
            if (phone.length() > 10) {
                if (phone.contains("*")) {
                    return phone;
                }
                StringBuilder sb = new StringBuilder(phone);
                sb.replace(3, 9, "******");
                return sb.toString();
            }
        }
        return phone;
    }

    @Override
    public <T> void onFailed(String tag, T msg) {
        view.dismissLoading();
        view.showToast((String) msg);
    }

    @Override
    public void start() {
        String content = SpHelperUtil.getInstance(view.getContext()).get("notice", "");
        view.showNotice(content);

        String phone = SpHelperUtil.getInstance(view.getContext()).get("bind_phone", "");
        if (!TextUtils.isEmpty(phone)) {
            view.showBindPhone(phone);
        }
    }
}
