/*
 * Receives a request's url together with a result of any type, on success or on failure.
 */
package com.lorsadex.mobile.http;

public interface IHttpCallBack {
	<T> void onSuccess(final String url, final T result);
	<T> void onFailed(final String url, final T result);
}
