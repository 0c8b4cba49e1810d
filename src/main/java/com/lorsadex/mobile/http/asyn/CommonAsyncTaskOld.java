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
	protected void onPostExecute(HttpCallResult s) {
		super.onPostExecute(s);
		if (s != null && iCallBack != null)
			if (s.getState() == 200) {
				try {
					if (!TextUtils.isEmpty(s.getResult()))
						if (modelClazz == null) iCallBack.onSuccess(s.getCallType(), s.getResult());
						else iCallBack.onSuccess(s.getCallType(), GsonUtil.getInstance().toModel(s.getResult(), modelClazz));
					else iCallBack.onFailed(s.getCallType(), s.getResult());
				} catch (Throwable e) {
					e.printStackTrace();
					iCallBack.onFailed(s.getCallType(), s.getResult());
				}
			} else {
				if (s.getState() == -2) {
					Toast.makeText(VeltarexSDK.getInstance().getContext(), s.getResult(), Toast.LENGTH_SHORT).show();
				}
				try {
					if (!TextUtils.isEmpty(s.getResult())) iCallBack.onFailed(s.getCallType(), GsonUtil.getInstance().toModel(s.getResult(), modelClazz));
					else iCallBack.onFailed(s.getCallType(), s.getResult());
				} catch (Throwable e) {
					iCallBack.onFailed(s.getCallType(), s.getResult());
				}
			}
	}

	private String getIv(String url) {
		iv = ToolUtil.getHttpIv();
		url = url + "1" + iv;
		return url;
	}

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
