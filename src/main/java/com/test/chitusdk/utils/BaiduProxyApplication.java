/*
 * Implements the SDK application listener so the SDK can notify it of proxy lifecycle events; only
 * creation does anything, by logging an info message.
 */
package com.test.chitusdk.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.lorsadex.game.sdk.VeltarexApplicationListener;

public class BaiduProxyApplication implements VeltarexApplicationListener {
    
    @Override
    public void onProxyCreate() {
        Log.i("350SDK", "BaiduProxyApplication onProxyCreate ");
    }

    /**
     * The base context and configuration-change callbacks are deliberately empty.
     */
    @Override
    public void onProxyAttachBaseContext(Context base) {

    }

    @Override
    public void onProxyConfigurationChanged(Configuration configuration) {

    }

}
