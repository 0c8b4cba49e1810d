/*
 * Receives a bitmap from LoadImageAsyncTask, which calls it only with non-null results.
 */
package com.lorsadex.mobile.http.asyn;

import android.graphics.Bitmap;

public interface LoadImageLinstener {
	void loadSucuss(Bitmap bitmap);
}
