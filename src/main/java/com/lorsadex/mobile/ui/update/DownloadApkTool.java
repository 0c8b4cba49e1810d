/*
 * Performs the same resumable download as ApkDownloader, but into the app's internal files
 * directory and reporting through DownloadListener. downloadApk sets downloadRoot, then
 * startDownLoad reads the remote length and either skips, resumes with a Range header, or restarts
 * on a 200 reply, reporting whole-percent progress. getApkPath joins downloadRoot with the static
 * apkName, so it is meaningful only after downloadApk has run.
 */
package com.lorsadex.mobile.ui.update;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadApkTool {
    private String downloadRoot;
    /**
     * Static, so every instance shares it and the latest download's URL decides the name.
     */
    private static String apkName = AppInfo.getInstance().getAppName() + AppInfo.getInstance().getVersionCode() + ".apk";
    /**
     * Not reset between downloads on the same instance; starts at 0.
     */
    private int lastProgress;       //上一次更新进度
    private long apkLastSize;         //上一次下载容量
    //apk文件后缀
    private static final String SUFFIX = ".apk";

    /**
     * download apk into the app's files directory
     *
     * @param downloadListener download
     * @param downloadUrl      download url
     * @return downloading status
     */
    boolean downloadApk(DownloadListener downloadListener, String downloadUrl) {
        // Set on each call so getApkPath matches where this download writes; before any call the
        // field is null and getApkPath starts with "null".
        downloadRoot = VeltarexSDK.getInstance().getContext().getFilesDir() + File.separator + AppInfo.getInstance().getPackageName();
        return startDownLoad(downloadListener, downloadUrl);
    }

    /**
     * start download apk
     *
     * @param downloadListener download
     * @param downloadApkPath  path
     * @return downloading status
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean startDownLoad(DownloadListener downloadListener, String downloadApkPath) {
        try {
            String[] splitArray = downloadApkPath.split("/");
            if (splitArray.length > 0) {
                // Example: "patch.apk" with version code 7 becomes "patch_7.apk".
                apkName = splitArray[splitArray.length - 1].replace(SUFFIX, "") + "_" + AppInfo.getInstance().getVersionCode() + SUFFIX;
                LogUtil.i("apkName = " + apkName);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(downloadApkPath).openConnection();
            File downloadDir = new File(downloadRoot + File.separator + AppInfo.getInstance().getAppName());
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            File apkFile = new File(downloadDir, apkName);
            // Mode "rwd" creates an absent file, so the exists check below passes with size 0 on a
            // first download.
            RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, "rwd");
            // Exceptions from this second connection reach the outer catch and make the method
            // return false.
            int apkTotalLength = getApkTotalLength(downloadApkPath);
            if (null != downloadListener) {
                downloadListener.onTotalLength(apkTotalLength);
            }
            //check broken point
            if (apkFile.exists()) {
                apkLastSize = getFileSize(apkFile);
                if (apkTotalLength != -1) {
                    // A complete local copy skips the request and reports 100.
                    if (apkLastSize >= apkTotalLength) {
                        if (null != downloadListener) {
                            downloadListener.onProgress(100);
                        }
                        randomAccessFile.close();
                        return true;
                    }
                    // Resume point; 250000 bytes on disk sends "bytes=250000-".
                    randomAccessFile.seek(apkLastSize);
                    conn.setRequestProperty("Range", "bytes=" + apkLastSize + "-");
                }
            }
            conn.connect();
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                if (code == HttpURLConnection.HTTP_OK) { //服务器未按Range续传,返回整个文件,从头写入
                    randomAccessFile.setLength(0);
                    apkLastSize = 0;
                }
                //反馈进度信息给用户
                BufferedInputStream bis = new BufferedInputStream(conn.getInputStream());
                byte[] buffer = new byte[1024];
                long currentLength = apkLastSize;   //每次累加后,得到当前大小
                int length;
                while ((length = bis.read(buffer)) != -1) {
                    randomAccessFile.write(buffer, 0, length);
                    currentLength += length;
                    // Cumulative percent: 250000 + 1024 of 500000 bytes gives (int) 50.2048 = 50.
                    int progress = (int) ((((float) currentLength) / apkTotalLength) * 100);
                    // Only a new whole percent triggers the listener.
                    if (lastProgress != progress && null != downloadListener) {
                        downloadListener.onProgress(progress);
                    }
                    lastProgress = progress;
                }
                randomAccessFile.close();
                bis.close();
            } else {
                randomAccessFile.close();
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * get file size
     *
     * @param apkFile file
     * @return apk size
     */
    private long getFileSize(File apkFile) {
        // -1 if the file cannot be opened; otherwise available() on a new stream.
        long fileSize = -1;
        try {
            FileInputStream fis = new FileInputStream(apkFile);
            fileSize = fis.available();
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileSize;
    }

    /**
     * get the content length of the remote apk
     *
     * @param downloadApkPath download path
     * @return -1 is error
     * @throws Exception error
     */
    private int getApkTotalLength(String downloadApkPath) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(downloadApkPath).openConnection();
        connection.connect();
        // -1 when the server sends no usable Content-Length.
        return connection.getContentLength();
    }

    /**
     * Depends on downloadRoot and apkName being set by a prior downloadApk call.
     */
    String getApkPath() {
        return downloadRoot + File.separator + AppInfo.getInstance().getAppName() + File.separator + apkName;
    }

}
