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
        return request(result[0], body, "POST", result[1]);
    }

    public HttpResponse putSdkError(String errCode, String errMsg) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        String body = ReqMsgUtil.getInstance().putSDKError(errCode, errMsg);
        return request(result[0], body, "POST", result[1]);
    }

    public HttpResponse register2(String phone, String code) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        String body = ReqMsgUtil.getInstance().register(phone, code, "", "", "", "");
        return request(result[0], body, "POST", result[1]);
    }

    public HttpResponse queryPayResult(String eventId) {
        String[] result = createSignedUrl(ServerUrls.baseUrl);
        String body = ReqMsgUtil.getInstance().payResultQuery(eventId);
        return request(result[0], body, "POST", result[1]);
    }
}
