/*
 * Second step of password recovery. It takes the phone number and SMS code from the intent, checks
 * the new password and its confirmation as the user types, and sends them to the server. Two text
 * watchers keep the boolean flags and the hint views in step, and register(View) acts only when
 * both flags are true. On success it closes ForgetPasswordActivity and opens LoginActivity; the
 * back key and the title bar's left button also open LoginActivity.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

public class ForgetPassword2Activity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.et_register_passward)
    EditText et_register_passward;
    @BindView(R.id.et_register_confirm_passward)
    EditText et_register_confirm_passward;
    @BindView(R.id.tv_register_passward)
    TextView tv_register_passward;
    @BindView(R.id.tv_register_confirm_passward)
    TextView tv_register_confirm_passward;
    private String loginName = "";
    private String mobilePhone = "";
    private String password = "";
    private String smsCode = "";
    /**
     * True only while the trimmed password is 6 to 22 characters long; set by PasswordTextWatcher.
     */
    private boolean register_passward;//密码
    /**
     * True only while the password is not empty and both fields hold equal untrimmed text; updated
     * by both watchers.
     */
    private boolean register_confirm_passward;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_foget_password2);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so the "" defaults become null whenever
        // the intent lacks these keys.
        if (intent != null) {
            mobilePhone = intent.getStringExtra("mobilePhone");
            smsCode = intent.getStringExtra("smsCode");
        }
        et_register_passward.addTextChangedListener(new PasswordTextWatcher());
        et_register_confirm_passward.addTextChangedListener(new ConfirmTextWatcher());
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    }
    public void register(View view) {
        // With either flag false the tap does nothing and shows no message; the hint views already
        // show what is wrong.
        if (register_passward && register_confirm_passward) {
            // Trimmed here; the length check also measured the trimmed text.
            password = et_register_passward.getText().toString().trim();
            register();
        }

    }

    private void register() {
        // Sends a PUT with the SMS code, phone number and new password as JSON fields, and
        // projectid as a request parameter.
        PutRequest request = EasyHttp.put("/api/user/setPwd");
        request.json("code", smsCode)
                .json("detail", mobilePhone)
                .json("password", password)
                .params("projectid", "45")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // The error text is shown as it arrives, with "..." appended.
                        ToastUtils.makeText(ForgetPassword2Activity.this, e.getMessage() + "...", 1).show();
                    }

                    @Override
                    public void onSuccess(String response) {
                        HttpLog.i("###############　onSuccess " + response);
                        ToastUtils.makeText(ForgetPassword2Activity.this, "密码成功找回", 1).show();
                        // Closes the earlier recovery screen, looked up by its simple class name,
                        // before login is opened.
                        ActivityManager.destoryActivity(ForgetPasswordActivity.class.getSimpleName());
                        AppTools.startForwardActivity(ForgetPassword2Activity.this, LoginActivity.class, true);
                    }
                });
    }


    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // The left title button abandons recovery and opens login.
            AppTools.startForwardActivity(ForgetPassword2Activity.this, LoginActivity.class, true);

        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens login first, then lets the default handling finish this screen.
        AppTools.startForwardActivity(ForgetPassword2Activity.this, LoginActivity.class, true);
        super.onBackPressed();
    }

    private class PasswordTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The length check uses trimmed text. For example, "abc12" (5 characters) shows the
            // hint and clears the flag, "abc123" (6) hides it, and 23 characters show it again.
            String editable = et_register_passward.getText().toString().trim();
            if (TextUtils.isEmpty(editable) || editable.length() < 6 || editable.length() > 22) {
                tv_register_passward.setVisibility(View.VISIBLE);
                register_passward = false;
            } else {
                tv_register_passward.setVisibility(View.INVISIBLE);
                register_passward = true;
                String passward = et_register_passward.getText().toString();
                String confirm_passward = et_register_confirm_passward.getText().toString();
                if (TextUtils.isEmpty(passward) || TextUtils.isEmpty(passward) || !passward.equals(confirm_passward)) {
                    tv_register_confirm_passward.setVisibility(View.VISIBLE);
                    register_confirm_passward = false;
                } else {
                    tv_register_confirm_passward.setVisibility(View.INVISIBLE);
                    register_confirm_passward = true;
                }
            }
        }
    }

    private class ConfirmTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Compares untrimmed text, so a trailing space counts. For example, "abc123" against
            // "abc12" shows the hint, and typing the final "3" hides it and sets the flag.
            String passward = et_register_passward.getText().toString();
            String confirm_passward = et_register_confirm_passward.getText().toString();
            if (TextUtils.isEmpty(passward) || TextUtils.isEmpty(passward)
                    || !passward.equals(confirm_passward)) {
                tv_register_confirm_passward.setVisibility(View.VISIBLE);
                register_confirm_passward = false;
            } else {
                tv_register_confirm_passward.setVisibility(View.INVISIBLE);
                register_confirm_passward = true;
            }
        }
    }

}
