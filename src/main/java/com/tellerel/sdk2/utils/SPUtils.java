/*
 * Keeps the login token and the float ball switch in the private preferences file kyzh_sdk; init
 * must run before any other call, since all of them read the static sp.
 */
package com.tellerel.sdk2.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地存储：登录 token、是否显示浮球
 */
public class SPUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getSharedPreferences("kyzh_sdk", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp.getString("token", "");
    }

    public static void setToken(String token) {
        sp.edit().putString("token", token).apply();
    }

    public static boolean getFloatShow() {
        // Defaults to true, so the ball shows until false is stored.
        return sp.getBoolean("float_show", true);
    }
}
