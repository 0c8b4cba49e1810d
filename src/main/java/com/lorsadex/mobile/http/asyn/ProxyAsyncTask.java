/*
 * Runs caller-supplied IdoInBackground work on a new thread and delivers its HttpCallResult on the
 * SDK context's UI thread. It follows the dispatch rules of CommonAsyncTask: a 200 state with a
 * non-empty body reaches onSuccess as a modelClazz model, falling back to the raw string if
 * conversion throws. Other states reach onFailed. No URL or iv is built here, because the work
 * object makes the request.
 */
package com.lorsadex.mobile.http.asyn;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;

public class ProxyAsyncTask {
	private IdoInBackground idoInBackground;

	private IHttpCallBack iCallBack;

	/**
	 * Nothing in this class reassigns type, so doInBackground always receives "".
	 */
	private String type = "";

	private String requestType;

	private Class modelClazz;


	public ProxyAsyncTask(IdoInBackground idoInBackground, IHttpCallBack iCallBack, Class modelClazz, String requestType) {
		this.idoInBackground = idoInBackground;
		this.iCallBack = iCallBack;
		this.modelClazz = modelClazz;
		this.requestType = requestType;
	}

	public void request() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				final HttpCallResult result = idoInBackground.doInBackground(type);
				// Without an SDK context the result is discarded and no callback fires.
				if (VeltarexSDK.getInstance().getContext() != null)
					VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (result != null && iCallBack != null)
								if (result.getState() == 200) {
									LogUtil.i("成功 s.getCallType():" + result.getCallType());
									LogUtil.i("成功 s.getResult():" + result.getResult());
									try {
										if (!TextUtils.isEmpty(result.getResult()))
											iCallBack.onSuccess(result.getCallType(), GsonUtil.getInstance().toModel(result.getResult(), modelClazz));
										else iCallBack.onFailed(result.getCallType(), result.getResult());
									} catch (Exception e) {
										e.printStackTrace();
										// The success path keeps reporting success with the
										// unconverted string when Gson fails, so callers must
										// handle both a model and a String.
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
										// A conversion error on the failure path still reports
										// onFailed, carrying the raw body.
										iCallBack.onFailed(result.getCallType(), result.getResult());
									}
								}
						}
					});
			}
		}).start();
	}
}
