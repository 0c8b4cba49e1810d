/*
 * Forwards to BitmapUtils, savePic to saveBitmap and shootView to captureViewToFile, and returns
 * their boolean results unchanged.
 */
package com.lorsadex.mobile.utils;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 截图保存到相册，同BitmapUtils
 */
public class ScreenshotUtils {

	public static boolean savePic(Bitmap bitmap) {
		return BitmapUtils.saveBitmap(bitmap);
	}

	public static boolean shootView(View view) {
		return BitmapUtils.captureViewToFile(view);
	}
}
