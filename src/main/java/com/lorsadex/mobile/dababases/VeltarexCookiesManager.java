/*
 * Moves cookies between the java.net default CookieManager and the WebView cookie store. putCookie
 * feeds one cookie string to the default handler as a Set-Cookie header for the URL; getCookie
 * joins every stored cookie with semicolons; webCookieSync clears WebView session cookies and
 * copies all stored cookies onto the URL's host.
 */
package com.lorsadex.mobile.dababases;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieSyncManager;

import com.lorsadex.game.sdk.VeltarexSDK;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VeltarexCookiesManager {

    private static VeltarexCookiesManager manager;

    public static VeltarexCookiesManager getInstance() {
        // Created lazily on first call; holds no state of its own.
        if (manager == null) {
            manager = new VeltarexCookiesManager();
        }
        return manager;
    }

    /**
     * 添加cookie
     *
     * @param url
     * @param cookie
     */
    public void putCookie(String url, String cookie) {
        try {
            // Expects the default CookieHandler to be a CookieManager; if the cast, URI parsing or
            // put fails, the exception is swallowed and nothing is stored.
            CookieManager cook = (CookieManager) CookieHandler.getDefault();
            URI uri = new URI(url);
            Map<String, List<String>> cookMap = new HashMap<>();
            List<String> list = new ArrayList<>();
            list.add(cookie);
            cookMap.put("Set-Cookie", list);
            cook.put(uri, cookMap);
        } catch (Exception e) {
        }
    }

    /**
     * 获取Cookie
     *
     * @return
     */
    public String getCookie() {
        List<HttpCookie> cookies = ((CookieManager) CookieManager.getDefault()).getCookieStore().getCookies();
        StringBuffer cookiesStr = new StringBuffer();
        for (HttpCookie cookie : cookies) {
            cookiesStr.append(cookie).append(";");
        }
        // Drops the trailing semicolon, so cookies printing as a=1 and b=2 give a=1;b=2, and no
        // cookies give an empty string.
        if (!TextUtils.isEmpty(cookiesStr.toString()) && cookiesStr.length() > 0) {
            cookiesStr = new StringBuffer(cookiesStr.substring(0, cookiesStr.length() - 1));
        }
        return cookiesStr.toString();
    }

    public void webCookieSync(String url) {
        CookieSyncManager.createInstance(VeltarexSDK.getInstance().getApplication());
        android.webkit.CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        // Above LOLLIPOP (API 22 and up) removeSessionCookies is used; API 21 and below use
        // removeSessionCookie.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
        } else {
            cookieManager.removeSessionCookie();
        }
        List<HttpCookie> cookies = ((CookieManager) CookieManager.getDefault()).getCookieStore().getCookies();
        for (HttpCookie cookie : cookies) {
            // Every stored cookie, whatever its own domain, is set on the host taken from url.
            cookieManager.setCookie(getDomain(url), cookie.toString());
        }
    }

    private String getDomain(String url) {
        String domain = url.replace("http://", "").replace("https://", "");
        if (domain.contains("/")) {
            domain = domain.substring(0, domain.indexOf('/'));
        }
        return domain;
    }
}
