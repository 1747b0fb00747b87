/*
 * Second step of unbinding the phone number from the account. It shows a masked form of the number
 * passed in the launching Intent, lets the user request an SMS code, and submits the code the user
 * enters. getintentdata must run before initview, because initview reads the number to build the
 * header text. Both requests send the stored login token as a header. A successful send starts a
 * 60-second countdown on the get-code button; a successful unbind clears the saved ISPHONE flag,
 * opens UnbindPhoneFinishActivity, asks ActivityManager to close UnbindPhoneActivity and finishes
 * this screen.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CancellOne;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.MyCountDownTimer;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.request.PutRequest;

public class UnbindPhoneAuthcodeActivity extends AppCompatActivity {


    TitleBar tb_title_bar;
    TextView tv_titletext;
    EditText Et_code;
    TextView Tv_getCode;
    TextView Tv_submit;

    /**
     * Number taken from the "mobilephone" Intent extra; initview needs it to be non-null and at
     * least 11 characters long, or building the header text throws.
     */
    String getmobilephone;
    /**
     * Trimmed code from the input field, set on submit and read by unbindPhone when it builds the
     * request body.
     */
    private  String sCode;
    MyCountDownTimer myCountDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unbindphoneauthcode);
        // Registers this screen with ActivityManager under its simple class name, the same kind of
        // key unbindPhone later uses to close UnbindPhoneActivity.
        ActivityManager.addDestoryActivity(this,UnbindPhoneAuthcodeActivity.class.getSimpleName());
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.WHITE);
        getintentdata();
        initview();
    }


    private void getintentdata(){
        getmobilephone = getIntent().getStringExtra("mobilephone");
    }

    private void initview(){
        tb_title_bar = (TitleBar) findViewById(R.id.tb_title_bar);
        tv_titletext = (TextView) findViewById(R.id.tv_titletext);
        Et_code = (EditText) findViewById(R.id.Et_code);
        Tv_getCode = (TextView) findViewById(R.id.Tv_getCode);
        Tv_submit = (TextView) findViewById(R.id.Tv_submit);

        // Keeps the first three characters and those at indices 9 and 10, so "12345678901" is
        // shown as "123******01"; any number shorter than 11 characters makes substring throw.
        tv_titletext.setText("我们已给你的手机号码 " + getmobilephone.substring(0, 3) + "******"
                + getmobilephone.substring(9,11)+ "发送了一条验证短信。");

        // 60 000 ms in total with a 1000 ms tick, bound to the get-code button; it is started only
        // after the server confirms a send.
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, Tv_getCode);

        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
               finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        Tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               SendCode();
            }
        });

        Tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming means input of only spaces counts as empty, so the user gets the
                // enter-code toast and no request is sent.
                sCode = Et_code.getText().toString().trim();
                if (TextUtils.isEmpty(sCode)) {
                    ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    unbindPhone();
                }
            }
        });
    }
    private void SendCode() {
        // The body carries only type 2 and the token header; the phone number itself is not sent
        // from this screen.
        PostRequest postRequest = EasyHttp.post("/api/school/sendPhoneBinding");
        postRequest.headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        postRequest.json("type", 2);
        postRequest.execute(new SimpleCallBack<CancellOne>() {
            @Override
            public void onError(ApiException e) {
                Log.e("onError", "" + e.getMessage());
                ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CancellOne date) {
                Log.e("onSuccess", "date = " + date);
                // isSuccess picks between the two toasts; a transport or server failure reaches
                // onError instead, which shows the exception message.
                if (date.isSuccess()){
                    ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "验证码发送成功!", Toast.LENGTH_SHORT).show();
                    // Because the countdown starts only here, a failed request leaves the timer
                    // idle.
                    myCountDownTimer.start();
                }else {
                    ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "验证码发送失败!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    private void unbindPhone() {
        // PUT carrying the entered code and type 1, authenticated with the same token header as
        // SendCode.
        PutRequest putRequest = EasyHttp.put("/api/user/cancelSecuritySetting");
        putRequest.headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        putRequest.json("code", sCode);
        putRequest.json("type", 1);
        putRequest.execute(new SimpleCallBack<CancellOne>() {
            @Override
            public void onError(ApiException e) {
                Log.e("onError", "" + e.getMessage());
                ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CancellOne date) {
                Log.e("onSuccess", "date = " + date);
                if (date.isSuccess()){
                    // Clears the saved ISPHONE flag so code that reads it later sees no bound
                    // phone.
                    SharePreUtil.saveBooleanData("ISPHONE", false);
                    ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "手机号解绑成功!", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(UnbindPhoneAuthcodeActivity.this,UnbindPhoneFinishActivity.class));
                    // Closes UnbindPhoneActivity through its ActivityManager name key, then
                    // finish() removes this screen, leaving the finish screen on top.
                    ActivityManager.destoryActivity(UnbindPhoneActivity.class.getSimpleName());
                    finish();
                }else {
                    ToastUtils.makeText(UnbindPhoneAuthcodeActivity.this, "手机号解绑失败!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // The null check covers destruction before initview created the timer; cancelling stops
        // the timer from ticking on the button after the activity is gone.
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }

}
