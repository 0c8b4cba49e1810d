/*
 * Receives the outcome of the storage permission request from DownloadApkPermissionHelper. Once
 * permission is granted, it runs the same checks as DownloadApkHelper: a toast with no network, a
 * direct DownloadApkService start on Wi-Fi or with skipTip, and otherwise a one-time confirmation
 * popup. On denial it only shows a toast. The activity, URL, tip text and flags are captured at
 * construction for when the callback fires.
 */
package com.lorsadex.mobile.ui.update;

import android.app.Activity;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.service.DownloadApkService;
import com.lorsadex.mobile.ui.weight.pop.DownloadApkTipsPop;
import com.lorsadex.mobile.utils.NetUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtils2;
import com.lorsadex.mobile.utils.runtimepermission.PermissionUtils;

final class DownloadApkPermissionCallback implements PermissionUtils.PermissionCallback {

    final Activity activity;
    final boolean skipTip;
    final String downloadUrl;
    final boolean isForced;
    final String tipMessage;

    DownloadApkPermissionCallback(Activity activity, boolean skipTip, String downloadUrl, boolean isForced, String tipMessage) {
        this.activity = activity;
        this.skipTip = skipTip;
        this.downloadUrl = downloadUrl;
        this.isForced = isForced;
        this.tipMessage = tipMessage;
    }

    @Override
    public void onPermissionDenied(String[] deniedPermissions, boolean alwaysDenied) {
        // deniedPermissions and alwaysDenied are ignored, so the same message appears for a single
        // denial and a permanent one.
        ToastUtils2.showToast(this.activity, ResUtil.getStringId(VeltarexSDK.getInstance().getApplication(), "veltarex_str_denied_external_storage_permission"));
    }

    @Override
    public void onPermissionGranted() {
        if (!NetUtils.isNetWorkAvailable(activity)) {
            ToastUtils2.showToast(activity, VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_the_network_is_not_available")));
            return;
        }
        if (!NetUtils.getNetworkType().equals("WIFI") && !skipTip) {//非Wi-Fi下且不允许跳过Wi-Fi检测
            // This flag lives in DownloadApkPermissionHelper, apart from
            // DownloadApkHelper.isFirst, so each entry point shows its own popup at most once per
            // process.
            if (DownloadApkPermissionHelper.isFirst) {
                DownloadApkPermissionHelper.isFirst = false;
                DownloadApkTipsPop downloadApkTipsPop = new DownloadApkTipsPop(activity, tipMessage, false,new DownloadApkTipsPop.DownloadApktipsListener() {
                    @Override
                    public void update() {
                        DownloadApkService.start(activity, downloadUrl, isForced);
                    }

                    @Override
                    public void cancel() {

                    }
                });
                downloadApkTipsPop.showPopupWindow();
            }
        } else {
            // Wi-Fi or skipTip set: the service starts without asking.
            DownloadApkService.start(activity, downloadUrl, isForced);
        }
    }

}
