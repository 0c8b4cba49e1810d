/*
 * Callback receiving a bitmap once a background download finishes.
 */
package com.lorsadex.mobile.http.task;

import android.graphics.Bitmap;

public interface BitmapListener {
    void onBitmapLoaded(Bitmap bitmap);
}
