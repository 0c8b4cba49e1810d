/*
 * Stand-in for com.quicksdk.BaseCallBack of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in calls (the game implements it).
 */
package com.quicksdk;

public interface BaseCallBack {
    void onSuccess(Object... args);

    void onFailed(Object... args);
}
