/*
 * STAND-IN for Ocean Engine's (巨量引擎) HumeSDK, which reads the sub-channel that the ad platform writes into the
 * apk. The SDK is not served by any registry reached here; this apk carries no such channel.
 */
package com.bytedance.hume.readapk;

import android.content.Context;

public class HumeSDK {

    /** The channel written into the apk: none. */
    public static String getChannel(Context context) {
        // The context is ignored and nothing is read from the installed apk, unlike the real SDK.
        return "";
    }
}
