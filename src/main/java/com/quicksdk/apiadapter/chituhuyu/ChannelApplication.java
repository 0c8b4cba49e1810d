/*
 * Application class for this channel; its startup only runs the VeltarexApplication logic it
 * extends.
 */
package com.quicksdk.apiadapter.chituhuyu;

import com.lorsadex.game.sdk.VeltarexApplication;

public class ChannelApplication extends VeltarexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
