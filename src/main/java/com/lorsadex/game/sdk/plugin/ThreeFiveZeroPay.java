/*
 * Creates the channel pay plugin and forwards payments to it. init asks the factory for the type-2
 * plugin, keeps it only if it extends BaseSDK, and initialises it with the SDK's developer params.
 * pay does nothing before init or when no usable plugin exists.
 */
package com.lorsadex.game.sdk.plugin;

import com.lorsadex.game.sdk.BaseSDK;
import com.lorsadex.game.sdk.VeltarexPayParams;
import com.lorsadex.game.sdk.VeltarexPluginFactory;
import com.lorsadex.game.sdk.VeltarexSDK;

/**
 * 350支付插件：驱动veltarex_plugin_config.xml中type=2的渠道，没有配置渠道时各方法不做任何事
 */
public class ThreeFiveZeroPay {

    private static ThreeFiveZeroPay instance;
    private BaseSDK payPlugin;

    private ThreeFiveZeroPay() {
    }

    public static ThreeFiveZeroPay getInstance() {
        if (instance == null) {
            instance = new ThreeFiveZeroPay();
        }
        return instance;
    }

    public void init() {
        Object plugin = VeltarexPluginFactory.getInstance().initPlugin(VeltarexPluginFactory.PLUGIN_TYPE_PAY);
        // A configured class that is not a BaseSDK is dropped here, so later pay calls do nothing.
        payPlugin = plugin instanceof BaseSDK ? (BaseSDK) plugin : null;
        if (payPlugin != null) {
            // If the same singleton is also the user plugin, initSDK returns early on the second
            // call.
            payPlugin.initSDK(VeltarexSDK.getInstance().getSDKParams());
        }
    }

    public void pay(VeltarexPayParams payParams) {
        if (payPlugin != null) {
            payPlugin.doPay(payParams);
        }
    }
}
