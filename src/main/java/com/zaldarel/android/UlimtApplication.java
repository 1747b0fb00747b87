package com.zaldarel.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.http.interceptor.CustomSignInterceptor;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.model.UserInfo;

/**
 * The application: holds the values screens share while the app runs (counters, IM picks,
 * danmu settings, a small cache) and the one WebView that several H5 screens take turns to show.
 */
public class UlimtApplication extends Application {

    private static UlimtApplication instance;

    /** Build of the app for the ChuangShu school: some functions are hidden there. */
    public static boolean isChuangShuSchool = false;
    /** Set when the user chose to go on playing over the mobile network. */
    public static boolean ignoreMobile = false;

    /** EasyHttp is one per process: its interceptor is added once. */
    private static boolean signInterceptorAdded;

    /** Small in-memory cache, e.g. SVG avatars by URL. */
    private static final Map<String, Object> dataCache = new ConcurrentHashMap<>();

    private String wxcode = "";
    private int systeminfonum;
    private int infofragmentnum;
    private int friendaddnum;
    private List<UserInfo> addgrouppersonlist = new ArrayList<>();
    private UserInfo need_at_userinfo;
    private boolean atall;
    // The file message IM_FileDownloadActivity shows, handed on by the screen that opens it.
    private Message filemessage;
    private FileContent filecontent;
    private Message fowordmessage;
    private boolean courseshoplive;
    private boolean goodsshoplive;
    private boolean showTVlogin;
    private String TVkey;
    private int fromnotificlick;
    private final List<String> schoolweblist = new ArrayList<>();

    private int danmu_alphanum;
    private int danmu_textsizenum;
    private String danmu_textcolornum;
    private int danmu_position;

    /** Named, so that the application class does not depend on the main screen's classes. */
    private static final String MAIN_ACTIVITY = "com.zaldarel.android.MainActivity";
    private Activity mymainactivity;
    private Activity topActivity;

    // The shared WebView (GloableWebUtils.SuperWebview) and the screen it is shown in.
    private Activity currentActivity;
    private WebViewCallback webViewCallback;
    private String currentActivityName;

    /** What the screen showing the shared WebView wants to know about its pages. */
    public interface WebViewCallback {
        /** True when the screen handled the URL itself. */
        boolean shouldOverrideUrlLoading(String url);

