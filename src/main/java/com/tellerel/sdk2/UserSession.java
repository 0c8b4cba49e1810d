/*
 * Process-wide static holders for app identifiers, channel, login token, user and fetched config.
 * KyzhLib.init fills the app fields, startLogin fills the login ones, and cleanData nulls them.
 */
package com.tellerel.sdk2;

import com.tellerel.sdk2.beans.Config;
import com.tellerel.sdk2.beans.LoginBean;

/**
 * 当前应用和登录用户的状态
 */
public class UserSession {
    public static String appId;
    public static String appKey;
    public static String memberId;
    public static String author;
    public static String gameId;
    public static String channel;
    public static String appHost;
    public static String token;
    public static LoginBean.Data currentUser;
    public static LoginBean.Data loginInfo;
    public static Config.Data userConfig;
    public static Config.Data gameConfig;
}
