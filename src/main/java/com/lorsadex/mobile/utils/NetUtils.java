/*
 * Reads connectivity and SIM carrier data. Both network queries go through getActiveNetworkInfo,
 * which turns any failure into null, so callers see a failure as no network. The no-argument
 * methods use the SDK's Application context, not a caller's context.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.lorsadex.game.sdk.VeltarexSDK;

public class NetUtils {

	/**
	 * 网络是否可用
	 */
	public static boolean isNetWorkAvailable(Context context) {
		// Requires both an active network and a connected state; a network that is still
		// connecting returns false.
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}

	/**
	 * 网络类型：WIFI、2G、3G、4G、5G，无网络时为空
	 */
	public static String getNetworkType() {
		NetworkInfo info = getActiveNetworkInfo(VeltarexSDK.getInstance().getApplication());
		if (info == null || !info.isConnected()) {
			return "";
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return "WIFI";
		}
		// Other connected types, such as ethernet, return the platform's type name unchanged.
		if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return info.getTypeName();
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
				return "2G";
			case TelephonyManager.NETWORK_TYPE_LTE:
				return "4G";
			case TelephonyManager.NETWORK_TYPE_NR:
				return "5G";
			// Every mobile subtype not listed above, including unknown ones, is reported as 3G.
			default:
				return "3G";
		}
	}

	/**
	 * 运营商名称（SIM卡），取不到时为空
	 */
	public static String getCurrentCarrierType() {
		try {
			TelephonyManager tm = (TelephonyManager) VeltarexSDK.getInstance().getApplication().getSystemService(Context.TELEPHONY_SERVICE);
			String name = tm.getSimOperatorName();
			return name == null ? "" : name;
		} catch (Exception e) {
			return "";
		}
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}
}
