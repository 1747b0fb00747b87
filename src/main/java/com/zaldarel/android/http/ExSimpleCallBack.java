/*
 * Base callback for HTTP requests that signs the user out when a request fails with code 401. It
 * fires a logout request and blanks the stored token, domain, username and password. It then
 * closes the live, school-choice, login, welcome and main screens, opens the login screen and
 * shows the server's message in a toast. Subclasses supply onSuccess, and any other error code is
 * ignored here unless a subclass overrides onError.
 */
package com.zaldarel.android.http;

import android.app.Activity;
import android.widget.Toast;

import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.WelcomeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.Live2CourseActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public abstract class ExSimpleCallBack<T> extends SimpleCallBack<T> {
    /**
     * The Activity used as context for storage, navigation and the toast; when it is null, a 401
     * does nothing.
     */
    private final Activity activity;

    public ExSimpleCallBack(Activity obtainedActivity) {
        this.activity = obtainedActivity;
    }

    /**
     * @path: /api/jwt/logout
     * @name: 退出登录
     */
    public void onExitLogin() {
        // Fire-and-forget: the result is only logged, and the local sign-out below goes ahead
        // without waiting for it.
        EasyHttp.get("/api/jwt/logout").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String message) {
                HttpLog.i("###############　message " + message);
            }
        });
    }

    @Override
    public void onError(ApiException e) {
        if (e.getCode() == 401) {
            if (activity != null) {
                onExitLogin();
                // Each stored value is overwritten with an empty string rather than having its key
                // removed.
                SharePreUtil.saveData(activity, AppConstant.TOKEN, "");
                SharePreUtil.saveData(activity, AppConstant.DOMAIN, "");
                SharePreUtil.saveData(activity, AppConstant.USERNAME, "");
                SharePreUtil.saveData(activity, AppConstant.PASSWORD, "");
                // 退出直播
                ActivityManager.destoryActivity(Live2CourseActivity.class.getSimpleName());
                // 退出选择学校
                ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                AppTools.startForwardActivity(activity, LoginActivity.class, true);
                ToastUtils.makeText(activity, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

}
