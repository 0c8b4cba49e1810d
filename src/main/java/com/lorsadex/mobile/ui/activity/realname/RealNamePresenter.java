/*
 * Validates the real-name form, sends the name and ID number to the server, and applies the reply.
 * On status 0 it saves the masked name, the ID and the verification flags to shared preferences.
 * It then either ends login with a failed result or closes the form and records whether the ID
 * holder is an adult. start reads the same preferences back so a verified user sees locked fields,
 * and realName and idCard are kept from submit so onSuccess can save them.
 */
package com.lorsadex.mobile.ui.activity.realname;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.game.sdk.verify.VeltarexToken;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.model.CommonBean;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 实名认证
 * Presenter类
 *
 */

public class RealNamePresenter implements RealNameContract.Presenter, IHttpCallBack {

    private RealNameContract.View view;
    private String realName;
    private String idCard;

    public RealNamePresenter(RealNameContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void submit(String userName, String idCard) {
        // The name is checked before the ID, so with both empty only the name prompt appears and
        // no request is sent.
        if (TextUtils.isEmpty(userName)) {
            view.showNameEmpty();
            return;
        }
        if (TextUtils.isEmpty(idCard)) {
            view.showIDCardEmpty();
            return;
        }
        // Only the masked name is kept for saving, while the request below sends the unmasked
        // name.
        realName = dealName(userName);
        this.idCard = idCard;
        view.showLoading();
        // This presenter is the callback, so onSuccess or onFailed must run to dismiss the loading
        // dialog.
        HttpUtils.getInstance().post(URLConstant.BASE_URL, ReqMsgUtil.getInstance().certification(userName, idCard), this, CommonBean.class);
    }

    @Override
    public void start() {
        String notice = SpHelperUtil.getInstance(view.getContext()).get("notice", "");
        view.showNotice(notice);
        String name = SpHelperUtil.getInstance(view.getContext()).get("name", "");
        String idCard = SpHelperUtil.getInstance(view.getContext()).get("id_card", "");
        // An empty saved ID means unverified; any stored ID locks the fields.
        view.showNameAndIdCard(name, idCard, !TextUtils.isEmpty(idCard));
    }

    @Override
    public void close() {
        view.closeFragment();
    }

    @Override
    public <T> void onSuccess(String requestTag, T object) {
        CommonBean commonObject = (CommonBean) object;
        if (commonObject != null) {
            // Preferences are written for status 0 only. A message toast follows for any non-null
            // reply, and the loading dialog is dismissed even for a null one.
            if (commonObject.getStatus() == 0) {
                //保存身份证信息
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("name", realName);
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("adult_verify", "1");
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("id_card", idCard);
                SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).put("is_show_realname_pop", false);
                // When isBool is true, the form closes and the SDK login callback receives an
                // unsuccessful token, even though the verification data was just saved.
                if (commonObject.isBool()) {
                    view.closeFragment();
                    //返回登录失败结果
                    VeltarexToken veltarexToken = new VeltarexToken();
                    veltarexToken.setSuc(false);
                    VeltarexConnectSDK.getmSDKCallBack().onLoginResult(veltarexToken);
                } else {
                    view.showSuccess();
                    //保存身份证是否成年
                    long nowMillis = Calendar.getInstance().getTimeInMillis();
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                    try {
                        // Characters 6 to 13 of the ID are read as yyyyMMdd; for example, an ID
                        // whose digits there are 20000101 gives 1 January 2000.
                        String birthday = idCard.substring(6, 14);
                        LogUtil.i("生日：" + birthday);
                        Date birthDate = sdf.parse(birthday);
                        LogUtil.i("身份证毫秒数：" + birthDate.getTime());
                        long age = nowMillis - birthDate.getTime();
                        //18 * 365 天
                        if (age > ((long) 18 * 365 * 24 * 3600 * 1000)) {
                            LogUtil.i("成年人");
                            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("adult", "1");
                        } else {
                            LogUtil.i("未成年人");
                            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("adult", "0");
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            view.showToast(commonObject.getMsg());
        }
        view.dimissLoading();
    }


    @Override
    public <T> void onFailed(String requestTag, T msg) {
        // Dismisses loading first, then shows the failure message cast to String.
        view.dimissLoading();
        view.showToast((String)msg);
    }

    /**
     * Keeps the first character and, for three or more characters, the last: "AB" becomes "A*" and
     * "ABCD" becomes "A**D". A one-character, empty or null name is returned unchanged.
     */
    private String dealName(String name) {
        if (!TextUtils.isEmpty(name)) {
            if (name.length() == 2) {
                return name.substring(0, 1) + "*";
            } else if (name.length() > 2) {
                char[] nameChar = name.toCharArray();
                for (int i = 1; i < nameChar.length - 1; i++) {
                    nameChar[i] = '*';
                }
                return String.valueOf(nameChar);
            }
        }
        return name;
    }
}
