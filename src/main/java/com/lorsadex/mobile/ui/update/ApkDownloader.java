/*
 * Downloads an APK over HTTP into a per-app folder on external storage, and resumes from the bytes
 * already on disk when the server honours a Range request. downloadApk passes straight to
 * startDownLoad. That method asks getApkTotalLength for the remote size on its own connection,
 * compares it with the local file size to decide whether to skip, resume or restart, then streams
 * the body and reports whole-percent progress to a DownloadProgressListener. apkName is static and
 * each download rewrites it, so getApkPath follows the file name of the latest URL.
 */
package com.lorsadex.mobile.ui.update;

import android.os.Environment;

import com.lorsadex.mobile.info.AppInfo;
import com.lorsadex.mobile.utils.LogUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {

    /**
     * Built once at class load from the external storage root and the package name; the APK sits
     * in a subfolder named after the app.
     */
    private static String storageDir = Environment.getExternalStorageDirectory()
            + File.separator + "Android" + File.separator + "data"
            + File.separator + AppInfo.getInstance().getPackageName();
    /**
     * Default name that getApkPath returns until startDownLoad derives one from a URL.
     */
    private static String apkName = AppInfo.getInstance().getAppName() + AppInfo.getInstance().getVersionCode() + ".apk";
    /**
     * Kept between loop iterations so onProgress fires only when the whole percent changes; starts
     * at 0 and is not reset between calls on the same instance.
     */
    private int lastProgress;       //上一次更新进度
    private long apkLastSize;         //上一次下载容量

    /**
     * start download apk
     * @param downloadProgressListener download
     * @param downloadApkPath path
     * @return downloading status
     */
    @SuppressWarnings("ResultOfMethodCallIgnored")
    private boolean startDownLoad(DownloadProgressListener downloadProgressListener, String downloadApkPath) {
        try {
            String[] splitArray = downloadApkPath.split("/");
            if (splitArray.length > 0) {
                final String suffix = ".apk";
                // Example: a URL ending in "game.apk" with version code 12 gives "game_12.apk";
                // every ".apk" in the last segment is removed before the version suffix and
                // extension are appended.
                apkName = splitArray[splitArray.length - 1].replace(suffix, "") + "_" + AppInfo.getInstance().getVersionCode() + suffix;
                LogUtil.i("apkName = " + apkName);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(downloadApkPath).openConnection();
            File downloadDir = new File(storageDir + File.separator + AppInfo.getInstance().getAppName());
            if (!downloadDir.exists()) {
                downloadDir.mkdirs();
            }
            File apkFile = new File(downloadDir, apkName);
            // Mode "rwd" creates the file if it is absent, so the exists check below also passes
            // on a first download, where the size is 0.
            RandomAccessFile randomAccessFile = new RandomAccessFile(apkFile, "rwd");
            // Uses a second connection only to read Content-Length; -1 means no usable length, and
            // then no Range header is sent.
            int apkTotalLength = getApkTotalLength(downloadApkPath);
            if (null != downloadProgressListener) {
                downloadProgressListener.onTotalLength(apkTotalLength);
            }
            //check broken point
            if (apkFile.exists()) {
                apkLastSize = getFileSize(apkFile);
                if (apkTotalLength != -1) {
                    // A local file at least as long as the remote one counts as complete, so 100
                    // is reported and the main connection is never used.
                    if (apkLastSize >= apkTotalLength) {
                        if (null != downloadProgressListener) {
                            downloadProgressListener.onProgress(100);
                        }
                        randomAccessFile.close();
                        return true;
                    }
                    // Writes continue at the end of the file, and the header asks only for the
                    // rest; with 400000 bytes on disk it reads "bytes=400000-" and expects a 206
                    // reply.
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
                    // Percent covers the whole file, not just this request: with 400000 of 1000000
                    // bytes already present, one 1024-byte read makes currentLength 401024 and
                    // progress (int) 40.1024 = 40.
                    int progress = (int) ((((float) currentLength) / apkTotalLength) * 100);
                    // A callback fires only on a change of whole percent, so a large file gives
                    // about 100 calls instead of one per 1024-byte chunk.
                    if (lastProgress != progress && null != downloadProgressListener) {
                        downloadProgressListener.onProgress(progress);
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
     * @param apkFile file
     * @return apk size
     */
    private long getFileSize(File apkFile) {
        // Stays -1 if the file cannot be opened; otherwise it holds the count available() reports
        // on a fresh stream.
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
     * @param downloadApkPath download path
     * @return -1 is error
     */
    private int getApkTotalLength(String downloadApkPath) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(downloadApkPath).openConnection();
            connection.connect();
            // getContentLength returns -1 when the header is missing or does not fit in an int.
            return connection.getContentLength();
        } catch (Throwable throwable) {
            // The throw keyword satisfies flow analysis, and the call itself throws the original
            // throwable unchanged.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Uses the same parts as the downloadDir and apkFile built in startDownLoad, so call it after
     * a download has set apkName.
     */
    String getApkPath() {
        return storageDir + File.separator + AppInfo.getInstance().getAppName() + File.separator + apkName;
    }

    /**
     * Does network I/O and blocks, so Android requires it to run off the main thread.
     */
    boolean downloadApk( DownloadProgressListener downloadProgressListener, String downloadApkPath) {
        return startDownLoad(downloadProgressListener, downloadApkPath);
    }

    // rethrows any throwable, checked or not, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
