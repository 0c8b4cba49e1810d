/*
 * Pass-through methods to ToolUtil: generateNonce returns the same kind of 16-character random
 * string as getHttpIv, and the others return screen size and a dp conversion.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

/**
 * 同ToolUtil
 */
public class DisplayUtil {

	public static String generateNonce() {
		return ToolUtil.getHttpIv();
	}

	public static int getScreenWidth(Context context) {
		return ToolUtil.getWidth(context);
	}

	public static int getScreenHeight(Context context) {
		return ToolUtil.getHeight(context);
	}

	public static int dip2px(Context context, float dpValue) {
		return ToolUtil.dp2px(context, dpValue);
	}
}
