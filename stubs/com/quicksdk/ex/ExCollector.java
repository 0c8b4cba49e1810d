/*
 * Stand-in for com.quicksdk.ex.ExCollector of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in calls; the host's error report goes to the log.
 */
package com.quicksdk.ex;

import android.util.Log;

public class ExCollector {

    public static void reportError(Throwable throwable, ExNode node) {
        Log.e("quicksdk", node + ": " + Log.getStackTraceString(throwable));
    }
}
