/*
 * Runs one signed HTTP request off the UI thread and reports it to an IHttpCallBack on the UI
 * thread. The constructor appends a fresh nonce to the URL and keeps that nonce. execute then
 * starts a thread that calls HttpConnection.request with the URL, data, method and nonce. The
 * resulting HttpResponse is posted through the SDK context's runOnUiThread. There the status code
 * and result text choose between onSuccess and onFailed, converting the text to modelClass with
 * GsonUtil when possible.
 */
package com.lorsadex.mobile.http.task;

import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;
import com.lorsadex.mobile.http.IHttpCallBack;
import com.lorsadex.mobile.http.client.HttpResponse;
import com.lorsadex.mobile.http.order.HttpConnection;
import com.lorsadex.mobile.utils.DisplayUtil;
import com.lorsadex.mobile.utils.LogUtil;
import com.lorsadex.mobile.utils.json.GsonUtil;

public class AsyncRequest {
    /**
     * Set as a side effect of buildUrl in the constructor; request uses it as the encryption key.
     */
    private String nonce;
    private Class modelClass;
    private String url;
    private IHttpCallBack callback;
    private String data;
    private String method;

    public AsyncRequest(String url, String data, String method, IHttpCallBack callback, Class modelClass) {
        // Each instance gets its own nonce, so one object should be used for one request.
        this.url = buildUrl(url);
        this.data = data;
        this.callback = callback;
        this.method = method;
        this.modelClass = modelClass;
    }

    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpConnection httpConnection = new HttpConnection();
                // The call blocks the worker thread, and failures arrive as codes in the response
                // rather than as exceptions.
                final HttpResponse response = httpConnection.request(url, data, method, nonce);
                // Assumes the SDK context offers runOnUiThread, so callbacks always run on the UI
                // thread.
                VeltarexSDK.getInstance().getContext().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With no callback the response is simply dropped.
                        if (response != null && callback != null) {
                            // Only 200 counts as success. Code 0, set for a plain numeric body,
                            // takes the failure branch.
                            if (response.getCode() == 200) {
                                LogUtil.i("成功 s.getCallType():" + response.getCallType());
                                LogUtil.i("成功 s.getResult():" + response.getResult());
                                try {
                                    if (!TextUtils.isEmpty(response.getResult())) {
                                        // Non-empty text is converted to modelClass before being
                                        // delivered.
                                        callback.onSuccess(response.getCallType(), GsonUtil.getInstance().toModel(response.getResult(), modelClass));
                                    } else {
                                        // A 200 reply with empty text is reported as a failure.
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
                                        // Error text, often from the Exception header or a
                                        // localized message, is still tried as a modelClass JSON
                                        // first.
                                        callback.onFailed(response.getCallType(), GsonUtil.getInstance().toModel(response.getResult(), modelClass));
                                    } else {
                                        callback.onFailed(response.getCallType(), response.getResult());
                                    }
                                } catch (Exception e) {
                                    // If conversion fails, the raw text is delivered so the caller
                                    // still gets a message.
                                    callback.onFailed(response.getCallType(), response.getResult());
                                }
                            }
                        }
                    }
                });
            }
        }).start();
    }

    // Generates a fresh nonce and appends it to the URL after a "1" separator.
    private String buildUrl(String baseUrl) {
        // The nonce must be generated here, before execute reads it.
        nonce = DisplayUtil.generateNonce();
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        urlBuilder.append("1");
        urlBuilder.append(nonce);
        return urlBuilder.toString();
    }
}
