package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldarel.android.R;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

/**
 * 好友验证：填写验证信息后向对方（"UserName"）发出好友申请，对方在好友申请列表里同意
 */
public class IM_FriendVerifyActivity extends AppCompatActivity {
    ImageView iv_back;
    EditText et_verify;
    TextView tv_send;
    String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_friendverify);
        userName = getIntent().getStringExtra("UserName");
        iv_back = findViewById(R.id.iv_back);
        et_verify = findViewById(R.id.et_verify);
        tv_send = findViewById(R.id.tv_send);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendapply();
            }
        });
    }

    private void sendapply() {
        if (TextUtils.isEmpty(userName)) {
            return;
        }
        tv_send.setEnabled(false);
        EasyHttp.post("/api/user/im/applyFriend")
                .json("userName", userName)
                .json("reason", et_verify.getText().toString().trim())
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        tv_send.setEnabled(true);
                        ToastUtils.makeText(IM_FriendVerifyActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        ToastUtils.makeText(IM_FriendVerifyActivity.this, "好友申请已发送", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });
    }
}
