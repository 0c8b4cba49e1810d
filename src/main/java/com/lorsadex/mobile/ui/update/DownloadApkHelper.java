/*
 * Starts an APK update download after checking connectivity. With no network it shows a toast. On
 * Wi-Fi, or when skipTip is set, it starts DownloadApkService at once; otherwise it shows a
 * confirmation popup whose update button starts the service.
 */
package com.lorsadex.mobile.ui.update;

import android.app.Activity;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.service.DownloadApkService;
import com.lorsadex.mobile.ui.weight.pop.DownloadApkTipsPop;
import com.lorsadex.mobile.utils.NetUtils;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

public class DownloadApkHelper {
    /**
     * Process-wide flag: the non-Wi-Fi popup appears at most once, and later non-Wi-Fi calls
     * without skipTip return silently, even if the first popup was cancelled.
     */
    private static boolean isFirst = true;

    /**
     * download apk
     *
     * @param downloadUrl download url
     * @param tips        tip text shown before downloading on a non-Wi-Fi network
     * @param skipTip     允许跳过Wi-Fi检测
     */
    public static void updateApk(final Activity activity, final String downloadUrl, final String tips, final boolean skipTip, final boolean isForced) {
        if (!NetUtils.isNetWorkAvailable(activity)) {
            ToastUtil.showToast(activity, VeltarexSDK.getInstance().getApplication().getString(ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_the_network_is_not_available")));
            return;
        }
        if (!NetUtils.getNetworkType().equals("WIFI") && !skipTip) {//非Wi-Fi下且不允许跳过Wi-Fi检测
            if (!isFirst) {
                // Nothing is shown or started here, so the caller gets no feedback on a repeated
                // mobile-data request.
                return;
            }
            isFirst = false;
            DownloadApkTipsPop downloadApkTipsPop = new DownloadApkTipsPop(activity, tips, false,new DownloadApkTipsPop.DownloadApktipsListener() {
                @Override
                public void update() {
                    DownloadApkService.start(activity, downloadUrl, isForced);
                }

                @Override
                public void cancel() {

                }
            });

            downloadApkTipsPop.showPopupWindow();
        } else {
            DownloadApkService.start(activity, downloadUrl, isForced);
        }
    }
}
