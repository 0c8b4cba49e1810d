/*
 * Reads channel text appended to the end of the installed APK. getMarket finds the package file
 * through getPackagePath and passes it to readApk. readApk reads the file's last 100 bytes as
 * UTF-8 and cuts the string to start two characters before the earlier of the "ct_channel" and
 * "ct_sub_channel" markers. Any exception makes it return null. The two private helpers convert
 * between a short and two little-endian bytes.
 */
package com.lorsadex.mobile.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 从APK文件末尾读取渠道信息
 */
public final class PackerNg {


    /**
     * @param context 上下文
     * @return 渠道信息，获取失败时为null
     */
    public static String getMarket(Context context) {

        String path = getPackagePath(context);
        String market = null;
        if (path != null) {
            File file = new File(path);
            market = readApk(file);
        }

        return market;
    }

    /**
     * @return apk 路径
     */
    public static String getPackagePath(Context context) {
        String path = null;
        if (context != null) {
            // getPackageCodePath gives the path of the installed APK file; with a null context the
            // result is null and getMarket returns null.
            path = context.getPackageCodePath();
        }
        return path;
    }

    /**
     * @param apk apk文件
     * @return 渠道信息，获取失败时为null
     */
    public static String readApk(File apk) {
        String market = "渠道信息获取有误";
        try {
            RandomAccessFile raf = new RandomAccessFile(apk, "r");
            long fileSize = raf.length();
            //创建缓冲区
            byte[] tail = new byte[100];
            //让文件指针定位到文件末尾之前
            raf.seek(fileSize - 100);
            //读取文件末尾的数据到tail数组
            raf.readFully(tail);
            raf.close();
            market = new String(tail, "utf-8");
            //在此字符串中获取市场信息
            int channelIndex = market.indexOf("ct_channel");
            int subChannelIndex = market.indexOf("ct_sub_channel");
            int start = channelIndex < subChannelIndex ? channelIndex : subChannelIndex;
            // For example, if the tail ends with {"ct_channel":"a","ct_sub_channel":"b"}, backing
            // up two characters from the ct_channel match lands on the opening brace and yields
            // JSON that ChannelUtil can parse.
            market = market.substring(start - 2);//两个子串以某一个为开头
            LogUtil.i("str1=============" + market);
        } catch (Exception e) {
            LogUtil.e("渠道信息获取有误");
            market = null;
        }

        return market;
    }


    /**
     * bytes[offset] is taken as the low byte: {0x34, 0x12} gives 0x1234.
     */
    private static short stream2Short(byte[] bytes, int offset) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(bytes[offset]);
        bb.put(bytes[offset + 1]);
        return bb.getShort(0);
    }

    /**
     * The reverse of stream2Short: 0x1234 gives the array {0x34, 0x12}.
     */
    private static byte[] short2Stream(short s) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(s);
        ((Buffer) bb).flip();
        return bb.array();
    }

}
