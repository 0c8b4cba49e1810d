/*
 * Response wrapper exposing a data object that declares no fields.
 */
package com.tellerel.sdk2.beans;

/**
 * 支付用户信息
 */
public class PayUserInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
