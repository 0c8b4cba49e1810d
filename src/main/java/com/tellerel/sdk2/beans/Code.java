/*
 * Adds a single string data payload to the common response fields.
 */
package com.tellerel.sdk2.beans;

public class Code extends BaseBean {
    private String data;

    public String getData() {
        return data;
    }
}
