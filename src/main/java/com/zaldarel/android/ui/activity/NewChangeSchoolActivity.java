/*
 * Lets the user search a list of schools passed in by the launching intent, then switch the login
 * to the school they tap. onCreate reads the intent extras and wires up the search box. A search
 * action filters the list by name into getsearchlist and shows the matches through
 * SearchSchoolAdapter. A tap picks one of three request paths from logintype and the stored token:
 * a token hand-over (wxLogined), a tempAuth login (wxLogin), or a logout followed by an account
 * login (onExitLogin, then onLogin, which can retry through reLogin over http). Each path points
 * the shared EasyHttp base URL at the school's host, stores the outcome through SharePreUtil,
 * rebuilds the base URL with AppConstant.getBaseUrl and opens MainActivity on success.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginEntity;
import com.zaldarel.android.entity.LoginForSchoolsEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.entity.WxLoginThempauth;
import com.zaldarel.android.ui.adapter.SearchSchoolAdapter;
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

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own editor-action listener, so both the keyboard search key and Enter in the
 * search field reach onEditorAction.
 */
public class NewChangeSchoolActivity extends AppCompatActivity implements TextView.OnEditorActionListener {

    /**
     * The school list comes from the intent, and getmessagelist walks its getData() on every
     * search. It must be present and have non-null data before the first search runs.
     */
    private LoginForSchoolsEntity loginForSchoolsEntity;
    /**
     * Login mode from the intent, 0 when the extra is absent. A value of 3 selects the tempAuth
     * and token paths; any other value selects logout plus account login.
     */
    private int logintype;
    /**
     * Account credentials from the intent, handed to onLogin after logout. The password is
     * encrypted only when the request is built.
     */
    private String password;
    private String username;
    private String tempAuth;
    /**
     * Stops overlapping logins. A tap sets it, and further taps are ignored until it is cleared.
     * It is cleared in the error handlers of wxLogin and wxLogined, in onLogin's non-certificate
     * error branch and in onLogin's success handler.
     */
    private boolean onLogging = false;

