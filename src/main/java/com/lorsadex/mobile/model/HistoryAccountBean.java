/*
 * Account history response. items is null rather than empty when the JSON has no items key, so
 * check it before iterating.
 */
package com.lorsadex.mobile.model;

import java.util.List;

/**
 * 本设备登录过的账号 {status, msg, items:[{username, imei}]}
 */
public class HistoryAccountBean extends BaseBean {

    private List<ItemsBean> items;

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * Static, so it can be instantiated without an outer HistoryAccountBean.
     */
    public static class ItemsBean {

        private String username;
        private String imei;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getImei() {
            return imei;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }
    }
}
