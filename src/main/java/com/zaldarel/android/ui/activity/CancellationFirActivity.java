package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CancellOne;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

/**
 * 注销账号第一步：阅读注销须知并勾选同意后提交注销申请；申请成功即清除本地登录信息回到登录页
 */
public class CancellationFirActivity extends AppCompatActivity {
    ImageView iv_back;
    CheckBox cb_agree;
    TextView tv_apply;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancellation_fir);
        iv_back = findViewById(R.id.iv_back);
        cb_agree = findViewById(R.id.cb_agree);
        tv_apply = findViewById(R.id.tv_apply);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cb_agree.isChecked()) {
                    ToastUtils.makeText(CancellationFirActivity.this, "请先阅读并同意注销须知", Toast.LENGTH_SHORT).show();
                    return;
                }
                applyCancellation();
            }
        });
    }

    private void applyCancellation() {
        PostRequest postRequest = EasyHttp.post("/api/user/applyCancellation");
        postRequest.headers("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        postRequest.execute(new SimpleCallBack<CancellOne>() {
            @Override
            public void onError(ApiException e) {
                ToastUtils.makeText(CancellationFirActivity.this, "" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(CancellOne date) {
                if (date.isSuccess()) {
                    ToastUtils.makeText(CancellationFirActivity.this, "账号已注销", Toast.LENGTH_SHORT).show();
                    SharePreUtil.saveData(CancellationFirActivity.this, AppConstant.USERNAME, "");
                    SharePreUtil.saveData(CancellationFirActivity.this, AppConstant.PASSWORD, "");
                    SharePreUtil.saveData(CancellationFirActivity.this, AppConstant.TOKEN, "");
                    ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                    startActivity(new Intent(CancellationFirActivity.this, LoginActivity.class));
                    finish();
                } else {
                    ToastUtils.makeText(CancellationFirActivity.this, "注销申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
