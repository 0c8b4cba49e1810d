/*
 * Downloads one image in the background and hands it to a listener on the UI thread.
 * doInBackground fetches only the first URL with BitmapDownloader. onPostExecute, run by AsyncTask
 * on the UI thread, notifies the listener.
 */
package com.lorsadex.mobile.http.task;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.lorsadex.mobile.utils.BitmapDownloader;

public class BitmapLoadTask extends AsyncTask<String, Void, Bitmap> {
    private BitmapListener listener;

    public BitmapLoadTask(BitmapListener listener) {
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(String[] urls) {
        BitmapDownloader bitmapDownloader = new BitmapDownloader();
        // Only the first URL is used; calling execute with no URLs throws an
        // ArrayIndexOutOfBoundsException.
        return bitmapDownloader.downloadBitmap(urls[0]);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap, such as from a failed download, is silently dropped and the listener is
        // never called.
        if (bitmap != null && listener != null) {
            listener.onBitmapLoaded(bitmap);
        }
    }

}
