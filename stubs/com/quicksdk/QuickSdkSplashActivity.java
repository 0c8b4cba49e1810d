/*
 * Stand-in for com.quicksdk.QuickSdkSplashActivity (the game's launcher screen, which asks the plug-in's extend function 120 for its splash) of the QuickSDK host framework, which loads and drives the channel plug-in
 * (com.quicksdk.apiadapter.chituhuyu); no registry serves it. Only the members the plug-in uses: an Activity.
 */
package com.quicksdk;

import android.app.Activity;

public class QuickSdkSplashActivity extends Activity {
}
