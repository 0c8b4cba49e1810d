/*
 * Encrypts and decrypts strings with one fixed AES key plus Base64, hashes with MD5 to lowercase
 * hex, and gives Unix time in seconds. Every failure returns an empty string instead of throwing.
 */
package com.tellerel.sdk2.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 请求参数加密(AES/ECB/PKCS5Padding，Base64)、签名(md5)和时间戳
 */
public class RequestUtils {
    private static final String AES_KEY = "YOUR_AES_SECRET_";

    public static String aesEcb(String content) {
        try {
            // Encoding and decoding both use NO_WRAP, so the output stays on one line and the two
            // calls round-trip.
            return Base64.encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(content.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    public static String aesEcbDecode(String content) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(content, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // The key string's UTF-8 bytes are the raw key, so their length sets the AES key size; a
        // length that AES rejects makes every call return an empty string.
        cipher.init(mode, new SecretKeySpec(AES_KEY.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher;
    }

    public static String md5(String content) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) {
                // For a byte argument, %02x prints its unsigned value, so -1 becomes ff and the 16
                // digest bytes give 32 characters.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getTime() {
        // Integer division drops the milliseconds, e.g. 12345678999 gives "12345678".
        return String.valueOf(System.currentTimeMillis() / 1000);
    }
}
