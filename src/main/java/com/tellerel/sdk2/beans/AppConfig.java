/*
 * Holds the OS name, its release and the device model, read from Build per instance.
 */
package com.tellerel.sdk2.beans;

import android.os.Build;

/**
 * 请求头 appversion 中的设备信息
 */
public class AppConfig {
    private String system = "android";
    private String version = Build.VERSION.RELEASE;
    private String model = Build.MODEL;
}
