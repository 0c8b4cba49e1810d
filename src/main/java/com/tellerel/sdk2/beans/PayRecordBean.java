/*
 * Payment record list response; each Record keeps order, amount and time as strings and status as
 * an int.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * 充值记录，新的在前
 */
public class PayRecordBean extends BaseBean {
    private List<Record> data;

    public List<Record> getData() {
        return data;
    }

    public static class Record {
        private String order;
        private String money;
        /**
         * The welfare page labels any status other than 1 as unpaid, not only 0.
         */
        private int status;//0 未支付 1 已支付
        private String time;

        public String getOrder() {
            return order;
        }

        public String getMoney() {
            return money;
        }

        public int getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }
    }
}
