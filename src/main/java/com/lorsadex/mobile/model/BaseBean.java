/*
 * Carries the status and message that responses share, and subclasses add their own fields. When
 * the JSON has no status, the int stays 0, which reads as success.
 */
package com.lorsadex.mobile.model;

/**
 * 接口返回的公共部分 {status, msg}，status为0表示成功
 */
public class BaseBean {

    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
