/*
 * Synchronous server calls, each sent as a POST to ServerUrls.baseUrl. Every method signs the URL
 * with a fresh nonce and builds the body with ReqMsgUtil. It then calls the inherited request,
 * which blocks the calling thread for network I/O. The nonce travels in index 1 of the signed-URL
 * array and is the value request uses to encrypt the body, so the two must come from the same
 * createSignedUrl call.
 */
package com.lorsadex.mobile.http.order;

import com.lorsadex.mobile.config.ServerUrls;
import com.lorsadex.mobile.http.ReqMsgUtil;
import com.lorsadex.mobile.http.client.HttpResponse;

public class HttpApi2 extends HttpConnection {
    public HttpApi2() {
    }

    public HttpResponse login2(String username, String password) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        String body = ReqMsgUtil.getInstance().login(username, password);
        // result[0] is the nonce-suffixed URL and result[1] the bare nonce used as the encryption
        // key.
        return request(result[0], body, "POST", result[1]);
    }

    public HttpResponse putSdkError(String error, String username) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        String body = ReqMsgUtil.getInstance().putSDKError(error, username);
        return request(result[0], body, "POST", result[1]);
    }

    public HttpResponse register2(String username, String password) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        // Registration sends only the username and password; the remaining four fields are passed
        // as empty strings.
        String body = ReqMsgUtil.getInstance().register(username, password, "", "", "", "");
        return request(result[0], body, "POST", result[1]);
    }

    public HttpResponse queryPayResult(String orderId) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        String body = ReqMsgUtil.getInstance().payResultQuery(orderId);
        return request(result[0], body, "POST", result[1]);
    }
}
