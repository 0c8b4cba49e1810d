package com.lorsadex.mobile.utils;

public class AESUtil {

    public static final String KEY = "YOUR_AES_KEY";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    public native static String encrypt(String str, String key);

    public native static String decrypt(String str, String key);

    static {
        System.loadLibrary("libchitu_aes");
    }

}
