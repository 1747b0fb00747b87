/*
 * Shows the signed-in user's profile page: name, account, avatar, school, an unread-notice dot,
 * cache size and app version. Taps on its rows open other screens. onCreateView binds the views
 * and builds the dialogs. onResume refreshes the unread count and, when the application has
 * flagged a pending scan login, opens a websocket confirmation flow. Showing a hidden fragment
 * again reloads the user info. The websocket flow keeps mWebSocket and subscription in fields, and
 * the dialog buttons, the message handler and onDestroy each close both. Switching school chooses
 * one of two server requests from the stored login type and hands the result to
 * ChooseSchoolActivity.
 */
package com.zaldarel.android.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dhh.websocket.RxWebSocketUtil;
import com.dhh.websocket.WebSocketSubscriber;
import com.google.gson.Gson;
import com.pixplicity.sharp.Sharp;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.PersonInfoActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.apk.ApkUtil;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.RoundImageView;
import com.zaldarel.android.entity.GFetTotalByIdEntity;
import com.zaldarel.android.entity.JPushEntity;
import com.zaldarel.android.entity.LoginForSchoolsEntity;
import com.zaldarel.android.entity.ScoreInfoEntity;
import com.zaldarel.android.entity.TVLoginEntity;
import com.zaldarel.android.entity.UserInfoEntity;
import com.zaldarel.android.ui.activity.AboutActivity;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.CollectCourseListActivity;
import com.zaldarel.android.ui.activity.DiscoverActivity;
import com.zaldarel.android.ui.activity.MainInformationActivity;
import com.zaldarel.android.ui.activity.MyScorePlanActivity;
import com.zaldarel.android.ui.activity.NewSettingActivity;
import com.zaldarel.android.ui.activity.NoticeActivity;
import com.zaldarel.android.ui.activity.ScanActivity;
import com.zaldarel.android.ui.activity.SettingActivity;
import com.zaldarel.android.ui.dialog.Dialog_TVLoginFail;
import com.zaldarel.android.ui.dialog.Dialog_ensureTV;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DataCleanManager;
import com.zaldarel.android.utils.FastBlurUtil;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.widget.AlertDialogManager;
import com.zaldarel.android.widget.piechart.ScreenUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;

import me.yokeyword.fragmentation.SupportFragment;

import okhttp3.WebSocket;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Subscription;

public class LoadMeFragment extends SupportFragment implements View.OnClickListener {
    /**
     * Host activity, set in onAttach and cleared in onDetach; the callbacks below test it for null
     * so they skip work once the fragment has detached.
     */
    private Activity mCtx;
    /**
     * String read from saved state or arguments under "/bundle/key" and written back under the
     * same key in onSaveInstanceState.
     */
    private String mValue;
    /**
     * Filled only by a successful getScoreConfig response.
     */
    private ScoreInfoEntity m_scoreInfoEntity = null;
    /**
     * Request code for PersonInfoActivity; onActivityResult reloads user info only when this code
     * comes back with RESULT_OK.
     */
    public static final int REQUEST_CODE_INFO_SHEET = 0x101;

    /**
     * View references that are read after ButterKnife.bind in onCreateView; setOnClickListeners
     * and the network callbacks dereference them, so they are used only after that setup.
     */
    LinearLayout ll_person_info;
    LinearLayout ll_score_plan;
    LinearLayout ll_setting;
    LinearLayout ll_clear_cache;
    LinearLayout ll_version_update;
    TextView tv_cache_size;
    TextView tv_version_name;
    ImageView iv_lazy_me_info;
    TextView tv_info_username;
    TextView tv_info_scorename;
    LinearLayout ll_myconsult;
    LinearLayout ll_mycollected;
    LinearLayout ll_mysetting;
    LinearLayout ll_setting_edit;
    RoundImageView iv_fg_photo;
    TextView tv_fg_name;
    LinearLayout ll_fg_personal_points;
    TextView tv_fg_personal_points;
    TextView tv_schol_name;
    LinearLayout ll_switch_school;
    LinearLayout ll_scan_code;
    LinearLayout ll_info_about;
    ImageView iv_info_msg_tip;
    LinearLayout tv_fg_wrong_books;
    LinearLayout ll_fg_completed_courses;
    TextView tv_fg_complete_courses;
    LinearLayout ll_protecte_eye;
    LinearLayout fl_tip_container;
    Switch switch_protected_eye;
    ImageView iv_info_arrow;
    ImageView iv_info_notice2;
    TextView tv_learnning_score;

