/*
 * Forwards three Application lifecycle events to the VeltarexSDK singleton, each after the
 * superclass call.
 */
package com.lorsadex.game.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 游戏的Application继承此类（或在manifest的Application类直接指向此类），
 * 把Application的生命周期交给VeltarexSDK
 */
public class VeltarexApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        // super runs first so the base context is attached before the SDK sees this Application.
        super.attachBaseContext(base);
        VeltarexSDK.getInstance().onAppAttachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Android calls onCreate after attachBaseContext, so the SDK receives these two events in
        // that order.
        VeltarexSDK.getInstance().onAppCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        VeltarexSDK.getInstance().onAppConfigurationChanged(this, newConfig);
    }
}
