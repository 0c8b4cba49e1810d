/*
 * Resolves the distribution channel and sub-channel for the installed package. Each lookup first
 * checks the default SharedPreferences. On a miss it asks PackerNg for the JSON text kept at the
 * end of the APK and reads the "ct_channel" or "ct_sub_channel" field. A non-empty result is
 * written back to preferences, so later calls skip the file read. When nothing is found, the
 * channel falls back to defaultChannel and the sub-channel to an empty string. The class also
 * holds a helper that reads a META-INF entry from the APK as a zip, and one that reads the package
 * version code.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtil {

    private static final String CHANNEL_KEY = "veltarex_channel";
    private static final String SUBCHANNEL_NAME = "veltarex_subchannel";
    private static String defaultChannel = "parent";

    private static String mChannel;
    private static String mSubChannel;
    private static final String CHANNEL_NAME = "veltarex_channel";
    private static final String CHANNEL_VERSION_KEY = "cztchannel_version";
    private static String separator = "/";

    /**
     * 渠道获取
     */
    public static String getChannel(Context context) {
        // getChannelBySharedPreferences returns an empty string when the key was never stored, so
        // empty means nothing is cached yet and the APK is read instead.
        mChannel = getChannelBySharedPreferences(context, CHANNEL_NAME);
        if (!TextUtils.isEmpty(mChannel)) {
            LogUtil.i("getChannel mChannel:" + mChannel);
            return mChannel;
        } else {
            LogUtil.i("mChannel为空");
        }
        // getMarket returns null when the APK tail cannot be read. TextUtils.isEmpty treats null
        // and "" alike, so both take the else branch.
        String content = PackerNg.getMarket(context);
        if (!TextUtils.isEmpty(content)) {
            LogUtil.i("content不为空,content:" + content);
            JSONObject object = null;
            try {
                object = new JSONObject(content);
                // optString returns an empty string for a missing key, so JSON without ct_channel
                // falls through to defaultChannel.
                String channel = object.optString("ct_channel");
                LogUtil.i("channel:" + channel);
                if (!TextUtils.isEmpty(channel)) {
                    saveChannelBySharedPreferences(context, CHANNEL_NAME, channel);
                    return channel;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.i("content为空,content:" + content);
        }
        // defaultChannel is never written to preferences, so every call repeats the APK read until
        // a real channel is found.
        return defaultChannel;
    }

    /**
     * 子渠道获取
     */
    public static String getSubChannel(Context context) {
        // mSubChannel is overwritten on each call, first with the cached value and then with the
        // parsed field.
        mSubChannel = getChannelBySharedPreferences(context, SUBCHANNEL_NAME);
        if (!TextUtils.isEmpty(mSubChannel)) {
            return mSubChannel;
        }
        String content = PackerNg.getMarket(context);
        if (!TextUtils.isEmpty(content)) {
            LogUtil.i("content不为空,content:" + content);
            JSONObject object = null;
            try {
                object = new JSONObject(content);
                mSubChannel = object.optString("ct_sub_channel");
                LogUtil.i("mSubChannel:" + mSubChannel);
                if (!TextUtils.isEmpty(mSubChannel)) {
                    saveChannelBySharedPreferences(context, SUBCHANNEL_NAME, mSubChannel);
                    return mSubChannel;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            LogUtil.i("content为空,content:" + content);
        }
        // An empty string, not null, signals that no sub-channel was found.
        return "";
    }

    /**
     * 从Apk中获取渠道信息
     *
     * @param context 上下文
     * @param channel 渠道文件前缀
     */
    private static String getChannelFromApk(Context context, String channel) {
        // Scans the entries of the installed APK zip for the first name that starts with
        // "META-INF/" followed by the given prefix; for example, prefix "abc" matches
        // "META-INF/abcxyz". The entry's lines are joined with no separator between them.
        String sourcePath = context.getApplicationInfo().sourceDir;
        String apkChannel = new StringBuilder("META-INF").append(separator)
                .append(channel).toString();

        StringBuilder builder = new StringBuilder();

        ZipFile apkFile = null;
        try {
            apkFile = new ZipFile(sourcePath);
            Enumeration<? extends ZipEntry> entryEnumeration = apkFile
                    .entries();
            while (entryEnumeration.hasMoreElements()) {
                ZipEntry entry = entryEnumeration.nextElement();
                String entryName = entry.getName();
                if (entryName.startsWith(apkChannel)) {
                    long channelFileSize = entry.getSize();
                    // A matching entry whose size is zero or unknown (-1) is not read, but the
                    // scan still stops at it.
                    if (channelFileSize > 0) {
                        BufferedReader bufferedReader = new BufferedReader(
                                new InputStreamReader(
                                        apkFile.getInputStream(entry)));
                        String readLine = null;
                        while ((readLine = bufferedReader.readLine()) != null) {
                            builder.append(readLine);
                        }
                        bufferedReader.close();
                    }
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            try {
                if (apkFile != null) {
                    apkFile.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Returns an empty string when no entry matches or when opening or reading the zip throws
        // an IOException.
        return builder.toString();
    }

    private static void saveChannelBySharedPreferences(Context context, String key, String data) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(key, data);
        // commit writes synchronously, so the calling thread waits until the preference is stored.
        edit.commit();
    }

    private static String getChannelBySharedPreferences(Context context, String key) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return sharedPreferences.getString(key, "");
    }

    private static int getVersionCode(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // -1 signals that the package manager could not find this package.
        return -1;
    }
}
