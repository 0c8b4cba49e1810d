/*
 * Holds the aggregate order response. The field names match the JSON keys exactly, which is why
 * they keep their underscores, and ratio stays a string as received.
 */
package com.lorsadex.mobile.model;

/**
 * 聚合下单返回 {status, msg, order_id, callback, ext, channel_ext, ratio}
 */
public class AggregationOrderBean extends BaseBean {

    private String order_id;
    private String callback;
    private String ext;
    private String channel_ext;
    private String ratio;

    public String getOrder_id() {
        return order_id;
    }

    public String getCallback() {
        return callback;
    }

    public String getExt() {
        return ext;
    }

    public String getChannel_ext() {
        return channel_ext;
    }

    public String getRatio() {
        return ratio;
    }
}
