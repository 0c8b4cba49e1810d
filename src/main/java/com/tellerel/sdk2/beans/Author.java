/*
 * Plain holder of two public string fields with no logic.
 */
package com.tellerel.sdk2.beans;

/**
 * 授权结果：接口地址和应用域名
 */
public class Author {
    public String url;
    public String app_android;
}
