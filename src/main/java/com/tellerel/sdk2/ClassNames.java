/*
 * Five fully qualified class names kept in non-final static strings, so they can be reassigned;
 * nothing here loads or checks the classes.
 */
package com.tellerel.sdk2;

/**
 * 第三方归因 SDK 的类名，用来判断是否集成
 */
public class ClassNames {
    public static String juliangChannelClass = "com.bytedance.hume.readapk.HumeSDK";
    public static String juliangEventClass = "com.bytedance.applog.game.GameReportHelper";
    public static String juliangInitClass = "com.bytedance.ads.convert.BDConvert";
    public static String juliangLogClass = "com.bytedance.applog.AppLog";
    public static String kuaishouChannelClass = "com.kwai.monitor.payload.TurboHelper";
}
