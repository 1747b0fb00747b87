/*
 * Lets a user reset their password by one of two routes: re-verifying through WeChat authorization
 * and then typing a new password twice, or typing a phone number, an SMS code and a new password.
 * initview reads the bound phone number and WeChat value from the launching Intent to choose which
 * panels to show. Text watchers copy every field into member variables, and onClick checks those
 * before calling the HTTP helpers. The WeChat route is asynchronous: the auth request leaves the
 * app, and onResume later picks up the returned code from the application object, checks it with
 * the server, and only then reveals the new-password panel. A successful reset on either route
 * clears saved login data, closes related screens, logs out and opens the login screen.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.PersonInfoActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ThirdLoginEntity;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.Validator;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

/**
 * Acts as the single click listener for all six clickable views; onClick dispatches on the view
 * id.
 */
public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {
    TitleBar tb_title_bar;//标题栏
    LinearLayout ll_thirdreset, ll_phonereset;//第三方密码修改手机密码修改
    TextView tv_thirdreset, tv_phonereset;//第三方密码修改手机密码修改text
    View underline_thirdreset, underline_phonereset;//第三方密码修改手机密码修改line
    LinearLayout ll_wx;
    LinearLayout ll_reset, ll_phone;
    EditText et_register_passward, et_register_confirm_passward, et_register_phone, et_register_validate, et_phone_register_passward;
    TextView tv_phone_login, tv_phone_reset, bt_et_register_validate, bt_et_register_second, tv_register_phone;
    ImageView iv_login_weixing;
    LinearLayout ll_little_title;
    /**
     * Length of the first WeChat-route password field, updated on every edit. It starts at 0, so
     * pressing confirm before typing fails the minimum-length check.
     */
    int Thirdnewpasswordnum;
    /**
     * Compared with Thirdnewpassword_two at confirm time; both start empty, so two untouched
     * fields would match each other.
     */
    String Thirdnewpassword_one = "";//第三方密码1
    String Thirdnewpassword_two = "";//第三方密码2
    private String mobilePhone = "";//手机号
    private String wechat = "";//微信   为"" 表示没绑定
    /**
     * Set only by the phone-number watcher; it gates both sending the SMS code and submitting the
     * phone-route reset.
     */
    private boolean register_phone;//手机号检验
    /**
     * Set by the code watcher and forced back to false after a code is sent, so the code field
     * must be edited again before the reset can pass.
     */
    private boolean register_validate;//验证码检验
    private String smsCode = "";//验证码
    /**
     * Non-null while a countdown runs; begnning_countDownTimer refuses to start a second one until
     * this is null again.
     */
    private CountDownTimer countDownTimer;//倒计时
    String Phonenewpassword = "";//手机密码
    IWXAPI api;//微信

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initview();
    }

    private void initview() {

        tb_title_bar = findViewById(R.id.tb_title_bar);
        ll_little_title = findViewById(R.id.ll_little_title);
        ll_thirdreset = findViewById(R.id.ll_thirdreset);
        tv_thirdreset = findViewById(R.id.tv_thirdreset);
        underline_thirdreset = findViewById(R.id.underline_thirdreset);
        ll_phonereset = findViewById(R.id.ll_phonereset);
        tv_phonereset = findViewById(R.id.tv_phonereset);
        underline_phonereset = findViewById(R.id.underline_phonereset);

        ll_wx = findViewById(R.id.ll_wx);
        iv_login_weixing = findViewById(R.id.iv_login_weixing);

        ll_reset = findViewById(R.id.ll_reset);
        et_register_passward = findViewById(R.id.et_register_passward);
        tv_register_phone = findViewById(R.id.tv_register_phone);
        et_register_confirm_passward = findViewById(R.id.et_register_confirm_passward);
        tv_phone_login = findViewById(R.id.tv_phone_login);

        ll_phone = findViewById(R.id.ll_phone);
        et_register_phone = findViewById(R.id.et_register_phone);
        et_register_validate = findViewById(R.id.et_register_validate);
        bt_et_register_validate = findViewById(R.id.bt_et_register_validate);
        bt_et_register_second = findViewById(R.id.bt_et_register_second);
        et_phone_register_passward = findViewById(R.id.et_phone_register_passward);
        tv_phone_reset = findViewById(R.id.tv_phone_reset);

        // These values decide the initial layout below; mobilePhone is later overwritten by
        // whatever is typed into the phone field.
        mobilePhone = getIntent().getStringExtra("mobilephone");
        wechat = getIntent().getStringExtra("wechat");

        // 通过WXAPIFactory工厂获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(UlimtApplication.getAppContext(), "YOUR_WECHAT_APP_ID", true);
        // 将应用的appId注册到微信
        api.registerApp("YOUR_WECHAT_APP_ID");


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
        // Layout choice: with WeChat bound, the WeChat panel shows, and the tab row appears only
        // when a phone number is also bound; with no WeChat, only the phone panel shows. Example:
        // wechat non-empty and mobilePhone "" leaves the WeChat route as the only option.
        if (!wechat.equals("")) {
            ll_wx.setVisibility(View.VISIBLE);
            if (!mobilePhone.equals("")) {
                ll_little_title.setVisibility(View.VISIBLE);
                ll_phonereset.setVisibility(View.VISIBLE);
            } else {

                ll_phonereset.setVisibility(View.GONE);
            }
        } else {
            ll_phone.setVisibility(View.VISIBLE);
        }

        // All six views share this activity's onClick.
        ll_thirdreset.setOnClickListener(this);
        ll_phonereset.setOnClickListener(this);
        iv_login_weixing.setOnClickListener(this);
        tv_phone_login.setOnClickListener(this);
        bt_et_register_validate.setOnClickListener(this);
        tv_phone_reset.setOnClickListener(this);

        et_register_passward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the first field's length is kept; the equality check at confirm time makes
                // the second field the same length.
                Thirdnewpasswordnum = editable.length();
                Thirdnewpassword_one = editable.toString();


            }
        });
        et_register_confirm_passward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                Thirdnewpassword_two = editable.toString();

            }
        });
        /**
         * 手机号
         */
        et_register_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Updates both the validity flag and the error hint on each edit, so the hint is
                // visible exactly while the text fails Validator.isMobile.
                String userPhone = et_register_phone.getText().toString();
                if (Validator.isMobile(userPhone)) {
                    tv_register_phone.setVisibility(View.INVISIBLE);
                    register_phone = true;
                } else {
                    tv_register_phone.setVisibility(View.VISIBLE);
                    register_phone = false;
                }
                // Stored even when invalid; the flag, not this value, decides whether it may be
                // sent.
                mobilePhone = userPhone;
            }
        });
        et_register_validate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only checks that the text is numeric here; the exact length of 6 is checked when
                // the reset is pressed.
                String usersmsCode = et_register_validate.getText().toString();
                if (Validator.isNumeric(usersmsCode)) {
                    register_validate = true;
                } else {
                    register_validate = false;
                }
                smsCode = usersmsCode;
            }
        });
        et_phone_register_passward.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Its length is checked against the minimum of 6 only at submit time.
                Phonenewpassword = editable.toString();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab switch: the chosen tab's text and underline turn blue and the other's turn grey.
            // Returning to this tab hides the new-password panel, which only becomes visible again
            // after another successful WeChat check.
            case R.id.ll_thirdreset: {
                tv_thirdreset.setTextColor(getResources().getColor(R.color.mystyle_blue));
                underline_thirdreset.setBackground(getResources().getDrawable(R.color.mystyle_blue));
                tv_phonereset.setTextColor(getResources().getColor(R.color.textColor666));
                underline_phonereset.setBackground(getResources().getDrawable(R.color.textColor666));
                ll_wx.setVisibility(View.VISIBLE);
                ll_reset.setVisibility(View.GONE);
                ll_phone.setVisibility(View.GONE);
                break;
            }
            case R.id.ll_phonereset: {
                tv_thirdreset.setTextColor(getResources().getColor(R.color.textColor666));
                underline_thirdreset.setBackground(getResources().getDrawable(R.color.textColor666));
                tv_phonereset.setTextColor(getResources().getColor(R.color.mystyle_blue));
                underline_phonereset.setBackground(getResources().getDrawable(R.color.mystyle_blue));
                ll_wx.setVisibility(View.GONE);
                ll_reset.setVisibility(View.GONE);
                ll_phone.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.iv_login_weixing: {//微信登录
                // Without the WeChat client installed the request cannot be sent, so the user is
                // told and nothing else happens.
                if (!api.isWXAppInstalled()) {
                    ToastUtils.makeText(ResetPasswordActivity.this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                    return;
                }

                // sendReq hands control to the WeChat client; the result is not handled here but
                // read back in onResume through UlimtApplication.getWxcode().
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "wechat_sdk_demo";
                api.sendReq(req);//并跳转到回调
                break;
            }
            case R.id.tv_phone_login: {
                // Hides the keyboard for both password fields before validation messages are
                // shown.
                closeKeybord(et_register_passward, ResetPasswordActivity.this);
                closeKeybord(et_register_confirm_passward, ResetPasswordActivity.this);
                // Checks run in order: length first, then equality. Example: "abc123" and "abc124"
                // pass the length check but stop at the mismatch toast.
                if (Thirdnewpasswordnum < 6) {
                    Toast.makeText(ResetPasswordActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                } else if (!Thirdnewpassword_one.equals(Thirdnewpassword_two)) {
                    Toast.makeText(ResetPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                    return;
                }
                getThirdChangePsw(Thirdnewpassword_one);
                break;
            }
            case R.id.bt_et_register_validate: {//验证码发送
                // Does nothing when the number is invalid; in that state the phone hint is already
                // visible.
                if (register_phone) {
                    sendforgetPassword();
                }
                break;
            }
            case R.id.tv_phone_reset: {//手机号密码修改
                closeKeybord(et_register_phone, ResetPasswordActivity.this);
                closeKeybord(et_phone_register_passward, ResetPasswordActivity.this);
                // Three nested checks, each with its own toast: phone valid and 11 characters,
                // code numeric and exactly 6 characters, then password at least 6 characters.
                // Example: code "12345" with a valid phone stops at the code-format toast,
                // whatever the password.
                if (register_phone && mobilePhone.length() == 11) {

                    if (register_validate && smsCode.length() == 6) {

                        if (Phonenewpassword.length() < 6) {
                            Toast.makeText(ResetPasswordActivity.this, "密码格式不正确", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        changepassword();

                    } else {
                        Toast.makeText(ResetPasswordActivity.this, "验证码格式不正确", Toast.LENGTH_SHORT).show();
                        return;
                    }

                } else {
                    Toast.makeText(ResetPasswordActivity.this, "手机号码格式不正确", Toast.LENGTH_SHORT).show();
                    return;
                }

                break;
            }

        }
    }

    /**
     * 回调后的页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on first display and on every return, including the return from the WeChat
        // client. Each outcome of getThirdCheck resets the stored code to "", so the same code is
        // not checked again on a later resume.
        if (!UlimtApplication.getInstance().getWxcode().equals("")) {
            getThirdCheck(3, UlimtApplication.getInstance().getWxcode());
        }
    }


    /**
     * 第三方登录校验
     */
    private void getThirdCheck(int loginType, String code) {
        // Builds the request body as JSON from the login type (3 from onResume) and the WeChat
        // code, then encrypts it into a single key parameter.
        ThirdLoginEntity thirdLoginEntity = new ThirdLoginEntity();
        thirdLoginEntity.setLoginType(loginType);
        thirdLoginEntity.setCode(code);

        String newkey = new Gson().toJson(thirdLoginEntity, ThirdLoginEntity.class);
        String encKey;

        try {
            // If encryption throws, the code is cleared and the method returns without any message
            // to the user.
            encKey = AESECBPKCS7Padding.Encrypt_(newkey);
        } catch (Exception e) {
            e.printStackTrace();
            UlimtApplication.getInstance().setWxcode("");
            return;
        }

        GetRequest getRequest = EasyHttp.get("/api/user/modify/checkUserChangeSafe");
        getRequest.params("key", encKey + "")
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onSuccess(String s) {
                                 // The response body is ignored; success alone swaps the WeChat
                                 // panel for the new-password panel.
                                 UlimtApplication.getInstance().setWxcode("");
                                 ll_wx.setVisibility(View.GONE);
                                 ll_reset.setVisibility(View.VISIBLE);
                             }

                             @Override
                             public void onError(ApiException e) {
                                 // The server's message is shown and the WeChat panel stays, so
                                 // the user can authorize again.
                                 Log.i("ResetPassword","第三方登录onError: "+e.getMessage());
                                 ToastUtils.makeText(ResetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                 UlimtApplication.getInstance().setWxcode("");
                                 ll_wx.setVisibility(View.VISIBLE);
                                 ll_reset.setVisibility(View.GONE);

                             }
                         }
                );
    }

    /**
     * 第三方密码修改
     */
    private void getThirdChangePsw(String pwd) {
        // The request carries only the new password; nothing from the earlier WeChat check is sent
        // with it.
        PostRequest postRequest = EasyHttp.post("/api/user/modify/updatePwd");
        postRequest.json("pwd", pwd)
                .execute(new SimpleCallBack<String>() {
                             @Override
                             public void onSuccess(String s) {
                                 // Success sequence: clear the saved username, password, token,
                                 // domain and login type, close the listed screens by simple class
                                 // name, log out, reset the info fragment index, then open the
                                 // login screen and finish.
                                 Toast.makeText(ResetPasswordActivity.this, "密码重置成功", Toast.LENGTH_LONG).show();

                                 UlimtApplication.getInstance().setWxcode("");

                                 SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.USERNAME, "");
                                 SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.PASSWORD, "");
                                 SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.TOKEN, "");
                                 SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.DOMAIN, "");
                                 SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.LOGINTYPE, 0);

                                 ActivityManager.destoryActivity(ModifyPasswordActivity.class.getSimpleName());
                                 ActivityManager.destoryActivity(PersonInfoActivity.class.getSimpleName());
                                 ActivityManager.destoryActivity(MainActivity.class.getSimpleName());

                                 // Fire-and-forget: navigation below does not wait for the logout
                                 // response.
                                 onExitLogin();
                                 UlimtApplication.getInstance().setInfofragmentnum(0);
                                 startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
                                 finish();
                             }

                             @Override
                             public void onError(ApiException e) {
                                 Log.i("ResetPassword","第三方登录onError: "+e.getMessage());
                                 ToastUtils.makeText(ResetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                 // Clearing the code on failure keeps onResume from retrying it;
                                 // the new-password panel stays open for another attempt.
                                 UlimtApplication.getInstance().setWxcode("");
                             }
                         }
                );
    }

    /**
     * 发送验证码
     */
    private void sendforgetPassword() {
        // Sends the number kept by the phone watcher as JSON, together with the forCourseShare
        // flag and the projectid query parameter.
        PostRequest postRequest = EasyHttp.post("/api/school/sendforgetPassword");
        postRequest.json("mobilePhone", mobilePhone)
                .json("forCourseShare", true)
                .params("projectid", "45")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String message1) {
                        HttpLog.i("###############　onSuccess " + message1);
                        // Swaps the send button for the countdown label, so no second code can be
                        // requested until the timer finishes.
                        bt_et_register_second.setVisibility(View.VISIBLE);
                        bt_et_register_validate.setVisibility(View.GONE);
                        register_validate = false;
                        begnning_countDownTimer();
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        Toast.makeText(ResetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 修改手机密码
     */
    private void changepassword() {
        // Submits the SMS code, the phone number (as "detail") and the new password in one PUT.
        PutRequest putRequest = EasyHttp.put("/api/user/setPwd");
        putRequest.json("code", smsCode)
                .json("detail", mobilePhone)
                .json("password", Phonenewpassword)
                .params("projectid", "45")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String message1) {
                        HttpLog.i("###############　onSuccess " + message1);

                        // Same cleanup and navigation as the WeChat-route success in
                        // getThirdChangePsw.
                        Toast.makeText(ResetPasswordActivity.this, "密码重置成功", Toast.LENGTH_LONG).show();

                        SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.USERNAME, "");
                        SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.PASSWORD, "");
                        SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.TOKEN, "");
                        SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.DOMAIN, "");
                        SharePreUtil.saveData(ResetPasswordActivity.this, AppConstant.LOGINTYPE, 0);

                        ActivityManager.destoryActivity(ModifyPasswordActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(PersonInfoActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(MainActivity.class.getSimpleName());

                        onExitLogin();
                        UlimtApplication.getInstance().setInfofragmentnum(0);
                        startActivity(new Intent(ResetPasswordActivity.this, LoginActivity.class));
                        finish();
                    }

                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        Toast.makeText(ResetPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 验证码
     */
    private void begnning_countDownTimer() {
        // Guard against a second timer while one is running; the timer is cleared in onFinish and
        // onDestroy.
        if (countDownTimer == null) {
            // 60000 ms in total with a tick each 1000 ms, so the label updates about once a second
            // for one minute.
            countDownTimer = new CountDownTimer(1000 * 60, 1000) {
                @Override
                public void onTick(long timeleft) {

                    // Stops touching views once the activity is finishing.
                    if (isFinishing())
                        return;

                    // Ticks under 1000 ms left are skipped; the label is built from
                    // StringUtils.getSurplussTime of the remaining milliseconds.
                    if (timeleft >= 1000) {
                        LLog.w("剩余时间  " + timeleft);
                        String time = StringUtils.getSurplussTime(timeleft);
                        bt_et_register_second.setText("已发送(" + time + ")");
                    }
                }

                @Override
                public void onFinish() {

                    if (isFinishing())
                        return;

                    // Restores the send button and clears the field so the next successful send
                    // can start a fresh countdown.
                    bt_et_register_second.setVisibility(View.GONE);
                    bt_et_register_validate.setVisibility(View.VISIBLE);

                    countDownTimer = null;
                }
            }.start();
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks do not reach this activity's views after it
        // is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Logout request whose outcome is only logged; callers go on without waiting.
     */
    private void onExitLogin() {
        GetRequest getRequest = EasyHttp.get("/api/jwt/logout");
        getRequest.execute(new SimpleCallBack<String>() {
            @Override
            public void onSuccess(String message) {
                HttpLog.i("###############　message " + message);
            }

            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }
        });
    }

    /**
     * Hides the soft keyboard of the window that holds mEditText; flag 0 requests no special hide
     * behaviour.
     */
    public static void closeKeybord(EditText mEditText, Context mContext) {
        InputMethodManager imm = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);


    }
}
