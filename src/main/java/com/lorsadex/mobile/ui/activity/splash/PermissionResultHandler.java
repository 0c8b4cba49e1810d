/*
 * Receives the outcome of a runtime permission request made for the privacy screen. Both outcomes
 * end by calling that screen's static goNext with the two references given to the constructor, so
 * the flow continues whether or not the user grants access.
 */
package com.lorsadex.mobile.ui.activity.splash;

import android.app.Activity;

import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.runtimepermission.PermissionUtils;
import com.lorsadex.mobile.utils.sp.SpHelperUtil;

/**
 * Moves on to the next screen once the permission request finishes; a denial also stores the time it happened.
 */
class PermissionResultHandler implements PermissionUtils.PermissionCallback {

    final VeltarexPrivacyActivity privacyActivity;
    final Activity activity;

    PermissionResultHandler(VeltarexPrivacyActivity privacyActivity, Activity activity) {
        this.privacyActivity = privacyActivity;
        this.activity = activity;
    }

    @Override
    public void onPermissionDenied(String[] permissions, boolean canceled) {
        LogUtil.i("initSDK 用户拒绝权限");
        long currentTimeMillis = System.currentTimeMillis();
        // The denial time is stored in epoch milliseconds under imei_record_time, using the
        // privacy screen's context to reach the preference helper.
        SpHelperUtil.getInstance(VeltarexPrivacyActivity.accessContext(privacyActivity)).put("imei_record_time", currentTimeMillis);
        System.out.println("350SDK record_time:" + currentTimeMillis);
        VeltarexPrivacyActivity.goNext(privacyActivity, activity);
    }

    @Override
    public void onPermissionGranted() {
        LogUtil.i("initSDK 用户允许权限");
        VeltarexPrivacyActivity.goNext(privacyActivity, activity);
    }
}
