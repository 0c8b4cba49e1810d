package com.lorsadex.mobile.http.task;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.client.HttpResponse;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;

public class RequestTask {
    private Class modelClass;
    private IHttpCallBack callback;
    private HttpRequestSource source;
    private String data = "";

    public RequestTask(HttpRequestSource source, IHttpCallBack callBack, Class clazz, String method) {
        this.source = source;
        this.callback = callBack;
        this.modelClass = clazz;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                final HttpResponse s = source.execute(data);
                VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (s != null && callback != null) {
                            if (s.getCode() == 200) {
                                LogUtil.i("成功 s.getCallType():" + s.getCallType());
                                LogUtil.i("成功 s.getResult():" + s.getResult());
                                try {
                                    if (!TextUtils.isEmpty(s.getResult())) {
                                        callback.onSuccess(s.getCallType(), GsonUtil.getInstance().toModel(s.getResult(), modelClass));
                                    } else {
                                        callback.onFailed(s.getCallType(), s.getResult());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    callback.onSuccess(s.getCallType(), s.getResult());
                                }
                            } else {
                                LogUtil.i("失败 s.getCallType():" + s.getCallType());
                                LogUtil.i("失败 s.getResult():" + s.getResult());
                                try {
                                    if (!TextUtils.isEmpty(s.getResult())) {
                                        callback.onFailed(s.getCallType(), GsonUtil.getInstance().toModel(s.getResult(), modelClass));
                                    } else {
                                        callback.onFailed(s.getCallType(), s.getResult());
                                    }
                                } catch (Exception e) {
                                    callback.onFailed(s.getCallType(), s.getResult());
                                }

                            }
                        }
                    }
                });
            }
        }).start();
    }
}
