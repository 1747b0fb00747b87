/*
 * Registration form that checks each input as the user types and registers only once every
 * required field has passed. Five text watchers re-validate their field after each edit, show or
 * hide the matching hint label and set a boolean flag, while the gender switch sets the sex code.
 * register gates on all five flags and then asks the server whether the login name is free. Only
 * when the server answers 1 are the trimmed field values packed into a Bundle and handed to
 * RegisterSuccessActivity. Views are injected by ButterKnife.bind, which must run before any
 * listener is attached.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.SpannedString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.entity.CheckLoginEntity;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.Validator;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

/**
 * 注册
 */
public class RegisterActivity extends BaseEyeActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before it. They are package-private so the
     * binding class in this package can assign them.
     */
    EditText et_register_loginname;
    EditText et_register_passward;
    EditText et_register_confirm_passward;
    EditText et_register_realname;
    EditText et_register_referee;
    EditText et_register_schoolname;
    Switch st_register_gender;
    /**
     * Hint labels shown next to a field while its value is invalid and hidden once it passes.
     */
    TextView tv_register_loginname;
    TextView tv_register_passward;
    TextView tv_register_confirm_passward;
    TextView tv_register_realname;
    TextView tv_register_schoolname;

    /**
     * Sex code sent on registration. It is "1" until the gender switch is turned on, then "0", and
     * "1" again when the switch is turned off.
     */
    private String sex = "1";
    /**
     * Validity flags, one per required field, written only by the text watchers. A field the user
     * never edits fires no watcher, so its flag stays false and register does nothing.
     */
    private boolean register_loginname;
    private boolean register_passward;
    private boolean register_confirm_passward;
    private boolean register_realname;
    private boolean register_schoolname;

    private String loginName;
    private String password;
    private String realName;
    private String sourceSchoolName;
    private String mobilePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Must come before the listener setup below, which dereferences the injected views.
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, RegisterActivity.class.getSimpleName());

        et_register_loginname.addTextChangedListener(new LoginTextWatcher());
        et_register_passward.addTextChangedListener(new PasswordTextWatcher());
        et_register_confirm_passward.addTextChangedListener(new ConfirmTextWatcher());
        et_register_realname.addTextChangedListener(new RealNameTextWatcher());
        et_register_schoolname.addTextChangedListener(new SchoolNameTextWatcher());


        // Gives the referee field a hint sized at 12 dip over its whole length. The referee field
        // has no watcher and no flag, so it is optional.
        SpannableString span = new SpannableString("如果您有推荐人，请输入推荐人账号");
        span.setSpan(new AbsoluteSizeSpan(12, true), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Wrapping the text in SpannedString passes an immutable copy of the styled text, so the
        // size span stays on the hint.
        et_register_referee.setHint(new SpannedString(span));
        st_register_gender.setOnCheckedChangeListener(new CheckedChangeListener());

    }

    /**
     * 输入框变化监听事件
     */
    private class LoginTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the field directly rather than s; both hold the same text. Validator decides
            // the login-name rule. INVISIBLE hides the label but keeps its space, so the form does
            // not shift as the label toggles.
            if (Validator.validateLoginName(et_register_loginname.getText().toString())) {
                tv_register_loginname.setVisibility(View.INVISIBLE);
                register_loginname = true;
            } else {
                tv_register_loginname.setVisibility(View.VISIBLE);
                register_loginname = false;
            }
        }
    }

    /**
     * 输入框变化监听事件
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
            // When the password becomes valid, the confirmation is re-checked too, because a
            // confirmation that matched before may no longer match. For example, with both fields
            // "abc123", editing the password to "abc1234" clears register_confirm_passward and
            // shows its label.
            if (Validator.validatePhonePass(et_register_passward.getText().toString())) {
                tv_register_passward.setVisibility(View.INVISIBLE);
                register_passward = true;
                String passward = et_register_passward.getText().toString();
                String confirm = et_register_confirm_passward.getText().toString();
                // A match needs a non-empty password equal to the confirmation, so two empty
                // fields do not count as matching.
                if (!TextUtils.isEmpty(passward) && !TextUtils.isEmpty(passward) && passward.equals(confirm)) {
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

    private class ConfirmTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same match rule as in the password watcher, run whenever the confirmation changes.
            String passward = et_register_passward.getText().toString();
            String confirm = et_register_confirm_passward.getText().toString();
            if (!TextUtils.isEmpty(passward) && !TextUtils.isEmpty(passward) && passward.equals(confirm)) {
                tv_register_confirm_passward.setVisibility(View.INVISIBLE);
                register_confirm_passward = true;
            } else {
                tv_register_confirm_passward.setVisibility(View.VISIBLE);
                register_confirm_passward = false;
            }
        }
    }

    private class RealNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only emptiness is checked, so any non-empty text, even text made only of spaces,
            // sets the flag.
            String realname = et_register_realname.getText().toString();
            if (!TextUtils.isEmpty(realname)) {
                tv_register_realname.setVisibility(View.INVISIBLE);
                register_realname = true;
            } else {
                tv_register_realname.setVisibility(View.VISIBLE);
                register_realname = false;
            }
        }
    }

    private class SchoolNameTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Same non-empty rule as for the real name.
            String schoolname = et_register_schoolname.getText().toString();
            if (!TextUtils.isEmpty(schoolname)) {
                tv_register_schoolname.setVisibility(View.INVISIBLE);
                register_schoolname = true;
            } else {
                tv_register_schoolname.setVisibility(View.VISIBLE);
                register_schoolname = false;
            }
        }
    }

    private class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // isChecked reports the switch state after the change.
            LLog.w("isChecked   " + isChecked);
            sex = isChecked ? "0" : "1";
        }
    }


    /**
     * Does nothing, and shows no message, unless all five flags are true. When they are, the only
     * further step is the server-side login-name check.
     */
    public void register(View view) {
        if (register_loginname && register_passward && register_confirm_passward && register_realname && register_schoolname) {
            checkLoginName();
        }
    }

    /**
     * 检查登陆名是否可用
     */
    private void checkLoginName() {
        // The request is asynchronous and the callback runs later. The Bundle below therefore
        // reads the fields as they are when the answer arrives, not as they were when register was
        // called. The login name is sent trimmed, while the watcher validated the untrimmed text.
        EasyHttp.get("/api/user/checkLoginName")
                .json("loginName", et_register_loginname.getText().toString().trim())
                .params("projectid", "45")
                .execute(new SimpleCallBack<CheckLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are logged and shown to the user.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(RegisterActivity.this, "网络异常，请稍后重试", 1).show();
                    }

                    @Override
                    public void onSuccess(CheckLoginEntity checkLoginEntity) {
                        HttpLog.i("###############　onSuccess " + checkLoginEntity);
                        // Only a non-null entity whose data equals 1 moves on. A null entity, or
                        // any other value such as 0, shows the already-registered message.
                        if (checkLoginEntity != null && checkLoginEntity.getData() == 1) {
                            Bundle bundle = new Bundle();
                            bundle.putString("loginName", et_register_loginname.getText().toString().trim());
                            // The password is trimmed like the other values, so leading or
                            // trailing spaces typed into it are not passed on.
                            bundle.putString("password", et_register_passward.getText().toString().trim());
                            bundle.putString("realName", et_register_realname.getText().toString().trim());
                            bundle.putString("sex", sex);
                            bundle.putString("sourceSchoolName", et_register_schoolname.getText().toString().trim());
                            // The referee is optional and may be passed as an empty string.
                            bundle.putString("refereeLoginName", et_register_referee.getText().toString().trim());
                            AppTools.startForwardActivity(RegisterActivity.this, RegisterSuccessActivity.class, bundle, false);
                        } else {
                            ToastUtils.makeText(RegisterActivity.this, "抱歉，该账号已注册...", 1).show();
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Only calls the base class; the listeners added in onCreate are not removed here.
        super.onDestroy();
    }
}
