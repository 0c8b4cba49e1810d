/*
 * Callbacks that a configured splash proxy receives when the splash activity is created, gets a
 * new intent, and resumes.
 */
package com.lorsadex.game.sdk;

import android.app.Activity;
import android.content.Intent;

/**
 * 闪屏页代理，实现类在meta-data VELTAREX_SPLASH_PROXY 中配置，需有public无参构造方法
 */
public interface VeltarexSplashProxyListener {

    void onCreate(Activity activity);

    void onNewIntent(Intent intent);

    void onResume(Activity activity);
}
