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
            path = context.getPackageCodePath();
        }
        return path;
    }

    /**
     * @param apk apk文件
     * @return 渠道信息，获取失败时为null
     */
    public static String readApk(File apk) {
        String str1 = "渠道信息获取有误";
        try {
            RandomAccessFile raf = new RandomAccessFile(apk, "r");
            long fileSize = raf.length();
            //创建缓冲区
            byte[] lens = new byte[100];
            //让文件指针定位到文件末尾之前
            raf.seek(fileSize - 100);
            //读取文件末尾的数据到lens数组
            raf.readFully(lens);
            raf.close();
            str1 = new String(lens, "utf-8");
            //在此字符串中获取市场信息
            int index1 = str1.indexOf("ct_channel");
            int index2 = str1.indexOf("ct_sub_channel");
            int size1 = index1 < index2 ? index1 : index2;
            str1 = str1.substring(size1 - 2);//两个子串以某一个为开头
            LogUtil.i("str1=============" + str1);
        } catch (Exception e) {
            LogUtil.e("渠道信息获取有误");
            str1 = null;
        }

        return str1;
    }


    private static short stream2Short(byte[] bytes, int offset) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.put(bytes[offset]);
        bb.put(bytes[offset + 1]);
        return bb.getShort(0);
    }

    private static byte[] short2Stream(short s) {
        ByteBuffer bb = ByteBuffer.allocate(2);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.putShort(s);
        ((Buffer) bb).flip();
        return bb.array();
    }

}
