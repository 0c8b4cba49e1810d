/*
 * STAND-IN for Kuaishou's attribution SDK (TurboHelper), which reads the channel that the ad platform writes into
 * the apk. The SDK is not served by any registry reached here; this apk carries no such channel.
 */
package com.kwai.monitor.payload;

import android.content.Context;

public class TurboHelper {

    /** The channel written into the apk: none. */
    public static String getChannel(Context context) {
        // The context is ignored and nothing is read from the installed apk, unlike the real SDK.
        return "";
    }
}