    TitleBar tb_title_bar;
    RecyclerView rv_choose_school_list;
    EditText et_search;
    SearchSchoolAdapter adapter;
    LinearLayout ic_content_no_data;
    ImageView iv_search_back;
    /**
     * Filtered results, reused across searches. getmessagelist clears and refills it, then passes
     * it to a new adapter, so adapter positions index into this same list.
     */
    private List<SchoolDetailBean> getsearchlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newchangeschool);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Registers this screen with ActivityManager under its simple class name before the extras
        // are read and the views are bound.
        ActivityManager.addDestoryActivity(this, NewChangeSchoolActivity.class.getSimpleName());
        getintentdata();
        initview();

    }

    /**
     * Copies the launching intent's extras into fields. Missing strings stay null and a missing
     * logintype becomes 0.
     */
    private void getintentdata() {
        loginForSchoolsEntity = (LoginForSchoolsEntity) getIntent().getSerializableExtra("loginforschoolsentity");
        logintype = getIntent().getIntExtra("logintype", 0);
        password = getIntent().getStringExtra("password");
        username = getIntent().getStringExtra("username");
        tempAuth = getIntent().getStringExtra("tempAuth");
    }

    private void initview() {
        et_search = findViewById(R.id.et_search);
        tb_title_bar = findViewById(R.id.tb_title_bar);
        rv_choose_school_list = findViewById(R.id.rv_choose_school_list);
        ic_content_no_data = findViewById(R.id.ic_content_no_data);
        iv_search_back = findViewById(R.id.iv_search_back);

        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH);//设置软键盘的搜索按钮

        et_search.setInputType(EditorInfo.TYPE_CLASS_TEXT);
        //tb_title_bar 标题栏的点击监听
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
        et_search.setOnEditorActionListener(this);
        // The back icon in the search bar and the title bar's left button both just close this
        // screen.
        iv_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Treats either the IME search action or an Enter key event as a search. The event is consumed
     * even when the trimmed query is empty, so an empty query does nothing. For example, input "
     * abc " searches for "abc".
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            String search = et_search.getText().toString().trim();
            if (!TextUtils.isEmpty(search)) {
                getmessagelist(search);
            }
            return true;
        }
        return false;
    }

    /**
     * Rebuilds getsearchlist from every school whose name contains the query as a case-sensitive
     * substring, then shows either a fresh adapter or the no-data view. Example: the query "North"
     * keeps "North High" and "Northfield" but not "north lake".
     */
    private void getmessagelist(String search) {
        if (getsearchlist != null) {
            getsearchlist.clear();
        }
        // Each school name must be non-null, because contains is called on it directly.
        for (int i = 0; i < loginForSchoolsEntity.getData().size(); i++) {

            if (loginForSchoolsEntity.getData().get(i).getSchoolName().contains(search)) {

                getsearchlist.add(loginForSchoolsEntity.getData().get(i));
            }
        }
        // getsearchlist is set at declaration and never reassigned, so in practice only the size
        // check decides which view is shown.
        if (getsearchlist != null && getsearchlist.size() > 0) {
            ic_content_no_data.setVisibility(View.GONE);
            rv_choose_school_list.setVisibility(View.VISIBLE);
            // Each non-empty search builds a new adapter and layout manager and attaches a new
            // click listener. A tap therefore always refers to the latest results.
            adapter = new SearchSchoolAdapter(NewChangeSchoolActivity.this, getsearchlist);
            rv_choose_school_list.setLayoutManager(new LinearLayoutManager(NewChangeSchoolActivity.this));
            rv_choose_school_list.setAdapter(adapter);
            adapter.setOnItemClickListener(new SearchSchoolAdapter.OnItemClickListener() {
                @Override
                public void onItemClickListener(int position) {
                    // The flag is set before branching, so a second tap during any of the requests
                    // below is ignored.
                    if (!onLogging) {
                        onLogging = true;
                        // With logintype 3, a stored non-empty token hands that token to the
                        // tapped school; without one, the school's own tempAuth is used. Any other
                        // type logs out and then repeats the account login.
                        if (logintype == 3) {
                            if (!((String) SharePreUtil.getData(NewChangeSchoolActivity.this, AppConstant.TOKEN, "")).equals("")) {//直接用token登陆
                                wxLogined(adapter.getdata().get(position).getTempAuth(),getsearchlist.get(position));
                            } else {
                                wxLogin(adapter.getdata().get(position).getTempAuth(), adapter.getdata().get(position));
                            }
                        } else {
                            onExitLogin(getsearchlist.get(position));
                        }
                    }

                }
            });
        } else {
            rv_choose_school_list.setVisibility(View.GONE);
            ic_content_no_data.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Wraps the tapped school's tempAuth in a WxLoginThempauth object, converts it to JSON,
     * encrypts it and posts it as "key" to the school's host over https. If encryption throws,
     * json keeps its plain value and that is what gets sent.
     */
    private void wxLogin(String gettempAuth, SchoolDetailBean schoolDetailBean) {
        WxLoginThempauth wxLoginThempauth = new WxLoginThempauth();
        wxLoginThempauth.setTempAuth(gettempAuth);
        String json = new Gson().toJson(wxLoginThempauth, WxLoginThempauth.class);
        try {
            json = AESECBPKCS7Padding.Encrypt_(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //根据学校的域名重新设置baseurl，优先使用顶级域名
        String copyDomain = schoolDetailBean.getTopLevelDomain();
        if (TextUtils.isEmpty(copyDomain)) {
            copyDomain = schoolDetailBean.getSecondLevelDomain();
        }
        // The school name and id are saved before the request, so they stay saved even if the
        // login then fails.
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, schoolDetailBean.getSchoolName());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, schoolDetailBean.getSchoolId());
        // This changes the global EasyHttp base URL that the relative path below resolves against.
        // Both callbacks reset it from AppConstant.getBaseUrl afterwards.
        EasyHttp.getInstance().setBaseUrl("https://" + copyDomain);
        // An effectively final copy, so the anonymous callback can capture the chosen domain.
        String finalCopyDomain = copyDomain;
        EasyHttp.post("/api/user/otherLogin/appWxLogin").json("key", json)
                .headers("resolution", PUtil.getPhoneSize(NewChangeSchoolActivity.this)).retryCount(1).execute(new SimpleCallBack<LoginEntity>() {

            @Override
            public void onError(ApiException e) {
                //清空缓存
                SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, "");
                // Blanks the stored token, domain, username and password and resets the login type
                // to 0. It then restores the base URL and clears onLogging so another school can
                // be tapped.
                SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.DOMAIN, "");
                SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.USERNAME, "");
                SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.PASSWORD, "");
                SharePreUtil.saveData(getApplicationContext(), AppConstant.LOGINTYPE, 0);
                //修改BaseUrl
                EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                onLogging = false;
                ToastUtils.makeText(NewChangeSchoolActivity.this, e.getMessage(), 1).show();
            }

            @Override
            public void onSuccess(final LoginEntity authModel) {
                LLog.w("###############　authModel " + authModel);
                // Saves the domain, ISHTTPS 1 and login type 1 before the base URL is rebuilt from
                // the context. A blank token in the reply leaves the stored token unchanged.
                SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.DOMAIN, finalCopyDomain);
                SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.ISHTTPS, 1);
                SharePreUtil.saveData(getApplicationContext(), AppConstant.LOGINTYPE, 1);
                EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                    SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                }
                AppTools.startForwardActivity(NewChangeSchoolActivity.this, MainActivity.class, true);
            }
        });
    }

    /**
     * Uses the same host choice and saved school details as wxLogin. Instead of a tempAuth, it
     * posts the stored domain and token plus AppConstant.USERID to the token hand-over endpoint.
     * fromServerName is read while the request is built, before onSuccess overwrites the stored
     * domain with the new school's.
     */
    private void wxLogined(String gettempAuth, SchoolDetailBean schoolDetailBean) {

        //根据学校的域名重新设置baseurl，优先使用顶级域名
        String copyDomain = schoolDetailBean.getTopLevelDomain();
        if (TextUtils.isEmpty(copyDomain)) {
            copyDomain = schoolDetailBean.getSecondLevelDomain();
        }
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, schoolDetailBean.getSchoolName());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, schoolDetailBean.getSchoolId());
        EasyHttp.getInstance().setBaseUrl("https://" + copyDomain);
        String finalCopyDomain = copyDomain;
        EasyHttp.post("/api/jwt/enterOtherByToken").json("fromServerName", (String) SharePreUtil.getData(NewChangeSchoolActivity.this, AppConstant.DOMAIN, ""))
                .json("token", (String) SharePreUtil.getData(NewChangeSchoolActivity.this, AppConstant.TOKEN, ""))
                .json("userId", AppConstant.USERID)
                .headers("resolution", PUtil.getPhoneSize(NewChangeSchoolActivity.this)).retryCount(1).execute(
                new SimpleCallBack<LoginEntity>() {

                    @Override
                    public void onError(ApiException e) {
                        //清空缓存
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, "");
                        // Failure blanks the same stored values as wxLogin's error path, including
                        // the token that was just sent, and clears onLogging.
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.DOMAIN, "");
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.USERNAME, "");
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.PASSWORD, "");
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.LOGINTYPE, 0);
                        //修改BaseUrl
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        onLogging = false;
                        ToastUtils.makeText(NewChangeSchoolActivity.this, e.getMessage(), 1).show();
                    }

                    @Override
                    public void onSuccess(final LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        // On success, the new school's domain replaces the one that was sent as
                        // fromServerName, and the login type becomes 1.
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.DOMAIN, finalCopyDomain);
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.ISHTTPS, 1);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.LOGINTYPE, 1);
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                        }
                        AppTools.startForwardActivity(NewChangeSchoolActivity.this, MainActivity.class, true);
                    }
                });
    }

    /**
     * 登出，并重新登录选中的学校
     */
    private void onExitLogin(SchoolDetailBean dataBean) {
        // The logout is issued before any later step changes the base URL, so it goes to whatever
        // host is current. Both outcomes blank the stored token and go on to log in, so a failed
        // logout does not stop the switch.
        EasyHttp.get("/api/jwt/logout")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, "");
                        if (logintype == 3) {
                            wxLogin(dataBean.getTempAuth(), dataBean);
                        } else {
                            onLogin(username, password, dataBean);
                        }
                    }

                    @Override
                    public void onSuccess(String message) {
                        HttpLog.i("###############　message " + message);
                        SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, "");
                        if (logintype == 3) {
                            wxLogin(dataBean.getTempAuth(), dataBean);
                        } else {
                            onLogin(username, password, dataBean);
                        }
                    }
                });
    }

    /**
     * 用账号密码登录选中的学校
     */
    private synchronized void onLogin(String username, String enpassw, SchoolDetailBean schoolDetailBean) {
        //根据学校的域名重新设置baseurl，优先使用顶级域名
        String copyDomain = schoolDetailBean.getTopLevelDomain();
        // Same host choice as the tempAuth paths: the top-level domain if it is non-empty,
        // otherwise the second-level domain.
        if (TextUtils.isEmpty(copyDomain)){
            copyDomain = schoolDetailBean.getSecondLevelDomain();
        }
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolName, schoolDetailBean.getSchoolName());
        SharePreUtil.saveData(getApplicationContext(), AppConstant.schoolId, schoolDetailBean.getSchoolId());
        // The base URL is switched to https on the school's host before the request is built. The
        // host is logged for tracing.
        EasyHttp.getInstance().setBaseUrl("https://" + copyDomain);
        LLog.w("domain:  " + copyDomain);
        String encPassword = null;
        // Set again here so the flag stays true for the whole request, whichever path led into
        // this method.
        onLogging = true;
        try {
            // If encryption throws, the password falls back to the value passed in.
            encPassword = AESECBPKCS7Padding.Encrypt(enpassw);
        } catch (Exception e) {
            e.printStackTrace();
            encPassword = enpassw;
        }

        String finalCopyDomain = copyDomain;
        // Posts the username, the password, the encrypted and saveCookie flags, projectid as a
        // separate parameter and the screen-size header, with one retry.
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", encPassword)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(NewChangeSchoolActivity.this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        // Only an error whose message is exactly "证书验证失败" switches the same host
                        // to http and retries through reLogin, and onLogging stays true during
                        // that retry. Any other message shows a dialog, clears onLogging and
                        // restores the base URL.
                        if (e.getMessage().equals("证书验证失败")){
                            EasyHttp.getInstance().setBaseUrl("http://" + finalCopyDomain);
                            reLogin(username,enpassw,finalCopyDomain);
                        }else {
                            AlertDialogManager.showCheckFailDiaglog(
                                    NewChangeSchoolActivity.this,
                                    "确定",
                                    e.getMessage(),
                                    null,
                                    false
                            );
                            onLogging = false;
                            EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        }


                    }

                    @Override
                    public void onSuccess(final LoginEntity authModel) {
                        onLogging = false;
                        HttpLog.i("###############　onSuccess " + authModel);

                        // Saves the domain, the username, the password as passed in (not the
                        // encrypted form) and ISHTTPS 1. It then rebuilds the base URL, keeps any
                        // non-blank token and opens MainActivity.
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, finalCopyDomain);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, username);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, enpassw);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.ISHTTPS, 1);
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                        }
                        AppTools.startForwardActivity(NewChangeSchoolActivity.this, MainActivity.class, true);
                    }
                });
    }

    /**
     * 证书验证失败后，使用http请求处理
     */
    private synchronized void reLogin(String username, String enpassw, String domain) {
        // Repeats onLogin's request against the http base URL that the caller has just set. The
        // password is encrypted again from the original value, with the same fallback.
        String encPassword = null;
        try {
            encPassword = AESECBPKCS7Padding.Encrypt(enpassw);
        } catch (Exception e) {
            e.printStackTrace();
            encPassword = enpassw;
        }

        // The base URL already points at http on the school's host, so this relative path resolves
        // there.
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", encPassword)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // A failure here shows the message and moves to LoginActivity; it does not
                        // restore the base URL or clear onLogging.
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(NewChangeSchoolActivity.this, e.getMessage(), 1).show();
                        AppTools.startForwardActivity(NewChangeSchoolActivity.this, LoginActivity.class, true);
                    }

                    @Override
                    public void onSuccess(final LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        // Success matches onLogin's but stores ISHTTPS 0, which records that this
                        // school was reached over http.
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, domain);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, username);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, enpassw);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.ISHTTPS, 0);
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(NewChangeSchoolActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                        }
                        AppTools.startForwardActivity(NewChangeSchoolActivity.this, MainActivity.class, true);

                    }
                });
    }


}