        /** True when the screen handled the finished page itself. */
        boolean onPageFinished(String url);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        CrashHandler.getInstance().init(this);
        JMessageClient.init(this);
        if (!signInterceptorAdded) {
            signInterceptorAdded = true;
            EasyHttp.getInstance().addInterceptor(new CustomSignInterceptor());
        }
        danmu_alphanum = SharePreUtil.getData(this, AppConstant.DANMU_ALPHANUM, 100);
        danmu_textsizenum = SharePreUtil.getData(this, AppConstant.DANMU_TEXTSIZENUM, 2);
        danmu_textcolornum = SharePreUtil.getData(this, AppConstant.DANMU_TEXTCOLORNUM, "FFFFFF");
        danmu_position = SharePreUtil.getData(this, AppConstant.DANMU_POSITION, 0);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (MAIN_ACTIVITY.equals(activity.getClass().getName())) {
                    mymainactivity = activity;
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                topActivity = activity;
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
                if (activity == mymainactivity) {
                    mymainactivity = null;
                }
                if (activity == topActivity) {
                    topActivity = null;
                }
                if (activity == currentActivity) {
                    currentActivity = null;
                    webViewCallback = null;
                    currentActivityName = null;
                }
            }
        });
    }

    public static UlimtApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    // ---------------- small cache ----------------

    /** The value cached under key, or null. remove also drops it from the cache. */
    public static Object getDate(boolean remove, String key) {
        return remove ? dataCache.remove(key) : dataCache.get(key);
    }

    public static void putData(String key, Object value) {
        if (value == null) {
            dataCache.remove(key);
        } else {
            dataCache.put(key, value);
        }
    }

    // ---------------- request records ----------------

    public void addSuccess(String message, String serverName) {
        LLog.w("Record", message + " | " + serverName);
    }

    public void addErro(ApiException e, String message, String serverName) {
        LLog.e("Record", message + " | " + serverName + " | " + (e == null ? "" : e.getCode() + " " + e.getMessage()));
    }

    // ---------------- shared WebView ----------------

    public boolean webViewIsEmpty() {
        return GloableWebUtils.SuperWebview == null;
    }

    /**
     * Makes sure the shared WebView exists and is set up, gives it the login cookie and a client
     * that passes page events on to the screen set by setCurrentActivity.
     */
    public void InitGloableWebview() {
        if (GloableWebUtils.SuperWebview == null) {
            GloableWebUtils.SuperWebview = new WebView(this);
            GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);
        }
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        GloableWebUtils.SuperWebview.setWebViewClient(new SuperWebViewClient());
    }

    /** The screen now showing the shared WebView and the callback for its pages. */
    public void setCurrentActivity(Activity activity, WebViewCallback callback, String activityName) {
        currentActivity = activity;
        webViewCallback = callback;
        currentActivityName = activityName;
    }

    public void setWebChromeClient(WebChromeClient client) {
        if (GloableWebUtils.SuperWebview != null) {
            GloableWebUtils.SuperWebview.setWebChromeClient(client);
        }
    }

    public void loadUrl(String url, Map<String, String> headers) {
        if (GloableWebUtils.SuperWebview != null) {
            GloableWebUtils.SuperWebview.loadUrl(url, headers);
        }
    }

    /** Replaces the page shown in the shared WebView with the platform's empty 404 page. */
    public void load404() {
        if (GloableWebUtils.SuperWebview != null) {
            GloableWebUtils.SuperWebview.loadUrl(AppConstant.getBaseUrl(this) + "/404.html");
        }
    }

    public void attachContainer(ViewGroup container) {
        GloableWebUtils.attachContainer(container);
    }

    public void detachSuperContainer() {
        GloableWebUtils.detachSuperContainer();
    }

    private class SuperWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("shouldOverrideUrlLoading " + currentActivityName + ": " + url);
            if (webViewCallback != null) {
                return webViewCallback.shouldOverrideUrlLoading(url);
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            boolean handled = webViewCallback != null && webViewCallback.onPageFinished(url);
            if (!handled) {
                GloableWebUtils.imgReset(view);
            }
        }
    }

    // ---------------- activities ----------------

    /** The MainActivity while it exists, else null. */
    public Activity getMymainactivity() {
        return mymainactivity;
    }

    /** The activity resumed last, while it exists. */
    public Activity getTopActivity() {
        return topActivity;
    }

    // ---------------- shared values ----------------

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }

    public int getSysteminfonum() {
        return systeminfonum;
    }

    public void setSysteminfonum(int systeminfonum) {
        this.systeminfonum = systeminfonum;
    }

    public int getInfofragmentnum() {
        return infofragmentnum;
    }

    public void setInfofragmentnum(int infofragmentnum) {
        this.infofragmentnum = infofragmentnum;
    }

    public int getFriendaddnum() {
        return friendaddnum;
    }

    public void setFriendaddnum(int friendaddnum) {
        this.friendaddnum = friendaddnum;
    }

    public List<UserInfo> getAddgrouppersonlist() {
        return addgrouppersonlist;
    }

    public void setAddgrouppersonlist(List<UserInfo> addgrouppersonlist) {
        this.addgrouppersonlist = addgrouppersonlist;
    }

    public void setNeed_at_userinfo(UserInfo need_at_userinfo) {
        this.need_at_userinfo = need_at_userinfo;
    }

    public void setAtall(boolean atall) {
        this.atall = atall;
    }

    public Message getFilemessage() {
        return filemessage;
    }

    public FileContent getFilecontent() {
        return filecontent;
    }

    public void setFilemessage(Message filemessage) {
        this.filemessage = filemessage;
    }

    public void setFilecontent(FileContent filecontent) {
        this.filecontent = filecontent;
    }

    public Message getFowordmessage() {
        return fowordmessage;
    }

    public void setFowordmessage(Message fowordmessage) {
        this.fowordmessage = fowordmessage;
    }

    public boolean isCourseshoplive() {
        return courseshoplive;
    }

    public void setCourseshoplive(boolean courseshoplive) {
        this.courseshoplive = courseshoplive;
    }

    public boolean isGoodsshoplive() {
        return goodsshoplive;
    }

    public void setGoodsshoplive(boolean goodsshoplive) {
        this.goodsshoplive = goodsshoplive;
    }

    public boolean isShowTVlogin() {
        return showTVlogin;
    }

    public void setShowTVlogin(boolean showTVlogin) {
        this.showTVlogin = showTVlogin;
    }

    public String getTVkey() {
        return TVkey;
    }

    public void setTVkey(String TVkey) {
        this.TVkey = TVkey;
    }

    public void setFromnotificlick(int fromnotificlick) {
        this.fromnotificlick = fromnotificlick;
    }

    public List<String> getSchoolweblist() {
        return schoolweblist;
    }

    public int getDanmu_alphanum() {
        return danmu_alphanum;
    }

    public void setDanmu_alphanum(int danmu_alphanum) {
        this.danmu_alphanum = danmu_alphanum;
    }

    public int getDanmu_textsizenum() {
        return danmu_textsizenum;
    }

    public void setDanmu_textsizenum(int danmu_textsizenum) {
        this.danmu_textsizenum = danmu_textsizenum;
    }

    public String getDanmu_textcolornum() {
        return danmu_textcolornum;
    }

    public void setDanmu_textcolornum(String danmu_textcolornum) {
        this.danmu_textcolornum = danmu_textcolornum;
    }

    public int getDanmu_position() {
        return danmu_position;
    }

    public void setDanmu_position(int danmu_position) {
        this.danmu_position = danmu_position;
    }
}
