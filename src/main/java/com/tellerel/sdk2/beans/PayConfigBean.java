/*
 * Response wrapper whose data object declares no fields.
 */
package com.tellerel.sdk2.beans;

/**
 * 支付配置
 */
public class PayConfigBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
