/*
 * Lets the user filter a list of schools handed over by intent and then log in to the chosen
 * school's own server. onCreate reads the school list, credentials, login type and temp auth from
 * the intent, then wires up the search box, the back controls and the list adapter. onEditorAction
 * refills getsearchschoollist with the matching schools; the adapter shows that list, and item
 * clicks index into it. A click is routed by logintype: type 3 goes to wxLogin or wxLogined
 * depending on whether a token is stored, and any other type goes to onExitLogin, which logs out
 * and then calls onLogin. Each login points EasyHttp's shared base URL at the school's domain,
 * resets it through AppConstant.getBaseUrl once the response arrives, stores the results through
 * SharePreUtil, and on success opens MainActivity.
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
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginEntity;
import com.zaldarel.android.entity.LoginForSchoolsEntity;
import com.zaldarel.android.entity.SchoolDetailBean;
import com.zaldarel.android.entity.WxLoginThempauth;
import com.zaldarel.android.ui.adapter.SearchSchoolAdapter;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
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
 * Implements OnEditorActionListener so that the search key or Enter key in et_search runs the
 * filter in onEditorAction.
 */
public class SchoolSearchActivity extends BaseEyeActivity implements TextView.OnEditorActionListener {
    /**
     * The view fields are package-visible because SchoolSearchActivity_ViewBinding assigns them
     * directly during ButterKnife.bind, and clears them again on unbind.
     */
    EditText et_search;

    TitleBar tb_title_bar;
    RecyclerView rv_choose_school_list;

    LinearLayout ic_content_no_data;
    ImageView iv_search_back;

