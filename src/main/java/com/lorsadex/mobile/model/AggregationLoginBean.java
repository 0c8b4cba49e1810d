/*
 * Response of the channel login check. The Gson SerializedName annotations map the snake_case keys
 * onto camelCase fields, and the remaining fields match their JSON keys by name. There are no
 * setters, and any key missing from the response leaves its field null.
 */
package com.lorsadex.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * 聚合（渠道）登录返回 {status, msg, username, uid, openid, session_id, pay_amount, pay_times, token, timestamp}
 */
public class AggregationLoginBean extends BaseBean {

    private String username;
    private String uid;
    private String openid;
    @SerializedName("session_id")
    private String sessionId;
    @SerializedName("pay_amount")
    private String payAmount;
    @SerializedName("pay_times")
    private String payTimes;
    private String token;
    private String timestamp;

    public String getUsername() {
        return username;
    }

    public String getUid() {
        return uid;
    }

    public String getOpenid() {
        return openid;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public String getPayTimes() {
        return payTimes;
    }

    public String getToken() {
        return token;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
