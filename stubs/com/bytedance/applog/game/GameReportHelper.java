/*
 * STAND-IN for Ocean Engine's (巨量引擎) game event helper (register, purchase). The SDK is not served by any
 * registry reached here, and its ad service is not rebuilt: events are only written to the log (tag "AppLog").
 */
package com.bytedance.applog.game;

import android.util.Log;

public class GameReportHelper {

    public static void onEventRegister(String method, boolean success) {
        // Only the method and the result are logged; no register event is sent to AppLog as the
        // real helper does.
        Log.i("AppLog", "register " + method + " " + success);
    }

    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency, boolean success, int amount) {
        // Type, name, id, num and channel are ignored; the real helper reports them all with the
        // purchase event.
        Log.i("AppLog", "purchase " + amount + currency + " " + success);
    }
}
