/*
 * Main screen shown after login. On creation it sets up app-wide SDKs (web resource cache, X5 web
 * core, OkGo, video player, crash reporting and upgrades) and gives EasyHttp its base URL and
 * token header. It then checks the logged-in user: a userType 1 user gets the shared WebView
 * loaded and an IM login, while any other result or an error clears saved credentials and returns
 * to LoginActivity. The root fragment holds the tabs, which are switched by intent extras, sticky
 * EventBus integers, public switch methods and Handler messages. Notification extras are acted on
 * once, after the IM login succeeds. While mStateSaved is true, key-down events are consumed and
 * back presses are ignored.
 */
package com.zaldarel.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.Utils;
import com.example.com.statusbarutil.StatusBarUtil;
import com.kk.taurus.ijkplayer.IjkPlayer;
import com.kk.taurus.playerbase.config.PlayerConfig;
import com.kk.taurus.playerbase.config.PlayerLibrary;
import com.kk.taurus.playerbase.entity.DecoderPlan;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.upgrade.UpgradeListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.smtt.sdk.QbSdk;
import com.zaldarel.android.apk.ApkUtil;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.base.BaseRootFragment;
import com.zaldarel.android.base.BaseSupportActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.customview.LogcatFileManager;
import com.zaldarel.android.entity.IM_AccountEntity;
import com.zaldarel.android.entity.LoginQuestionEntity;
import com.zaldarel.android.entity.LoginUserEntity;
import com.zaldarel.android.entity.SchoolPlatformInfo;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.activity.ChooseSchoolActivity;
import com.zaldarel.android.ui.activity.IM_FriendAddListActivity;
import com.zaldarel.android.ui.activity.IM_GroupConversationActivity;
import com.zaldarel.android.ui.activity.IM_PrivateConversationActivity;
import com.zaldarel.android.ui.activity.LiveDialogServerysActivity;
import com.zaldarel.android.ui.activity.NewChangeSchoolActivity;
import com.zaldarel.android.ui.activity.Register2Activity;
import com.zaldarel.android.ui.activity.SchoolSearch2Activity;
import com.zaldarel.android.ui.dialog.Dialog_FirstQuestionnaire;
import com.zaldarel.android.ui.dialog.Dialog_waiting;
import com.zaldarel.android.ui.listener.FlashSystemInfoFragmentEvent;
import com.zaldarel.android.ui.listener.IM_LoginSucceedEvent;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.widget.emojihorizantal.EmojiConversionUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.HttpHeaders;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ren.yale.android.cachewebviewlib.CacheType;
import ren.yale.android.cachewebviewlib.ResourceInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptor;
import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;
import ren.yale.android.cachewebviewlib.config.CacheExtensionConfig;

