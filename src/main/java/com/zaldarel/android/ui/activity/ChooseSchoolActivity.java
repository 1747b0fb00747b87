/*
 * Lists the schools carried by a LoginForSchoolsEntity from the launching Intent and logs the user
 * into the school tapped in that list. A tap takes one of three paths: a third-party login that
 * posts an encrypted temporary key (wxLogin), a logout of the previous session followed by a fresh
 * login (onExitLogin), or a direct username and password login (onLogin). Each path points the
 * shared EasyHttp base URL at the school's domain and writes school and session values through
 * SharePreUtil. On success it resets the base URL via AppConstant.getBaseUrl and moves to
 * MainActivity. The onLogging flag makes taps that arrive while a login is pending do nothing.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.WelcomeActivity;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginEntity;
import com.zaldarel.android.entity.LoginForSchoolsEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.entity.WXLoginEntity;
import com.zaldarel.android.entity.WxLoginThempauth;
import com.zaldarel.android.ui.adapter.SelectSchoolAdapter;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

/**
 * Registered as the adapter's row click listener in initData, so onItemClickListener can only fire
 * after loginForSchoolsEntity has been read from the Intent.
 */
public class ChooseSchoolActivity extends BaseEyeActivity implements SelectSchoolAdapter.OnItemClickListener {

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.rv_choose_school_list)
    RecyclerView rv_choose_school_list;

    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;

    /**
     * Credentials from the Intent; onLogin sends password in encrypted form, but the success
     * callbacks store this raw value under AppConstant.PASSWORD.
     */
    private String password;
    private String username;
    private String loginopenid;
    private String thirdsex;
    /**
     * Read with default 0 when the extra is missing; 0 selects the password login path in
     * onItemClickListener and any other value selects the third-party path.
     */
    private int logintype;

    /**
     * Set true on the first accepted tap so later taps fall through the check in
     * onItemClickListener. onLogin's callbacks and the error callbacks of wxLogin and
     * ThirdcheckLogin set it back to false; the other callbacks leave it true.
     */
    private boolean onLogging=false;
    private Dialog_waiting.Builder dialog_waitingbuilder;
    private Dialog_waiting dialog_waiting;

    private LoginForSchoolsEntity loginForSchoolsEntity;

    /**
     * The default is replaced in initData by getStringExtra, which yields null when the Intent has
     * no "avatar" extra.
     */
    private String avatar = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and bind must run before initData,
        // because initData uses the bound RecyclerView and TitleBar.
        setContentView(R.layout.activity_choose_school);

        StatusBarUtil.setImmersiveStatusBar(this,true);

        // Registers this activity under its simple class name so ActivityManager can close it by
        // name, as onKeyUp does for other screens.
        ActivityManager.addDestoryActivity(this, ChooseSchoolActivity.class.getSimpleName());
        ButterKnife.bind(this);

        initData();
        dialoginit();
    }

    /**
     * Builds the waiting dialog once and makes it stay open when the user touches outside it.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);

    }

    /**
     * Copies the login inputs from the Intent into fields and, when a school list is present,
     * wires the list and the title bar.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent!=null) {
            loginForSchoolsEntity = (LoginForSchoolsEntity) intent.getSerializableExtra("loginforschoolsentity");
            Log.i("XiaoMing", "我的登录auth: ");
            password = intent.getStringExtra("password");
            username = intent.getStringExtra("username");
            avatar = intent.getStringExtra("avatar");
            thirdsex = intent.getStringExtra("sex");
            logintype = intent.getIntExtra("logintype", 0);
            loginopenid = intent.getStringExtra("loginopenid");
        }

        // Without a school list the method stops here, so the RecyclerView gets no adapter and the
        // title bar gets no listener; the screen stays empty and its title buttons do nothing.
        if (loginForSchoolsEntity==null) {
            return;
        }

        LLog.w("LoginForSchoolsEntity::  "+loginForSchoolsEntity);

        // The adapter gets the whole entity; the position it reports later is used as an index
        // into loginForSchoolsEntity.getData().
        SelectSchoolAdapter selectSchoolAdapter = new SelectSchoolAdapter(ChooseSchoolActivity.this, loginForSchoolsEntity);
        rv_choose_school_list.setLayoutManager(new LinearLayoutManager(this));
        rv_choose_school_list.setAdapter(selectSchoolAdapter);
        selectSchoolAdapter.setOnItemClickListener(this);

        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());

    }

    private boolean mRegistered = false;

    /**
     * The position is used to look up the school in getData(), so it must match the adapter's row
     * order.
     */
    @Override
    public void onItemClickListener(int position) {
        LLog.w("onItemClickListener: ");

        final SchoolDetailBean dataBean = loginForSchoolsEntity.getData().get(position);

        if (!onLogging) {//判断是否正在登陆
            onLogging = true;

            // Token and domain from the last saved session. Both must be non-empty for the
            // logout-then-login path to be chosen.
            String token = (String)SharePreUtil.getData(getApplicationContext(), AppConstant.TOKEN, "");//登录token

            String Domain = (String)SharePreUtil.getData(getApplicationContext(), AppConstant.DOMAIN, "");//域名

            if (logintype != 0){//第三方登录

                // Prefers the top-level domain and falls back to the second-level one; for
                // example, an empty top-level domain with a second-level domain "s1.example.org"
                // gives domain = "s1.example.org".
                String domain = dataBean.getTopLevelDomain();
                if (TextUtils.isEmpty(domain)) {
                    domain = dataBean.getSecondLevelDomain();
                }

                // Stores the chosen school before the request, so these values are written even if
                // the login later fails.
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, dataBean.getSchoolName());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolAvatar, dataBean.getLogo());
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, dataBean.getSchoolId());
                // schoolHttp always gets the second-level domain, even when the login uses the
                // top-level one.
                SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolHttp, dataBean.getSecondLevelDomain());

                // Blanks the stored IM credentials so nothing left from an earlier account is
                // reused.
                SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME,"");
                SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD,"");

                // wxLogin sets its own base URL from the domain it receives before it posts, so
                // its request goes to the chosen school.
                EasyHttp.getInstance().setBaseUrl("https://" + Domain);

                Log.i("XiaoMing", "微信登录域名: "+domain);

                // The temporary auth is read from the tapped school entry, not from the entity's
                // top-level tempAuth.
                wxLogin(loginForSchoolsEntity.getData().get(position).getTempAuth(),domain);

            } else if (!TextUtils.isEmpty(Domain)&&!TextUtils.isEmpty(token)){

                //最后一次登录，如果 域名 和 token 都不为空
                LLog.w("onItemClickListener: ");
                // A previous session exists, so it is logged out first; onExitLogin then continues
                // with the matching login path.
                onExitLogin(dataBean);
                Log.i("XiaoMing", "我的登录4: ");

            } else{
                // No saved session: logs in directly with the credentials passed in the Intent.
                onLogin(username, password, dataBean);
            }
        }

    }

    /**
     * Clears the saved token, domain and credentials, then calls logout on the current base URL.
     * Both callbacks continue into the same login path, so the new login goes ahead whether or not
     * the logout succeeds.
     */
    private void onExitLogin(final SchoolDetailBean dataBean) {

        SharePreUtil.saveData(getApplicationContext(),AppConstant.TOKEN,"");
        SharePreUtil.saveData(getApplicationContext(),AppConstant.DOMAIN,"");
        SharePreUtil.saveData(getApplicationContext(),AppConstant.USERNAME,"");
        SharePreUtil.saveData(getApplicationContext(),AppConstant.PASSWORD,"");

        // Marks the connection as https (1) before the new login starts; reLogin later writes 0 if
        // it has to fall back to plain http.
        SharePreUtil.saveData(getApplicationContext(),AppConstant.ISHTTPS, 1);

        Log.i("XiaoMing", "我的登录1: ");

        EasyHttp.get("/api/jwt/logout")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {

                        LLog.e("###############　ApiException message: " + e.getMessage());

                        // This branch repeats the choice made in onItemClickListener: a non-zero
                        // logintype goes to wxLogin, 0 goes to onLogin.
                        if (logintype != 0){

                            String domain = dataBean.getTopLevelDomain();
                            if (TextUtils.isEmpty(domain)) {
                                domain = dataBean.getSecondLevelDomain();
                            }

                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolName, dataBean.getSchoolName());
                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolAvatar, dataBean.getLogo());
                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolId, dataBean.getSchoolId());
                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolHttp, dataBean.getSecondLevelDomain());

                            // wxLogin sets the same base URL again before posting; this call sets
                            // it here first.
                            EasyHttp.getInstance().setBaseUrl("https://" + domain);
                            wxLogin(dataBean.getTempAuth(),domain);

                        } else{
                            onLogin(username, password, dataBean);
                        }

                    }

                    @Override
                    public void onSuccess(String message) {
                        LLog.w("###############　message " + message);

                        // Same branching as onError, so the outcome of the logout request does not
                        // change which login runs next.
                        if (logintype != 0){

                            String domain = dataBean.getTopLevelDomain();

                            if (TextUtils.isEmpty(domain)) {

                                domain = dataBean.getSecondLevelDomain();
                            }

                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolName, dataBean.getSchoolName());
                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolAvatar, dataBean.getLogo());
                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolId, dataBean.getSchoolId());
                            SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.schoolHttp, dataBean.getSecondLevelDomain());

                            EasyHttp.getInstance().setBaseUrl("https://" + domain);

                            wxLogin(dataBean.getTempAuth(),domain);

                        } else{
                            onLogin(username, password, dataBean);
                        }

                    }
                });

    }

    /**
     * Logs in with username and password against the chosen school and stores the session. The
     * method is synchronized, but it only starts the request and returns; the callbacks run later
     * and the lock does not cover them.
     */
    private synchronized void onLogin(final String username, final String password, SchoolDetailBean dataBean) {

        String domain = dataBean.getTopLevelDomain();
        if (TextUtils.isEmpty(domain)) {
            domain = dataBean.getSecondLevelDomain();
        }

        onLogging = true;

        String securityPassword;
        try {
            // If encryption throws, the raw password is sent instead of the encrypted one.
            securityPassword = AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
            securityPassword = password;
        }

        // The base URL must be set before the post below, because the post uses a path relative to
        // it.
        EasyHttp.getInstance().setBaseUrl("https://" + domain);
        LLog.w("onItemClickListener: " + dataBean.getSchoolName());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, dataBean.getSchoolName());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolAvatar, dataBean.getLogo());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, dataBean.getSchoolId());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolHttp, dataBean.getSecondLevelDomain());

        // A final copy of the domain, so the callbacks can use it after the method returns.
        final String copyDomain = domain;
        // Sends the credentials in the JSON body together with the encrypted and saveCookie flags.
        // projectid goes as a request parameter and the screen size as a "resolution" header.
        // retryCount(1) lets EasyHttp repeat a failed request once.
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", securityPassword)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(getApplicationContext()))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                        // The error text is compared exactly. On a match the base URL is switched
                        // to plain http for the same domain and the login is repeated through
                        // reLogin; any other error is shown in a dialog.
                        if (e.getMessage().equals("证书验证失败")) {
                            String safeBaseUrl = "http://" + copyDomain;
                            EasyHttp.getInstance().setBaseUrl(safeBaseUrl);

                            reLogin(username, password, copyDomain);

                        } else {

                            String msg = e.getMessage();

                            AlertDialogManager.showCheckFailDiaglog(ChooseSchoolActivity.this, "确定", msg, null, false);

                        }
                        // Runs for both branches, so onLogging is already false while the reLogin
                        // request is still pending.
                        onLogging = false;

                    }

                    @Override
                    public void onSuccess(LoginEntity authModel) {

                        Log.i("XiaoMing", "我的登录2: ");
                        onLogging = false;

                        LLog.w("###############　onSuccess " + authModel);

                        // Saves the domain that worked and the raw credentials, and records a
                        // password login (LOGINTYPE 0) over https (ISHTTPS 1).
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, copyDomain);

                        SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, username);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, password);

                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME,"");
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD,"");

                        SharePreUtil.saveData(getApplicationContext(), AppConstant.LOGINTYPE, 0);

                        SharePreUtil.saveData(getApplicationContext(), AppConstant.ISHTTPS, 1);

                        // Replaces the school-specific base URL with the one from
                        // AppConstant.getBaseUrl, after the stored values above have been written.
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        // The token is stored only when the response has one, so an empty token
                        // keeps whatever token was saved before.
                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(getApplicationContext(),AppConstant.TOKEN,authModel.getData().getToken());
                        }

                        AppTools.startForwardActivity(ChooseSchoolActivity.this, MainActivity.class, true);
                    }

                });
    }

    /**
     * Repeats the password login on the base URL the caller has already switched to http. On
     * success it stores the session with ISHTTPS 0. On failure it shows the error and goes to
     * LoginActivity instead of leaving the user on this list.
     */
    private synchronized void reLogin(final String username, final String password, final String copyDomain) {

        Log.i("XiaoMing", "我的登录3: ");
        String securityPassword;
        try {
            securityPassword = AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            e.printStackTrace();
            securityPassword = password;
        }

        // Same request body, parameters, header and retry count as the request in onLogin.
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", securityPassword)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(getApplicationContext()))
                .retryCount(1)
				.execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        // The duration argument 1 is passed as given to ToastUtils.makeText.
                        ToastUtils.makeText(getApplicationContext(), e.getMessage(), 1).show();
                        AppTools.startForwardActivity(ChooseSchoolActivity.this, LoginActivity.class, true);
                    }

                    @Override
                    public void onSuccess(LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, copyDomain);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, username);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, password);

                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME,"");
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD,"");

                        //重新设置用户登录方式
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.LOGINTYPE, 0);

                        // 0 records that this session uses plain http, unlike the 1 written by
                        // every other success path.
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.ISHTTPS, 0);

                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(getApplicationContext(),AppConstant.TOKEN,authModel.getData().getToken());
                        }

                        AppTools.startForwardActivity(ChooseSchoolActivity.this, MainActivity.class, true);
                    }

                });

    }

    /**
     * Posts third-party profile data (avatar, nickname, openid, sex) to an endpoint chosen by
     * logintype: 3 uses the JWT login path and 4 uses the app login path. On error it clears the
     * session and resets the base URL. On success it stores the username, domain, https flag and
     * token but does not navigate.
     */
    private synchronized void ThirdcheckLogin(int logintype, String openid, String defaultUrl) {

        String url = "";
            // For logintype values other than 3 and 4, url stays empty.
            if (logintype == 3) {
                url = "/api/jwt/login";
            } else if (logintype == 4) {
                url = "/api/user/otherLogin/appWxLogin";
            }


            EasyHttp.post(url)
                    .json("head", avatar)
                    .json("nickname", username)
                    .json("openid", openid)
                    .json("sex", thirdsex)
                    .headers("resolution", PUtil.getPhoneSize(this))
                    .retryCount(1)
                    .execute(new SimpleCallBack<LoginEntity>() {
                        @Override
                        public void onError(ApiException e) {
                            SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.TOKEN,"");
                            SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.DOMAIN,"");
                            SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.USERNAME,"");

                            EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                            onLogging=false;
                            ToastUtils.makeText(ChooseSchoolActivity.this, e.getMessage(), 1).show();
                        }

                        @Override
                        public void onSuccess(LoginEntity authModel) {
                            LLog.w("###############　authModel " + authModel);

                            SharePreUtil.saveData(ChooseSchoolActivity.this, AppConstant.USERNAME, username);
                            // defaultUrl is saved as the session domain.
                            SharePreUtil.saveData(ChooseSchoolActivity.this, AppConstant.DOMAIN, defaultUrl);

                            SharePreUtil.saveData(ChooseSchoolActivity.this, AppConstant.ISHTTPS, 1);

                            SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME,"");
                            SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD,"");

                            EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                            if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                                SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.TOKEN,authModel.getData().getToken());
                            }
                        }
                    });
    }

    /**
     * Logs in a third-party user by sending the school's temporary auth as an encrypted key. The
     * key is wrapped in a WxLoginThempauth object, serialized to JSON with Gson, and encrypted
     * with Encrypt_.
     */
    private void wxLogin(String key, String defaultUrl) {

        WxLoginThempauth wxLoginThempauthmodel = new WxLoginThempauth();
        wxLoginThempauthmodel.setTempAuth(key);

        Gson gson = new Gson();
        String json = gson.toJson(wxLoginThempauthmodel, WxLoginThempauth.class);
        Log.i("XiaoMing", "wxLogin:getdomain "+defaultUrl);
        Log.i("XiaoMing", "wxLogin:gettempAuth ");
        // Starts as the plain JSON, so if Encrypt_ throws, the unencrypted JSON is what gets sent
        // as "key".
        String encPassword = json;

        Log.i("XiaoMing", "wxLogin:encPassword ");
        try {
            encPassword = AESECBPKCS7Padding.Encrypt_(json);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Points requests at the school domain over https before the post; the success and error
        // callbacks both replace it with AppConstant.getBaseUrl afterwards.
        EasyHttp.getInstance().setBaseUrl("https://" + defaultUrl);

        EasyHttp.post("/api/user/otherLogin/appWxLogin")
                .json("key",encPassword)
                .headers("resolution", PUtil.getPhoneSize(ChooseSchoolActivity.this))
                .retryCount(1)
                .execute(new SimpleCallBack<WXLoginEntity>() {
                    @Override
                    public void onError(ApiException e) {

                        // A failed third-party login clears the whole stored session and resets
                        // LOGINTYPE to 0, so the next launch does not treat this as a third-party
                        // session.
                        SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.TOKEN,"");
                        SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.DOMAIN,"");
                        SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.USERNAME,"");
                        SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.PASSWORD,"");
                        SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.LOGINTYPE, 0);

                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        onLogging=false;
                        ToastUtils.makeText(ChooseSchoolActivity.this, e.getMessage(), 1).show();
                    }

                    @Override
                    public void onSuccess(WXLoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        Log.i("XiaoMing", "信誉吗 "+authModel.getData().getUrl());
                        // Records the session as a third-party login (LOGINTYPE 1) over https on
                        // defaultUrl. The token is written only if the response carries one.
                        SharePreUtil.saveData(ChooseSchoolActivity.this, AppConstant.DOMAIN, defaultUrl);
                        SharePreUtil.saveData(ChooseSchoolActivity.this, AppConstant.ISHTTPS, 1);
                        SharePreUtil.saveData(ChooseSchoolActivity.this.getApplicationContext(), AppConstant.LOGINTYPE, 1);

                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME,"");
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD,"");

                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(ChooseSchoolActivity.this,AppConstant.TOKEN,authModel.getData().getToken());
                        }

                        AppTools.startForwardActivity(ChooseSchoolActivity.this, MainActivity.class, true);
                    }
                });
    }

    /**
     * 按键(设置键监听)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back also closes the LoginActivity and WelcomeActivity entries registered with
        // ActivityManager and finishes this screen. The event is still passed on to the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
            ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
            ChooseSchoolActivity.this.finish();
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    /**
     * Title bar actions: left closes this screen; right opens either the school-change screen or
     * the school search, depending on whether a token is saved.
     */
    private class MeTitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View titleBar) {
            ChooseSchoolActivity.this.finish();
        }

        @Override
        public void onTitleClick(View titleBar) {
        }

        @Override
        public void onRightClick(View titleBar) {

            // Bundle for the search screen. It carries logintype only when the value is 3, so the
            // search screen sees the default for any other third-party type.
            Bundle bundle = new Bundle();
            bundle.putString("password",password);
            bundle.putString("username",username);
            bundle.putSerializable("loginforschoolsentity", loginForSchoolsEntity);
            if (logintype == 3){
                bundle.putInt("logintype",logintype);
            }
            // Reads getTempAuth from loginForSchoolsEntity, which initData has already checked is
            // non-null before it set this listener.
            bundle.putString("tempAuth",loginForSchoolsEntity.getTempAuth());

            String token = (String)SharePreUtil.getData(getApplicationContext(), AppConstant.TOKEN, "");
            // A saved token means a session is active: NewChangeSchoolActivity opens with extras
            // that always include logintype. Without a token, SchoolSearchActivity opens with the
            // bundle above.
            if (!TextUtils.isEmpty(token)){
                Log.i("XiaoMing", "我的本地跳转: ");
                startActivity(new Intent(ChooseSchoolActivity.this,NewChangeSchoolActivity.class).putExtra("loginforschoolsentity", loginForSchoolsEntity)
                        .putExtra("logintype",logintype)
                        .putExtra("password",password)
                        .putExtra("username",username)
                        .putExtra("tempAuth",loginForSchoolsEntity.getTempAuth()));
            } else{
                AppTools.startForwardActivity(ChooseSchoolActivity.this, SchoolSearchActivity.class, bundle,false);
            }
        }
    }
}
