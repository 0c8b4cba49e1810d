/*
 * Downloads an image over HttpURLConnection and decodes it into a Bitmap. The request sends the
 * cookies held by the process-wide CookieManager, and any Set-Cookie headers in a 200 response are
 * stored under the base server address. Both cookie helpers cast the default handler to
 * CookieManager, so one must be installed as the default before use; otherwise the resulting
 * exception is caught and loadBitmap returns null.
 */
package com.lorsadex.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorsadex.mobile.constant.URLConstant;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadImageUtils {

    /**
     * 加载bitmap
     */
    public Bitmap loadBitmap(String url) {
        Bitmap bitmap = null;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    url).openConnection();
            connection.setRequestProperty("Content-type",
                    "application/x-javascript->json");
            // Every stored cookie is sent, whatever the target URL. Each cookie is rendered by
            // HttpCookie.toString and the cookies are joined with "; ".
            connection.setRequestProperty("Cookie", getCookie());
            connection.setConnectTimeout(20000);
            connection.setReadTimeout(20000);
            // Only HTTP 200 is decoded; any other status, a timeout or an exception leaves bitmap
            // null.
            if (connection.getResponseCode() == 200) {
                InputStream is = connection.getInputStream();
                bitmap = BitmapFactory.decodeStream(is);
                // Cookies are saved after the body has been decoded, and only for a 200 response.
                putCookie(url, connection.getHeaderFields());
            }
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    // 网络访问存COOKIE  
    public void putCookie(String url, Map<String, List<String>> headerFields) throws Exception {
        CookieManager cookieManager = (CookieManager) CookieHandler.getDefault();
        CookieStore cookieStore = cookieManager.getCookieStore();
        // URI 是服务器的基础地址
        URI uri = new URI(URLConstant.BASE_URL);
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        List<String> values = new ArrayList<String>();
        if (headerFields.get("Set-Cookie") != null) {
            values.addAll(headerFields.get("Set-Cookie"));
        }
        // When the response had no Set-Cookie header, an empty list is put, which stores nothing.
        headers.put("Set-Cookie", values);
        cookieManager.put(uri, headers);

    }

    // 取出已存的Cookie，以"; "分隔
    private String getCookie() throws URISyntaxException {
        String cookies = "";
        CookieManager manage = (CookieManager) CookieManager.getDefault();
        CookieStore store = manage.getCookieStore();
        List<HttpCookie> cookieList = store.getCookies();
        // An empty cookie store yields an empty string.
        cookies = TextUtils.join("; ", cookieList);
        return cookies;
    }
}
