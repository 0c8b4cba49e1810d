/*
 * Saves bitmaps as PNG files in a folder named after the app, under external storage or under the
 * app cache directory when no external storage is mounted, with the file named by the current time
 * in seconds. captureViewToFile renders a view through viewToBitmap, and saveBitmap takes a ready
 * bitmap. Both build the path the same way and pass it to saveBitmapToFile, which writes the file
 * and then asks the media scanner to index it.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.info.AppInfo;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class BitmapUtils {
	/**
	 * Creates the directory and the file when they are absent, and writes the bitmap as PNG.
	 * Returns true once the scan broadcast is sent, and false on any exception along the way.
	 */
	public static boolean saveBitmapToFile(Bitmap bitmap, String path, String bitName){
		OutputStream fout = null;
		try{
			File dir=new File(path);
			if(!dir.exists()){
				dir.mkdirs();
			}
			File file=new File(path,bitName);
			if(!file.exists()){
				file.createNewFile();
			}

			fout = new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fout);
			// Uses the SDK's context to tell the media scanner about the new file, so it can be
			// listed by other apps.
			VeltarexSDK.getInstance().getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
			return true;
		}
		catch (Exception e){
			e.printStackTrace();
			return false;
		}
		finally{
			try{
				fout.close();
			}
			catch(Exception ex){
				ex.printStackTrace();
			}
		}
	}

	public static boolean captureViewToFile(View view) {
		boolean isSaveSuccess = false;
		try {
			if (VeltarexSDK.getInstance().getContext() != null) {
				String storageDir =  getStorageDir(VeltarexSDK.getInstance().getContext());
				String subDir = storageDir+"/"+ AppInfo.getInstance().getAppName() + "/";
				// The name has one-second precision, so two saves in the same second share a name
				// and the later write replaces the earlier file.
				String fileName =System.currentTimeMillis()/1000+".png";
				isSaveSuccess = saveBitmapToFile(viewToBitmap(view), subDir, fileName);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSaveSuccess;
	}

	public static Bitmap viewToBitmap(View view) {
		// Both specs are UNSPECIFIED with size 0, so the view is measured at the size it asks for.
		// The returned bitmap is the view's own drawing cache.
		int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(widthMeasureSpec, heightMeasureSpec);
		view.setDrawingCacheEnabled(true);
		view.buildDrawingCache();
		return view.getDrawingCache();
	}
	// 外部存储根目录，如果sd卡不存在, 返回缓存目录
	public static String getStorageDir(Context context) {
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED) ? Environment.getExternalStorageDirectory().getAbsolutePath(): context.getCacheDir().getPath();
	}
	public static boolean saveBitmap(Bitmap bitmap) {
		boolean isSaveSuccess = false;
		String storageDir = getStorageDir(VeltarexSDK.getInstance().getContext());
		String subDir = storageDir+"/"+ AppInfo.getInstance().getAppName() + "/";
		String fileName =System.currentTimeMillis()/1000+".png";
		boolean saveSucc = saveBitmapToFile(bitmap,subDir, fileName);
		if (saveSucc) {
			isSaveSuccess =true;
		}
		return isSaveSuccess;
	}
}
