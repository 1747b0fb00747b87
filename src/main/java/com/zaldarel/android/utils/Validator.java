package com.zaldarel.android.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks what users type when registering or resetting a password.
 */
public class Validator {

    /** Login names: 3 to 22 letters, digits or underscores (the lengths the login screen accepts). */
    private static final Pattern LOGIN_NAME = Pattern.compile("^[A-Za-z0-9_]{3,22}$");
    /** Passwords: 6 to 22 visible characters without spaces. */
    private static final Pattern PASSWORD = Pattern.compile("^[\\x21-\\x7e]{6,22}$");
    /** Mainland China mobile numbers. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern NUMERIC = Pattern.compile("^\\d+$");

    public static boolean validateLoginName(String name) {
        return name != null && LOGIN_NAME.matcher(name).matches();
    }

    public static boolean validatePhonePass(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isMobile(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    /** One or more digits, e.g. an SMS code. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && NUMERIC.matcher(text).matches();
    }
}
