/*
 * Same callbacks as DownloadListener, used by ApkDownloader for length and progress.
 */
package com.lorsadex.mobile.ui.update;

public interface DownloadProgressListener {

    void onProgress(int progress);

    void onTotalLength(long apkTotalLength);

}
