/*
 * Holds one support-page cell: a title, a resource id and a position index, all set at
 * construction and never changed afterwards.
 */
package com.lorsadex.mobile.model;

/**
 * 客服页面的一个格子
 */
public class CustomerGridBean {

    private String title;
    private int resId;
    private int index;

    public CustomerGridBean(String title, int resId, int index) {
        this.title = title;
        this.resId = resId;
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public int getResId() {
        return resId;
    }

    public int getIndex() {
        return index;
    }
}
