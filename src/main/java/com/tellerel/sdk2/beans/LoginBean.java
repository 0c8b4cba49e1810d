/*
 * Login response with user id and token inside a nested Data object; getData is null until data is
 * set.
 */
package com.tellerel.sdk2.beans;

public class LoginBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String uid;
        private String token;

        public String getUid() {
            return uid;
        }

        public String getToken() {
            return token;
        }
    }
}
