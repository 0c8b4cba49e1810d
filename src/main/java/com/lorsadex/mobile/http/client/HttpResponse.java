/*
 * Holds the outcome of one call: the request's "uri" as call type, the reply or message text, and
 * an HTTP or custom status code.
 */
package com.lorsadex.mobile.http.client;

public class HttpResponse {
    private String callType;
    private String result;
    private int code;

    public HttpResponse() {
        // getResult stays non-null unless setResult(null) is called; code starts at 0.
        result = "";
    }

    public String getCallType() {
        return callType;
    }

    public String getResult() {
        return result;
    }

    public int getCode() {
        return code;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
