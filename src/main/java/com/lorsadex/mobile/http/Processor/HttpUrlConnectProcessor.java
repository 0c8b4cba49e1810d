/*
 * Routes GET and POST calls to background tasks. A URL with a body goes to CommonAsyncTask.
 * Caller-supplied work goes to ProxyAsyncTask. Each task starts at once through request(). The
 * constructor installs a process-wide cookie manager that accepts all cookies, so java.net
 * connections that consult the default CookieHandler resend cookies from earlier responses.
 */
package com.lorsadex.mobile.http.Processor;

import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.IHttpProcessor;
import com.lorsadex.mobile.http.asyn.CommonAsyncTask;
import com.lorsadex.mobile.http.asyn.IdoInBackground;
import com.lorsadex.mobile.http.asyn.ProxyAsyncTask;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class HttpUrlConnectProcessor implements IHttpProcessor {

	public static final String POST = "POST";
	public static final String GET = "GET";

	public static final int REQUEST_HTTP_TIMEOUT = 10000;

	/**
	 * Each new instance replaces the JVM-wide default CookieHandler, so building a second
	 * processor drops the cookies held by the first instance's manager.
	 */
	public HttpUrlConnectProcessor() {
		CookieManager manager = new CookieManager();
		manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
		CookieHandler.setDefault(manager);
	}

	@Override
	public void get(String url, String json, final IHttpCallBack iCallBack, Class clazz) {
		CommonAsyncTask commonAsyncTask = new CommonAsyncTask(url, json, GET, iCallBack, clazz);
		commonAsyncTask.request();
	}

	@Override
	public void post(String url, String json, final IHttpCallBack iCallBack, Class clazz) {
		CommonAsyncTask commonAsyncTask = new CommonAsyncTask(url, json, POST, iCallBack, clazz);
		commonAsyncTask.request();
	}

	@Override
	public void get(IdoInBackground idoInBackground, IHttpCallBack iCallBack, Class clazz) {
		// Only the method name travels to ProxyAsyncTask; the network work itself is done entirely
		// by idoInBackground.
		ProxyAsyncTask proxyAsyncTask = new ProxyAsyncTask(idoInBackground, iCallBack, clazz, GET);
		proxyAsyncTask.request();
	}

	@Override
	public void post(IdoInBackground idoInBackground, IHttpCallBack iCallBack, Class clazz) {

		ProxyAsyncTask proxyAsyncTask = new ProxyAsyncTask(idoInBackground, iCallBack, clazz, POST);
		proxyAsyncTask.request();
	}

}
