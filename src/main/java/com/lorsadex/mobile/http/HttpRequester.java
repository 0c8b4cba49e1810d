/*
 * Declares four send methods. Two take a URL with string data and two take an HttpRequestSource,
 * and each pair has a plain variant and an Async-named variant. All four also take a callback and
 * a raw Class.
 */
package com.lorsadex.mobile.http;

import com.lorsadex.mobile.http.task.HttpRequestSource;

/**
 * 网络请求接口（按url，或按延迟执行的请求体）
 */
public interface HttpRequester {

	void sendWithUrl(String url, String data, IHttpCallBack callback, Class clazz);

	void sendAsyncWithUrl(String url, String data, IHttpCallBack callback, Class clazz);

	void sendWithBody(HttpRequestSource source, IHttpCallBack callback, Class clazz);

	void sendAsyncWithBody(HttpRequestSource source, IHttpCallBack callback, Class clazz);
}
