/*
 * Static helpers: a random 16-character string, screen size from display metrics, dp-to-px
 * rounding and a shared one-second click debounce.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.security.SecureRandom;

public class ToolUtil {

	private static final String IV_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
	private static final SecureRandom RANDOM = new SecureRandom();
	private static long lastClickTime;

	/**
	 * 每次请求新生成的16位iv：拼在请求地址的"1"之后，并作为AESUtil.encrypt的iv
	 */
	public static String getHttpIv() {
		StringBuilder iv = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			// Each character is drawn by SecureRandom from 62 letters and digits.
			iv.append(IV_CHARS.charAt(RANDOM.nextInt(IV_CHARS.length())));
		}
		return iv.toString();
	}

	/**
	 * 屏幕宽度(px)
	 */
	public static int getWidth(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	/**
	 * 屏幕高度(px)
	 */
	public static int getHeight(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	public static int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel, e.g. 10 dp at density 2.75 gives 27.5 + 0.5 = 28
		// px.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 1秒内的重复点击
	 */
	public static synchronized boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		// lastClickTime is shared by all callers and moves only on an accepted click, so the
		// window counts from the last accepted click; the first call, which compares against 0, is
		// accepted.
		if (time - lastClickTime < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
