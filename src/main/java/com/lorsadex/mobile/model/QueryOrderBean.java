/*
 * One type covers both the order query reply and the pushed order notification. Fields a given
 * message lacks stay null, and firstPay stays false. ACK matches its uppercase JSON key by field
 * name. amount and callback_amount are strings, so callers must parse them for arithmetic.
 */
package com.lorsadex.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * 订单结果：订单查询的返回，及支付结果长连接推送的 {event:"order_notify", ..., ACK}
 */
public class QueryOrderBean extends BaseBean {

    private String event;
    private String result;
    private String callback_amount;
    private String amount;
    private String username;
    @SerializedName("order_id")
    private String orderId;
    @SerializedName("first_pay")
    private boolean firstPay;
    private String ACK;

    public String getEvent() {
        return event;
    }

    public String getResult() {
        return result;
    }

    public String getCallback_amount() {
        return callback_amount;
    }

    public String getAmount() {
        return amount;
    }

    public String getUsername() {
        return username;
    }

    public String getOrderId() {
        return orderId;
    }

    public boolean getFirstPay() {
        return firstPay;
    }

    public String getACK() {
        return ACK;
    }
}
