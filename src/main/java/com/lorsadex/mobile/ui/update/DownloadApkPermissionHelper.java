/*
 * Requests write and read external storage permission with request code 2 and passes the result to
 * a DownloadApkPermissionCallback that carries the download arguments.
 */
package com.lorsadex.mobile.ui.update;

import android.Manifest;
import android.app.Activity;

import com.lorsadex.mobile.utils.runtimepermission.PermissionUtils;

public class DownloadApkPermissionHelper {

    /**
     * Shared with DownloadApkPermissionCallback, which clears it the first time it shows the
     * non-Wi-Fi popup.
     */
    static boolean isFirst = true;

    public static void updateApk(final Activity activity, final String downloadUrl, final String tipMessage, final boolean skipTip, final boolean isForced) {

        PermissionUtils.requestPermissions(activity, 2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new DownloadApkPermissionCallback(activity, skipTip, downloadUrl, isForced, tipMessage));
    }

}
