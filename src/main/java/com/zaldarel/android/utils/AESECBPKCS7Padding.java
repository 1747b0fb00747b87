package com.zaldarel.android.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB with PKCS#7 (PKCS5Padding in Java) for what the app sends encrypted: Encrypt for
 * passwords, Encrypt_ for login keys. The result is Base64 without line breaks.
 */
public class AESECBPKCS7Padding {

    private static final String PASSWORD_KEY = "zaldarelPwdKey16";
    private static final String LOGIN_KEY = "zaldarelKeyKey16";
    private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

    /** Encrypts a password. */
    public static String Encrypt(String content) throws Exception {
        return encrypt(content, PASSWORD_KEY);
    }

    /** Encrypts a login key (e.g. the JSON of a third-party login). */
    public static String Encrypt_(String content) throws Exception {
        return encrypt(content, LOGIN_KEY);
    }

    private static String encrypt(String content, String key) throws Exception {
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
