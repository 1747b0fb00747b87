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

    public static void saveData(Context context, String key, Object data) {
        SharedPreferences.Editor editor = getSp(context).edit();
        if (data == null) {
            editor.remove(key);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Double) {
            editor.putFloat(key, ((Double) data).floatValue());
        } else {
            editor.putString(key, data.toString());
        }
        editor.apply();
    }

    /**
     * Returns the value saved under key, or defValue when there is none. The type read is that of
     * defValue (String, Integer, Boolean, Long, Float or Double).
     */
    @SuppressWarnings("unchecked")
    public static <T> T getData(Context context, String key, T defValue) {
        SharedPreferences sp = getSp(context);
        if (!sp.contains(key)) {
            return defValue;
        }
        Object value;
        try {
            if (defValue instanceof Integer) {
                value = sp.getInt(key, (Integer) defValue);
            } else if (defValue instanceof Boolean) {
                value = sp.getBoolean(key, (Boolean) defValue);
            } else if (defValue instanceof Long) {
                value = sp.getLong(key, (Long) defValue);
            } else if (defValue instanceof Float) {
                value = sp.getFloat(key, (Float) defValue);
            } else if (defValue instanceof Double) {
                value = (double) sp.getFloat(key, ((Double) defValue).floatValue());
            } else if (defValue instanceof String) {
                value = sp.getString(key, (String) defValue);
            } else {
                value = sp.getAll().get(key);
            }
        } catch (ClassCastException e) {
            // Saved under another type: the default is returned.
            value = defValue;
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
