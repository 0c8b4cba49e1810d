/*
 * Response of the forgot-password steps; sms_status is kept as a string named exactly as its JSON
 * key.
 */
package com.lorsadex.mobile.model;

/**
 * 忘记密码返回 {status, msg, phone, sms_status}
 */
public class ForgetPasswordBean extends BaseBean {

    private String phone;
    private String sms_status;

    public String getPhone() {
        return phone;
    }

    public String getSms_status() {
        return sms_status;
    }
}
