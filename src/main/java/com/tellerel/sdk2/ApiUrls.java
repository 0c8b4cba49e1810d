/*
 * Holds the authorization address, a base address and the request paths. authUrl and baseUrl are
 * plain static fields that other code can reassign. baseUrl has no initial value, so it is null
 * until something sets it.
 */
package com.tellerel.sdk2;

/**
 * 接口地址：授权地址由 manifest 的 KYZH_AUTH_URL 设置，baseUrl 由授权结果设置，其余为接口路径
 */
public class ApiUrls {
    public static String authUrl = "https://auth.platform.example/api/login.php";
    public static String baseUrl;

    /**
     * Every path is a query string starting with "?", sharing one ct value and differing only in
     * ac, so each one is meant to be appended to a base address.
     */
    public static final String NOTICE = "?ct=sdk2023&ac=notice";
    public static final String ID_CARD_INFO = "?ct=sdk2023&ac=idcard_info";
    public static final String ADD_NUM = "?ct=sdk2023&ac=add_num";
    public static final String SEND_SMS = "?ct=sdk2023&ac=send_sms";
    public static final String EDIT_ID_CARD = "?ct=sdk2023&ac=edit_idcard";
    public static final String BIND_PHONE = "?ct=sdk2023&ac=bind_phone";
    public static final String PUSH_ROLE = "?ct=sdk2023&ac=push_role";
    public static final String SMALL_LIST = "?ct=sdk2023&ac=small_list";
    public static final String FLOAT_INFO = "?ct=sdk2023&ac=float_info";
    public static final String SET_ID_CARD = "?ct=sdk2023&ac=set_idcard";
    public static final String SIGN_PHONE = "?ct=sdk2023&ac=sign_phone";
    public static final String CHANGE_PASSWORD = "?ct=sdk2023&ac=change_password";
    public static final String REFRESH_TOKEN = "?ct=sdk2023&ac=refresh_token";
    public static final String payRecordsPath = "?ct=sdk2023&ac=pay_records";
    public static final String payConfigPath = "?ct=sdk2023&ac=pay_config";
    public static final String paymentPath = "?ct=sdk2023&ac=payment";
    public static final String payUserInfoPath = "?ct=sdk2023&ac=pay_user_info";
    public static final String noticeListPath = "?ct=sdk2023&ac=notice_list";
    public static final String noticeInfoPath = "?ct=sdk2023&ac=notice_info";
}
