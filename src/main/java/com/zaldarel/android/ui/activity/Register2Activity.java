/*
 * Collects a new account's details on a registration form whose optional rows follow the settings
 * of the school platform passed in by the previous screen, registers the account over HTTP, then
 * logs it in and opens the main screen. onCreate reads the SchoolPlatformInfo and SchoolDetailBean
 * extras, hides each row whose platform flag is 0 and records the same choice in the matching
 * IsRegister* boolean. A tap on the register button checks the account and passwords in
 * onViewClicked, copies the other inputs into fields, and calls register(), which checks the
 * required optional fields and posts them. When that succeeds, EasyHttp's base URL is switched to
 * the school's domain and checkLogin logs in, stores credentials and token in preferences and
 * closes the earlier entry screens. The agreement checkbox, the consent dialog and the SMS
 * countdown share the ic_login_check, isReaduserserver and countDownTimer fields.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.WelcomeActivity;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.entity.SchoolPlatformInfo;
import com.zaldarel.android.ui.dialog.UserServiceDialog;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

/**
 * 第二版注册界面
 */
public class Register2Activity extends BaseEyeActivity {

    @BindView(R.id.ll_register_realname)
    LinearLayout ll_register_realname;
    @BindView(R.id.et_register_realname)
    EditText et_register_realname;
    @BindView(R.id.ll_register_school)
    LinearLayout ll_register_school;
    @BindView(R.id.et_register_school)
    EditText et_register_school;
    @BindView(R.id.ll_register_grade)
    LinearLayout ll_register_grade;
    @BindView(R.id.et_register_grade)
    EditText et_register_grade;
    @BindView(R.id.ll_register_class)
    LinearLayout ll_register_class;
    @BindView(R.id.et_register_class)
    EditText et_register_class;
    @BindView(R.id.ll_register_phone)
    LinearLayout ll_register_phone;
    @BindView(R.id.et_register_phone)
    EditText et_register_phone;
    @BindView(R.id.tv_register_validate)
    TextView tv_register_validate;
    @BindView(R.id.tv_et_register_second)
    TextView tv_et_register_second;
    @BindView(R.id.ll_register_input)
    LinearLayout ll_register_input;
    @BindView(R.id.et_register_input)
    EditText et_register_input;
    @BindView(R.id.ll_register_loginname)
    LinearLayout ll_register_loginname;
    @BindView(R.id.et_register_loginname)
    EditText et_register_loginname;
    @BindView(R.id.ll_register_input_pwd)
    LinearLayout ll_register_input_pwd;
    @BindView(R.id.et_register_input_pwd)
    EditText et_register_input_pwd;
    @BindView(R.id.ll_register_pwd)
    LinearLayout ll_register_pwd;
    @BindView(R.id.et_register_pwd)
    EditText et_register_pwd;
    @BindView(R.id.ck_login)
    ImageView ck_login;
    @BindView(R.id.tv_privacy_policy)
    TextView tv_privacy_policy;
    @BindView(R.id.tv_user_agreement)
    TextView tv_user_agreement;
    @BindView(R.id.tv_phone_register)
    TextView tv_phone_register;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    @BindView(R.id.tv_register_man)
    TextView tv_register_man;
    @BindView(R.id.tv_register_nv)
    TextView tv_register_nv;

    /**
     * Each of these five flags starts true and is cleared in onCreate when the platform setting is
     * 0; register() reads them to decide whether a field is required and whether it goes into the
     * request.
     */
    private boolean IsRegisterRealName = true;//是否需要前端填写真实姓名 1表示需要，0表示不需要
    private boolean IsRegisterSourceSchool = true;//是否需要前端填写所属学校名称 1表示需要，0表示不需要
    private boolean IsRegisterSourceGrade = true;//是否需要前端填写所属年级名称 1表示需要，0表示不需要
    private boolean IsRegisterSourceClass = true;//是否需要前端填写所属班级名称 1表示需要，0表示不需要
    private boolean IsRegisterPhone = true;//是否需要前端填写手机号 1表示需要，0表示不需要
    /**
     * True while the agreement box shows as ticked; a register tap is refused with a toast until
     * it is true.
     */
    private boolean ic_login_check;
    /**
     * Consent already given in an earlier session, persisted under AppConstant.USERSERVER; once
     * true, ticking the box no longer opens the consent dialog.
     */
    private boolean isReaduserserver;
    /**
     * These values are copied from the inputs by onViewClicked before register() runs; register()
     * and checkLogin read them from here instead of from the views.
     */
    private String loginName;
    private String password;
    private String password2;
    private String realName;
    private String sourceSchoolName;
    private String sourceGradeName;
    private String sourceClassName;
    private String mobilePhone;
    private String smsCode;
    /**
     * Built once in dialoginit; its two buttons are kept below so that listeners can be attached
     * to them.
     */
    UserServiceDialog dialog_userservice;
    TextView dialog_tv_user_not;
    TextView dialog_tv_user_true;
    /**
     * Non-null only while an SMS countdown is running, so a second send cannot start a second
     * timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Sent as the sex field: it starts at 1, becomes 1 after a tap on tv_register_man and 0 after
     * a tap on tv_register_nv.
     */
    private int sex = 1;

