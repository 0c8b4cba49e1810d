/*
 * Holds at most one plugin object, created by reflection from a class name. Each event is
 * forwarded by looking up a public method on it with the exact name and parameter types and
 * invoking it. Events sent before initPlugin, or after a failed load, return silently. Lookup
 * errors and exceptions thrown by the plugin are logged and swallowed, so they never reach the
 * caller. A later successful initPlugin replaces the plugin.
 */
package com.lorsadex.mobile.thirdSDK;

import android.text.TextUtils;

import com.lorsadex.mobile.utils.LogUtil;

/**
 * 广告/归因插件中心：加载meta-data VELTAREX_AD_PROXY 指定的插件类（如 com.lorsadex.toutiao.ToutiaoProxy），
 * 并把SDK的事件转发给插件中同名同参的方法；没有插件时事件被忽略。
 */
public class ADCenter {

    /**
     * Null until a load succeeds; a failed load leaves any earlier plugin in place.
     */
    private static Object plugin;

    public static void initPlugin(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            // The class needs a public no-argument constructor. Catching Throwable also covers a
            // missing class and errors in its static initializer.
            plugin = Class.forName(className).newInstance();
            LogUtil.i("ADCenter plugin = " + className);
        } catch (Throwable e) {
            LogUtil.e("ADCenter initPlugin fail: " + className + " " + e);
        }
    }

    public static void onCreate() {
        invoke("onCreate", new Class[]{});
    }

    public static void initComplete() {
        invoke("initComplete", new Class[]{});
    }

    public static void onRegister(String uid, String type, boolean isSuccess) {
        invoke("onRegister", new Class[]{String.class, String.class, boolean.class}, uid, type, isSuccess);
    }

    public static void onLogin(String userJson) {
        invoke("onLogin", new Class[]{String.class}, userJson);
    }

    public static void onPay(String orderId, float amount, boolean isSuccess, boolean isFirstPay) {
        // The declared types are primitives, so the plugin must declare onPay(String, float,
        // boolean, boolean); a version taking Float or Boolean would not be found.
        invoke("onPay", new Class[]{String.class, float.class, boolean.class, boolean.class}, orderId, amount, isSuccess, isFirstPay);
    }

    public static void setRechargeNum(String message) {
        invoke("setRechargeNum", new Class[]{String.class}, message);
    }

    public static void common(String type, String json) {
        invoke("common", new Class[]{String.class, String.class}, type, json);
    }

    public static void onPause() {
        invoke("onPause", new Class[]{});
    }

    public static void onResume() {
        invoke("onResume", new Class[]{});
    }

    /**
     * The arguments are boxed into Object[] here and unboxed by Method.invoke. getMethod finds
     * only public methods, inherited ones included.
     */
    private static void invoke(String name, Class[] types, Object... args) {
        if (plugin == null) {
            return;
        }
        try {
            plugin.getClass().getMethod(name, types).invoke(plugin, args);
        } catch (Throwable e) {
            LogUtil.e("ADCenter " + name + " fail: " + e);
        }
    }
}
