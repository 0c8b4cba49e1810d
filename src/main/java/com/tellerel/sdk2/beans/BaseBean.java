/*
 * Read-only code and message shared by the response beans that extend it; it has no setters.
 */
package com.tellerel.sdk2.beans;

/**
 * 接口返回的公共部分：code 1 成功，100 登录失效，其他为失败，message 为提示
 */
public class BaseBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
