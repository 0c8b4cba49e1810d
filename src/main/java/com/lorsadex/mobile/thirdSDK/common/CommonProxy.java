/*
 * Loads one plugin by class name. common looks up a public common(Activity, String, String,
 * WebView) on it and invokes it. With no plugin loaded, the action is logged and dropped; lookup
 * or plugin errors are logged and never thrown.
 */
package com.lorsadex.mobile.thirdSDK.common;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lorsadex.mobile.utils.LogUtil;

/**
 * 通用插件：加载meta-data VELTAREX_APP_COMMON_PROXY 指定的插件类，
 * 把网页发起的动作（如 "authWeChat"）转发给插件的 common(Activity, String, String, WebView)。
 */
public class CommonProxy {

    private static Object plugin;

    public static void initCommonPlugin(String className) {
        if (TextUtils.isEmpty(className)) {
            return;
        }
        try {
            plugin = Class.forName(className).newInstance();
            LogUtil.i("CommonProxy plugin = " + className);
        } catch (Throwable e) {
            LogUtil.e("CommonProxy initCommonPlugin fail: " + className + " " + e);
        }
    }

    public static void common(Activity activity, String param, String action, WebView webView) {
        if (plugin == null) {
            LogUtil.i("CommonProxy no plugin for " + action);
            return;
        }
        try {
            // The call passes param before action, so the plugin's second parameter receives param
            // and its third receives action.
            plugin.getClass().getMethod("common", Activity.class, String.class, String.class, WebView.class)
                    .invoke(plugin, activity, param, action, webView);
        } catch (Throwable e) {
            LogUtil.e("CommonProxy common fail: " + e);
        }
    }
}
