/*
 * Adds a single flag to the shared status and message; toString prints all three for logging.
 */
package com.lorsadex.mobile.model;

/**
 * 通用返回 {status, msg, bool}
 */
public class CommonBean extends BaseBean {

    /**
     * Named to match the JSON key "bool"; it stays false when the key is absent.
     */
    private boolean bool;

    public boolean isBool() {
        return bool;
    }

    public void setBool(boolean bool) {
        this.bool = bool;
    }

    @Override
    public String toString() {
        return "CommonBean{" +
                "status=" + getStatus() +
                ", msg='" + getMsg() + '\'' +
                ", bool=" + bool +
                '}';
    }
}
