/*
 * Finishes a sign-up by collecting a phone number and SMS code, then registering the account,
 * logging in and opening the main screen; the other account fields arrive as Intent extras. Two
 * text watchers copy the phone and code fields into mobilePhone and smsCode and set the
 * register_phone and register_validate flags, and the click handlers validate(View) and
 * register(View) act only when those flags allow. A successful code request swaps the send button
 * for a 60-second countdown label. A successful registration leads to onLogin, which stores
 * credentials and the token, destroys the registration screen and moves to MainActivity.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CheckPhoneExistsEntity;
import com.zaldarel.android.entity.LoginEntity;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.Validator;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

/**
 * Each network step is an asynchronous EasyHttp request, and the next step runs from the previous
 * callback's onSuccess.
 */
public class RegisterSuccessActivity extends BaseEyeActivity {
    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R.id.tv_register_phone)
    TextView tv_register_phone;
    @BindView(R.id.tv_register_code)
    TextView tv_register_code;
    @BindView(R.id.et_register_validate)
    EditText et_register_validate;
    /**
     * The countdown label; it is visible only between a successful code request and the timer's
     * onFinish.
     */
    @BindView(R.id.bt_et_register_second)
    TextView bt_et_register_second;
    /**
     * The send-code button, shown whenever the countdown label is hidden and hidden while it
     * shows.
     */
    @BindView(R.id.bt_et_register_validate)
    TextView bt_et_register_validate;

    /**
     * Non-null only while a countdown runs; onFinish and onDestroy reset it to null.
     */
    private CountDownTimer countDownTimer;

    /**
     * Set by PhoneTextWatcher to whether Validator.isMobile accepts the current phone text.
     */
    private boolean register_phone;
    /**
     * Set by ValidateTextWatcher to whether Validator.isNumeric accepts the current code text.
     */
    private boolean register_validate;
    //用户名 密码 姓名  性别   学校名称  推荐人
    private String loginName = "", mobilePhone = "", password = "",
            realName = "", sex = "0", sourceSchoolName = "", refereeLoginName = "";
    /**
     * Mirrors the code field on every edit, valid or not; register() sends it only after
     * register_validate gates the click.
     */
    private String smsCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_success);

        // Each extra replaces its default, and a missing key yields null from getStringExtra, so
        // sex may become null rather than "0".
        Intent intent = getIntent();
        if (intent != null) {
            loginName = intent.getStringExtra("loginName");
            password = intent.getStringExtra("password");
            realName = intent.getStringExtra("realName");
            sex = intent.getStringExtra("sex");
            sourceSchoolName = intent.getStringExtra("sourceSchoolName");
            refereeLoginName = intent.getStringExtra("refereeLoginName");
        }

        // Binding must follow setContentView because it looks views up in the inflated layout, and
        // the listeners need the bound fields.
        ButterKnife.bind(this);
        et_register_phone.addTextChangedListener(new PhoneTextWatcher());
        et_register_validate.addTextChangedListener(new ValidateTextWatcher());
    }


    /**
     * 获取短信验证码
     */
    public void validate(View v) {
        // With an unaccepted phone number the click does nothing and shows no message.
        if (register_phone) {
            sendVerificationCode();
        }
    }

    /**
     * 判断手机号是否已注册
     */
    private void checkPhoneExists() {
        // A null entity or getData() true is treated as an already-bound number; only false goes
        // on to request a code.
        EasyHttp.get("/api/user/checkPhoneExists")
                .json("mobilePhone", et_register_phone.getText().toString().trim())
                .params("projectid", "45")
                .execute(new SimpleCallBack<CheckPhoneExistsEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged, so no code is sent and the user sees nothing.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(CheckPhoneExistsEntity checkPhoneExistsEntity) {
                        HttpLog.i("###############　onSuccess " + checkPhoneExistsEntity);
                        if (checkPhoneExistsEntity == null || checkPhoneExistsEntity.getData()) {
                            ToastUtils.makeText(RegisterSuccessActivity.this, "抱歉，该手机号已绑定...", Toast.LENGTH_LONG).show();
                            return;
                        }
                        sendVerificationCode();
                    }
                });
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        // Sends mobilePhone as last copied by PhoneTextWatcher, not read fresh from the field.
        EasyHttp.post("/api/school/sendRegisterVerify")
                .json("mobilePhone", mobilePhone)
                .params("projectid", "45")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(RegisterSuccessActivity.this, "抱歉，验证码发送失败...", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        HttpLog.i("###############　onSuccess " + s);
                        // Hiding the send button blocks further requests until onFinish shows it
                        // again.
                        bt_et_register_second.setVisibility(View.VISIBLE);
                        bt_et_register_validate.setVisibility(View.GONE);
                        begnning_countDownTimer();
                    }
                });
    }

    private void begnning_countDownTimer() {
        // The null check keeps a second send during a countdown from starting a parallel timer.
        if (countDownTimer == null) {
            // Runs for 60000 ms with a tick every 1000 ms, so about sixty label updates.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Stops touching views once the activity is finishing.
                    if (isFinishing()) return;

                    // Ticks with under one second left are skipped, leaving the previous text
                    // until onFinish swaps the buttons back; at 59000 ms the label reads 已发送( plus
                    // StringUtils.getSurplussTime(59000) plus ).
                    if (millisUntilFinished >= 1000) {
                        LLog.w("剩余时间  " + millisUntilFinished);
                        String surplussTime = StringUtils.getSurplussTime(millisUntilFinished);
                        bt_et_register_second.setText("已发送(" + surplussTime + ")");
                    }
                }

                @Override
                public void onFinish() {
                    if (isFinishing()) return;

                    bt_et_register_second.setVisibility(View.GONE);
                    bt_et_register_validate.setVisibility(View.VISIBLE);
                    // Clearing the field lets the null check start a fresh timer on the next
                    // successful send.
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }


    /**
     * The click handler requires both flags, then calls the private no-argument overload.
     */
    public void register(View v) {
        if (register_phone && register_validate) {
            register();
        }
    }

    /**
     * The Intent-supplied fields go out together with mobilePhone and smsCode from the watchers.
     */
    private void register() {
        EasyHttp.post("/api/user/register")
                .json("smsCode", smsCode)
                .json("sourceSchoolName", sourceSchoolName)
                .json("loginName", loginName)
                .json("mobilePhone", mobilePhone)
                .json("password", password)
                .json("realName", realName)
                .json("sex", sex)
                .json("refereeLoginName", refereeLoginName)
                .params("projectid", "45")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // The server's error text is shown with "..." appended, and the user stays
                        // on this screen.
                        ToastUtils.makeText(RegisterSuccessActivity.this, e.getMessage() + "...", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        HttpLog.i("###############　onSuccess " + s);
                        // A successful registration immediately logs in with the same loginName
                        // and password.
                        onLogin();
                    }
                });
    }


    /**
     * 登录主逻辑
     */
    private synchronized void onLogin() {
        // If Encrypt throws, the stack trace is printed and the request carries the unencrypted
        // password instead.
        String encryptPwd = password;
        try {
            encryptPwd = AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // retryCount(1) lets EasyHttp retry the login once, and the resolution header comes from
        // PUtil.getPhoneSize.
        EasyHttp.post("/api/jwt/login")
                .json("username", loginName)
                .json("password", encryptPwd)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(RegisterSuccessActivity.this, e.getMessage() + "...", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        HttpLog.i("###############　onSuccess " + loginEntity);

                        //用户名密码保存      token保存
                        SharePreUtil.saveData(RegisterSuccessActivity.this, AppConstant.USERNAME, loginName);
                        // Stores password as entered, not encryptPwd.
                        SharePreUtil.saveData(RegisterSuccessActivity.this, AppConstant.PASSWORD, password);
                        // The token is written only when non-empty, so an empty token never
                        // overwrites a stored one.
                        if (!TextUtils.isEmpty(loginEntity.getData().getToken())) {
                            SharePreUtil.saveData(RegisterSuccessActivity.this, AppConstant.TOKEN, loginEntity.getData().getToken());
                        }


                        // Destroys the registration activity, then starts MainActivity and
                        // finishes this screen, so Back returns to neither.
                        ActivityManager.destoryActivity(RegisterActivity.class.getSimpleName());
                        AppTools.startForwardActivity(RegisterSuccessActivity.this, MainActivity.class);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any pending tick or onFinish from running after destruction.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Neither watcher uses the before- and on-change callbacks; all work happens after the text
     * settles.
     */
    private class ValidateTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound field instead of s; both hold the same text here.
            String validate = et_register_validate.getText().toString();
            if (Validator.isNumeric(validate)) {
                tv_register_code.setVisibility(View.INVISIBLE);
                register_validate = true;
            } else {
                tv_register_code.setVisibility(View.VISIBLE);
                register_validate = false;
            }
            // The copy runs on every edit, so smsCode always equals the field even while the flag
            // is false.
            smsCode = validate;
        }
    }


    private class PhoneTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the bound field rather than s; both hold the same text after the change.
            String phone = et_register_phone.getText().toString();
            if (Validator.isMobile(phone)) {
                tv_register_phone.setVisibility(View.INVISIBLE);
                register_phone = true;
            } else {
                tv_register_phone.setVisibility(View.VISIBLE);
                register_phone = false;
            }
            // Copied on every edit, so sendVerificationCode and register() send whatever the field
            // last held.
            mobilePhone = phone;
        }
    }
}