    UserServiceDialog.Builder dialog_userservicebuilder;

    /**
     * Supplies the field flags, the title and the saved school name, logo and id.
     */
    private SchoolPlatformInfo schoolPlatformInfo;
    /**
     * Supplies the domain that the base URL is switched to after registering.
     */
    private SchoolDetailBean allBySearchEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        StatusBarUtil.setImmersiveStatusBar(Register2Activity.this, true);
        ButterKnife.bind(this);
        // Registered under its simple class name, the same kind of key this class uses in
        // checkLogin to close other screens through ActivityManager.
        ActivityManager.addDestoryActivity(this, Register2Activity.class.getSimpleName());
        //获取上页面传递信息
        Intent intent = getIntent();
        if (intent != null) {
            schoolPlatformInfo = (SchoolPlatformInfo) intent.getSerializableExtra("schoolPlatformInfo");
            allBySearchEntity = (SchoolDetailBean) intent.getSerializableExtra("ListSchoolAllBySearchEntity");
            // If either extra is missing, setup stops here: every row stays visible, the title is
            // not set, the dialog is not built and the checkbox has no listener, so a register tap
            // stops at the agreement check.
            if (schoolPlatformInfo == null || allBySearchEntity == null) {
                return;
            }
        }
        // A flag of 0 hides the row and clears the boolean, so register() skips the check for that
        // field; school, grade and class are then sent as empty strings, while real name and phone
        // are left out of the request.
        if (schoolPlatformInfo.getData().getIsRegisterRealName() == 0) {
            IsRegisterRealName = false;
            ll_register_realname.setVisibility(View.GONE);
        }
        if (schoolPlatformInfo.getData().getIsRegisterSourceSchool() == 0) {
            IsRegisterSourceSchool = false;
            ll_register_school.setVisibility(View.GONE);
        }
        if (schoolPlatformInfo.getData().getIsRegisterSourceGrade() == 0) {
            IsRegisterSourceGrade = false;
            ll_register_grade.setVisibility(View.GONE);
        }
        if (schoolPlatformInfo.getData().getIsRegisterSourceClass() == 0) {
            IsRegisterSourceClass = false;
            ll_register_class.setVisibility(View.GONE);
        }
        // The SMS code row is hidden together with the phone row, because register() only reads
        // the code when a phone number is required.
        if (schoolPlatformInfo.getData().getIsRegisterPhone() == 0) {
            IsRegisterPhone = false;
            ll_register_phone.setVisibility(View.GONE);
            ll_register_input.setVisibility(View.GONE);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // The title is the school name followed by 注册.
        tb_title_bar.setTitle(schoolPlatformInfo.getData().getSchoolName() + "注册");
        //初始化
        dialoginit();
        // Reads the stored consent, with false when nothing has been saved yet.
        isReaduserserver = (boolean) SharePreUtil.getData(Register2Activity.this, AppConstant.USERSERVER, false);
        ck_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unticking always works; ticking goes through at once only when consent was
                // stored before, otherwise the consent dialog opens and the tick waits for its
                // accept button. Example: on a first run isReaduserserver is false, so a tap opens
                // the dialog; after accepting, the next tap on a later visit ticks directly.
                if (ic_login_check) {
                    ck_login.setImageResource(R.drawable.icon_login_check_false);
                    ic_login_check = !ic_login_check;
                } else {
                    if (isReaduserserver) {
                        ck_login.setImageResource(R.drawable.icon_login_check_true);
                        ic_login_check = !ic_login_check;
                    } else {
                        dialog_userservice.show();
                    }
                }
            }
        });
    }

    /**
     * Builds the consent dialog and wires its two buttons; setCancelable(false) means back or an
     * outside tap cannot close it, only these buttons can.
     */
    private void dialoginit() {
        dialog_userservicebuilder = new UserServiceDialog.Builder(this);
        dialog_userservice = dialog_userservicebuilder.create();
        dialog_userservice.setCancelable(false);
        dialog_tv_user_not = dialog_userservicebuilder.getTv_user_not();
        dialog_tv_user_true = dialog_userservicebuilder.getTv_user_true();
        dialog_tv_user_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining only closes the dialog, so the box stays unticked and nothing is
                // saved.
                dialog_userservice.dismiss();
            }
        });
        dialog_tv_user_true.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens only while ic_login_check is false, so the toggle here sets it
                // to true; consent is then saved so that later taps skip the dialog.
                ck_login.setImageResource(R.drawable.icon_login_check_true);
                ic_login_check = !ic_login_check;
                SharePreUtil.saveData(Register2Activity.this, AppConstant.USERSERVER, true);
                isReaduserserver = true;
                dialog_userservice.dismiss();
            }
        });
    }

    /**
     * Handles the register button, both policy links, the SMS send button and the two sex tabs;
     * the checkbox uses its own listener set in onCreate.
     */
    @OnClick({R.id.tv_phone_register, R.id.tv_privacy_policy, R.id.tv_user_agreement, R.id.tv_register_validate,
            R.id.tv_register_man, R.id.tv_register_nv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_phone_register:
                // The checks run in order (agreement, account, password, confirmation), and the
                // first that fails shows a toast and returns before any request is made.
                if (!ic_login_check) {
                    ToastUtils.makeText(Register2Activity.this, "请先同意服务条款和隐私政策", Toast.LENGTH_LONG).show();
                    return;
                }
                loginName = et_register_loginname.getText().toString().trim();
                if (TextUtils.isEmpty(loginName)) {
                    ToastUtils.makeText(Register2Activity.this, "请输入您的账号", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The account must be 6 to 20 characters after trimming; for example, a
                    // 5-character account is rejected and a 6-character one passes.
                    if (loginName.length() < 6 || loginName.length() > 20) {
                        ToastUtils.makeText(Register2Activity.this, "账号格式不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                password = et_register_input_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.makeText(Register2Activity.this, "请输入您的密码", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The password must be 5 to 22 characters after trimming, both ends inclusive.
                    if (password.length() < 5 || password.length() > 22) {
                        ToastUtils.makeText(Register2Activity.this, "密码格式不正确", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                password2 = et_register_pwd.getText().toString().trim();
                if (TextUtils.isEmpty(password2)) {
                    ToastUtils.makeText(Register2Activity.this, "请再次确认您的密码", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // Both entries are trimmed before comparing, so entries that differ only by
                    // leading or trailing spaces count as equal.
                    if (!password.equals(password2)) {
                        ToastUtils.makeText(Register2Activity.this, "两次密码不一致", Toast.LENGTH_LONG).show();
                        return;
                    }
                }
                // Every optional input is read, even from hidden rows; register() decides from the
                // flags which values are checked and sent.
                realName = et_register_realname.getText().toString().trim();
                sourceSchoolName = et_register_school.getText().toString().trim();
                sourceGradeName = et_register_grade.getText().toString().trim();
                sourceClassName = et_register_class.getText().toString().trim();
                mobilePhone = et_register_phone.getText().toString().trim();
                smsCode = et_register_input.getText().toString().trim();
                //注册逻辑
                register();
                break;
            case R.id.tv_privacy_policy:
                // Both links open the same H5UserAggrentCourseActivity and differ only in the type
                // extra: 2 here and 1 for the user agreement.
                Bundle privacy = new Bundle();
                privacy.putInt("type", 2);
                AppTools.startForwardActivity(Register2Activity.this, H5UserAggrentCourseActivity.class, privacy, false);
                break;
            case R.id.tv_user_agreement:
                Bundle usergreement = new Bundle();
                usergreement.putInt("type", 1);
                AppTools.startForwardActivity(Register2Activity.this, H5UserAggrentCourseActivity.class, usergreement, false);
                break;
            case R.id.tv_register_validate:
                // The phone number is read again here because a code can be requested before any
                // register tap has copied the inputs.
                mobilePhone = et_register_phone.getText().toString().trim();
                sendRegisterVerify();
                break;
            case R.id.tv_register_man:
                // Selecting a tab sets sex and swaps backgrounds and text colours so that only the
                // chosen tab is blue with white text; the tv_register_nv case mirrors this with
                // sex 0.
                sex = 1;
                tv_register_man.setBackground(getResources().getDrawable(R.drawable.cor_register_blue_left));
                tv_register_nv.setBackground(getResources().getDrawable(R.drawable.cor_register_white_right));
                tv_register_man.setTextColor(getResources().getColor(R.color.color_white));
                tv_register_nv.setTextColor(getResources().getColor(R.color.textColor_666));
                break;
            case R.id.tv_register_nv:
                sex = 0;
                tv_register_man.setBackground(getResources().getDrawable(R.drawable.cor_register_while_left));
                tv_register_nv.setBackground(getResources().getDrawable(R.drawable.cor_register_blue_right));
                tv_register_nv.setTextColor(getResources().getColor(R.color.color_white));
                tv_register_man.setTextColor(getResources().getColor(R.color.textColor_666));
                break;
        }
    }

    /**
     * 注册账号接口
     */
    private void register() {
        // The request is filled in while the checks run; a failed check returns before execute, so
        // nothing is sent for it.
        PostRequest request = EasyHttp.post("/api/user/register");
        request.json("loginName", loginName);
        request.json("password", password);
        // Real name is sent only when it is required.
        if (IsRegisterRealName) {
            if (TextUtils.isEmpty(realName)) {
                ToastUtils.makeText(Register2Activity.this, "请输入您的真实姓名", Toast.LENGTH_LONG).show();
                return;
            } else {
                request.json("realName", realName);
            }
        }
        if (IsRegisterSourceSchool) {
            if (TextUtils.isEmpty(sourceSchoolName)) {
                ToastUtils.makeText(Register2Activity.this, "请输入您所属的学校名称", Toast.LENGTH_LONG).show();
                return;
            } else {
                request.json("sourceSchoolName", sourceSchoolName);
            }
        } else {
            // A school, grade or class that is not required is still sent, as an empty string.
            request.json("sourceSchoolName", "");
        }
        if (IsRegisterSourceGrade) {
            if (TextUtils.isEmpty(sourceGradeName)) {
                ToastUtils.makeText(Register2Activity.this, "请输入您所在的年级", Toast.LENGTH_LONG).show();
                return;
            } else {
                request.json("sourceGradeName", sourceGradeName);
            }
        } else {
            request.json("sourceGradeName", "");
        }
        if (IsRegisterSourceClass) {
            if (TextUtils.isEmpty(sourceClassName)) {
                ToastUtils.makeText(Register2Activity.this, "请输入您所在的班级", Toast.LENGTH_LONG).show();
                return;
            } else {
                request.json("sourceClassName", sourceClassName);
            }
        } else {
            request.json("sourceClassName", "");
        }

        // Phone and SMS code are required together, and the code is only checked once a phone
        // number is present.
        if (IsRegisterPhone) {
            if (TextUtils.isEmpty(mobilePhone)) {
                ToastUtils.makeText(Register2Activity.this, "请输入您的手机号", Toast.LENGTH_LONG).show();
                return;
            } else {
                request.json("mobilePhone", mobilePhone);
                if (TextUtils.isEmpty(smsCode)) {
                    ToastUtils.makeText(Register2Activity.this, "请输入短信验证码", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    request.json("smsCode", smsCode);
                }
            }
        }
        // Sex and an empty sourceChannel are sent in every request.
        request.json("sex", sex);
        request.json("sourceChannel", "");
        request.execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                // Failures are shown to the user as 抱歉， followed by the exception message and an
                // exclamation mark.
                ToastUtils.makeText(Register2Activity.this, "抱歉，" + e.getMessage() + "!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(String response) {
                LLog.i("###############　Register " + response);
                SchoolPlatformInfo.DataBean data = schoolPlatformInfo.getData();
                // The top-level domain is used when it is present; when it is empty the
                // second-level domain is used instead.
                String tld = allBySearchEntity.getTopLevelDomain();
                if (TextUtils.isEmpty(tld)) {
                    tld = allBySearchEntity.getSecondLevelDomain();
                }
                // Stores the school's name, logo and id for later screens and clears the stored IM
                // user name and password to empty strings.
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, data.getSchoolName());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolAvatar, data.getLogo());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, data.getSchoolId());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, data.getSchoolName());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolAvatar, data.getLogo());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, data.getSchoolId());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME, "");
                SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD, "");
                String baseUrl = "https://" + tld;
                EasyHttp.getInstance().setBaseUrl(baseUrl);
                // loginName and password are the fields checked earlier in onViewClicked, so they
                // are the same values that were just registered.
                checkLogin(loginName, password, tld);
            }
        });
    }

    /**
     * Logs in with the new account's credentials; the stored password and username are the ones
     * passed in, and only the request body carries the encrypted form.
     */
    private synchronized void checkLogin(final String username, final String password, final String domain) {
        String pwd = password;
        try {
            // pwd starts as the plain password and is replaced by the AESECBPKCS7Padding result;
            // if Encrypt throws, the exception is printed and pwd keeps its starting value.
            pwd = AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Credentials go in the JSON body, projectid goes as a parameter, the phone's screen size
        // goes in a resolution header, and retryCount(1) allows one retry.
        PostRequest postRequest = EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", pwd)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(this))
                .retryCount(1);
        postRequest.execute(new SimpleCallBack<LoginEntity>() {
            @Override
            public void onError(ApiException e) {
                LLog.e("###############　ApiException message: " + e.getMessage());
                ToastUtils.makeText(Register2Activity.this, "抱歉，" + e.getMessage() + "!", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onSuccess(LoginEntity authModel) {
                LLog.w("###############　authModel " + authModel);
                // Saves the username, the password as passed in, the domain, login type 0 and
                // https flag 1, then rebuilds the base URL through AppConstant.getBaseUrl.
                SharePreUtil.saveData(Register2Activity.this, AppConstant.USERNAME, username);
                SharePreUtil.saveData(Register2Activity.this, AppConstant.LOGINTYPE, 0);
                SharePreUtil.saveData(Register2Activity.this, AppConstant.PASSWORD, password);
                SharePreUtil.saveData(Register2Activity.this, AppConstant.DOMAIN, domain);
                SharePreUtil.saveData(Register2Activity.this, AppConstant.ISHTTPS, 1);
                EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                // The token is saved only when it is not empty; otherwise any token saved before
                // is kept.
                if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                    SharePreUtil.saveData(Register2Activity.this, AppConstant.TOKEN, authModel.getData().getToken());
                }
                // Closes the earlier entry screens by the names they registered under, then opens
                // MainActivity.
                ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                ActivityManager.destoryActivity(SchoolSearch2Activity.class.getSimpleName());
                ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                //跳转到主页
                AppTools.startForwardActivity(Register2Activity.this, MainActivity.class, true);
            }
        });
    }

    /**
     * 发送注册短信验证码
     */
    private void sendRegisterVerify() {
        // The empty check applies only when a phone number is required; when it is not, the
        // request is still sent with whatever mobilePhone holds.
        if (IsRegisterPhone) {
            if (TextUtils.isEmpty(mobilePhone)) {
                ToastUtils.makeText(Register2Activity.this, "请输入您的手机号", Toast.LENGTH_LONG).show();
                return;
            }
        }
        // projectid goes in the JSON body here, as 40, while checkLogin sends 45 as a parameter.
        EasyHttp.post("/api/school/sendRegisterVerify")
                .json("mobilePhone", mobilePhone)
                .json("projectid", "40")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                        ToastUtils.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onSuccess(String sendRegisterVerify) {
                        LLog.w("sendRegisterVerify:  " + sendRegisterVerify);
                        // The send button is hidden and the countdown label takes its place until
                        // onFinish swaps them back.
                        tv_register_validate.setVisibility(View.GONE);
                        tv_et_register_second.setVisibility(View.VISIBLE);
                        begnning_countDownTimer();
                    }
                });
    }

    //计时
    private void begnning_countDownTimer() {
        // A timer that is still running is left alone, so repeated successes do not restart or
        // stack countdowns.
        if (countDownTimer == null) {
            // Counts down 60000 ms in steps of 1000 ms, so the label updates about once a second
            // for a minute.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Once the activity is finishing, ticks no longer touch its views.
                    if (Register2Activity.this.isFinishing()) {
                        return;
                    }
                    // Ticks with less than a second left are skipped; the others show 已发送 with the
                    // remaining time, formatted by StringUtils.getSurplussTime, in brackets.
                    if (millisUntilFinished >= 1000) {
                        LLog.w("剩余时间  " + millisUntilFinished);
                        String surplussTime = StringUtils.getSurplussTime(millisUntilFinished);
                        tv_et_register_second.setText("已发送(" + surplussTime + ")");
                    }
                }

                @Override
                public void onFinish() {
                    if (Register2Activity.this.isFinishing()) {
                        return;
                    }
                    // Restores the send button and clears the field, so the next successful send
                    // starts a new timer.
                    tv_et_register_second.setVisibility(View.GONE);
                    tv_register_validate.setVisibility(View.VISIBLE);
                    countDownTimer = null;
                }
            };
            countDownTimer.start();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further onTick or onFinish calls after the activity is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * The left title bar button closes this screen; taps on the title and on the right button do
     * nothing.
     */
    private class TitleBarListener implements OnTitleBarListener {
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
    }
}
