/*
 * Entry points the SDK uses to show its UI: payment, login, user center, the floating view and
 * logout. Each method takes the host activity from the SDK singleton's getContext(), and several
 * skip their work when it is null (startPay and login also skip when it is finishing). pay() is
 * the gate in front of startPay(): depending on flags in shared preferences, it shows a real-name
 * popup, shows an age-based notice whose confirm button goes on to startPay, or calls startPay
 * directly. logout() clears the stored login state, notifies the SDK and hides the floating view.
 */
package com.lorsadex.mobile.ui;

import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.HttpUtils;
import com.lorsadex.mobile.service.VeltarexConnectSocketService;
import com.lorsadex.mobile.thirdSDK.AdReporter;
import com.lorsadex.mobile.ui.activity.login.LoginActivity;
import com.lorsadex.mobile.ui.activity.usercenter.UserCenterActivity;
import com.lorsadex.mobile.ui.floatview.FloatManager;
import com.lorsadex.mobile.ui.weight.dialog.BaseDialogUtils;
import com.lorsadex.mobile.ui.weight.pop.VeltarexRealNamePop;
import com.lorsadex.mobile.ui.weight.pop.pay.VeltarexPayPop;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

/**
 * 显示UI工具
 */
public class VeltarexSDKUI {

    /**
     * Created on the first getInstance call and then held in this static field.
     */
    private static VeltarexSDKUI instance;

    public static VeltarexSDKUI getInstance() {
        if (instance == null) {
            instance = new VeltarexSDKUI();
        }
        return instance;
    }

    /**
     * 调起支付
     */
    public void startPay(VeltarexPayParams params) {
        // With no activity, or one that is finishing, no popup is shown and the request is dropped
        // without a callback.
        if (VeltarexSDK.getInstance().getContext() != null
                && !VeltarexSDK.getInstance().getContext().isFinishing()) {
            VeltarexPayPop payPop = new VeltarexPayPop(VeltarexSDK.getInstance().getContext(), params);
            payPop.showPopupWindow();
        }
    }

    /**
     * 显示悬浮窗
     */
    public void showFloatView() {
        FloatManager.getInstance(VeltarexSDK.getInstance().getContext()).show();
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloatView() {
        if (VeltarexSDK.getInstance().getContext() != null) {
            FloatManager.getInstance(VeltarexSDK.getInstance().getContext()).hide();
        }
    }

    //显示登陆页面
    public void login() {
        if (VeltarexSDK.getInstance().getContext() != null
                && !VeltarexSDK.getInstance().getContext().isFinishing()) {
            LoginActivity.start(VeltarexSDK.getInstance().getContext());
        }
    }

    /**
     * 退出登录：清空登录信息并回调 onLogout
     */
    public void logout() {
        if (VeltarexSDK.getInstance().getContext() != null) {
            // The logout request has an empty body and null callbacks, so its result is ignored
            // and local state is cleared whatever the server replies.
            HttpUtils.getInstance().post(URLConstant.BASE_URL + "login/logout?", "", null, null);
            //清空上报的用户信息
            AdReporter.setUserInfo(null);
            // The stored auto-login flag and uid are reset before onLogout is called.
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("next_auto_login", false);
            SpHelperUtil.getInstance(VeltarexSDK.getInstance().getContext()).put("uid", "");
            VeltarexSDK.getInstance().onLogout();
            hideFloatView();
            // The connect socket service is unbound only when force_adult_verify is "1" and a
            // service connection exists; a missing key reads as "0".
            if ("1".equals(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("force_adult_verify", "0"))) {
                ServiceConnection conn = VeltarexConnectSDK.getInstance().getServiceConnection();
                if (conn != null) {
                    VeltarexConnectSocketService.unbind(VeltarexSDK.getInstance().getContext(), conn);
                }
            }
        }
    }

    /**
     * 显示用户中心
     */
    public void jumpUserCenter(int type) {
        // type is passed through to UserCenterActivity unchanged; account() is the same call with
        // type 0.
        UserCenterActivity.start(VeltarexSDK.getInstance().getContext(), type);
    }

    /**
     * 显示用户中心
     */
    public void account() {
        UserCenterActivity.start(VeltarexSDK.getInstance().getContext(), 0);
    }

    /**
     * 判断是否需要实名认证，再调起支付
     */
    public void pay(VeltarexPayParams payParams) {
        // Checks run in priority order. If is_show_realname_pop is true, this call starts no
        // payment, and the static popup reference stops a second popup from opening while one is
        // held. Otherwise force_adult_verify "1" leads to the age check, and any other value pays
        // directly.
        if (SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("is_show_realname_pop", false)) {
            if (VeltarexRealNamePop.veltarexRealNamePop == null) {
                new VeltarexRealNamePop(VeltarexSDK.getInstance().getContext()).showPopupWindow();
            }
        } else if ("1".equals(SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("force_adult_verify", "0"))) {
            // The age defaults to "0". The bands are 1–7 for the _8 string, 8–15 for _16 and 16–17
            // for _18. For example, "12" shows the _16 notice, while "0", a negative value or "20"
            // leave the message empty and pay at once.
            String age = SpHelperUtil.getInstance(VeltarexSDK.getInstance().getApplication()).get("birthday_age", "0");
            try {
                int ageResult = Integer.parseInt(age);
                LogUtil.i("****:" + age);
                String message = "";
                if (ageResult > 0 && ageResult < 8) {
                    message = VeltarexSDK.getInstance().getApplication().getResources().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_anti_addiction_8"));
                } else if (ageResult >= 8 && ageResult < 16) {
                    message = VeltarexSDK.getInstance().getApplication().getResources().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_anti_addiction_16"));
                } else if (ageResult >= 16 && ageResult < 18) {
                    message = VeltarexSDK.getInstance().getApplication().getResources().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_anti_addiction_18"));
                }
                if (!TextUtils.isEmpty(message)) {
                    LogUtil.i("开启强制实名，是未成年人，调用支付");
                    // The dialog has an empty title and an empty second label. Confirm dismisses
                    // it and calls startPay, and the other button only dismisses it, so under-18
                    // users reach payment only by confirming.
                    BaseDialogUtils.AntiAddictionDialog(VeltarexSDK.getInstance().getContext(),
                            "", message,
                            "确定", "", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    LogUtil.i("开启强制实名，不是成年人，调用支付");
                                    startPay(payParams);
                                }
                            }, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }, 0).show();
                } else {
                    LogUtil.i("开启强制实名，是成年人，调用支付");
                    startPay(payParams);
                }
            } catch (Exception e) {
                // A non-numeric age makes parseInt throw; the error is only printed and no payment
                // starts.
                e.printStackTrace();
            }
        } else {
            LogUtil.i("没用开启强制实名，调用支付");
            startPay(payParams);
        }
    }
}
