/*
 * Notice list response; each Notice carries an id, used to fetch its detail, and a title shown in
 * the list.
 */
package com.tellerel.sdk2.beans;

import java.util.List;

/**
 * 公告列表
 */
public class NoticeBean extends BaseBean {
    private List<Notice> data;

    public List<Notice> getData() {
        return data;
    }

    public static class Notice {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }
}
