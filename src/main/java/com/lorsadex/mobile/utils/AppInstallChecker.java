/*
 * Checks whether a package is installed by asking PackageManager for its info. The
 * NameNotFoundException thrown for an absent package becomes false, and any other exception
 * propagates.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppInstallChecker {

	public static boolean isAlipayInstalled(Context context) {
		return isInstalled(context, "com.eg.android.AlipayGphone");
	}

	public static boolean isWeChatInstalled(Context context) {
		return isInstalled(context, "com.tencent.mm");
	}

	private static boolean isInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
