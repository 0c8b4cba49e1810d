/*
 * Login response with a nested user object; session id, timestamp and adult verify can appear both
 * at top level and inside user. Annotated fields take their JSON names from SerializedName, while
 * the rest match by field name. Only UserBean has setters, and only for those three values, so
 * they are the only parts of a parsed user that code can change.
 */
package com.lorsadex.mobile.model;

import com.google.gson.annotations.SerializedName;

/**
 * 登录返回 {status, msg, timestamp, session_id, adult_verify, user:{...}}，所有值均为字符串（存入SharedPreferences后按String读取）
 */
public class LoginBean extends BaseBean {

    private String timestamp;
    /**
     * Maps by its own field name, whereas UserBean reaches the same key through an annotation on
     * sessionId.
     */
    private String session_id;
    @SerializedName("adult_verify")
    private String adultVerify;
    /**
     * Stays null when the response carries no user object.
     */
    private UserBean user;

    public UserBean getUser() {
        return user;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSession_id() {
        return session_id;
    }

    public String getAdultVerify() {
        return adultVerify;
    }

    public static class UserBean {

        private String uid;
        private String username;
        private String token;
        private String phone;
        private String bind_phone;
        private String id_card;
        private String adult;
        private String openid;
        private String name;
        @SerializedName("pay_amount")
        private String payAmount;
        @SerializedName("pay_times")
        private String payTimes;
        private String birthday_age;
        @SerializedName("session_id")
        private String sessionId;
        private String timestamp;
        @SerializedName("adult_verify")
        private String adultVerify;

        public String getUid() {
            return uid;
        }

        public String getUsername() {
            return username;
        }

        public String getToken() {
            return token;
        }

        public String getPhone() {
            return phone;
        }

        public String getBind_phone() {
            return bind_phone;
        }

        public String getId_card() {
            return id_card;
        }

        public String getAdult() {
            return adult;
        }

        public String getOpenid() {
            return openid;
        }

        public String getName() {
            return name;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public String getPayTimes() {
            return payTimes;
        }

        public String getBirthday_age() {
            return birthday_age;
        }

        public String getSessionId() {
            return sessionId;
        }

        /**
         * Writes the camelCase sessionId field despite the snake_case parameter name, and
         * getSessionId returns this value.
         */
        public void setSession_id(String session_id) {
            this.sessionId = session_id;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getAdultVerify() {
            return adultVerify;
        }

        public void setAdultVerify(String adultVerify) {
            this.adultVerify = adultVerify;
        }
    }
}
