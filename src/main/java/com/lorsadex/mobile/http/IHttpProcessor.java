/*
 * Request operations that HttpUtils routes through its proxy. GET and POST each come in two forms:
 * one built from an IdoInBackground task, one from a url plus request data. Both forms report to a
 * callback and take a Class.
 */
package com.lorsadex.mobile.http;

import com.lorsadex.mobile.http.asyn.IdoInBackground;

public interface IHttpProcessor {

	void get(final IdoInBackground mDoInbackground,final IHttpCallBack callBack, final Class clazz);

	void get(final String url, String requestData, final IHttpCallBack callBack, final Class clazz);

	void post(final IdoInBackground mDoInbackground,final IHttpCallBack callBack, final Class clazz);

	void post(final String url, String requestData, final IHttpCallBack callBack, final Class clazz);
}
