/*
 * Three hooks mirror Application lifecycle events for a proxy class named in manifest meta-data.
 * Only the attach hook receives a Context, and the configuration hook receives the new
 * Configuration.
 */
package com.lorsadex.game.sdk;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Application代理，实现类在meta-data VELTAREX_APPLICATION_PROXY_NAME / VELTAREX_GAME_APPLICATION_PROXY 中配置，
 * 需有public无参构造方法
 */
public interface VeltarexApplicationListener {

    void onProxyCreate();

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration configuration);
}
