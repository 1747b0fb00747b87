package com.zaldarel.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zaldarel.android.UlimtApplication;

/**
 * Reads and writes the app's SharedPreferences file "zaldarel_sp". A value is stored with the
 * type of the object given and read back with the type of the default value.
 */
public class SharePreUtil {

    private static final String FILE_NAME = "zaldarel_sp";

    private static SharedPreferences getSp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /** Stores an Integer or Boolean as such and anything else as its text; null removes the key. */
    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else {
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * Returns the value saved under key, or defValue when there is none. The type read is that of
     * defValue (Integer, Boolean or String).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(Context context, String key, T defValue) {
        SharedPreferences sp = getSp(context);
        Object value;
        if (defValue instanceof Integer) {
            value = sp.getInt(key, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            value = sp.getBoolean(key, (Boolean) defValue);
        } else {
            value = sp.getString(key, (String) defValue);
        }
        return (T) value;
    }

    public static void saveStringData(Context context, String key, String value) {
        getSp(context).edit().putString(key, value).apply();
    }

    public static void saveStringData(String key, String value) {
        saveStringData(UlimtApplication.getAppContext(), key, value);
    }

    public static String getStringData(Context context, String key) {
        return getData(context, key, "");
    }

    public static void saveBooleanData(String key, boolean value) {
        getSp(UlimtApplication.getAppContext()).edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanData(String key) {
        return getData(UlimtApplication.getAppContext(), key, false);
    }
}
