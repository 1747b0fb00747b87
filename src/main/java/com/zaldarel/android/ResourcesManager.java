package com.zaldarel.android;

import android.content.Context;
import android.text.TextUtils;

import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.SharePreUtil;

/**
 * Names of the site the app presents, e.g. the title of the share chooser.
 */
public class ResourcesManager {

    private static ResourcesManager instance;
    private final Context context;

    private ResourcesManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ResourcesManager getInstace(Context context) {
        if (instance == null) {
            instance = new ResourcesManager(context);
        }
        return instance;
    }

    /** The name of the school the user logged in to, else the app's name. */
    public String getSite() {
        String schoolName = (String) SharePreUtil.getData(context, AppConstant.schoolName, "");
        if (!TextUtils.isEmpty(schoolName)) {
            return schoolName;
        }
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
