/*
 * Runs a caller-supplied HttpRequestSource off the UI thread and reports its HttpResponse to an
 * IHttpCallBack on the UI thread. execute starts a worker thread that calls source.execute. It
 * then posts a UI-thread runnable through the SDK context, which chooses onSuccess or onFailed the
 * same way AsyncRequest does. Unlike AsyncRequest, no nonce or URL is built here, so any signing
 * and encryption is up to the source.
 */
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
    /**
     * Passed to source.execute; nothing in this class reassigns it.
     */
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

                // Runs on the worker thread, so the source may block on network I/O. A null
                // response leads to no callback.
                final HttpResponse response = source.execute(data);
                VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (response != null && callback != null) {
                            // Only 200 counts as success; any other code, including 0 and negative
                            // codes, goes to onFailed.
                            if (response.getCode() == 200) {
                                LogUtil.i("成功 s.getCallType():" + response.getCallType());
                                LogUtil.i("成功 s.getResult():" + response.getResult());
                                try {
                                    if (!TextUtils.isEmpty(response.getResult())) {
                                        // Non-empty text is converted with GsonUtil into
                                        // modelClass before onSuccess.
                                        callback.onSuccess(response.getCallType(), GsonUtil.getInstance().toModel(response.getResult(), modelClass));
                                    } else {
                                        // A 200 with empty text is reported as a failure.
                                        callback.onFailed(response.getCallType(), response.getResult());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If conversion or the callback throws, onSuccess is called
                                    // again with the raw text.
                                    callback.onSuccess(response.getCallType(), response.getResult());
                                }
                            } else {
                                LogUtil.i("失败 s.getCallType():" + response.getCallType());
                                LogUtil.i("失败 s.getResult():" + response.getResult());
                                try {
                                    if (!TextUtils.isEmpty(response.getResult())) {
                                        // Error text is tried as a modelClass JSON first.
                                        callback.onFailed(response.getCallType(), GsonUtil.getInstance().toModel(response.getResult(), modelClass));
                                    } else {
                                        callback.onFailed(response.getCallType(), response.getResult());
                                    }
                                } catch (Exception e) {
                                    // If conversion fails, the raw text is passed to onFailed
                                    // instead.
                                    callback.onFailed(response.getCallType(), response.getResult());
                                }

                            }
                        }
                    }
                });
            }
        }).start();
    }
}
