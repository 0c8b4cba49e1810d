/*
 * Stores and reads string settings in the application's default SharedPreferences through one
 * lazily created shared instance, which keeps only the application context.
 */
package com.lorsadex.mobile.ui.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 保存本地配置
 */
public class PreferenceCache {

    private static PreferenceCache instance;
    private static Context appContext;

    PreferenceCache(Context context) {
        // Keeping only the application context avoids holding on to whichever activity or service
        // asked first.
        appContext = context.getApplicationContext();
    }

    public static PreferenceCache getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceCache(context);
        }
        return instance;
    }

    protected SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(appContext);
    }

    public boolean putString(String key, String value) {
        // commit writes synchronously and returns whether the write succeeded.
        return getPrefs().edit().putString(key, value).commit();
    }

    public String getString(String key) {
        final SharedPreferences prefs = getPrefs();
        // A missing key yields an empty string, not null.
        return prefs.getString(key, "");
    }
}