    SearchSchoolAdapter adapter;
    /**
     * Holds the filtered schools. The adapter receives this same instance, and click positions are
     * looked up in it, so it is cleared and refilled in place rather than replaced.
     */
    List<SchoolDetailBean> getsearchschoollist = new ArrayList<>();
    /**
     * The full school list from the intent. onEditorAction iterates it on every non-empty search,
     * so the extra is expected to be present.
     */
    private LoginForSchoolsEntity loginForSchoolsEntity;
    /**
     * Guards against a second login starting while one is in flight. The item click sets it, and
     * the failure callbacks of onLogin, wxLogin and wxLogined reset it so the user can choose
     * again.
     */
    private boolean onLogging = false;
    private String username;
    private String password;
    /**
     * Defaults to 0 when the extra is missing. The value 3 selects the wx paths, both in the click
     * handler and in onExitLogin.
     */
    private int logintype;
    private String tempAuth;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_search);
        ButterKnife.bind(this);

        // If there is no intent, every field keeps its default: a null list and credentials, and
        // login type 0.
        Intent intent = getIntent();
        if (intent != null) {
            loginForSchoolsEntity = (LoginForSchoolsEntity) intent.getSerializableExtra("loginforschoolsentity");
            password = intent.getStringExtra("password");
            username = intent.getStringExtra("username");
            logintype = intent.getIntExtra("logintype", 0);
            tempAuth = intent.getStringExtra("tempAuth");
        }
        StatusBarUtil.setImmersiveStatusBar(this, true);

        ButterKnife.bind(this);

        et_search.setImeOptions(EditorInfo.IME_ACTION_SEARCH); // 设置软键盘的搜索按钮可用
        et_search.setInputType(EditorInfo.TYPE_CLASS_TEXT); // 设置输入内容为text格式
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // Registering the activity itself routes the keyboard's search action to onEditorAction.
        et_search.setOnEditorActionListener(this);

        iv_search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is built on getsearchschoollist itself, so later clicks and the adapter
        // refer to the same entries.
        adapter = new SearchSchoolAdapter(this, getsearchschoollist);
        rv_choose_school_list.setLayoutManager(new LinearLayoutManager(this));
        rv_choose_school_list.setAdapter(adapter);
        adapter.setOnItemClickListener(new SearchSchoolAdapter.OnItemClickListener() {
            @Override
            public void onItemClickListener(int position) {
                //防止重复点击
                if (onLogging) {
                    return;
                }
                onLogging = true;
                // For login type 3, an empty stored token means there is no session, so wxLogin
                // authenticates with the temp auth. Otherwise wxLogined carries the existing token
                // over to the chosen school.
                if (logintype == 3) {
                    String token = (String) SharePreUtil.getData(SchoolSearchActivity.this, AppConstant.TOKEN, "");
                    if (token.equals("")) {
                        wxLogin(tempAuth, adapter.getdata().get(position));
                    } else {
                        wxLogined(tempAuth, getsearchschoollist.get(position));
                    }
                } else {
                    // Other login types first log out of the current server and then log in with
                    // the username and password.
                    onExitLogin(getsearchschoollist.get(position));
                }


            }
        });

    }


    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        //3：输入法Search搜索，66：虚拟键盘Enter搜素
        if (i == EditorInfo.IME_ACTION_SEND || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) || i == EditorInfo.IME_ACTION_SEARCH) {
            if (!et_search.getText().toString().equals("")) {
                getsearchschoollist.clear();
                for (int a = 0; a < loginForSchoolsEntity.getData().size(); a++) {
                    if (loginForSchoolsEntity.getData().get(a).getSchoolName().contains(et_search.getText())) {
                        getsearchschoollist.add(loginForSchoolsEntity.getData().get(a));
                    }
                }

                // Shows the no-data panel when nothing matched and hides it otherwise.
                if (getsearchschoollist != null && getsearchschoollist.size() > 0) {
                    ic_content_no_data.setVisibility(View.GONE);
                } else {
                    ic_content_no_data.setVisibility(View.VISIBLE);
                }

                // Hands the refilled list to the adapter so the RecyclerView shows the new
                // matches.
                adapter.setDatas(getsearchschoollist);

            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Calls logout against whatever base URL is current. Success and error both clear the stored
     * token and go on to log in, so a failed logout does not stop the user from switching schools.
     */
    private void onExitLogin(SchoolDetailBean dataBean) {
        EasyHttp.get("/api/jwt/logout").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());

                SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, "");
                if (logintype == 3) {
                    wxLogin(dataBean.getTempAuth(), dataBean);
                } else {
                    onLogin(username, password, dataBean);
                }
            }

            @Override
            public void onSuccess(String message) {
                HttpLog.i("###############　message " + message);
                SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, "");
                if (logintype == 3) {
                    wxLogin(dataBean.getTempAuth(), dataBean);
                } else {
                    onLogin(username, password, dataBean);
                }

            }
        });
    }

    /**
     * The domain prefers the top-level domain and falls back to the second-level one when that is
     * empty. The school name and id are stored before the request is sent. Setting the global base
     * URL to https plus the domain makes the relative login path go to that school's server. If
     * Encrypt throws, the password is sent as given.
     */
    private synchronized void onLogin(String username, String password, SchoolDetailBean dataBean) {

        String domain = dataBean.getTopLevelDomain();
        if (TextUtils.isEmpty(domain)) {
            domain = dataBean.getSecondLevelDomain();
        }
        SharePreUtil.saveData(this.getApplicationContext(), AppConstant.schoolName, dataBean.getSchoolName());
        SharePreUtil.saveData(this.getApplicationContext(), AppConstant.schoolId, dataBean.getSchoolId());
        EasyHttp.getInstance().setBaseUrl("https://" + domain);
        LLog.w("domain:  " + domain);
        onLogging = true;
        String encPassword;
        try {
            encPassword = AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            encPassword = password;
            e.printStackTrace();
        }
        // This copy exists because domain is reassigned above and so cannot be captured by the
        // anonymous callback.
        String copyDomain = domain;
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", encPassword)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(SchoolSearchActivity.this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                        // When the error message equals this exact text, the base URL is switched
                        // to http and reLogin repeats the request there. Any other error shows a
                        // dialog, clears onLogging, and resets the base URL.
                        if (e.getMessage().equals("证书验证失败")) {
                            EasyHttp.getInstance().setBaseUrl("http://" + copyDomain);
                            reLogin(username, password, copyDomain);
                        } else {
                            AlertDialogManager.showCheckFailDiaglog(SchoolSearchActivity.this, "确定", e.getMessage(), null, false);
                            onLogging = false;
                            EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        }
                    }

                    @Override
                    public void onSuccess(LoginEntity loginEntity) {
                        onLogging = false;
                        HttpLog.i("###############　onSuccess " + loginEntity);
                        // On success the domain, the username, the password and ISHTTPS=1 are
                        // stored before the base URL is reset and MainActivity is opened.
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, copyDomain);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, username);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, password);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.ISHTTPS, 1);
                        //清除域名，启用新域名
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        // The token is stored only when it is non-empty. Otherwise the empty value
                        // that onExitLogin wrote stays in place.
                        if (!TextUtils.isEmpty(loginEntity.getData().getToken())) {
                            SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, loginEntity.getData().getToken());
                        }
                        AppTools.startForwardActivity(SchoolSearchActivity.this, MainActivity.class, true);

                    }
                });
    }


    //https 验证无证书 时重新http登录
    private synchronized void reLogin(String username, String password, String domain) {
        // Sends the same login request as onLogin, relying on the caller having already set the
        // base URL to http. Success stores ISHTTPS=0. Failure shows the message as a toast and
        // opens LoginActivity.
        String encPassword;
        try {
            encPassword = AESECBPKCS7Padding.Encrypt(password);
        } catch (Exception e) {
            encPassword = password;
            e.printStackTrace();
        }
        EasyHttp.post("/api/jwt/login")
                .json("username", username)
                .json("password", encPassword)
                .json("encrypted", true)
                .json("saveCookie", true)
                .params("projectid", "45")
                .headers("resolution", PUtil.getPhoneSize(SchoolSearchActivity.this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(SchoolSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                        AppTools.startForwardActivity(SchoolSearchActivity.this, LoginActivity.class, true);
                    }

                    @Override
                    public void onSuccess(LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, domain);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, username);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, password);
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.ISHTTPS, 0);
                        //清除域名，启用新域名
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                        }
                        AppTools.startForwardActivity(SchoolSearchActivity.this, MainActivity.class, true);

                    }
                });
    }

    /*

    手机端通过微信进行登录（针对没有登录过的用户）

    */
    private void wxLogin(String tempAuth, SchoolDetailBean bean) {
        // Wraps tempAuth in a WxLoginThempauth, serializes it to JSON, and encrypts the JSON with
        // Encrypt_. If encryption throws, the plain JSON is sent as the key. The domain is chosen
        // and the base URL set in the same way as in onLogin, and the request goes to the
        // appWxLogin endpoint.
        WxLoginThempauth wxLoginThempauth = new WxLoginThempauth();
        wxLoginThempauth.setTempAuth(tempAuth);
        String gson = new Gson().toJson(wxLoginThempauth, WxLoginThempauth.class);
        Log.i("WxLogin", "wxLogin:gettempAuth");
        Log.i("WxLogin", "wxLogin:encPassword");
        try {
            gson = AESECBPKCS7Padding.Encrypt_(gson);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String domain = bean.getTopLevelDomain();
        if (TextUtils.isEmpty(domain)) {
            domain = bean.getSecondLevelDomain();
        }
        SharePreUtil.saveData(this.getApplicationContext(), AppConstant.schoolName, bean.getSchoolName());
        SharePreUtil.saveData(this.getApplicationContext(), AppConstant.schoolId, bean.getSchoolId());
        EasyHttp.getInstance().setBaseUrl("https://" + domain);
        Log.i("WxLogin", "wxLogin:encPassword");
        // A copy that is not reassigned, so that onSuccess can capture it.
        String finalDomain = domain;
        EasyHttp.post("/api/user/otherLogin/appWxLogin")
                .json("key", gson)
                .headers("resolution", PUtil.getPhoneSize(SchoolSearchActivity.this))
                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure wipes the stored token, domain, username and password, and sets
                        // LOGINTYPE to 0. It then resets the base URL, clears onLogging, and
                        // toasts the error.
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.DOMAIN, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.USERNAME, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.PASSWORD, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this.getApplicationContext(), AppConstant.LOGINTYPE, 0);
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        onLogging = false;
                        ToastUtils.makeText(SchoolSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();


                    }

                    @Override
                    public void onSuccess(LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        // Success records the new domain, ISHTTPS=1 and LOGINTYPE=1, then stores
                        // the token if it is non-empty and opens MainActivity.
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.DOMAIN, finalDomain);
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.ISHTTPS, 1);
                        SharePreUtil.saveData(SchoolSearchActivity.this.getApplicationContext(), AppConstant.LOGINTYPE, 1);
                        //清除域名，启用新域名

                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                        }
                        AppTools.startForwardActivity(SchoolSearchActivity.this, MainActivity.class, true);


                    }
                });

    }

    /*
    直接通过微信进入
    */

    private void wxLogined(String tempAuth, SchoolDetailBean bean) {

        // Chooses the domain and sets the base URL as in onLogin, then posts to enterOtherByToken.
        // DOMAIN and TOKEN are read from preferences while the request is built, before anything
        // is saved, so they still describe the server the user came from.
        String domain = bean.getTopLevelDomain();
        if (TextUtils.isEmpty(domain)) {
            domain = bean.getSecondLevelDomain();
        }
        SharePreUtil.saveData(this.getApplicationContext(), AppConstant.schoolName, bean.getSchoolName());
        SharePreUtil.saveData(this.getApplicationContext(), AppConstant.schoolId, bean.getSchoolId());
        EasyHttp.getInstance().setBaseUrl("https://" + domain);
        String finalDomain = domain;
        EasyHttp.post("/api/jwt/enterOtherByToken")
                .json("fromServerName", (String) SharePreUtil.getData(SchoolSearchActivity.this, AppConstant.DOMAIN, ""))
                .json("token", (String) SharePreUtil.getData(SchoolSearchActivity.this, AppConstant.TOKEN, ""))
                .json("userId", AppConstant.USERID)
                .headers("resolution", PUtil.getPhoneSize(SchoolSearchActivity.this))

                .retryCount(1)
                .execute(new SimpleCallBack<LoginEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failure clears the same preferences as wxLogin's error path, resets the
                        // base URL, re-enables clicks, and shows the error.
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.DOMAIN, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.USERNAME, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.PASSWORD, "");
                        SharePreUtil.saveData(SchoolSearchActivity.this.getApplicationContext(), AppConstant.LOGINTYPE, 0);
                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
                        onLogging = false;
                        ToastUtils.makeText(SchoolSearchActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();


                    }

                    @Override
                    public void onSuccess(LoginEntity authModel) {
                        LLog.w("###############　authModel " + authModel);
                        // DOMAIN is overwritten with the new school only after the server has
                        // accepted the token.
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.DOMAIN, finalDomain);
                        SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.ISHTTPS, 1);
                        SharePreUtil.saveData(SchoolSearchActivity.this.getApplicationContext(), AppConstant.LOGINTYPE, 1);
                        //清除域名，启用新域名

                        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));

                        if (!TextUtils.isEmpty(authModel.getData().getToken())) {
                            SharePreUtil.saveData(SchoolSearchActivity.this, AppConstant.TOKEN, authModel.getData().getToken());
                        }
                        AppTools.startForwardActivity(SchoolSearchActivity.this, MainActivity.class, true);


                    }
                });


    }

    /**
     * TitleBar 点击事件监听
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
