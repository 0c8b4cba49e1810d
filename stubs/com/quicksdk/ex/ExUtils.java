/*
 * Stand-in for com.quicksdk.ex.ExUtils of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in calls; it writes the stack trace to the log.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExUtils {

    public static void printThrowableInfo(Throwable throwable) {
        Log.e("quicksdk", Log.getStackTraceString(throwable));
    }
}
