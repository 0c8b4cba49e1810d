/*
 * Loads a bitmap from the first argument through LoadImageUtils on a background thread and hands
 * it to the listener on the main thread.
 */
package com.lorsadex.mobile.http.asyn;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lorsadex.mobile.utils.LoadImageUtils;

public class LoadImageAsyncTask extends AsyncTask<String, Void, Bitmap> {

	private LoadImageLinstener linstener;

	public LoadImageAsyncTask(LoadImageLinstener linstener) {
		this.linstener = linstener;
	}

	@Override
	protected Bitmap doInBackground(String... args) {
		LoadImageUtils imageUtils = new LoadImageUtils();
		// Only args[0] is read; execute() with no arguments throws ArrayIndexOutOfBoundsException.
		return imageUtils.loadBitmap(args[0]);
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		super.onPostExecute(result);

		// A null bitmap produces no callback, so the listener never learns that a load failed.
		if (result != null && linstener != null)
			linstener.loadSucuss(result);

	}
}