    /**
     * Kept across onCreateView calls so the layout is inflated once and the same view tree is
     * returned each time.
     */
    private View rootView;
    /**
     * Rebuilt with the host activity on every onCreateView.
     */
    private LiveHelper liveHelper;

    /**
     * Packs the value under "/bundle/key", the same key that init reads and onSaveInstanceState
     * writes, so the value survives both first creation and recreation.
     */
    public static LoadMeFragment newInstance(String value) {
        Bundle args = new Bundle();
        args.putString("/bundle/key", value);

        LoadMeFragment fragment = new LoadMeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Uses saved state when present and otherwise the arguments; if both are null, mValue keeps
     * its current value.
     */
    protected void init(Bundle args) {
        if (args == null) {
            args = getArguments();
        }
        if (args != null) {
            mValue = args.getString("/bundle/key");
        }
    }

    /**
     * Only logs the visibility change; it triggers no loading.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            LLog.w("isVisibleToUser:  " + isVisibleToUser);
        } else {
            LLog.w("isVisibleToUser:  " + isVisibleToUser);
        }
    }

    /**
     * Reloads user info each time the fragment is shown again; before attach or after detach mCtx
     * is null and nothing is requested.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (mCtx == null) return;
        if (!hidden) {
            getUserInfo();
        }
        LLog.w("loadanswer" + " hidden: " + hidden);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets init restore mValue from saved state after recreation, without needing the original
        // arguments.
        outState.putString("/bundle/key", mValue);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On first creation savedInstanceState is null, so init falls back to getArguments.
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only on the first call; later calls reuse the cached tree and keep its current
        // view state.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.frg_lazy_info, container, false);
        }
        try {
            // A view can have only one parent, so the cached tree is detached from its previous
            // container before being returned; adding it again while still attached would throw.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            ButterKnife.bind(this, rootView);
            // EventBus throws if the same subscriber registers twice, and this method can run more
            // than once for one fragment instance, so registration is guarded here; onDestroy
            // unregisters.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            setOnClickListeners();
            liveHelper = new LiveHelper(mCtx);
            // Fills the cache-size and version labels once per view creation; the clear-cache
            // dialog receives tv_cache_size so it can update the label itself.
            tv_cache_size.setText(DataCleanManager.getTotalCacheSize(mCtx));
            tv_version_name.setText("v  " + AppTools.getVersionName(mCtx));
            Log.i("dev", "EasyHttp.getBaseUrl(): " + EasyHttp.getBaseUrl());
            // The scan-entry arrow is hidden when the isChuangShuSchool flag is set or the base
            // URL contains either of two fixed hosts, and is shown in every other case.
            if (UlimtApplication.isChuangShuSchool) {
                iv_info_arrow.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(EasyHttp.getBaseUrl()) && (EasyHttp.getBaseUrl().contains("school-one.example") || EasyHttp.getBaseUrl().contains("school-two.example"))) {
                    iv_info_arrow.setVisibility(View.GONE);
                }else {
                    iv_info_arrow.setVisibility(View.VISIBLE);
                }
            }
            // The dialogs are rebuilt with each view creation; contectLink and the socket
            // callbacks use the child views stored here.
            dialoginit();

        } catch (Exception e) {
            // Any failure during binding or setup is only printed, and the view is still returned.
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread dot is refreshed on every resume.
        getStudyPageStatistic();
        // The application flag marks a pending scan login; it is cleared right after the socket
        // flow starts, so a later resume does not open a second connection.
        if(UlimtApplication.getInstance().isShowTVlogin()){
            contectLink();
            UlimtApplication.getInstance().setShowTVlogin(false);
        }
    }

    /**
     * Routes each row to onClick, then sets up the eye-protection switch. The switch state is
     * restored from preferences before its listener is attached, so restoring it does not save the
     * preference again or call openEye/closeEye.
     */
    private void setOnClickListeners() {
        fl_tip_container.setOnClickListener(this);
        ll_person_info.setOnClickListener(this);
        ll_fg_personal_points.setOnClickListener(this);
        ll_myconsult.setOnClickListener(this);
        ll_mycollected.setOnClickListener(this);
        ll_setting_edit.setOnClickListener(this);
        ll_switch_school.setOnClickListener(this);
        ll_score_plan.setOnClickListener(this);
        ll_mysetting.setOnClickListener(this);
        ll_clear_cache.setOnClickListener(this);
        ll_version_update.setOnClickListener(this);
        ll_scan_code.setOnClickListener(this);
        iv_info_arrow.setOnClickListener(this);
        ll_setting.setOnClickListener(this);
        iv_info_notice2.setOnClickListener(this);
        ll_info_about.setOnClickListener(this);
        ll_protecte_eye.setOnClickListener(this);
        String SET_EYE = (String) SharePreUtil.getData(mCtx, AppConstant.UESR_SET_EYE, "");
        // Only the stored value "1" turns the switch on; an empty or any other value leaves it
        // off.
        if (!TextUtils.isEmpty(SET_EYE) && SET_EYE.equals("1")) {
            switch_protected_eye.setChecked(true);
        } else {
            switch_protected_eye.setChecked(false);
        }
        switch_protected_eye.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The switch can fire after detach, so the listener does nothing without a host.
                if (mCtx == null) return;
                // Saves the choice first and then casts the host to BaseEyeActivity, which means
                // the host activity must extend BaseEyeActivity. Turning the switch off stores an
                // empty string, which the restore check above reads as off.
                if (isChecked) {
                    SharePreUtil.saveData(mCtx, AppConstant.UESR_SET_EYE, "1");
                    ((BaseEyeActivity) mCtx).openEye();
                } else {
                    SharePreUtil.saveData(mCtx, AppConstant.UESR_SET_EYE, "");
                    ((BaseEyeActivity) mCtx).closeEye();
                }

            }
        });
    }


    /**
     * Dialog objects and their child views, created in dialoginit and used by contectLink and the
     * socket callbacks.
     */
    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;
    private Dialog_ensureTV dialog_ensureTV;
    private RelativeLayout dialog_allitem;
    private ImageView iv_ensuretv;
    private TextView tv_title;
    private TextView tv_close;
    private TextView tv_ensure;
    private TextView tv_cancel;
    private Dialog_TVLoginFail dialog_tvLoginFail;
    private Dialog_TVLoginFail.Builder dialog_tvLoginFailbuilder;
    private Dialog_ensureTV.Builder dialog_ensureTVbuilder;
    private TextView mytitle;
    private TextView dialog_ensure;

    /**
     * Builds the waiting, TV-confirm and login-failure dialogs. It takes the builders' child views
     * so contectLink can change the icon and title, applyBlur can set the background, and
     * onMessage can set the failure title. The confirm dialog cannot be cancelled by back or by
     * touching outside, so it closes only through its buttons or a server reply.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(getActivity());
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);
        dialog_ensureTVbuilder = new Dialog_ensureTV.Builder(getActivity());
        dialog_ensureTV = dialog_ensureTVbuilder.create();
        dialog_ensureTV.setCancelable(false);
        dialog_ensureTV.setCanceledOnTouchOutside(false);
        dialog_allitem = dialog_ensureTVbuilder.getDialog_allitem();
        iv_ensuretv = dialog_ensureTVbuilder.getIv_ensuretv();
        tv_title = dialog_ensureTVbuilder.getTv_title();
        tv_close = dialog_ensureTVbuilder.getTv_close();
        tv_ensure = dialog_ensureTVbuilder.getTv_ensure();
        tv_cancel = dialog_ensureTVbuilder.getTv_cancel();
        // Close and cancel do the same work: dismiss the dialog, end the Rx subscription and
        // cancel the socket, which ends the pending scan login.
        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_ensureTV.dismiss();
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
            }
        });
        // Sends an "auth" message with the stored domain and token over the open socket. The
        // dialog stays open until onMessage handles the server's "auth" reply. If the socket has
        // not opened yet, nothing is sent.
        tv_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("action", "auth");
                    obj.put("serverName", (String) SharePreUtil.getData(getActivity(), AppConstant.DOMAIN, ""));
                    obj.put("msgType", "appScanLogin");
                    obj.put("token", (String) SharePreUtil.getData(getActivity(), AppConstant.TOKEN, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Log.i("dev", "确认登录: " + obj.optString("action"));
                if (mWebSocket != null) {
                    mWebSocket.send(obj.toString());
                }
            }
        });
        // Same teardown as the close button.
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_ensureTV.dismiss();
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                if (mWebSocket != null) {
                    mWebSocket.cancel();
                }
            }
        });



        // A single failure dialog serves both the expired-code case and the general failure case;
        // onMessage sets mytitle before showing it.
        dialog_tvLoginFailbuilder = new Dialog_TVLoginFail.Builder(getActivity());
        dialog_tvLoginFail = dialog_tvLoginFailbuilder.create();
        mytitle = dialog_tvLoginFailbuilder.getMytitle();
        dialog_ensure = dialog_tvLoginFailbuilder.getDialog_ensure();
        dialog_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_tvLoginFail.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; several ids share one branch, such as the person-info row and the
        // edit row, and any id not listed is ignored.
        switch (v.getId()) {
            case R.id.ll_person_info://个人信息
            case R.id.ll_setting_edit:
                startActivityForResult(new Intent(mCtx, PersonInfoActivity.class), REQUEST_CODE_INFO_SHEET);
                break;
            case R.id.fl_tip_container://消息未读
            case R.id.iv_info_notice2:
                AppTools.startForwardActivity(mCtx, NoticeActivity.class);
                break;
            case R.id.ll_myconsult://资讯
                AppTools.startForwardActivity(mCtx, MainInformationActivity.class);
                break;
            case R.id.ll_mycollected://我的收藏
                AppTools.startForwardActivity(mCtx, CollectCourseListActivity.class);
                break;
            case R.id.ll_switch_school:
                String username = (String) SharePreUtil.getData(mCtx, AppConstant.USERNAME, "");
                String password = (String) SharePreUtil.getData(mCtx, AppConstant.PASSWORD, "");
                // Login type 1 takes the third-party path, which needs no stored credentials. Any
                // other type uses the stored username and password, or opens LoginActivity when
                // either one is empty. For example, type 0 with username "a" and an empty password
                // opens the login screen.
                if ((int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0) == 1) {
                    getThirdUserSchoolForLogin();
                    LLog.w("dev", "((int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0): " + (int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0));
                } else {
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                        getUserSchoolForLogin(username, password);
                    } else {
                        LLog.w("dev", "切换网校 ");
                        AppTools.startForwardActivity(mCtx, LoginActivity.class, true);
                    }
                    LLog.w("dev", "((int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0): " + (int) SharePreUtil.getData(mCtx, AppConstant.LOGINTYPE, 0));
                }
                break;
            case R.id.ll_score_plan:
                AppTools.startForwardActivity(mCtx, MyScorePlanActivity.class);
                break;
            case R.id.ll_mysetting:
                AppTools.startForwardActivity(mCtx, NewSettingActivity.class);
                break;
            case R.id.ll_clear_cache:
                AlertDialogManager.showClearCacheIOSDiaglog(tv_cache_size, mCtx);
                break;
            case R.id.ll_version_update:
                ApkUtil.getInstance().checkUpdate(getActivity(), true);
                break;
            case R.id.iv_info_arrow:
                startActivity(new Intent(mCtx, ScanActivity.class));
                break;
            case R.id.ll_protecte_eye://护眼模式
                AppTools.startForwardActivity(mCtx, DiscoverActivity.class);
                break;
            case R.id.ll_info_about:
                AppTools.startForwardActivity(mCtx, AboutActivity.class);
                break;
            case R.id.ll_setting://设置
                AppTools.startForwardActivity(mCtx, SettingActivity.class);
                break;
        }
    }

    //获取是否含有未读消息
    private void getStudyPageStatistic() {
        // The dot is hidden before the request so a stale dot does not stay up. Only the exact
        // response "0" keeps it hidden; any other string, such as "3", shows it. On error it stays
        // hidden.
        iv_info_msg_tip.setVisibility(View.GONE);
        EasyHttp.get("/api/common/getUserUnreadNoticeCount")
                .execute(new SimpleCallBack<String>() {

                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(String studyPageStatistic) {
                        if (studyPageStatistic.equals("0")) {
                            iv_info_msg_tip.setVisibility(View.GONE);
                        } else {
                            iv_info_msg_tip.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from PersonInfoActivity reloads the user info shown here.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_INFO_SHEET) {
            getUserInfo();
        }
    }

    //换学校列表
    private void getUserSchoolForLogin(final String userName, final String pwd) {
        dialog_waiting.show();
        String AESPwd;
        try {
            AESPwd = AESECBPKCS7Padding.Encrypt(pwd);
        } catch (Exception e) {
            AESPwd = pwd;
            e.printStackTrace();
        }
        EasyHttp.post("/api/jwt/getUserSchoolForLogin")
                .json("username", userName)
                .json("password", AESPwd)
                .json("encrypted", true)
                .params("projectid", "45")
                .execute(new SimpleCallBack<LoginForSchoolsEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        dialog_waiting.dismiss();
                    }

                    @Override
                    public void onSuccess(LoginForSchoolsEntity loginForSchoolsEntities) {
                        // After detach there is no host to start an activity from, so the success
                        // result is dropped.
                        if (mCtx == null) return;
                        dialog_waiting.dismiss();
                        try {
                            // Any existing ChooseSchoolActivity is closed first so only one
                            // remains. The chooser receives the entity together with the username
                            // and the unencrypted password.
                            ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                            Bundle mBudle = new Bundle();
                            mBudle.putSerializable("loginforschoolsentity", loginForSchoolsEntities);
                            mBudle.putString("password", pwd);
                            mBudle.putString("username", userName);
                            AppTools.startForwardActivity(mCtx, ChooseSchoolActivity.class, mBudle, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //第三方换校
    private void getThirdUserSchoolForLogin() {
        dialog_waiting.show();
        EasyHttp.get("/api/school/getUserSchool")
                .execute(new SimpleCallBack<LoginForSchoolsEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        Log.i("dev", "第三方登录onError: " + e.getMessage());
                        if (mCtx == null) return;
                        ToastUtils.makeText(getActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                        dialog_waiting.dismiss();
                    }

                    @Override
                    public void onSuccess(LoginForSchoolsEntity loginForSchoolsEntities) {
                        Log.i("dev", "第三方登录切换获取列表: " + loginForSchoolsEntities.getTempAuth());
                        if (mCtx == null) return;
                        dialog_waiting.dismiss();
                        try {
                            ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                            Bundle mBudle = new Bundle();
                            mBudle.putSerializable("loginforschoolsentity", loginForSchoolsEntities);
                            mBudle.putInt("logintype", 3);
                            AppTools.startForwardActivity(mCtx, ChooseSchoolActivity.class, mBudle, false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Loads the user profile. It stores whether QQ, WeChat, Weibo and a phone number are non-empty
     * as four boolean flags, stores the phone number and keeps the score account in the static
     * AppConstant.scoreAccount, then fills the views. A response without data changes nothing.
     */
    private void getUserInfo() {
        Log.i("dev","onSuccess我的接口: ");
        EasyHttp.get("/api/user/getUserInfo"  )
                .execute(new SimpleCallBack<UserInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(UserInfoEntity userInfoEntity) {
                        LLog.w("###############　userInfoEntity " + userInfoEntity);
                        if (userInfoEntity.getData() == null) {
                            return;
                        }
                        SharePreUtil.saveBooleanData("ISQQ", TextUtils.isEmpty(userInfoEntity.getData().getQq()) ? false : true);
                        SharePreUtil.saveBooleanData("ISWX", TextUtils.isEmpty(userInfoEntity.getData().getWechat()) ? false : true);
                        SharePreUtil.saveBooleanData("ISWB", TextUtils.isEmpty(userInfoEntity.getData().getWeibo()) ? false : true);
                        SharePreUtil.saveBooleanData("ISPHONE", TextUtils.isEmpty(userInfoEntity.getData().getMobilePhone()) ? false : true);
                        SharePreUtil.saveStringData("USERPHONE", userInfoEntity.getData().getMobilePhone());
                        AppConstant.scoreAccount = userInfoEntity.getData().getScoreAccount();
                        setUserInfo(userInfoEntity);
                    }
                });
    }

    /**
     * Stores the score configuration and then chains into getUserInfo, so the profile is reloaded
     * after every successful config fetch.
     */
    private void getScoreConfig() {

        EasyHttp.get("/api/score/getScoreConfig")
                .execute(new SimpleCallBack<ScoreInfoEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ScoreInfoEntity scoreInfoEntity) {
                        m_scoreInfoEntity = scoreInfoEntity;
                        getUserInfo();
                    }
                });
    }

    /**
     * Shows the balance from the total request. The row is visible only for a non-zero balance,
     * for example 12 shows "12"; the text is written in both cases, so it stays current even while
     * hidden.
     */
    private void getTotalById() {
        EasyHttp.get("/api/user/getTotalById")
                .params("projectid", "39")
                .execute(new SimpleCallBack<GFetTotalByIdEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(GFetTotalByIdEntity response) {
                        int balance = response.getData().getBalance();
                        if (balance != 0) {
                            ll_fg_completed_courses.setVisibility(View.VISIBLE);
                            tv_fg_complete_courses.setText(balance + "");
                        } else {
                            ll_fg_completed_courses.setVisibility(View.GONE);
                            tv_fg_complete_courses.setText(balance + "");
                        }
                    }
                });
    }

    /**
     * Fills the name, account, avatar and school labels. It returns early when the response, its
     * data or the host is missing. The name falls back to the nickname when the real name is
     * empty.
     */
    private void setUserInfo(UserInfoEntity data) {
        if (data == null || data.getData() == null || mCtx == null) {
            return;
        }
        LLog.w("getRealName:  " + data.getData().getRealName());
        String realName = TextUtils.isEmpty(data.getData().getRealName()) ? data.getData().getNickname() : data.getData().getRealName();
        tv_fg_name.setText(realName);
        tv_info_username.setText("账号: " + data.getData().getLoginName());
        String photo = data.getData().getHeadPortrait();
        SharePreUtil.saveData(getActivity(),AppConstant.myAvatar,photo);
        // The avatar path is tested for "svg" first and "gif" second, and everything else loads as
        // a bitmap. Because these are substring checks, a path such as "/a.svg.png" takes the SVG
        // branch. Each branch prefixes AppConstant.BASE_URL.
        if (photo != null && !photo.equals("")&&photo.contains("svg")) {
            // The SVG text is cached in the application under the full URL, the same key
            // getdownloadsvgstr uses when storing it, so later loads parse the cached text without
            // downloading again.
            if(UlimtApplication.getInstance().getDate(false,AppConstant.BASE_URL+photo)!=null){
                Sharp.loadString((String)UlimtApplication.getInstance().getDate(false,AppConstant.BASE_URL+photo)).into(iv_fg_photo);
            }else {
                getdownloadsvgstr(AppConstant.BASE_URL+photo,iv_fg_photo);
            }

            Log.i("dev", "头像类型: "+1);
        }else  if (photo != null && !photo.equals("")&&photo.contains("gif")) {
            GlideUtils.load(mCtx, AppConstant.BASE_URL+photo).asGif().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_fg_photo);
            Log.i("dev", "头像类型: "+2);
        } else {
            Log.i("dev", "头像hd: "+ AppConstant.BASE_URL + photo);
            GlideUtils.load(mCtx, AppConstant.BASE_URL+photo).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(iv_fg_photo);
            Log.i("dev", "头像类型: "+3);
        }

        String schooname = (String) SharePreUtil.getData(mCtx, AppConstant.schoolName, "");
        tv_schol_name.setText(schooname);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Once this is set, the callbacks and onHiddenChanged do their work.
        mCtx = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing mCtx makes the pending network and socket callbacks return early.
        mCtx = null;
        try {
            // Uses reflection to set the support Fragment's private mChildFragmentManager field to
            // null on this instance. Any failure, including a missing field, is only printed.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            if (childFragmentManager == null) return;
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus and ends the scan-login socket before calling super, so no
        // event or socket message reaches the fragment after it is destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (mWebSocket != null) {
            mWebSocket.cancel();
        }
        super.onDestroy();
    }

    /**
     * As a sticky subscriber, it also receives the last posted JPushEntity as soon as it
     * registers. Only the listed messages trigger an unread-count refresh; all others are ignored.
     */
    @Subscribe(sticky = true)
    public void onMessageEvent(JPushEntity event) {
        String message = event.getMessage();
        Log.i("devxxxxxx", "JPushEntity,message:" + message);
        if (message.equals("同学，您有一节直播课程即将开始") ||
                message.equals("push_homework_count")
                || message.equals("push_exam_count")
                || message.equals("push_question_count")
                || message.equals("push_information_count")) {//收到了想要刷新的信息
            getStudyPageStatistic();
        }

    }

    /**
     * Downloads the SVG text on a new thread, because Android forbids network calls on the main
     * thread. It caches the text under the URL, then posts parsing and display back to the view's
     * thread. A failed download or parse is only printed and leaves the image unchanged.
     */
    private void getdownloadsvgstr(String svgpath, ImageView mImageView) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    final String string = getFromUrl(svgpath);
                    UlimtApplication.getInstance().putData(svgpath,string);
                    mImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Sharp.loadString(string).into(mImageView);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        new Thread(runnable).start();
    }



    /**
     * Reads the whole response body line by line, appending "\n" after each line, so the result
     * always ends with a newline unless the body is empty. It uses the platform default charset.
     * The stream is closed by try-with-resources and the connection is disconnected in finally,
     * even when reading throws. Errors propagate to the caller.
     */
    public String getFromUrl(String urlPath ) throws Exception {
        URL url = new URL(urlPath);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try (InputStream in = connection.getInputStream()) {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in ));
            StringBuilder stringBuilder = new StringBuilder();
            String line;
            while((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line).append("\n");
            }
            return stringBuilder.toString() ;
        } finally {
            connection.disconnect();
        }
    }
    /**
     * Captures the window's decor view into its drawing cache and crops a slice one screen-height
     * tall from the bottom of that bitmap. For a 2000-pixel-high cache and a 1800-pixel screen,
     * the slice starts at y 200. The slice is then blurred into the confirm dialog's background.
     * This needs an attached activity.
     */
    private void applyBlur() {
        // 1.得到rootView
        View rootView = getActivity().getWindow().getDecorView();
        rootView.setDrawingCacheEnabled(true);    //开启缓存
        rootView.buildDrawingCache(true);
        Bitmap bitmap = rootView.getDrawingCache();

        int heightScreen=ScreenUtils.getScreenH(getActivity());

        Bitmap overlay = Bitmap.createBitmap(bitmap, 0, bitmap.getHeight()- heightScreen,
                bitmap.getWidth(), heightScreen);

        blur(overlay, dialog_allitem);

    }


    /**
     * Set in onOpen. The dialog buttons send on it or cancel it, and onMessage and onDestroy
     * cancel it.
     */
    public WebSocket mWebSocket;
    /**
     * Holds the subscription from contectLink; unsubscribing it together with cancelling
     * mWebSocket ends the connection.
     */
    public Subscription subscription;
    /**
     * Draws the background into a bitmap a quarter of the screen size, for example 270 by 480 for
     * a 1080 by 1920 screen. The canvas is shifted by the view's offset divided by four so the
     * part behind the view lines up. The small bitmap is blurred with radius 50 and set as the
     * view's background, and the time taken is logged.
     */
    private void blur(Bitmap bkg, View view) {
        long startMs = System.currentTimeMillis();

       final float scaleFactor = 4;//Adjust this to change the overall size of the one you wanna get (the smaller, the quicker).
        Bitmap overlayBitmap = Bitmap.createBitmap( (int) (ScreenUtils.getScreenW(getActivity())/scaleFactor), (int)(ScreenUtils.getScreenH(getActivity())/scaleFactor),
                Bitmap.Config.ARGB_8888);


        Canvas canvasForBlur = new Canvas(overlayBitmap);
//Translate the canvas such as the new blur will match with the behind content.
        canvasForBlur.translate(-view.getLeft()/scaleFactor,-view.getTop()/scaleFactor);
        canvasForBlur.scale(1/scaleFactor, 1/scaleFactor); //Resize the canvas to lower quality Bitmap
//We now need a Paint to add a filter to the canvas when it'll be drawn.
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvasForBlur.drawBitmap(bkg, 0, 0, paint);

        Bitmap blurred =  FastBlurUtil.doBlur(overlayBitmap, 50, true);
        //Use the blurred bitmap as the background of the given view
        view.setBackground(new BitmapDrawable(getResources(), blurred));


        long endMs = System.currentTimeMillis();
        Log.i("blur", "blur time:" + (endMs - startMs));
    }


    /**
     * Starts the scan-login handshake for the key stored in the application. A null or empty key
     * does nothing. The key's last character picks the dialog style: "t" for TV and "w" for web
     * login; any other character keeps the icon and title from before.
     */
    protected void contectLink() {
        String tVkey = UlimtApplication.getInstance().getTVkey();
        if (tVkey != null && tVkey.length() > 0) {
            String substring = tVkey.substring(tVkey.length() - 1, tVkey.length());
            if (substring.equals("t")) {
                iv_ensuretv.setImageResource(R.drawable.ic_ensuretv);
                tv_title.setText("空中课堂TV确认登录");
            } else if (substring.equals("w")) {
                iv_ensuretv.setImageResource(R.drawable.ic_ensureweb);
                tv_title.setText("网校登录确认");
            }
            Log.i("dev", "socket连接域名: " + AppConstant.websocketHost + "api/webchat/" + "scanLogin/" + tVkey);
            // The socket address is websocketHost followed by "common/scanLogin/" and the key.
            subscription = RxWebSocketUtil.getInstance().getWebSocketInfo(AppConstant.websocketHost + "common/" + "scanLogin/" + tVkey, getActivity())
                    .subscribe(new WebSocketSubscriber() {
                        @Override
                        public void onOpen(WebSocket webSocket) {
                            Log.i("dev", "socket连接: ");
                            mWebSocket = webSocket;
                            JSONObject obj = new JSONObject();
                            Log.i("dev", "socket连接 AppConstant.BASE_URL: " + (String) SharePreUtil.getData(getActivity(), AppConstant.DOMAIN, ""));
                            Log.i("dev", "socket连接 token present: " + !TextUtils.isEmpty((String) SharePreUtil.getData(getActivity(), AppConstant.TOKEN, "")));
                            try {
                                obj.put("action", "confirm");
                                obj.put("serverName", (String) SharePreUtil.getData(getActivity(), AppConstant.DOMAIN, ""));
                                obj.put("msgType", "appScanLogin");
                                obj.put("token", (String) SharePreUtil.getData(getActivity(), AppConstant.TOKEN, ""));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (mWebSocket != null) {
                                mWebSocket.send(obj.toString());
                            }

                        }

                        @Override
                        public void onMessage(String text) {
                            Gson mGson = new Gson();
                            TVLoginEntity tvLoginEntity = mGson.fromJson(text, TVLoginEntity.class);
                            Log.i("dev", "socket连接onmessage: " + text);
                            if (tvLoginEntity.getAction().equals("confirm")) {
                                if (tvLoginEntity.getCode().equals("200")) {
                                    // The blurred background is set before the dialog is shown, so
                                    // it is already in place when the dialog appears.
                                    applyBlur();
                                    dialog_ensureTV.show();

                                } else {
                                    dialog_ensureTV.dismiss();
                                    if (tvLoginEntity.getCode().equals("601")) {
                                        mytitle.setText("二维码已失效");
                                        dialog_tvLoginFail.show();
                                    } else {
                                        mytitle.setText("登录失败");
                                        dialog_tvLoginFail.show();
                                    }
                                    if (subscription != null && !subscription.isUnsubscribed()) {
                                        subscription.unsubscribe();
                                    }
                                    if (mWebSocket != null) {
                                        mWebSocket.cancel();
                                    }
                                }
                            } else if (tvLoginEntity.getAction().equals("auth")) {
                                if (tvLoginEntity.getCode().equals("200")) {
                                    dialog_ensureTV.dismiss();
                                    ToastUtils.makeText(mCtx, "登录成功", 0).show();
                                } else {
                                    dialog_ensureTV.dismiss();
                                    if (tvLoginEntity.getCode().equals("601")) {
                                        mytitle.setText("二维码已失效");
                                        dialog_tvLoginFail.show();
                                    } else {
                                        mytitle.setText("登录失败");
                                        dialog_tvLoginFail.show();
                                    }
                                }
                                if (subscription != null && !subscription.isUnsubscribed()) {
                                    subscription.unsubscribe();
                                }
                                if (mWebSocket != null) {
                                    mWebSocket.cancel();
                                }
                            }
                        }

                        @Override
                        public void onMessage(ByteString byteString) {

                        }

                        @Override
                        public void onError(Throwable e) {
                            Log.i("dev", "socket连接onError:  " + e.getMessage());
                            super.onError(e);
                        }
                    });
        }
    }
}
