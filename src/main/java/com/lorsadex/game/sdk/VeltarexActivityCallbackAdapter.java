/*
 * Gives every VeltarexActivityCallback method an empty body, so a subclass overrides only the
 * events it handles and silently ignores the rest.
 */
package com.lorsadex.game.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * VeltarexActivityCallback的空实现，只需覆盖关心的事件
 */
public class VeltarexActivityCallbackAdapter implements VeltarexActivityCallback {

    /**
     * Activity results are dropped unless a subclass overrides this.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void attachBaseContext(Context newBase) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * Permission results are dropped unless overridden, so a plugin that requests runtime
     * permissions must override this method to see the outcome.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * By default nothing is written to outState, so no plugin state survives recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestart() {
    }
}
