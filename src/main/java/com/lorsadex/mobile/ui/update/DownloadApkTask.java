/*
 * Runs an APK download as an AsyncTask and then opens the system installer. onPreExecute shows a
 * progress popup, and doInBackground passes the URL in params[0] to DownloadApkTool with this task
 * as its DownloadListener. Listener progress goes through publishProgress to the popup on the main
 * thread, and onPostExecute builds an install intent for the downloaded file or shows a failure
 * toast.
 */
package com.lorsadex.mobile.ui.update;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.ui.weight.pop.DownloadApkPop;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ResUtil;
import com.lorsadex.mobile.utils.ToastUtil;

import java.io.File;

/**
 * @desc 下载APK
 */

public class DownloadApkTask extends AsyncTask<String, Integer, Boolean> implements DownloadListener {

    /**
     * Created once per task; its getApkPath is read only after the download finishes.
     */
    private DownloadApkTool downloadApkTool;

    DownloadApkPop downloadApkPop;

    private String apkPath;

    public DownloadApkTask() {
        downloadApkTool = new DownloadApkTool();
    }

    /**
     * Show download apk pop
     */
    public void showDownloadApkPop() {
        if (downloadApkPop == null) {
            downloadApkPop = new DownloadApkPop(VeltarexSDK.getInstance().getContext());
        }
        // The popup is shown from a Runnable queued on the activity's content view; if that view
        // is null, no popup appears but the download still runs.
        View view = VeltarexSDK.getInstance().getContext().getWindow().getDecorView().findViewById(android.R.id.content);
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    downloadApkPop.showPopupWindow(view);
                }
            });
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDownloadApkPop();
    }

    @Override
    protected Boolean doInBackground(String... params) {
        // Runs on a worker thread; only the first parameter is used as the URL.
        return downloadApkTool.downloadApk(this, params[0]);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (downloadApkPop != null) {
            downloadApkPop.setProgress(values[0]);
        }
    }

    @Override
    protected void onPostExecute(Boolean isSuccess) {
        super.onPostExecute(isSuccess);
        // Read here because the tool sets its apkName and root during the download.
        apkPath = downloadApkTool.getApkPath();
        LogUtil.i("isSuccess:" + isSuccess);
        LogUtil.i("apkPath:" + apkPath);
        if (!isSuccess || TextUtils.isEmpty(apkPath)) {
            ToastUtil.showToast(VeltarexSDK.getInstance().getContext(), ResUtil.getStringId(VeltarexSDK.getInstance().getContext(), "veltarex_str_update_fail"));
            return;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= 24) {
            String authorities = String.format("%s.fileProvider", AppInfo.getInstance().getPackageName());
            Uri apkUri = FileProvider.getUriForFile(VeltarexSDK.getInstance().getContext(), authorities, new File(apkPath));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            String type = "application/vnd.android.package-archive";
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // 安装器需能读取应用私有目录下的apk
            File apkFile = new File(apkPath);
            // Makes the APK world-readable and the app-named folder and the package folder above
            // it world-traversable; directories above those are left unchanged.
            apkFile.setReadable(true, false);
            apkFile.getParentFile().setExecutable(true, false);
            apkFile.getParentFile().getParentFile().setExecutable(true, false);
            intent.setDataAndType(Uri.parse("file://" + apkPath), type);
        }
        VeltarexSDK.getInstance().getContext().startActivity(intent);
    }

    @Override
    public void onProgress(int progress) {
        // Called on the worker thread; publishProgress hands the value to onProgressUpdate on the
        // main thread.
        publishProgress(progress);
    }

    @Override
    public void onTotalLength(long apkTotalLength) {
        if (null != downloadApkPop) {
            downloadApkPop.setMax(apkTotalLength);
        }
    }

}
