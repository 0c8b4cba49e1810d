/*
 * Two static checks: whether a named class can be loaded, and whether an activity is in landscape.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.content.res.Configuration;

public class AppUtils {

    /**
     * 是否集成了该类(第三方 SDK)
     */
    public static boolean getAppClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            // Any Throwable, including an error while the class is initialised, counts as absent.
            return false;
        }
    }

    public static boolean isLand(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
