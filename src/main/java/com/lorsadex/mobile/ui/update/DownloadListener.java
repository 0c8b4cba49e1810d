package com.lorsadex.mobile.ui.update;

public interface DownloadListener {

    void IPublishProgress(int progress);

    void getMax(long apkTotalLength);

}
