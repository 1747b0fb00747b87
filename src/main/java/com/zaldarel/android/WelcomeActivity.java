package com.zaldarel.android;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.UserServiceActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.SharePreUtil;

/**
 * Launcher screen. It stays beneath the screen it opens, which closes it by name when the user
 * leaves: the user agreement first if it was never accepted, else the main screen when a login
 * is saved, else the login screen.
 */
public class WelcomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        ActivityManager.addDestoryActivity(this, WelcomeActivity.class.getSimpleName());
        if (savedInstanceState != null) {
            // Recreated: the next screen was opened already.
            return;
        }

        boolean agreed = SharePreUtil.getData(this, AppConstant.USERSERVER, false);
        String token = SharePreUtil.getData(this, AppConstant.TOKEN, "");
        String domain = SharePreUtil.getData(this, AppConstant.DOMAIN, "");
        if (!agreed) {
            AppTools.startForwardActivity(this, UserServiceActivity.class, false);
        } else if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(domain)) {
            AppTools.startForwardActivity(this, MainActivity.class, false);
        } else {
            AppTools.startForwardActivity(this, LoginActivity.class, false);
        }
    }
}
