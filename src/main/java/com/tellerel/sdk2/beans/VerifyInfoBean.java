/*
 * Real-name response; the welfare page treats an empty name as not verified and shows idcard only
 * next to a name.
 */
package com.tellerel.sdk2.beans;

/**
 * 实名信息
 */
public class VerifyInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String name;
        private String idcard;

        public String getName() {
            return name;
        }

        public String getIdcard() {
            return idcard;
        }
    }
}