public class MainActivity extends BaseSupportActivity {
    /**
     * Read once in onCreate. When true, initStudentFragment opens tab 2 instead of tab 0.
     */
    boolean gocommit = false;
    /**
     * infotype, infoname, infogroupId and infoaddfriend hold notification extras used by
     * opennotifiedchat. An infotype of 0 means there is no chat to open, 1 means a private chat
     * and 2 means a group chat.
     */
    int infotype;
    String infoname;
    long infogroupId;
    boolean infoaddfriend;
    /**
     * Assigned in every onCreate, so it holds the container of the most recently created
     * MainActivity. InitGloableWebview attaches the shared WebView to it.
     */
    public static FrameLayout fl_webContainer;
    /**
     * Created lazily on the first InitGloableWebview call and reused for every later load of the
     * shared WebView.
     */
    private SuperWebViewClient webViewClient;
    /**
     * Registered on the application in initApplicationInfo, then unregistered and cleared in
     * onDestroy.
     */
    private Application.ActivityLifecycleCallbacks activityCallBack;
    /**
     * Set true by onSaveInstanceState (API 11+) or onStop, and false again by onCreate, onStart
     * and onResume. While true, onKeyDown consumes every key and onBackPressed does nothing.
     */
    private boolean mStateSaved;
    //加载框
    private Dialog_FirstQuestionnaire dialog_firstQuestionnaire;
    private Dialog_FirstQuestionnaire.Builder dialog_firstQuestionnairebuilder;
    /**
     * Built in dialoginit and not cancelable by taps outside it. Message 294 dismisses it.
     */
    private Dialog_waiting dialog_waiting;
    private Dialog_waiting.Builder dialog_waitingbuilder;
    FrameLayout fl_lodding;
    private TextView btn_cancel, btn_ensure;
    /**
     * Null until initStudentFragment runs, which is why every tab switch checks it first.
     */
    public BaseRootFragment stRootFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mStateSaved = false;
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT);

        // SDK setup runs before any network call in this method is made.
        initApplicationInfo();
        // Registration delivers any stored sticky event to switchToFragment at once.
        // stRootFragment is still null until initStudentFragment below, so a sticky 1 arriving
        // here is dropped by the null check.
        EventBus.getDefault().register(MainActivity.this);
        // The extras are read before getLoginUser starts, so they are already in place when a
        // later IM login calls opennotifiedchat.
        gocommit = getIntent().getBooleanExtra("gocommit", false);
        infotype = getIntent().getIntExtra("infotype", 0);
        infoname = getIntent().getStringExtra("infoname");
        infogroupId = getIntent().getLongExtra("infogroupId", 0);
        infoaddfriend = getIntent().getBooleanExtra("infoaddfriend", false);

        fl_webContainer = (FrameLayout) findViewById(R.id.fl_webContainer);
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, MainActivity.class.getSimpleName());

        //初始化BaseUrl
        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
        HttpHeaders headers = new HttpHeaders();
        // The token comes from preferences and falls back to an empty string when none is saved.
        // Both headers go on every EasyHttp request.
        headers.put("token", (String) SharePreUtil.getData(getApplicationContext(), AppConstant.TOKEN, ""));
        headers.put("client-type", "3");
        // Logs only whether the token is empty, never its value.
        LLog.w("token: " + (TextUtils.isEmpty((String) SharePreUtil.getData(getApplicationContext(), AppConstant.TOKEN, "")) ? "empty" : "***"));
        EasyHttp.getInstance().addCommonHeaders(headers);
        // The IM pages wait for this screen's own IM login.
        EventBus.getDefault().removeStickyEvent(IM_LoginSucceedEvent.class);
        // With showing false, only the count is stored; no badge refresh or event is posted.
        systeminfonuminit(false);
        dialoginit();
        // getLoginUser runs here and again in onResume, so a first launch sends two requests. The
        // imlogging guard keeps the IM login to one.
        getLoginUser();
        getphone();
        ApkUtil.getInstance().checkUpdate(MainActivity.this, false);
        Log.i("DevLog", "测试token: " + (TextUtils.isEmpty((String) SharePreUtil.getData(MainActivity.this, AppConstant.TOKEN, "")) ? "empty" : "***"));
        // Loading the root fragment also starts the questionnaire check.
        initStudentFragment();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (Build.VERSION.SDK_INT >= 11) {
            mStateSaved = true;
        }
    }

    /**
     * Builds both dialogs once. The questionnaire buttons come from the builder, so their
     * listeners are wired before any show.
     */
    private void dialoginit() {
        dialog_waitingbuilder = new Dialog_waiting.Builder(this);
        dialog_waiting = dialog_waitingbuilder.create();
        dialog_waiting.setCanceledOnTouchOutside(false);

        dialog_firstQuestionnairebuilder = new Dialog_FirstQuestionnaire.Builder(this);
        dialog_firstQuestionnaire = dialog_firstQuestionnairebuilder.create();
        btn_cancel = dialog_firstQuestionnairebuilder.getBtn_cancel();
        btn_ensure = dialog_firstQuestionnairebuilder.getBtn_ensure();
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog_firstQuestionnaire.dismiss();
            }
        });
        btn_ensure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // loginQuestionEntity is set by LoginQuestion before it shows this dialog, and
                // only when the ID is non-empty. For an ID "q1" the URL is the base URL +
                // "/myroom/#/simplify/questionnaire/answer/q1".
                bundle.putString("urlStr", AppConstant.getBaseUrl(MainActivity.this) + "/myroom/#/simplify/questionnaire/answer/" + loginQuestionEntity.getData().getCommonQuestionnaireId());
                AppTools.startForwardActivity(MainActivity.this, LiveDialogServerysActivity.class, bundle, false);
                dialog_firstQuestionnaire.dismiss();
            }
        });

    }

    /**
     * Fetches the unread notice count and stores it in the application as an int. If the body is
     * not numeric, the NumberFormatException is caught and the previous count stays.
     */
    private void systeminfonuminit(boolean showing) {
        EasyHttp.get("/api/common/getUserUnreadNoticeCount")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(String s) {
                        try {
                            UlimtApplication.getInstance().setSysteminfonum(Integer.parseInt(s));
                            if (showing) {
                                // Message 291 makes the handler add three counts into the badge,
                                // for example 2 + 1 + 3 gives 6. The event tells the system-info
                                // fragment to refresh.
                                handler.sendEmptyMessage(291);
                                EventBus.getDefault().post(new FlashSystemInfoFragmentEvent());
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Checks the saved token by loading the logged-in user (projectid 45). Both the error path and
     * the non-matching user type return to LoginActivity after destroying the listed activities,
     * including this one.
     */
    private void getLoginUser() {
        EasyHttp.get("/api/jwt/getLoginUser")
                .params("projectid", "45")
                .execute(new ExSimpleCallBack<LoginUserEntity>(MainActivity.this) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        // The token is cleared before leaving, so the next start does not send it
                        // again.
                        SharePreUtil.saveData(MainActivity.this, AppConstant.TOKEN, "");
                        onExitLogin();
                        //销毁当前activity
                        ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(NewChangeSchoolActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(SchoolSearch2Activity.class.getSimpleName());
                        ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                        ActivityManager.destoryActivity(Register2Activity.class.getSimpleName());
                        ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                        AppTools.startForwardActivity(MainActivity.this, LoginActivity.class, true);
                    }

                    @Override
                    public void onSuccess(LoginUserEntity loginUserEntity) {
                        LLog.w("###############　getLoginUser " + loginUserEntity);
                        LoginUserEntity.DataBean data = loginUserEntity.getData();
                        // USERID is set before the type check, so it is stored even for users who
                        // are then rejected.
                        AppConstant.USERID = data.getUserId();
                        // Only userType 1 continues. Every other type gets the "account does not
                        // exist" toast and is logged out.
                        if (data.getUserType() == 1) {
                            InitGloableWebview();
                            UlimtApplication.getInstance().InitGloableWebview();
                            UlimtApplication.getInstance().setCurrentActivity(MainActivity.this, null, MainActivity.class.getSimpleName());
                            UlimtApplication.getInstance().load404();
                            AppConstant.usertype = 1;
                            // imlogin runs after every successful check, onResume included. After
                            // the first call, its guard returns early.
                            imlogin();
                            return;
                        } else {
                            ToastUtils.makeText(MainActivity.this, "账号不存在", Toast.LENGTH_LONG).show();
                            // Clears username, password, token and domain so none of them is
                            // reused on the next start.
                            SharePreUtil.saveData(getApplicationContext(), AppConstant.USERNAME, "");
                            SharePreUtil.saveData(getApplicationContext(), AppConstant.PASSWORD, "");
                            SharePreUtil.saveData(getApplicationContext(), AppConstant.TOKEN, "");
                            SharePreUtil.saveData(getApplicationContext(), AppConstant.DOMAIN, "");
                            //销毁当前activity
                            ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                            ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                            ActivityManager.destoryActivity(SchoolSearch2Activity.class.getSimpleName());
                            ActivityManager.destoryActivity(NewChangeSchoolActivity.class.getSimpleName());
                            ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                            ActivityManager.destoryActivity(Register2Activity.class.getSimpleName());
                            ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                            ActivityManager.destoryActivity(NewChangeSchoolActivity.class.getSimpleName());
                            AppTools.startForwardActivity(MainActivity.this, LoginActivity.class, true);
                            return;
                        }

                    }
                });

    }

    /** True from the start of the IM login until it fails. */
    private boolean imlogging;

    /**
     * Logs the loaded user into IM once per screen: with the saved IM account, else with the one
     * the platform gives for the user, which is saved. A login posts IM_LoginSucceedEvent (sticky,
     * for the IM pages) and then opens the chat of a tapped notification.
     */
    private void imlogin() {
        // Still true after a successful login, so this screen logs into IM at most once unless an
        // attempt fails.
        if (imlogging) {
            return;
        }
        imlogging = true;
        // A saved IM account is preferred. The server is asked only when no name is saved.
        String imusername = (String) SharePreUtil.getData(this, AppConstant.IMUSERNAME, "");
        if (!TextUtils.isEmpty(imusername)) {
            jmessagelogin(imusername, (String) SharePreUtil.getData(this, AppConstant.IMPASSWORD, ""));
            return;
        }
        EasyHttp.get("/api/user/im/getImAccount")
                .execute(new SimpleCallBack<IM_AccountEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　getImAccount: " + e.getMessage());
                        // Reset on failure so the next successful getLoginUser tries again.
                        imlogging = false;
                    }

                    @Override
                    public void onSuccess(IM_AccountEntity im_accountEntity) {
                        // The account is saved before logging in, so later attempts take the saved
                        // branch above even if this login fails.
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMUSERNAME, im_accountEntity.getData().getUserName());
                        SharePreUtil.saveData(getApplicationContext(), AppConstant.IMPASSWORD, im_accountEntity.getData().getPassword());
                        jmessagelogin(im_accountEntity.getData().getUserName(), im_accountEntity.getData().getPassword());
                    }
                });
    }

    private void jmessagelogin(String imusername, String impassword) {
        JMessageClient.login(imusername, impassword, new BasicCallback() {
            @Override
            public void gotResult(int responseCode, String responseMessage) {
                Log.i("DevLog", "极光登录: " + responseCode + " " + responseMessage);
                // responseCode 0 means success. imlogging then stays true.
                if (responseCode == 0) {
                    // Posted as sticky so IM pages that register later still receive it.
                    EventBus.getDefault().postSticky(new IM_LoginSucceedEvent());
                    opennotifiedchat();
                } else {
                    // Reset so the next getLoginUser success retries the login.
                    imlogging = false;
                }
            }
        });
    }

    /**
     * The extras JMessageOpenClickActivity passes: a friend request opens the request list (294);
     * a chat notification opens the conversation named by infoname (the user's nickname or name, or
     * the group's name) or infogroupId, and moves to the messages tab (295).
     */
    private void opennotifiedchat() {
        // A friend request is checked first; when it is set, infotype is not looked at.
        if (infoaddfriend) {
            handler.sendEmptyMessage(294);
        } else if (infotype == 1 || infotype == 2) {
            List<Conversation> conversationList = JMessageClient.getConversationList();
            // A null conversation list is treated as empty through the loop condition.
            for (int i = 0; conversationList != null && i < conversationList.size(); i++) {
                Conversation conversation = conversationList.get(i);
                // Private match: a non-group conversation whose title or target user name equals
                // infoname.
                if (infotype == 1 && conversation.getType() != ConversationType.group
                        && (TextUtils.equals(conversation.getTitle(), infoname)
                        || TextUtils.equals(((UserInfo) conversation.getTargetInfo()).getUserName(), infoname))) {
                    startActivity(new Intent(this, IM_PrivateConversationActivity.class)
                            .putExtra("UserName", ((UserInfo) conversation.getTargetInfo()).getUserName())
                            .putExtra("UnreadNum", conversation.getUnReadMsgCnt()));
                    // Stops at the first match, so at most one conversation opens.
                    break;
                } else if (infotype == 2 && conversation.getType() == ConversationType.group
                        && (((GroupInfo) conversation.getTargetInfo()).getGroupID() == infogroupId
                        || TextUtils.equals(conversation.getTitle(), infoname))) {
                    // Group match: a group conversation whose ID equals infogroupId or whose title
                    // equals infoname. For example, infotype 2 with infogroupId 42 opens group 42
                    // even if its title differs.
                    startActivity(new Intent(this, IM_GroupConversationActivity.class)
                            .putExtra("groupID", ((GroupInfo) conversation.getTargetInfo()).getGroupID())
                            .putExtra("UnreadNum", conversation.getUnReadMsgCnt()));
                    break;
                }
            }
            // Sent even when nothing matched, so the messages tab is shown anyway.
            handler.sendEmptyMessage(295);
        }
        // Reset so a later login in this instance does not reopen the same chat. infoname and
        // infogroupId are left as they are but go unused while infotype is 0.
        infotype = 0;
        infoaddfriend = false;
    }

    /**
     * Set by LoginQuestion and read by the questionnaire ensure button.
     */
    private LoginQuestionEntity loginQuestionEntity;

    /**
     * Asks whether a questionnaire is pending (projectid 15). The dialog is shown only when data
     * is present and its questionnaire ID is non-empty; errors are only logged.
     */
    private void LoginQuestion() {
        EasyHttp.get("/api/common/loginQuestion")
                .params("projectid", "15")
                .execute(new SimpleCallBack<LoginQuestionEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(LoginQuestionEntity loginQuestionEntity) {
                        LLog.w("loginQuestion entity:  " + loginQuestionEntity);
                        // Stored before the check, so the ensure button reads the same entity the
                        // dialog was shown for.
                        MainActivity.this.loginQuestionEntity = loginQuestionEntity;
                        if (loginQuestionEntity.getData() != null && !TextUtils.isEmpty(loginQuestionEntity.getData().getCommonQuestionnaireId())) {
                            dialog_firstQuestionnaire.show();
                            return;
                        }
                    }
                });
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so these UI changes run there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                if (stRootFragment != null) {
                    // Message 291: the badge becomes the sum of the info-fragment, friend-add and
                    // system-info counts held by the application.
                    stRootFragment.changeinfonum(UlimtApplication.getInstance().getInfofragmentnum() + UlimtApplication.getInstance().getFriendaddnum() + UlimtApplication.getInstance().getSysteminfonum());
                }
            } else if (msg.what == 294) {
                Log.i("DevLog", "跳转到加好友页面: ");
                if (stRootFragment != null) {
                    // Message 294: switches to tab 2, opens the friend request list, then
                    // dismisses the waiting dialog.
                    stRootFragment.switchTo2();
                }
                startActivity(new Intent(MainActivity.this, IM_FriendAddListActivity.class));
                dialog_waiting.dismiss();
            } else if (msg.what == 295) {
                if (stRootFragment != null) {
                    // Message 295 only switches to tab 2.
                    stRootFragment.switchTo2();
                }
            }
        }
    };

    //获取并保存是否显示特殊标记
    private void getphone() {
        // Loads school or platform info for the host name (projectid 40) and saves its
        // isDisplaySpecialLabel value under DisplaySpecialLabel. On error the previously saved
        // value stays.
        EasyHttp.get("/api/school/getSchoolorPlatformInfoByHostName")
                .params("projectid", "40")
                .execute(new SimpleCallBack<SchoolPlatformInfo>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.e("###############　ApiException message: " + e.getCode());
                    }

                    @Override
                    public void onSuccess(SchoolPlatformInfo schoolPlatformInfo) {
                        LLog.w("getSchoolorPlatformInfoByHostName:  " + schoolPlatformInfo);
                        SharePreUtil.saveData(MainActivity.this, AppConstant.DisplaySpecialLabel, schoolPlatformInfo.getData().getIsDisplaySpecialLabel());
                    }
                });
    }

    ///////////////////////////////////////初始化Fragment////////////////////////////////////////////
    private void initStudentFragment() {
        try {
            // A new root fragment is created on every call, and onNewIntent calls this again.
            stRootFragment = BaseRootFragment.newInstance();
            loadRootFragment(R.id.atyContent, stRootFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // gocommit is the value read in onCreate. onNewIntent calls setIntent but does not re-read
        // it, so the tab chosen here still follows the first intent.
        if (gocommit) {
            stRootFragment.switchTo2();
        } else {
            stRootFragment.switchTo0();
        }
        // Runs after every fragment load, including the ones from onNewIntent.
        LoginQuestion();
    }

    /**
     * Public tab switch to tab 1. It does nothing while stRootFragment is null, and exceptions
     * from the fragment are caught and printed.
     */
    public void switch21() {
        try {
            if (stRootFragment != null) {
                stRootFragment.switchTo1();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter type is Object, so EventBus delivers every event type posted,
     * IM_LoginSucceedEvent included. Only the Integer 1 acts.
     */
    @Subscribe(sticky = true)//对于订阅方法不要设置为private 否则订阅者会不能接受事件消息 这里订阅为粘性订阅，即使消息是订阅之前发布的也能依然收到
    public void switchToFragment(Object message) {
        // The instanceof check runs before unboxing, so other event types never reach the int
        // cast.
        if (message instanceof Integer && 1 == (int) message) {
            try {
                if (stRootFragment != null) {
                    stRootFragment.switchTo1();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Switches to tab 0 with the same null check and catch as switch21.
     */
    public void switch20() {
        try {
            if (stRootFragment != null) {
                stRootFragment.switchTo0();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to tab 2 with the same null check and catch as switch21.
     */
    public void switch22() {
        try {
            if (stRootFragment != null) {
                stRootFragment.switchTo2();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a new intent for the existing instance. Base URL and headers are rebuilt from
     * preferences because the token may have changed, then the user is re-checked and the root
     * fragment reloaded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent calls return the new intent, but the extras fields keep their onCreate
        // values.
        setIntent(intent);
        //初始化BaseUrl
        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        headers.put("client-type", "3");
        EasyHttp.getInstance().addCommonHeaders(headers);
        getLoginUser();
        initStudentFragment();
        LLog.w("--------onNewIntent-----------");
    }

    /**
     * Runs from onCreate, so each new MainActivity repeats this SDK setup.
     */
    private void initApplicationInfo() {
        try {
            // A failure in crash/upgrade setup is caught so the remaining setup still runs.
            BuglExecute();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The cache goes in a subfolder of the app cache dir and is capped at 100 * 1024 * 1024 =
        // 104,857,600 bytes, with 20 s connect and read timeouts.
        WebViewCacheInterceptor.Builder builder = new WebViewCacheInterceptor.Builder(this);
        builder
                //设置缓存路径 可以使用自己的缓存文件夹
                .setCachePath(new File(getCacheDir(), "ZaldaRel"))
                //设置缓存大小100M
                .setCacheSize(100 * 1024 * 1024)
                //设置连接超时时间
                .setConnectTimeoutSecond(20)
                //设置缓存模式
                .setCacheType(CacheType.NORMAL)
                //设置读取数据超时时间
                .setReadTimeoutSecond(20);
        // Adds script, style and image extensions and removes page, font, text, config and webp
        // extensions from caching.
        CacheExtensionConfig config = new CacheExtensionConfig();
        //缓存拓展名配置
        config.addExtension("js")
                .addExtension("css")
                .addExtension("ico")
                .addExtension("png")
                .addExtension("jpg")
                .addExtension("jpeg")
                .addExtension("gif")
                .addExtension("bmp")
                .addExtension("xml")
                .removeExtension("htm")
                .removeExtension("html")
                .removeExtension("ttf")
                .removeExtension("woff")
                .removeExtension("woff2")
                .removeExtension("otf")
                .removeExtension("eot")
                .removeExtension("swf")
                .removeExtension("txt")
                .removeExtension("conf")
                .removeExtension("webp");

        builder.setCacheExtensionConfig(config);
        builder.setDebug(true);
        // Returns true for every URL without looking at it.
        builder.setResourceInterceptor(new ResourceInterceptor() {
            @Override
            public boolean interceptor(String url) {
                return true;
            }
        });
        WebViewCacheInterceptorInst.getInstance().init(builder);
        preinitX5WebCore();
        initOkGo();
        // Plan ID 1 is registered for IjkPlayer and then made the default, so the two IDs must
        // match.
        PlayerConfig.addDecoderPlan(new DecoderPlan(1, IjkPlayer.class.getName(), "IjkPlayer"));
        PlayerConfig.setDefaultPlanId(1);
        // The application object is passed so these SDKs do not hold this activity.
        PlayerLibrary.init(UlimtApplication.getInstance());
        EmojiConversionUtils.INSTANCE.init(this);
        initActivityCallBack();
        Utils.init(UlimtApplication.getInstance());
    }

    /**
     * All Beta fields are set before Bugly.init runs at the end.
     */
    private void BuglExecute() {
        Beta.autoInit = true;
        Beta.autoCheckUpgrade = false;
        // 10 * 1000 = 10,000 ms between upgrade checks.
        Beta.upgradeCheckPeriod = 10 * 1000;
        Beta.initDelay = 300;//延迟
        Beta.largeIconId = R.mipmap.ic_launcher_icon;
        Beta.smallIconId = R.mipmap.ic_launcher_icon;
        Beta.defaultBannerId = R.mipmap.ic_launcher_icon;
        // Downloaded packages are stored in the public Downloads directory.
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        Beta.upgradeListener = new UpgradeListener() {
            @Override
            public void onUpgrade(int i, UpgradeInfo upgradeInfo, boolean b, boolean b1) {
                // BetaUpdateActivity opens only when upgrade info is present.
                if (upgradeInfo != null) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), BetaUpdateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        };
        // Only MainActivity is allowed to show the upgrade screens.
        Beta.canShowUpgradeActs.add(MainActivity.class);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(UlimtApplication.getAppContext()); // 获取本APP自定义strategy
        strategy.setDeviceID("kzkt_AndroidId");
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * Starts X5 core setup and allows its download over mobile data. The callback only logs
     * whether view setup succeeded.
     */
    private void preinitX5WebCore() {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onCoreInitFinished() {

            }

            @Override
            public void onViewInitFinished(boolean b) {
                Log.i("DevLog", " 腾讯x5初始化" + b);
            }
        };
        QbSdk.setDownloadWithoutWifi(true);
        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

    /**
     * Builds the OkHttp client used by OkGo. Read, write and connect timeouts are each 60 * 1000 =
     * 60,000 ms, failed connections are not retried, and BODY level logs full request and response
     * bodies.
     */
    private void initOkGo() {
        OkGo.getInstance().init(UlimtApplication.getInstance());                       //必须调用初始化
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.retryOnConnectionFailure(false);
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor("OkGo");     //log打印拦截器
        //log打印级别，决定了log显示的详细程度
        httpLoggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);
        httpLoggingInterceptor.setColorLevel(Level.INFO);
        builder.addInterceptor(httpLoggingInterceptor);
        //配置读取超时时间，单位毫秒
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        //配置连接超时时间，单位毫秒
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);
        OkGo.getInstance().setOkHttpClient(builder.build());
    }

    /**
     * Registered on the application, so it sees every activity start. The preference is read on
     * each start, so a change applies from the next activity start.
     */
    private void initActivityCallBack() {
        activityCallBack = new Application.ActivityLifecycleCallbacks() {

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {
                if (activity instanceof BaseEyeActivity) {
                    BaseEyeActivity baseEyeActivity = (BaseEyeActivity) activity;
                    String userSetEyes = (String) SharePreUtil.getData(activity, AppConstant.UESR_SET_EYE, "");
                    // Eye mode turns on only when the preference is exactly "1"; an empty or any
                    // other value turns it off.
                    if (!TextUtils.isEmpty(userSetEyes) && userSetEyes.equals("1")) {
                        baseEyeActivity.openEye();
                    } else {
                        baseEyeActivity.closeEye();
                    }
                }
            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
        UlimtApplication.getInstance().registerActivityLifecycleCallbacks(activityCallBack);
    }

    ///////////////////////加载全局webview/////
    private void InitGloableWebview() {
        // The WebView is static, so it is created once and reused by later calls and later
        // instances.
        if (GloableWebUtils.SuperWebview == null) {
            // Inflated with a null parent, so it is not attached to anything until attachContainer
            // runs.
            GloableWebUtils.SuperWebview = (WebView) getLayoutInflater().inflate(R.layout.layout_answe_webview, null);
            GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);
        }
        // The cookie is refreshed from the current token on every call.
        GloableWebUtils.setCookieHeader(MainActivity.this, (String) SharePreUtil.getData(MainActivity.this, AppConstant.TOKEN, ""));
        // Detached first because a View can have only one parent, for example the container of an
        // older MainActivity.
        GloableWebUtils.detachSuperContainer();
        GloableWebUtils.attachContainer(fl_webContainer);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        GloableWebUtils.SuperWebview.setWebViewClient(webViewClient);
        // The transit page reloads on every successful getLoginUser, including the ones from
        // onResume.
        String url = AppConstant.getBaseUrl(MainActivity.this) + "/pages/transitLogin.html";
        GloableWebUtils.SuperWebview.loadUrl(url);
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long firstTime = 0;

    //重写返回键: 两秒内按两次退出程序
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long secondTime = System.currentTimeMillis();
            // Example: a press at 10,000 ms shows the toast; one at 11,500 ms differs by 1,500 ms,
            // at most 2,000, and exits. One at 12,500 ms would instead show the toast again and
            // restart the window.
            if (secondTime - firstTime > 2000) {
                ToastUtils.makeText(this, "再按一次退出程序", Toast.LENGTH_LONG).show();
                firstTime = secondTime;
                return true;
            } else {
                //销毁当前activity
                ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                ActivityManager.destoryActivity(SchoolSearch2Activity.class.getSimpleName());
                ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                ActivityManager.destoryActivity(Register2Activity.class.getSimpleName());
                ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                // After finishing, control falls through to super.onKeyUp.
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Logs URL loads and page finishes while keeping the default loading behavior.
     */
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("shouldOverrideUrlLoading:  " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            LLog.w("onPageFinished:  " + url);
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels loading on every SSL error, with no prompt, so a page with a certificate
            // error does not load.
            handler.cancel();
        }

    }

    @Override
    protected void onDestroy() {
        // Unregistered only if registered, so the finished instance receives no further events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LogcatFileManager.getInstance().stopLogcatManager();
        if (activityCallBack != null) {
            // Removed because each new MainActivity registers its own callback in onCreate;
            // otherwise old callbacks would stay on the application.
            UlimtApplication.getInstance().unregisterActivityLifecycleCallbacks(activityCallBack);
            activityCallBack = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Base URL and headers are refreshed on every resume, then the user is re-checked, so a
        // token changed by another screen is used.
        mStateSaved = false;
        EasyHttp.getInstance().setBaseUrl(AppConstant.getBaseUrl(getApplicationContext()));
        HttpHeaders headers = new HttpHeaders();
        headers.put("token", (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        headers.put("client-type", "3");
        EasyHttp.getInstance().addCommonHeaders(headers);
        getLoginUser();
        // Clears the launcher icon badge count.
        ShortcutBadger.removeCount(this);//角标清零
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // From here until onStart or onResume, keys are consumed and back presses are ignored.
        mStateSaved = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        mStateSaved = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While state is saved, key downs are consumed by returning true, so they cause no action
        // after onSaveInstanceState.
        if (!mStateSaved) {//是否保存状态
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed after state is saved, since fragment back-stack pops at that
        // point throw IllegalStateException.
        if (!mStateSaved) {
            super.onBackPressed();
        }
    }
}
