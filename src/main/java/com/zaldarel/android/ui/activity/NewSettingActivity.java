/*
 * A settings screen that restores and saves an eye-protection switch, shows the total cache size,
 * opens account cancellation and logs the user out after confirmation. onCreate inflates the
 * layout, looks up the views in initview, and sets the switch from the stored preference before
 * attaching its listener, so restoring the state does not itself save or call openEye or closeEye.
 * Logging out clears the stored credentials, closes the login and main screens, sends a logout
 * request without waiting for it, and starts the login screen again.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.DataCleanManager;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class NewSettingActivity  extends BaseEyeActivity {


    /**
     * These are assigned by findViewById in initview and stay null until onCreate has called it.
     */
    LinearLayout ll_useragreement,
            ll_pravicyagreement,
            ll_cancellation;

    TextView tv_cache_size,tv_exit_login;
    Switch switch_protected_eye;
    TitleBar tb_title_bar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newsetting);
        ButterKnife.bind(this);


        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0);
        // Must run before the preference read and the cache label below, because it assigns the
        // switch and label fields.
        initview();


        // The preference holds "1" when eye protection is on and an empty string when it is off. A
        // missing entry (default "") or any other value leaves the switch off.
        String texts = (String) SharePreUtil.getData(this, AppConstant.UESR_SET_EYE, "");
        if (!TextUtils.isEmpty(texts)) {
            if (texts.equals("1")) {
                switch_protected_eye.setChecked(true);
            } else {
                switch_protected_eye.setChecked(false);
            }
        } else {
            switch_protected_eye.setChecked(false);
        }
        // A failure while computing the cache size is only logged, and the label keeps its layout
        // text.
        try {
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attached after the switch is restored, so the setChecked calls above trigger no save.
        // From then on each toggle stores "1" or "" and calls the inherited openEye or closeEye.
        switch_protected_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked == true) {
                    SharePreUtil.saveData(NewSettingActivity.this, AppConstant.UESR_SET_EYE, "1");
                    openEye();
                } else {
                    SharePreUtil.saveData(NewSettingActivity.this, AppConstant.UESR_SET_EYE, "");
                    closeEye();
                }
            }
        });


    }

    /**
     * Looks up every view by id and wires the title bar and row clicks. The title bar's left
     * button closes the screen; its title and right clicks do nothing.
     */
    private void initview() {
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        ll_useragreement = (LinearLayout) findViewById(R.id.ll_useragreement);
        ll_pravicyagreement = (LinearLayout) findViewById(R.id.ll_pravicyagreement);
        ll_cancellation = (LinearLayout) findViewById(R.id.ll_cancellation);
        tv_cache_size = (TextView) findViewById(R.id.tv_cache_size);
        switch_protected_eye = (Switch) findViewById(R.id.switch_protected_eye);
        tv_exit_login = (TextView) findViewById(R.id.tv_exit_login);


        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onRightClick(View view) {

            }
        });
        ll_useragreement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //用户协议
            }
        });
        ll_pravicyagreement.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //隐私协议
                AlertDialogManager.showClearCacheIOSDiaglog(tv_cache_size, NewSettingActivity.this);


            }
        });
        // This row only navigates to AccountSafeActivity; any cancellation work happens there.
        ll_cancellation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                //注销账号
                startActivity(new Intent(NewSettingActivity.this, AccountSafeActivity.class));
            }
        });

        tv_exit_login.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showExitIOSDiaglog(NewSettingActivity.this);
            }
        });

    }


    /**
     * Builds a confirm dialog on the given activity. Only the positive button does work; the
     * cancel button's handler is empty.
     */
    public void showExitIOSDiaglog(final Activity activity) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg("确定要退出吗？")
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blanks the stored password, token and domain and sets the login type to
                        // 0 before leaving the screen.
                        SharePreUtil.saveData(activity, AppConstant.PASSWORD, "");
                        SharePreUtil.saveData(activity, AppConstant.TOKEN, "");
                        SharePreUtil.saveData(activity, AppConstant.DOMAIN, "");
                        SharePreUtil.saveData(activity, AppConstant.LOGINTYPE, 0);
                        // Closes any open login and main screens, found by simple class name,
                        // before the new login screen is started below.
                        ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(MainActivity.class.getSimpleName());

                        // Sent after the local credentials are cleared and not awaited; nothing
                        // below depends on its result.
                        onExitLogin();

                        UlimtApplication.getInstance().setInfofragmentnum(0);
                        activity.startActivity(new Intent(activity, LoginActivity.class));
                        // Finishes the activity that was passed in, which here is this settings
                        // screen.
                        activity.finish();

                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Sends GET /api/jwt/logout. Success and failure are both only logged, so the local logout
     * goes ahead whatever the server answers.
     */
    private void onExitLogin() {
        EasyHttp.get("/api/jwt/logout")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String t) {
                        HttpLog.i("###############　message " + t);
                    }
                });
    }


}
