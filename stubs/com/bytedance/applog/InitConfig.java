/*
 * STAND-IN for Ocean Engine's (巨量引擎) AppLog init settings. The SDK is not served by any registry reached here;
 * only the app id and channel are kept, the collection switches are accepted and have no effect.
 */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setImeiEnable(boolean enable) {
    }

    public void setLogEnable(boolean enable) {
    }

    public void setUriConfig(int config) {
    }

    public void setReportOaidEnable(boolean enable) {
    }

    public void setOaidEnabled(boolean enable) {
    }

    public void setMacEnable(boolean enable) {
    }

    public void setEnablePlay(boolean enable) {
    }

    public void setAndroidIdEnabled(boolean enable) {
    }

    public void setAutoTrackEnabled(boolean enable) {
    }
}
