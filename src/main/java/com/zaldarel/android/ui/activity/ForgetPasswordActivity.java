/*
 * Handles the first step of password recovery by phone. Four text watchers check the phone, SMS
 * code and two password fields as the user types; they copy the current phone and code text into
 * fields and set boolean flags and inline hint views. The validate click sends a code request only
 * once the phone flag is set. On success it swaps the send control for a 60-second countdown
 * label, and the label swaps back when the timer ends. The register click needs the phone and code
 * flags, submits both to the mobile login endpoint and forwards them to ForgetPassword2Activity,
 * while the title-bar back button and the system back key open LoginActivity.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.Validator;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class ForgetPasswordActivity extends BaseEyeActivity  {
    /**
     * Holds the one running countdown; null means none is active, which lets
     * begnning_countDownTimer start a new one and lets onDestroy skip cancelling.
     */
    private CountDownTimer countDownTimer;
    TitleBar tb_title_bar;
    EditText et_register_passward;
    EditText et_register_confirm_passward;
    TextView tv_register_passward;
    TextView tv_register_confirm_passward;
    EditText et_register_phone;
    TextView tv_register_phone;
    TextView tv_register_code;
    EditText et_register_validate;
    TextView bt_et_register_second;
    TextView bt_et_register_validate;
    /**
     * Validity flags written by the text watchers; validate reads the phone flag and register
     * reads the phone and code flags.
     */
    private boolean register_confirm_passward;//确定密码
    private boolean register_passward;//密码
    private boolean register_phone;//手机
    private boolean register_validate;//验证码

    /**
     * The watchers copy the phone and code text into mobilePhone and smsCode on every edit, valid
     * or not; the flags, not these strings, decide whether a request goes out.
     */
    private String loginName = "";
    private String mobilePhone = "";
    private String password = "";
    private String smsCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_vertification_code);
        // Binding must run before the listeners below are attached, since it fills the view fields
        // they use.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ActivityManager.addDestoryActivity(this, ForgetPasswordActivity.class.getSimpleName());

        et_register_passward.addTextChangedListener(new PasswordTextWatcher());

        et_register_confirm_passward.addTextChangedListener(new ConfirmTextWatcher());

        et_register_phone.addTextChangedListener(new PhoneTextWatcher());

        et_register_validate.addTextChangedListener(new ValidateTextWatcher());


        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

    }

    /**
     * Click handler for the send-code control; while the phone text fails the mobile check, no
     * request is sent.
     */
    public void validate(View view) {
        if (register_phone) {
          sendforgetPassword();
        }
    }

    /**
     * Click handler for the submit control; it requires a valid phone and a numeric code, and the
     * password flags play no part here.
     */
    public void register(View view) {
        if (!register_phone || !register_validate) {
            return;
        }
        // Phone and code go as query parameters, and on success the same two values travel in a
        // Bundle to ForgetPassword2Activity.
        EasyHttp.get("/api/user/mobileLogin")
                .params("mobile", mobilePhone)
                .params("smsCode", smsCode)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // An error whose message contains this marker text still forwards to the
                        // next screen with the same bundle; every error, forwarded or not, is also
                        // shown as a long toast.
                        if (e.getMessage().contains("禁止登")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("mobilePhone", mobilePhone);
                            bundle.putString("smsCode", smsCode);
                            AppTools.startForwardActivity(ForgetPasswordActivity.this, ForgetPassword2Activity.class, bundle, false);
                        }
                        ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String returnData) {
                        Bundle bundle = new Bundle();
                        bundle.putString("mobilePhone", mobilePhone);
                        bundle.putString("smsCode", smsCode);
                        AppTools.startForwardActivity(ForgetPasswordActivity.this, ForgetPassword2Activity.class, bundle, false);
                    }
                });
    }

    /**
     * 验证码
     */
    private class ValidateTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Reads the whole field, and only text that Validator.isNumeric accepts sets the code
            // flag and hides the hint.
            String register_validate = et_register_validate.getText().toString();
            if (Validator.isNumeric(register_validate)) {
                tv_register_code.setVisibility(View.INVISIBLE);
                ForgetPasswordActivity.this.register_validate = true;
            } else {
                tv_register_code.setVisibility(View.VISIBLE);
                ForgetPasswordActivity.this.register_validate = false;
            }
            // Stored even when invalid, so smsCode always mirrors the field; register checks the
            // flag before using it.
            smsCode = register_validate;
        }
    }

    /**
     * 手机号
     */
    private class PhoneTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String et_register_s = et_register_phone.getText().toString();
            // Validator.isMobile alone decides the phone flag; the hint view is hidden on success
            // and shown otherwise.
            if (Validator.isMobile(et_register_s)) {
                tv_register_phone.setVisibility(View.INVISIBLE);
                register_phone = true;
            } else {
                tv_register_phone.setVisibility(View.VISIBLE);
                register_phone = false;
            }
            mobilePhone = et_register_s;
        }
    }

    /**
     * 密码
     */
    private class PasswordTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The match with the confirm field is rechecked only when the password passes
            // validatePhonePass, so a failing password leaves the confirm flag as it was.
            if (Validator.validatePhonePass(et_register_passward.getText().toString())) {
                tv_register_passward.setVisibility(View.INVISIBLE);
                register_passward = true;

                String et_register_passward_str = et_register_passward.getText().toString();
                String et_register_confirm_passward_str = et_register_confirm_passward.getText().toString();

                // An empty password counts as not matching, and the confirm hint is shown.
                if (TextUtils.isEmpty(et_register_passward_str)) {
                    tv_register_confirm_passward.setVisibility(View.VISIBLE);
                    register_confirm_passward = false;
                    return;
                }
                if (TextUtils.isEmpty(et_register_passward_str)) {
                    tv_register_confirm_passward.setVisibility(View.VISIBLE);
                    register_confirm_passward = false;
                    return;
                }
                // Exact, case-sensitive comparison: "abc1" against "abc1" hides the confirm hint
                // and sets the flag, while "abc1" against "abc" shows it.
                if (et_register_passward_str.equals(et_register_confirm_passward_str)) {
                    tv_register_confirm_passward.setVisibility(View.INVISIBLE);
                    register_confirm_passward = true;
                } else {
                    tv_register_confirm_passward.setVisibility(View.VISIBLE);
                    register_confirm_passward = false;
                }

            } else {
                tv_register_passward.setVisibility(View.VISIBLE);
                register_passward = false;
            }
        }
    }

    /**
     * 确定密码
     */
    private class ConfirmTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Runs on every confirm edit with no password-rule check, so here the confirm flag
            // depends only on the password being non-empty and the two fields being equal.
            String et_register_passward_str = et_register_passward.getText().toString();
            String et_register_confirm_passward_str = et_register_confirm_passward.getText().toString();

            if (TextUtils.isEmpty(et_register_passward_str)) {
                tv_register_confirm_passward.setVisibility(View.VISIBLE);
                register_confirm_passward = false;
                return;
            }
            if (TextUtils.isEmpty(et_register_passward_str)) {
                tv_register_confirm_passward.setVisibility(View.VISIBLE);
                register_confirm_passward = false;
                return;
            }
            if (et_register_passward_str.equals(et_register_confirm_passward_str)) {
                tv_register_confirm_passward.setVisibility(View.INVISIBLE);
                register_confirm_passward = true;
            } else {
                tv_register_confirm_passward.setVisibility(View.VISIBLE);
                register_confirm_passward = false;
            }
        }
    }


    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // The left title-bar button opens LoginActivity, the same as the back key.
            AppTools.startForwardActivity(ForgetPasswordActivity.this, LoginActivity.class, true);
        }


        @Override
        public void onTitleClick(View view) {

        }

        @Override
        public void onRightClick(View view) {

        }

    }

    /**
     * 发送验证码
     */
    private void sendforgetPassword() {
        // Posts the phone number and the forCourseShare flag as JSON, with projectid sent as a
        // parameter.
        EasyHttp.post("/api/school/sendforgetPassword")
                .json("mobilePhone", mobilePhone)
                .json("forCourseShare", true)
                .params("projectid", "45")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Failure details go only to the HTTP log; the user sees a fixed toast.
                        ToastUtils.makeText(ForgetPasswordActivity.this, "抱歉，验证码发送失败...", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String str) {
                        HttpLog.i("###############　onSuccess " + str);
                        // Hides the send control and shows the countdown label, which onFinish
                        // reverses.
                        bt_et_register_second.setVisibility(View.VISIBLE);
                        bt_et_register_validate.setVisibility(View.GONE);
                        // The code flag is reset so that a code typed before this send must be
                        // edited again before register accepts it.
                        register_validate = false;
                        begnning_countDownTimer();
                    }
                });
    }

    /**
     * 获取验证码60秒倒数
     */
    private void begnning_countDownTimer() {
        // This guard keeps at most one timer running; a call while one is active does nothing.
        if (countDownTimer == null) {
            // Runs 60000 ms in total with a tick every 1000 ms.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Skips UI updates once the activity is finishing.
                    if (isFinishing())
                        return;
                    // Ticks with less than a second left are skipped; otherwise the remaining time
                    // is formatted by StringUtils.getSurplussTime and wrapped into the label text.
                    if (millisUntilFinished >= 1000) {
                        LLog.w("剩余时间  " + millisUntilFinished);
                        String countDowntime = StringUtils.getSurplussTime(millisUntilFinished);
                        bt_et_register_second.setText("已发送(" + countDowntime + ")");
                    }
                }

                @Override
                public void onFinish() {
                    if (isFinishing())
                        return;
                    bt_et_register_second.setVisibility(View.GONE);
                    bt_et_register_validate.setVisibility(View.VISIBLE);
                    // Clearing the field lets the next successful send start a fresh countdown.
                    countDownTimer = null;
                }
            }.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending timer so that its callbacks do not run against a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Opens LoginActivity before the default back handling finishes this screen.
        AppTools.startForwardActivity(this, LoginActivity.class, true);
        super.onBackPressed();
    }

}
