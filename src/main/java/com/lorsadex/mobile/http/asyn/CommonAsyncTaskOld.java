/*
 * The same request flow as CommonAsyncTask, built on AsyncTask: doInBackground makes the call off
 * the main thread and onPostExecute dispatches to the callback on the main thread. It differs in
 * three ways. A null modelClazz on success passes the raw string. A conversion failure on success
 * reports onFailed. State -2 also shows the body as a short Toast. Like any AsyncTask, an instance
 * can be executed only once.
 */
package com.lorsadex.mobile.http.asyn;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.net.CallHttpRequest;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAsyncTaskOld extends AsyncTask<Void, Void, HttpCallResult> {
	private String requestUrl;

	private String requestData;

	private IHttpCallBack iCallBack;
	private String iv;

	private String requestModel;
	private Class modelClazz;


	public CommonAsyncTaskOld(String url, String requestData, String requestModel, IHttpCallBack iCallBack, Class modelClazz) {
		// Same URL suffix scheme as CommonAsyncTask: "1" plus a fresh iv, which is stored for
		// doInBackground.
		this.requestUrl = getIv(url);
		this.requestData = requestData;
		this.iCallBack = iCallBack;
		this.requestModel = requestModel;
		this.modelClazz = modelClazz;
	}

	@Override
	protected HttpCallResult doInBackground(Void... params) {
		return new CallHttpRequest().HttpURLConnontionRequest(requestUrl, requestData, requestModel, iv);
	}

	@Override
	protected void onPostExecute(HttpCallResult result) {
		super.onPostExecute(result);
		// A null result or a null callback ends the dispatch silently.
		if (result != null && iCallBack != null)
			if (result.getState() == 200) {
				try {
					if (!TextUtils.isEmpty(result.getResult()))
						if (modelClazz == null) iCallBack.onSuccess(result.getCallType(), result.getResult());
						else iCallBack.onSuccess(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
					else iCallBack.onFailed(result.getCallType(), result.getResult());
				} catch (Throwable e) {
					// Catching Throwable means even Errors raised during conversion become
					// onFailed with the raw body.
					e.printStackTrace();
					iCallBack.onFailed(result.getCallType(), result.getResult());
				}
			} else {
				if (result.getState() == -2) {
					// The Toast uses the SDK context and appears before the failure callback runs.
					Toast.makeText(VeltarexSDK.getInstance().getContext(), result.getResult(), Toast.LENGTH_SHORT).show();
				}
				try {
					if (!TextUtils.isEmpty(result.getResult())) iCallBack.onFailed(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
					else iCallBack.onFailed(result.getCallType(), result.getResult());
				} catch (Throwable e) {
					iCallBack.onFailed(result.getCallType(), result.getResult());
				}
			}
	}

	private String getIv(String url) {
		iv = ToolUtil.getHttpIv();
		url = url + "1" + iv;
		return url;
	}

	/**
	 * Unlike CommonAsyncTask.getType there is no empty check: an empty string makes JSONObject
	 * throw, which is caught, and "" is returned.
	 */
	private String getType(String json) {
		try {
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optString("uri");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
