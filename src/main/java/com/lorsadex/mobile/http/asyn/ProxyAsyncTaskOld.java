/*
 * The AsyncTask form of ProxyAsyncTask: the first execute() argument becomes the type passed to
 * the work object, and onPostExecute applies the same success and failure dispatch on the main
 * thread.
 */
package com.lorsadex.mobile.http.asyn;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.utils.json.GsonUtil;

public class ProxyAsyncTaskOld extends AsyncTask<String, Void, HttpCallResult> {
	private IdoInBackground idoInBackground;

	private IHttpCallBack iCallBack;

	private String type = "";

	private String requestType;

	private Class modelClazz;

	public ProxyAsyncTaskOld(IdoInBackground idoInBackground, IHttpCallBack iCallBack, Class modelClazz, String requestType) {
		this.idoInBackground = idoInBackground;
		this.iCallBack = iCallBack;
		this.modelClazz = modelClazz;
		this.requestType = requestType;
	}

	@Override
	protected HttpCallResult doInBackground(String... args) {

		// Example: execute("login") passes "login" to the work, while execute() with no arguments
		// keeps the default "".
		if (args != null && args.length > 0)
			type = args[0];
		return idoInBackground.doInBackground(type);
	}

	@Override
	protected void onPostExecute(HttpCallResult result) {
		super.onPostExecute(result);

		if (result != null && iCallBack != null)
			if (result.getState() == 200) {
				try {
					if (!TextUtils.isEmpty(result.getResult()))
						iCallBack.onSuccess(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
					else iCallBack.onFailed(result.getCallType(), result.getResult());
				} catch (Exception e) {
					e.printStackTrace();
					// A 200 result whose body fails to convert is still reported as success,
					// carrying the raw string.
					iCallBack.onSuccess(result.getCallType(), result.getResult());
				}
			} else {

				try {
					if (!TextUtils.isEmpty(result.getResult()))
						iCallBack.onFailed(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
					else iCallBack.onFailed(result.getCallType(), result.getResult());
				} catch (Exception e) {
					// A non-200 result is always reported through onFailed, as a model when
					// conversion works and as the raw body otherwise.
					iCallBack.onFailed(result.getCallType(), result.getResult());
				}
			}

	}
}
