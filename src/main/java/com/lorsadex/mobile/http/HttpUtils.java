/*
 * Entry point for HTTP requests. init wraps the given object in a java.lang.reflect.Proxy for
 * IHttpProcessor, backed by DynamicProxy, and the get and post overloads forward to that proxy.
 * Calls made before init are dropped without notice. The exception is the HttpRequestSource
 * overload of post, which runs a RequestTask with method "POST" directly. Results reach the caller
 * through the IHttpCallBack it passes in.
 */
package com.lorsadex.mobile.http;

import android.text.TextUtils;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.asyn.IdoInBackground;
import com.lorsadex.mobile.http.task.HttpRequestSource;
import com.lorsadex.mobile.http.task.RequestTask;

import java.lang.reflect.Proxy;

public class HttpUtils {

	private static IHttpProcessor httpProcessor;
	private static HttpUtils httpUtils;

	public static HttpUtils getInstance() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
		}
		return httpUtils;
	}

	/**
	 * Calling init again replaces the processor for every later request.
	 */
	public static void init(Object object) {
		httpProcessor = (IHttpProcessor) Proxy.newProxyInstance(
				IHttpProcessor.class.getClassLoader(),
				new Class[] { IHttpProcessor.class }, new DynamicProxy(object));
	}

	public void get(IdoInBackground mDoInbackground, IHttpCallBack callBack,
			Class clazz) {
		if (httpProcessor != null) {
			httpProcessor.get(mDoInbackground, callBack, clazz);
		}
	}

	public void get(String url, String requestData, IHttpCallBack callBack,
			Class clazz) {
		if (httpProcessor != null) {
			httpProcessor.get(url, requestData, callBack, clazz);
		}
	}

	public void post(IdoInBackground mDoInbackground, IHttpCallBack callBack,
			Class clazz) {
		if (httpProcessor != null) {
			httpProcessor.post(mDoInbackground, callBack, clazz);
		}
	}

	public void post(HttpRequestSource source, IHttpCallBack callBack, Class clazz) {
		new RequestTask(source, callBack, clazz, "POST").execute();
	}

	public void post(String url, String requestData, IHttpCallBack callBack,
			Class clazz) {
		if (httpProcessor != null) {
			// A null or empty url falls back to URLConstant.BASE_URL; the url overload of get has
			// no such fallback.
			httpProcessor.post(TextUtils.isEmpty(url) ? URLConstant.BASE_URL
					: url, requestData, callBack, clazz);
		}
	}

}
