/*
 * Holds the server addresses; at class load BASE_URL is replaced by the VELTAREX_DEFAULT_URL SDK
 * parameter, or by MAIN_URL when that parameter is null or empty.
 */
package com.lorsadex.mobile.constant;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.utils.LogUtil;

public class URLConstant {

    /**
     * 默认域名
     */
    public static String BASE_URL = "https://sdk.primary.example/";
    /**
     * 主域名
     */
    public static String MAIN_URL = "https://sdk.primary.example/";
    /**
     * 备用域名
     */
    public static String STANDBY_URL = "https://sdk.standby.example/";

    static {
        String url;
        url = VeltarexSDK.getInstance().getSDKParams().getString("VELTAREX_DEFAULT_URL");
        // The field initializer above is always overwritten, so only this line decides BASE_URL.
        BASE_URL = TextUtils.isEmpty(url) ? MAIN_URL : url;
        LogUtil.i("URLConstant url = " + url);
    }
}
