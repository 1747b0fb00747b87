package com.zaldarel.android.utils;

import android.app.Activity;
import android.content.Context;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;

/**
 * Starts Glide loads. A load for an activity that is finishing or destroyed is made with the
 * application context, since Glide refuses such an activity.
 */
public class GlideUtils {

    public static <T> DrawableTypeRequest<T> load(Context context, T model) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return Glide.with(context.getApplicationContext()).load(model);
            }
        }
        return Glide.with(context).load(model);
    }
}
