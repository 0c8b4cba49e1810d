/*
 * The public facade the game calls, a singleton whose methods each forward their arguments
 * unchanged to the VeltarexConnectSDK singleton. The one exception is back-press, which goes to
 * VeltarexSDK. It covers SDK init, login, logout, pay, role data, exit, the game Activity's
 * lifecycle and system callbacks, and a splash Activity's create, resume and new-intent events.
 */
package com.lorsadex.mobile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;
import com.lorsadex.game.sdk.connect.VeltarexConnectSDK;
import com.lorsadex.game.sdk.connect.VeltarexSDKCallBack;

/**
 * 游戏接入SDK的入口
 */
public class VeltarexPlatform {

    /**
     * Returned by the static getVersion, so reading it needs no instance.
     */
    private static final String VERSION = "1.0.0";

    /**
     * 渠道下单状态：3 下单中，4 下单完成
     */
    public static int GETORDER_STATU = 0;

    private static VeltarexPlatform instance;

    private VeltarexPlatform() {
    }

    public static VeltarexPlatform getInstance() {
        if (instance == null) {
            instance = new VeltarexPlatform();
        }
        return instance;
    }

    /**
     * SDK版本号
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * The activity, extension Bundle and callback pass straight through, and nothing is checked
     * here.
     */
    public void veltarexInitSDK(Activity activity, Bundle extension, VeltarexSDKCallBack callBack) {
        VeltarexConnectSDK.getInstance().initSDK(activity, extension, callBack);
    }

    public void veltarexLogin(Activity activity) {
        VeltarexConnectSDK.getInstance().sdkLogin(activity);
    }

    public void veltarexLogout(Activity activity) {
        VeltarexConnectSDK.getInstance().sdkLogout(activity);
    }

    public void veltarexPay(Activity activity, VeltarexPayParams payParams) {
        VeltarexConnectSDK.getInstance().sdkPay(activity, payParams);
    }

    public void veltarexSubmitExtendData(Activity activity, VeltarexUserExtraData extraData) {
        VeltarexConnectSDK.getInstance().submitExtendData(activity, extraData);
    }

    public void veltarexExit(Activity activity) {
        VeltarexConnectSDK.getInstance().sdkExit(activity);
    }

    /**
     * Each lifecycle method below is meant to be called from the Activity method of the same name,
     * so the SDK sees events in Android's order.
     */
    public void veltarexOnCreate(Bundle savedInstanceState) {
        VeltarexConnectSDK.getInstance().onCreate(savedInstanceState);
    }

    public void veltarexOnStart() {
        VeltarexConnectSDK.getInstance().onStart();
    }

    public void veltarexOnResume() {
        VeltarexConnectSDK.getInstance().onResume();
    }

    public void veltarexOnPause() {
        VeltarexConnectSDK.getInstance().onPause();
    }

    public void veltarexOnStop() {
        VeltarexConnectSDK.getInstance().onStop();
    }

    public void veltarexOnRestart() {
        VeltarexConnectSDK.getInstance().onRestart();
    }

    public void veltarexOnDestroy() {
        VeltarexConnectSDK.getInstance().onDestroy();
    }

    public void veltarexOnNewIntent(Intent intent) {
        VeltarexConnectSDK.getInstance().onNewIntent(intent);
    }

    /**
     * Activity的attachBaseContext中调用
     */
    public void chituattachBaseContext(Context context) {
        VeltarexConnectSDK.getInstance().attachBaseContext(context);
    }

    /**
     * All three arguments pass through untouched, so request codes the game uses itself also reach
     * the SDK.
     */
    public void veltarexOnActivityResult(int requestCode, int resultCode, Intent data) {
        VeltarexConnectSDK.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void veltarexOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        VeltarexConnectSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void veltarexOnConfigurationChanged(Configuration newConfig) {
        VeltarexConnectSDK.getInstance().onConfigurationChanged(newConfig);
    }

    public void veltarexOnSaveInstanceState(Bundle outState) {
        VeltarexConnectSDK.getInstance().onSaveInstanceState(outState);
    }

    /**
     * The only method here that bypasses VeltarexConnectSDK and calls VeltarexSDK directly.
     */
    public void veltarexOnBackPressed() {
        VeltarexSDK.getInstance().onBackPressed();
    }

    /**
     * The splash methods take the splash Activity rather than the game's main one.
     */
    public void veltarexSplashOnCreate(Activity activity) {
        VeltarexConnectSDK.getInstance().splashOnCreate(activity);
    }

    public void veltarexSplashOnResume(Activity activity) {
        VeltarexConnectSDK.getInstance().splashOnResume(activity);
    }

    /**
     * Goes to onSplashNewIntent, not onNewIntent, so splash intents stay apart from the game
     * Activity's intents.
     */
    public void veltarexSplashNewIntent(Intent intent) {
        VeltarexConnectSDK.getInstance().onSplashNewIntent(intent);
    }
}
