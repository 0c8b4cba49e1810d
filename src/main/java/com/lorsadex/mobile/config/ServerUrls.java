/*
 * Picks the server address once, when the class loads: a non-empty VELTAREX_DEFAULT_URL SDK
 * parameter wins, otherwise mainUrl becomes baseUrl.
 */
package com.lorsadex.mobile.config;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.utils.LogUtil;

/**
 * 服务器配置
 */
public class ServerUrls {

	// 主域名、备用域名与当前使用的域名
	public static String mainUrl = "https://sdk.primary.example/";
	public static String backupUrl = "http://sdk.legacy.example/";
	public static String baseUrl = "https://sdk.primary.example/";
	// 与URLConstant.BASE_URL一致（只有URLConstant有备用域名切换与base_url缓存）
	public static String BASE_URL;
	public static String CERTIFICATION_URL;

	static {
		String url;
		url = VeltarexSDK.getInstance().getSDKParams().getString("VELTAREX_DEFAULT_URL");
		baseUrl = TextUtils.isEmpty(url) ? mainUrl : url;
		LogUtil.i("URLConstant url = " + url);
		// Reading URLConstant.BASE_URL runs URLConstant's static block first if it has not run
		// yet, so both fields get its resolved value rather than its initializer.
		BASE_URL = CERTIFICATION_URL = URLConstant.BASE_URL;
	}
}
