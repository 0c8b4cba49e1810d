package com.lorsadex.mobile.utils;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-CBC-PKCS5, Base64 text. The key is KEY's UTF-8 bytes zero-padded (or cut) to 16 bytes;
 * the second argument is the IV, its UTF-8 bytes zero-padded (or cut) to 16 bytes (null or empty: 16 zero bytes).
 */
public class AESUtil {

    public static final String KEY = "YOUR_AES_KEY";
    private static final String DEFAULT_CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    /**
     * Returns null on any failure, including a null str. The second argument only sets the IV; the
     * key always comes from KEY.
     */
    public static String encrypt(String str, String key) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, key).doFinal(str.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(data);
        } catch (Exception e) {
            return null;
        }
    }

    public static String decrypt(String str, String key) {
        try {
            // trim() drops surrounding whitespace and line breaks before decoding; bad Base64 or
            // bad padding returns null.
            byte[] data = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.getDecoder().decode(str.trim()));
            return new String(data, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(DEFAULT_CIPHER_ALGORITHM);
        cipher.init(mode, new SecretKeySpec(sixteen(KEY), "AES"), new IvParameterSpec(sixteen(iv)));
        return cipher;
    }

    private static byte[] sixteen(String text) {
        // Cutting at 16 bytes can split a multi-byte UTF-8 character.
        return Arrays.copyOf(text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8), 16);
    }

}
