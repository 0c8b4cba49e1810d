/*
 * Response body whose data object carries a notice title and content. The fields have getters
 * only, with no setters or constructor arguments.
 */
package com.tellerel.sdk2.beans;

/**
 * 公告详情
 */
public class NoticeInfoBean extends BaseBean {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }
}
