/*
 * Stand-in for com.quicksdk.Extend (the game's extension calls and the host's plug-ins) of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in calls; no host plug-in is here, so a call is logged.
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import java.util.Arrays;

public class Extend {

    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public void callPlugin(Activity activity, int pluginId, Object... params) {
        Log.d("quicksdk", "callPlugin " + pluginId + " " + Arrays.toString(params));
    }
}
