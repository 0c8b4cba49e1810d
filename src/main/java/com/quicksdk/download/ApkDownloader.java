/*
 * Downloads a file over HTTP on a background thread into a per-product directory and reports
 * progress to the caller's Handler. Bytes go to a temporary file named after the current time,
 * which is renamed to apkName when the stream ends. Message codes are 2 once the size is known, 3
 * after each read, 5 on completion, 6 on cancel, and 4 with the exception message on failure. The
 * download thread writes the flags and megabyte counters, and the caller reads them through cancel
 * and the getters.
 */
package com.quicksdk.download;

import android.app.Activity;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.quicksdk.ex.ExUtils;
import com.quicksdk.utility.AppConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * APK下载.
 */
public final class ApkDownloader {
	private static final String TAG = "BaseLib U";

	private Handler handler;

	/**
	 * These flags are volatile because the download thread and the caller's thread both read and
	 * write them.
	 */
	private volatile boolean downloading = false;
	private volatile boolean cancelled = false;
	
	public String tempFileName = "";
	private String saveDir = "";

	/**
	 * The counters hold whole mebibytes because of integer division, so a file under 1 MiB reports
	 * 0.
	 */
	private int totalSizeMb = 0;
	private int downloadedMb = 0;
	
	private Activity activity;
	
	public ApkDownloader(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
		// The save directory is resolved and created once, here, for the downloader's whole
		// lifetime.
		saveDir = prepareSaveDir();
	}
	
	/**
	 * A call made while a download is running returns without doing anything.
	 */
	public final void startDownload(final String downloadUrl, final String apkName) {
		if (downloading) {
			return;
		}
		downloading = true;

		Thread thread = new Thread() {

			@Override
			public final void run() {
				try {
					URL url = new URL(downloadUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					// Asking for the identity encoding keeps the transfer uncompressed, so
					// Content-Length matches the bytes written.
					conn.setRequestProperty("Accept-Encoding", "identity");
					conn.connect();

					int contentLength = conn.getContentLength();
					// getContentLength returns -1 when the size is unknown, which yields 0 here.
					// For example, 5,242,880 bytes gives 5.
					totalSizeMb = contentLength / 1024 / 1024;
					
					handler.sendMessage(handler.obtainMessage(2));

					InputStream is = conn.getInputStream();
					
					tempFileName = System.currentTimeMillis() + ".apk";
					File apkFile = new File(saveDir, tempFileName);
					FileOutputStream fos = new FileOutputStream(apkFile);

					int count = 0;
					byte[] buf = new byte[512];
					
					do {
						int numread = is.read(buf);
						count += numread;
						downloadedMb = count / 1024 / 1024;
						
						handler.sendMessage(handler.obtainMessage(3));

						// A read of -1 marks the end of the stream, and the rename publishes the
						// finished file under its final name.
						if (numread <= 0) {
							apkFile.renameTo(new File(saveDir, apkName));
							handler.sendEmptyMessage(5);

							break;
						}
						
						fos.write(buf, 0, numread);
					} while (!cancelled);
					
					// The flag is reset so that the next startDownload is not stopped at its first
					// check.
					if (cancelled) {
						deleteTempFile();
						cancelled = false;
						handler.sendEmptyMessage(6);
					}

					fos.close();
					is.close();
				} catch (Exception ex) {
					Log.e(TAG, "beginDownload ex");
					ExUtils.printThrowableInfo(ex);
					handler.sendMessage(handler.obtainMessage(4, ex.getMessage()));

					deleteTempFile();
				} finally {
					Log.d(TAG, "download finish");
					// Clearing the flag in finally lets a new download start after success,
					// cancellation or failure alike.
					downloading = false;
				}
			}
		};

		thread.start();
	}

	public final void cancel() {
		// The loop sees this only after its current read returns, so cancellation lags by up to
		// one 512-byte read.
		cancelled = true;
	}

	public final int getDownloadedMb() {
		return downloadedMb;
	}

	public final int getTotalMb() {
		return totalSizeMb;
	}

	private void deleteTempFile() {
		File apkFile = new File(saveDir, tempFileName);
		if (apkFile.exists()) {
			apkFile.delete();
		}
	}

	/**
	 * 创建文件路径
	 */
	public final String prepareSaveDir()
	{
		// The path is the external storage root plus /gameApk/<product code> when storage is
		// mounted, and the app cache directory plus the same suffix otherwise.
		String code = AppConfig.getInstance().getProductCode();
		String result = "/gameApk/" + code;
		// 获取外置SD卡路径
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			result = Environment.getExternalStorageDirectory() + result;
		} else {
			result = this.activity.getCacheDir() + result;
		}
		File dir = new File(result);
		if(!dir.exists()) {
			dir.mkdirs();
		}
		
		Log.e("quicksdk", "path:" + result);
		
		return result;
	}	
}
