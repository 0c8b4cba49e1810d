/*
 * Performs one HTTP request on a new thread and delivers the outcome on the UI thread of the SDK's
 * activity context. The constructor draws a value from ToolUtil.getHttpIv, appends it to the URL
 * after "1", and keeps it in iv. CallHttpRequest then receives the URL, body, method and iv. A
 * state of 200 with a non-empty body reaches onSuccess as a model of modelClazz; other outcomes
 * reach onFailed.
 */
package com.lorsadex.mobile.http.asyn;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.net.CallHttpRequest;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.ToolUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonAsyncTask {
	private String requestUrl;

	private String requestData;

	private IHttpCallBack iCallBack;

	private String iv;

	private String requestModel;

	private Class modelClazz;


	public CommonAsyncTask(String url, String requestData, String requestModel, IHttpCallBack iCallBack, Class modelClazz) {
		// getIv also sets the iv field as a side effect, so iv is filled before request() reads
		// it.
		this.requestUrl = getIv(url);
		this.requestData = requestData;
		this.iCallBack = iCallBack;
		this.requestModel = requestModel;
		this.modelClazz = modelClazz;
	}


	public void request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpCallResult result = new CallHttpRequest().HttpURLConnontionRequest(requestUrl, requestData, requestModel, iv);
				// If the SDK has no context, the result is dropped and the callback never runs.
				if (VeltarexSDK.getInstance().getContext() != null)
					VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null result or a null callback also means no callback at all.
							if (result != null && iCallBack != null)
								if (result.getState() == 200) {
									LogUtil.i("成功 s.getCallType():" + result.getCallType());
									LogUtil.i("成功 s.getResult():" + result.getResult());
									try {
										// An empty body on a 200 response is treated as a failure
										// and passed through unconverted.
										if (!TextUtils.isEmpty(result.getResult()))
											iCallBack.onSuccess(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
										else iCallBack.onFailed(result.getCallType(), result.getResult());
									} catch (Exception e) {
										// If Gson conversion throws on a 200 response, onSuccess
										// still fires with the raw string, so callers may receive
										// either a model or a String.
										e.printStackTrace();
										iCallBack.onSuccess(result.getCallType(), result.getResult());
									}
								} else {
									LogUtil.i("失败 s.getCallType():" + result.getCallType());
									LogUtil.i("失败 s.getResult():" + result.getResult());
									try {
										if (!TextUtils.isEmpty(result.getResult()))
											iCallBack.onFailed(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
										else iCallBack.onFailed(result.getCallType(), result.getResult());
									} catch (Exception e) {
										// On the failure path, a conversion error yields onFailed
										// with the raw body.
										iCallBack.onFailed(result.getCallType(), result.getResult());
									}
								}
						}
					});
			}
		}).start();
	}

	private String getIv(String url) {
		iv = ToolUtil.getHttpIv();
		url = url + "1" + iv;
		return url;
	}

	/**
	 * Returns the "uri" member of a JSON object. Empty text, invalid JSON or a missing member all
	 * give "", since optString defaults to "".
	 */
	private String getType(String json) {
		if (TextUtils.isEmpty(json)) return "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			return jsonObject.optString("uri");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
