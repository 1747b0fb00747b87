package com.zaldarel.android.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Makes toasts so that a new one replaces the one still shown instead of queueing behind it.
 */
public class ToastUtils {

    private static Toast sToast;

    public static Toast makeText(Context context, CharSequence text, int duration) {
        if (sToast != null) {
            sToast.cancel();
        }
        sToast = Toast.makeText(context.getApplicationContext(), text, duration);
        return sToast;
    }
}
