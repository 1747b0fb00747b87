/*
 * Lets the user change the account password. It reads the old password from et_register_phone and
 * the new password and its confirmation from two more fields, checks them locally, and sends them
 * to the server with a PUT request. Both register, which takes a View, and the title bar's right
 * button run the same checks before calling modifyPassword. On success the new password is saved
 * in shared preferences and the screen closes. If the server reports the change as an error whose
 * message contains the success word, the password is saved and reLogin posts an encrypted login,
 * which refreshes the stored token and the common request header before the screen closes.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginEntity;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.utils.HttpLog;

public class ModifyPasswordActivity extends BaseEyeActivity {


    private boolean register_passward;
    private boolean register_confirm_passward;
    private boolean register_phone;
    private boolean register_validate;
    private String loginName = "";
    /**
     * mobilePhone and wechat are overwritten in onCreate by the intent extras and passed on
     * unchanged to ResetPasswordActivity.
     */
    private String mobilePhone = "";
    private String wechat = "";

    /**
     * These views are assigned by ButterKnife.bind in onCreate, through
     * ModifyPasswordActivity_ViewBinding, and are null before that call.
     */
    TitleBar tb_title_bar;
    EditText et_register_passward;
    TextView tv_forget;
    EditText et_register_confirm_passward;
    TextView tv_register_passward;
    TextView tv_register_confirm_passward;
    EditText et_register_phone;
    TextView tv_register_phone;
    TextView tv_register_code;
    EditText et_register_validate;
    TextView bt_et_register_second;
    TextView bt_et_register_validate;
    ImageView iv_modify_finish;
    /**
     * Holds the new password from the latest modifyPassword call, so the asynchronous callbacks
     * can store it once the server answers.
     */
    private String password = "";
    private String smsCode = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        ActivityManager.addDestoryActivity(this, ModifyPasswordActivity.class.getSimpleName());
        // Must come after setContentView, because binding looks the views up in the layout just
        // set. tb_title_bar and tv_forget are used right after this call.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        mobilePhone = intent.getStringExtra("mobilephone");
        wechat = intent.getStringExtra("wechat");
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // The forgot link shows if either extra is non-empty. For example, mobilephone "" with
        // wechat "abc" makes it visible, and both empty hides it.
        if (!wechat.equals("") || !mobilePhone.equals("")) {
            tv_forget.setVisibility(View.VISIBLE);
        } else {
            tv_forget.setVisibility(View.GONE);
        }
        tv_forget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mobilePhone and wechat are read when the link is clicked, so the values taken
                // from the intent in onCreate are the ones forwarded.
                startActivity(new Intent(ModifyPasswordActivity.this, ResetPasswordActivity.class)
                        .putExtra("mobilephone", mobilePhone)
                        .putExtra("wechat", wechat)
                );
            }
        });

    }

    /**
     * Sets the password field before the request starts, so both callbacks store the new value.
     * The old and new passwords go in the JSON body, and projectid is sent as a parameter.
     */
    private void modifyPassword(String originalpwd, String pwd) {
        password = pwd;
        EasyHttp.put("/api/user/modifyPwd")
                .json("password", originalpwd)
                .json("newPassword", pwd)
                .params("projectid","38")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: "+e.getMessage());
                        ToastUtils.makeText(ModifyPasswordActivity.this,e.getMessage(), Toast.LENGTH_LONG).show();
                        // an error whose message contains "成功" (success) is treated as a successful change
                        if(e.getMessage().contains("成功")){
                            SharePreUtil.saveData(ModifyPasswordActivity.this, AppConstant.PASSWORD,password);
                            String username = (String) SharePreUtil.getData(ModifyPasswordActivity.this, AppConstant.USERNAME, "");
                            // In this branch the screen does not close directly. It finishes only
                            // if the follow-up login succeeds, and a failed login leaves it open
                            // with a toast.
                            reLogin(username,pwd);
                        }

                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("modifyPwd  response: "+response);
                        SharePreUtil.saveData(ModifyPasswordActivity.this, AppConstant.PASSWORD, password);
                        // On a plain success the password is saved and the screen closes without a
                        // new login, so the stored token is left as it was.
                        finish();
                    }
                });


    }

    /**
     * If encryption throws, the method returns without sending a request or showing a message, and
     * the screen stays open. The lock is released once execute returns, so it does not cover the
     * response callbacks.
     */
    private synchronized void reLogin(String username, String password) {
        try {
            password=AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // retryCount(1) lets EasyHttp repeat the login request once after a failure before onError
        // runs.
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", password)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(ModifyPasswordActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        // The token is saved only when the response has a non-empty one. The
                        // header is rebuilt from the stored TOKEN in either case, so an empty
                        // response token keeps the previously stored value, or "" if there was
                        // none.
                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(ModifyPasswordActivity.this, AppConstant.TOKEN, authModel.getData().getToken());

                        }
                        HttpHeaders headers = new HttpHeaders();
                        headers.put("token", (String) SharePreUtil.getData(ModifyPasswordActivity.this, AppConstant.TOKEN, ""));
                        // addCommonHeaders attaches this token header to later EasyHttp requests
                        // made through the shared instance.
                        EasyHttp.getInstance().addCommonHeaders(headers);
                        finish();
                    }
                });

    }


    /**
     * The checks run in order and stop at the first failure with a short toast: empty old
     * password, empty new password, new password too short, empty confirmation, then a mismatch.
     * The values are trimmed first, so " abc123 " counts as six characters and passes, while
     * "abcde" (five) is rejected as too simple.
     */
    public void register(View view) {
        LLog.w("--------------------------------");
        String originalpwd = et_register_phone.getText().toString().trim();
        if (TextUtils.isEmpty(originalpwd)) {
            ToastUtils.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        String etpassword = et_register_passward.getText().toString().trim();
        if (TextUtils.isEmpty(etpassword)) {
            ToastUtils.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        } else if (etpassword.length() <= 5) {
            ToastUtils.makeText(this, "新密码过于简单", Toast.LENGTH_SHORT).show();
            return;
        }
        String confirmpassword = et_register_confirm_passward.getText().toString().trim();
        if (TextUtils.isEmpty(confirmpassword)) {
            ToastUtils.makeText(this, "确定密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!confirmpassword.equals(etpassword)) {
            ToastUtils.makeText( this, "两次密码不一致", Toast.LENGTH_SHORT).show();
            return;
        }
        modifyPassword(originalpwd, etpassword);
    }

    public void validate(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The left button only closes the screen. The right button repeats the checks in register and
     * submits through the same modifyPassword call.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            ModifyPasswordActivity.this.finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
            LLog.w("--------------------------------");
            String originalpwd = et_register_phone.getText().toString().trim();
            if (TextUtils.isEmpty(originalpwd)) {
                ToastUtils.makeText(ModifyPasswordActivity.this, "原密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            String etpassword = et_register_passward.getText().toString().trim();
            if (TextUtils.isEmpty(etpassword)) {
                ToastUtils.makeText(ModifyPasswordActivity.this, "新密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            } else if (etpassword.length() <= 5) {
                ToastUtils.makeText(ModifyPasswordActivity.this, "新密码过于简单", Toast.LENGTH_SHORT).show();
                return;
            }
            String confirmpassword = et_register_confirm_passward.getText().toString().trim();
            if (TextUtils.isEmpty(confirmpassword)) {
                ToastUtils.makeText(ModifyPasswordActivity.this, "确定密码不能为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!confirmpassword.equals(etpassword)) {
                ToastUtils.makeText(ModifyPasswordActivity.this, "两次密码不一致", Toast.LENGTH_SHORT).show();
                return;
            }
            modifyPassword(originalpwd, etpassword);

        }
    }
}
