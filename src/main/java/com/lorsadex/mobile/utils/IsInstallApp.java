/*
 * Thin wrappers that forward to AppInstallChecker's Alipay and WeChat checks and return its
 * answers unchanged.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

/**
 * 同AppInstallChecker
 */
public class IsInstallApp {

	public static boolean checkAliPayInstalled(Context context) {
		return AppInstallChecker.isAlipayInstalled(context);
	}

	public static boolean isWeixinAvailable(Context context) {
		return AppInstallChecker.isWeChatInstalled(context);
	}
}
