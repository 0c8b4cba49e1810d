/*
 * Data for the floating ball popup. Unlike the other responses it does not extend BaseBean, so it
 * has no code or message. nav_1 and nav_3 may be null; the welfare page merges them into one list,
 * nav_1 first.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * 浮球弹窗数据：用户信息、导航链接(nav_1)、工具链接(nav_3)
 */
public class UserBallBean {
    private User user;
    private List<Nav> nav_1;
    private List<Nav> nav_3;

    public User getUser() {
        return user;
    }

    public List<Nav> getNav_1() {
        return nav_1;
    }

    public List<Nav> getNav_3() {
        return nav_3;
    }

    /**
     * Two balance groups with getters: coin with coin_name and coin_pay, and bind with bind_name,
     * bind_pay and bind_url; the amounts are strings and the pay flags are ints.
     */
    public static class User {
        private String head;
        private String pet_name;
        private String user_name;
        private String coin;
        private String coin_name;
        private int coin_pay;
        private String bind;
        private String bind_name;
        private int bind_pay;
        private String bind_url;

        public String getHead() {
            return head;
        }

        public String getPet_name() {
            return pet_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCoin() {
            return coin;
        }

        public String getCoin_name() {
            return coin_name;
        }

        public int getCoin_pay() {
            return coin_pay;
        }

        public String getBind() {
            return bind;
        }

        public String getBind_name() {
            return bind_name;
        }

        public int getBind_pay() {
            return bind_pay;
        }

        public String getBind_url() {
            return bind_url;
        }
    }
}
