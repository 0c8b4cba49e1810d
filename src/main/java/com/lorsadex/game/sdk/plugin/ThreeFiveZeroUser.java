/*
 * Creates the channel user plugin and forwards login, logout, exit and role-data calls to it. init
 * asks the factory for the type-1 plugin, keeps it only if it extends BaseSDK, and initialises it
 * with the SDK's developer params. Every method is a no-op when no plugin is held, including
 * before init runs.
 */
package com.lorsadex.game.sdk.plugin;

import com.lorsadex.game.sdk.BaseSDK;
import com.lorsadex.game.sdk.VeltarexPluginFactory;
import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.game.sdk.VeltarexUserExtraData;

/**
 * 350用户插件：驱动veltarex_plugin_config.xml中type=1的渠道，没有配置渠道时各方法不做任何事
 */
public class ThreeFiveZeroUser {

    private static ThreeFiveZeroUser instance;
    private BaseSDK userPlugin;

    private ThreeFiveZeroUser() {
    }

    public static ThreeFiveZeroUser getInstance() {
        if (instance == null) {
            instance = new ThreeFiveZeroUser();
        }
        return instance;
    }

    public void init() {
        Object plugin = VeltarexPluginFactory.getInstance().initPlugin(VeltarexPluginFactory.PLUGIN_TYPE_USER);
        // A configured class that is not a BaseSDK is discarded, which leaves this singleton
        // inert.
        userPlugin = plugin instanceof BaseSDK ? (BaseSDK) plugin : null;
        if (userPlugin != null) {
            userPlugin.initSDK(VeltarexSDK.getInstance().getSDKParams());
        }
    }

    /**
     * Returns true only when a plugin is held and its runtime class itself declares a method of
     * that name. For example, isSupport("exit") is false if exit is only inherited from a parent
     * channel class.
     */
    public boolean isSupport(String method) {
        return userPlugin != null && userPlugin.isSupportMethod(method);
    }

    public void login() {
        if (userPlugin != null) {
            userPlugin.doLogin();
        }
    }

    public void logout() {
        if (userPlugin != null) {
            userPlugin.doLogout();
        }
    }

    public void exit() {
        if (userPlugin != null) {
            // exit and submitExtraData are public on BaseSDK, so they are called directly rather
            // than through a do-prefixed wrapper.
            userPlugin.exit();
        }
    }

    public void submitExtraData(VeltarexUserExtraData extraData) {
        if (userPlugin != null) {
            userPlugin.submitExtraData(extraData);
        }
    }
}
