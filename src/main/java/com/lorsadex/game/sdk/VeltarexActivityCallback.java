/*
 * Lists the Activity lifecycle and system events a component can receive, each mirroring the
 * Activity or Context method of the same name. An implementer must provide every method, or can
 * extend VeltarexActivityCallbackAdapter and override only the few it needs.
 */
package com.lorsadex.game.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity生命周期事件回调，通过VeltarexSDK.setActivityCallback注册
 */
public interface VeltarexActivityCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onPause();

    void onResume();

    /**
     * Android runs attachBaseContext before onCreate, so this is the earliest event delivered.
     */
    void attachBaseContext(Context newBase);

    void onNewIntent(Intent intent);

    void onStop();

    void onDestroy();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onSaveInstanceState(Bundle outState);

    void onRestart();
}
