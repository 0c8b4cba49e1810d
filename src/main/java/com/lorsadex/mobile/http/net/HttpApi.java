/*
 * Thin endpoint wrappers over CallHttpRequest. Each method takes a fresh iv and URL from getIvUrl,
 * builds its JSON payload with ReqMsgUtil and sends it as a POST, returning the HttpCallResult
 * unchanged. All calls are synchronous, so running them on Android's main thread raises
 * NetworkOnMainThreadException.
 */
package com.lorsadex.mobile.http.net;

import com.lorsadex.mobile.constant.URLConstant;
import com.lorsadex.mobile.http.Processor.HttpCallResult;
import com.lorsadex.mobile.http.ReqMsgUtil;

public class HttpApi extends CallHttpRequest {

    /*获取验证码*/
    public HttpCallResult getPhoneCode(String phone) {
        String[] ivUrl = getIvUrl(URLConstant.BASE_URL);
        return HttpURLConnontionRequest(ivUrl[0], ReqMsgUtil.getInstance().getPhoneCode(phone), "POST", ivUrl[1]);
    }

    /*注册*/
    public HttpCallResult register(String account, String password) {
        // Fills the four trailing register arguments with empty strings.
        String[] ivUrl = getIvUrl(URLConstant.BASE_URL);
        return HttpURLConnontionRequest(ivUrl[0], ReqMsgUtil.getInstance().register(account, password, "", "", "",""), "POST", ivUrl[1]);
    }

    /*登录*/
    public HttpCallResult login(String account, String password) {
        String[] ivUrl = getIvUrl(URLConstant.BASE_URL);
        return HttpURLConnontionRequest(ivUrl[0], ReqMsgUtil.getInstance().login(account, password), "POST", ivUrl[1]);
    }

    /*公共请求*/
    public HttpCallResult request(String url,String data) {
        // Unlike the others, the caller supplies both the endpoint and the ready-built payload;
        // the iv is appended to that url rather than to BASE_URL.
        String[] ivUrl = getIvUrl(url);
        return HttpURLConnontionRequest(ivUrl[0], data, "POST", ivUrl[1]);
    }

    /*支付结果查询*/
    public HttpCallResult payResult(String orderNo) {
        String[] ivUrl = getIvUrl(URLConstant.BASE_URL);
        return HttpURLConnontionRequest(ivUrl[0], ReqMsgUtil.getInstance().payResultQuery(orderNo), "POST", ivUrl[1]);
    }

    /*上传SDK报错*/
    public HttpCallResult putError(String error, String username) {
        String[] ivUrl = getIvUrl(URLConstant.BASE_URL);
        return HttpURLConnontionRequest(ivUrl[0], ReqMsgUtil.getInstance().putSDKError(error, username), "POST", ivUrl[1]);
    }


}
