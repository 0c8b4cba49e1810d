/*
 * Static adapter that keeps older entry points, each forwarding in one line to an ADCenter event.
 * It holds no state, so nothing reaches a plugin unless ADCenter has loaded one.
 */
package com.lorsadex.mobile.thirdSDK;

/**
 * 广告/归因上报（旧名），事件交给ADCenter
 */
public class AdReporter {

    public static void report(String uid, String type, boolean isSuccess) {
        ADCenter.onRegister(uid, type, isSuccess);
    }

    public static void reportLogin(String uid, String type, boolean isSuccess) {
        ADCenter.onRegister(uid, type, isSuccess);
    }

    public static void reportPayResult(String orderId, float amount, boolean isSuccess, boolean isFirstPay) {
        ADCenter.onPay(orderId, amount, isSuccess, isFirstPay);
    }

    public static void reset() {
        ADCenter.initComplete();
    }

    public static void setUserInfo(String userJson) {
        ADCenter.onLogin(userJson);
    }
}
