/*
 * Response wrapper exposing a data object with no fields.
 */
package com.tellerel.sdk2.beans;

/**
 * 小号列表
 */
public class SmallBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
    }
}
