/*
 * Stand-in for com.quicksdk.utility.AppConfig of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in calls; it holds the values QuickSDK's packing writes for this game and channel.
 */
package com.quicksdk.utility;

public class AppConfig {

    private static final AppConfig instance = new AppConfig();

    public static AppConfig getInstance() {
        return instance;
    }

    public String getConfigValue(String key) {
        return "quicksdk_channel_name".equals(key) ? "chituhuyu" : null;
    }

    public int getChannelType() {
        return 1;
    }

    public String getProductCode() {
        return "demo";
    }
}
