/*
 * STAND-IN for Ocean Engine's (巨量引擎) AppLog, the ad-attribution event reporter. The SDK is not served by any
 * registry reached here, and its ad service is not rebuilt: events are only written to the log (tag "AppLog").
 */
package com.bytedance.applog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class AppLog {
    private static final AppLog INSTANCE = new AppLog();

    public static AppLog getInstance() {
        return INSTANCE;
    }

    public static void setEncryptAndCompress(boolean enable) {
    }

    public static void init(Context context, InitConfig config, Activity activity) {
        Log.i("AppLog", "init appid=" + config.appId + " channel=" + config.channel);
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i("AppLog", event + " " + params);
    }
}
