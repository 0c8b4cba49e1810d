/*
 * Receives DownloadApkTool's remote length, then whole-percent progress changes.
 */
package com.lorsadex.mobile.ui.update;

public interface DownloadListener {

    void onProgress(int progress);

    void onTotalLength(long apkTotalLength);

}
