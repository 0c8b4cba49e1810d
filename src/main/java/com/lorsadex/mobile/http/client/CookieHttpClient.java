/*
 * Wires HTTP calls to the shared cookie store and the two background request types. The
 * constructor installs a CookieManager as the JVM-wide default CookieHandler. HttpConnection later
 * casts that default back to CookieManager to load and save cookies, so an instance must be built
 * before any request runs. URL-based calls go through AsyncRequest, which signs the URL with a
 * nonce and calls HttpConnection. Body-based calls go through RequestTask, which delegates to the
 * given HttpRequestSource.
 */
package com.lorsadex.mobile.http.client;

import com.lorsadex.mobile.http.HttpRequester;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.task.AsyncRequest;
import com.lorsadex.mobile.http.task.HttpRequestSource;
import com.lorsadex.mobile.http.task.RequestTask;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;

public class CookieHttpClient implements HttpRequester {
    public CookieHttpClient() {
        // Each construction replaces the process-wide handler with a new, empty store, so cookies
        // held by a previous manager are no longer read.
        CookieManager cookieManager = new CookieManager();
        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
        CookieHandler.setDefault(cookieManager);
    }

    @Override
    public void sendWithUrl(String url, String data, IHttpCallBack callback, Class clazz) {
        // Despite the name, this sends a POST; the GET variant is sendAsyncWithUrl below.
        new AsyncRequest(url, data, "POST", callback, clazz).execute();
    }

    @Override
    public void sendAsyncWithUrl(String url, String data, IHttpCallBack callback, Class clazz) {
        new AsyncRequest(url, data, "GET", callback, clazz).execute();
    }

    @Override
    public void sendWithBody(HttpRequestSource source, IHttpCallBack callback, Class clazz) {
        new RequestTask(source, callback, clazz, "POST").execute();
    }

    @Override
    public void sendAsyncWithBody(HttpRequestSource source, IHttpCallBack callback, Class clazz) {
        new RequestTask(source, callback, clazz, "GET").execute();
    }
}
