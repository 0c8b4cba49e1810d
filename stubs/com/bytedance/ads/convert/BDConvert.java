/*
 * STAND-IN for Ocean Engine's (巨量引擎) conversion SDK. The SDK is not served by any registry reached here, and
 * its ad service is not rebuilt: init is only written to the log (tag "AppLog").
 */
package com.bytedance.ads.convert;

import android.content.Context;
import android.util.Log;

import com.bytedance.applog.AppLog;

public class BDConvert {
    private static final BDConvert INSTANCE = new BDConvert();

    public static BDConvert getInstance() {
        return INSTANCE;
    }

    public void init(Context context, AppLog appLog) {
        Log.i("AppLog", "convert init");
    }
}
