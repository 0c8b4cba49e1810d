/*
 * Caches the host app's package metadata (version code and name, package name, label and target
 * SDK) in a lazily created singleton built from one PackageManager lookup. Getters refill a field
 * from the cached PackageInfo while it is still 0 or empty. If the constructor's lookup fails,
 * packageInfo stays null and those getters keep returning 0 or "".
 */
package com.lorsadex.mobile.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.lorsadex.game.sdk.VeltarexSDK;

public class AppInfo {

    private static AppInfo appInfo;

    private long   versionCode;
    private String versionName = "";
    private PackageInfo packageInfo;
    private String appName="";
    private String packageName="";
    private int targetSdkVerion;

    /**
     * Reads the application from VeltarexSDK, which must be set before the first getInstance call;
     * otherwise the exception is caught and the fields keep their defaults.
     */
    public AppInfo() {
        try {
            Context context = VeltarexSDK.getInstance().getApplication();
            PackageManager packageManager = context.getPackageManager();
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Reads the int versionCode field and widens it to long.
            versionCode = packageInfo.versionCode;
            versionName = packageInfo.versionName;
            packageName = packageInfo.packageName;
            appName = getApplicationName(context);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Creates the single instance under the class lock; later calls return it without locking.
     */
    public static AppInfo getInstance() {
        if (appInfo == null) {
            synchronized (AppInfo.class) {
                if (appInfo == null) {
                    appInfo = new AppInfo();
                }
            }
        }
        return appInfo;
    }

    public long getVersionCode() {
        if (versionCode==0 && packageInfo!=null) {
            versionCode =  packageInfo.versionCode;
        }
        return versionCode;
    }

    public String getVersionName() {
        if (TextUtils.isEmpty(versionName) && packageInfo!=null) {
            versionName =  packageInfo.versionName;
        }
        return versionName;
    }

    /**
     * Unlike the other getters, this retries through getApplicationName rather than packageInfo,
     * so it can recover even when the constructor failed.
     */
    public String getAppName() {
        if(TextUtils.isEmpty(appName)){
            appName = getApplicationName(VeltarexSDK.getInstance().getApplication());
        }
        return appName;
    }
    public String getPackageName() {
        if(TextUtils.isEmpty(packageName)&&packageInfo != null){
            packageName = packageInfo.packageName;
        }
        return packageName;
    }

    /**
     * Not set in the constructor, so the first call reads it from packageInfo.
     */
    public int getTargetSdkVerion(){
        if(targetSdkVerion==0&&packageInfo!=null){
            targetSdkVerion=packageInfo.applicationInfo.targetSdkVersion;
        }
        return targetSdkVerion;
    }

    public static String getApplicationName(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        int stringId = applicationInfo.labelRes;
        // A labelRes of 0 means no string resource holds the label, so PackageManager's label is
        // used; otherwise the resource is resolved for the current locale.
        return stringId == 0 ? context.getPackageManager().getApplicationLabel(applicationInfo).toString() : context.getString(stringId);
    }
}
