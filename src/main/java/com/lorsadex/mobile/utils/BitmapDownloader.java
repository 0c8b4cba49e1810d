/*
 * Downloads an image over HTTP and decodes it into a Bitmap, sharing cookies through the
 * process-wide default CookieHandler. downloadBitmap sends the stored cookies for the URL in the
 * request. On a 200 response it decodes the body and then hands the response's Set-Cookie headers
 * to saveCookies, so a later request to the same host carries them. The default handler must be a
 * CookieManager for the casts to succeed.
 */
package com.lorsadex.mobile.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.lorsadex.mobile.config.ServerUrls;

import java.io.IOException;
import java.io.InputStream;
import java.net.CookieHandler;
import java.net.CookieManager;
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

public class BitmapDownloader {

	/**
	 * Returns null when the status is not 200 or when any step throws, including checked
	 * exceptions rethrown from saveCookies; errors are only printed.
	 */
	public Bitmap downloadBitmap(String urlStr) {
		Bitmap bitmap = null;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			//设置连接请求 参数信息
			conn.setRequestProperty("Content-type", "application/x-javascript->json");
			conn.setRequestProperty("Cookie", getCookieString(urlStr));//设置cookie
			// Connect and read timeouts are 20 seconds each, so a stalled server can block the
			// calling thread for up to about 40 seconds.
			conn.setConnectTimeout(20*1000);
			conn.setReadTimeout(20*1000);
			if (conn.getResponseCode() == 200) {//服务器返回200 表示访问成功
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				// Cookies are stored only after the body has been decoded, and only on a 200
				// response.
				saveCookies(urlStr, conn.getHeaderFields());// 保存cookie
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	
	public void saveCookies(String urlStr,Map<String,List<String>> headerFields){
		try {
			CookieManager cookieManager = (CookieManager) CookieHandler
					.getDefault();
			java.net.CookieStore cookieStore = cookieManager.getCookieStore();
			URI uri = new URI(urlStr);
			// Builds a new header map holding only the Set-Cookie values (an empty list if there
			// are none), so CookieManager.put parses just those.
			Map<String, List<String>> headers = new HashMap<String, List<String>>();
			List<String> cookies = new ArrayList<String>();
			if(headerFields.get("Set-Cookie")!=null){
				cookies.addAll(headerFields.get("Set-Cookie"));
			}
			headers.put("Set-Cookie",cookies);
			cookieManager.put(uri, headers);
		} catch (URISyntaxException | IOException e) {
			// Passes the checked exception on without declaring it; the caller's catch blocks
			// still receive it.
			throw sneakyThrow(e);
		}
	}
	private String getCookieString(String urlStr) throws URISyntaxException {
		CookieManager cookieManager = (CookieManager) CookieManager.getDefault();
		java.net.CookieStore cookieStore  = cookieManager.getCookieStore();
		List<HttpCookie> cookies = cookieStore.get(new URI(urlStr));
		// List.toString yields "[" + items joined by ", " + "]"; stripping the first and last
		// characters turns "[a=1, b=2]" into "a=1, b=2". An empty store gives "[]", whose length
		// is 2, so it is returned unchanged.
		String ret=cookies.toString();
		if(!TextUtils.isEmpty(ret)&& ret.length()>2){
			ret=ret.substring(1,ret.length()-1);// 获取cookies的内容
		}
		return ret;
	}
	private String getCookieString() {
		CookieManager cookieManager = (CookieManager) CookieManager.getDefault();
		java.net.CookieStore cookieStore  = cookieManager.getCookieStore();
		List<HttpCookie> cookies = cookieStore.getCookies();
		String ret=cookies.toString();
		if(!TextUtils.isEmpty(ret)&& ret.length()>2){
			ret=ret.substring(1,ret.length()-1);// 获取cookies的内容
		}
		return ret;
	}

	// 不声明受检异常而直接向上抛出
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site and the cast is erased, so the
		// original checked exception is thrown unchanged.
		throw (T) thrown;
	}

}
