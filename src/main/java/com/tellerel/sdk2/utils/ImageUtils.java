/*
 * Downloads an image on a new thread and sets it on the ImageView through the activity's UI
 * thread.
 */
package com.tellerel.sdk2.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class ImageUtils {

    /**
     * 后台下载图片后显示
     */
    public static void loadImage(final Activity activity, final String url, final ImageView imageView) {
        if (TextUtils.isEmpty(url)) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    // decodeStream returns null for data it cannot decode, and setting that null
                    // clears the view.
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    // Network and I/O failures are only logged; the view keeps its previous image.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
