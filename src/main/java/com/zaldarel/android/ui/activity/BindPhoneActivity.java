package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

/**
 * 绑定手机号：输入手机号、获取短信验证码、提交绑定。
 * 从账号安全的“绑定手机”进入（onlyBind 为 true）时绑定后直接返回；
 * 从人脸识别入口进入时，绑定后若需要人脸验证则继续进入人脸采集/验证
 */
public class BindPhoneActivity extends AppCompatActivity {
    ImageView iv_back;
    EditText Et_phone;
    EditText Et_code;
    TextView Tv_getCode;
    TextView Tv_submit;
    MyCountDownTimer myCountDownTimer;

    private boolean mRegistered;
    private boolean mNeedValidate;
    private boolean mOnlyBind;

    public static void startToActivity(Context context, boolean registered, boolean needValidate) {
        startToActivity(context, registered, needValidate, false);
    }

    public static void startToActivity(Context context, boolean registered, boolean needValidate, boolean onlyBind) {
        Intent intent = new Intent(context, BindPhoneActivity.class);
        intent.putExtra("registered", registered);
        intent.putExtra("needValidate", needValidate);
        intent.putExtra("onlyBind", onlyBind);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bindphone);
        ActivityManager.addDestoryActivity(this, BindPhoneActivity.class.getSimpleName());
        mRegistered = getIntent().getBooleanExtra("registered", false);
        mNeedValidate = getIntent().getBooleanExtra("needValidate", false);
        mOnlyBind = getIntent().getBooleanExtra("onlyBind", false);

        iv_back = findViewById(R.id.iv_back);
        Et_phone = findViewById(R.id.Et_phone);
        Et_code = findViewById(R.id.Et_code);
        Tv_getCode = findViewById(R.id.Tv_getCode);
        Tv_submit = findViewById(R.id.Tv_submit);
        myCountDownTimer = new MyCountDownTimer(60 * 1000, 1000, Tv_getCode);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Tv_getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = Et_phone.getText().toString().trim();
                if (phone.length() != 11) {
                    ToastUtils.makeText(BindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendCode(phone);
            }
        });
        Tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = Et_phone.getText().toString().trim();
                String code = Et_code.getText().toString().trim();
                if (phone.length() != 11) {
                    ToastUtils.makeText(BindPhoneActivity.this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.makeText(BindPhoneActivity.this, "请输入验证码", Toast.LENGTH_SHORT).show();
                    return;
                }
                bindPhone(phone, code);
            }
        });
    }

    /**
     * 给要绑定的手机号发验证短信（type 1 为绑定，解绑页用 type 2）
     */
    private void sendCode(String phone) {
        PostRequest postRequest = EasyHttp.post("/api/school/sendPhoneBinding");
        postRequest.headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        postRequest.json("type", 1);
        postRequest.json("mobilePhone", phone);
        postRequest.execute(new SimpleCallBack<CancellOne>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.makeText(BindPhoneActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CancellOne date) {
                if (date.isSuccess()) {
                    ToastUtils.makeText(BindPhoneActivity.this, "验证码发送成功!", Toast.LENGTH_SHORT).show();
                    myCountDownTimer.start();
                } else {
                    ToastUtils.makeText(BindPhoneActivity.this, "验证码发送失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void bindPhone(final String phone, String code) {
        PutRequest putRequest = EasyHttp.put("/api/user/setSecuritySetting");
        putRequest.headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        putRequest.json("code", code);
        putRequest.json("type", 1);
        putRequest.json("mobilePhone", phone);
        putRequest.execute(new SimpleCallBack<CancellOne>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.makeText(BindPhoneActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CancellOne date) {
                if (date.isSuccess()) {
                    SharePreUtil.saveBooleanData("ISPHONE", true);
                    SharePreUtil.saveStringData("USERPHONE", phone);
                    ToastUtils.makeText(BindPhoneActivity.this, "手机号绑定成功!", Toast.LENGTH_SHORT).show();
                    if (!mOnlyBind && mNeedValidate) {
                        BaiduFaceActivity.startToActivity(BindPhoneActivity.this, mRegistered);
                    }
                    finish();
                } else {
                    ToastUtils.makeText(BindPhoneActivity.this, "手机号绑定失败!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (myCountDownTimer != null) {
            myCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
