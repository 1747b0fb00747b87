/*
 * Opens what a scan produced in a WebView: either a course page, built once the logged-in user has
 * been fetched, or the scanned link itself. onCreate reads courseid, courseType and scanUrl from
 * the intent; a nonzero courseid defers loading to getLoginUser, otherwise the link is loaded with
 * the extra headers only when isOwnHost accepts it. SuperWebViewClient routes clicked links:
 * payment links and app-start intent links go to other apps, learning-center links return to
 * MainActivity, and course links on base_url are rebuilt with the user id. The isWeixinpayying
 * flag, shared between the client and onResume, sends the user to MainActivity on return from the
 * payment app.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginUserEntity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

public class H5ScanActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private  SuperWebViewClient webViewClient;
    /**
     * Zero, the intent default, means no course, and onCreate then loads scanUrl instead.
     */
    private  int courseid;
    /**
     * "1" selects the single-course page info.html; any other value selects the bundle page
     * bundle.html.
     */
    private String courseType="1";
    /**
     * Stays null until getLoginUser succeeds; the course-link rewrite in shouldOverrideUrlLoading
     * runs only once it is set.
     */
    private LoginUserEntity mLoginUserEntity;
    /**
     * Set when a payment link is handed to another app; while set, onResume forwards to
     * MainActivity and learning-center links are not intercepted.
     */
    private  boolean isWeixinpayying=false;
    private  String url="";
    private String base_url="";
    private String domain="";
    private boolean isLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_pay_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        Intent intent = getIntent();
        domain= (String) SharePreUtil.getData(this,AppConstant.DOMAIN,"");

        if (intent != null) {
            courseid = intent.getIntExtra("courseid",0);
            // A missing or empty extra falls back to "1", the single-course type.
            courseType = TextUtils.isEmpty(intent.getStringExtra("courseType"))?"1":intent.getStringExtra("courseType");
            base_url="https://"+domain;
            url=intent.getStringExtra("scanUrl");
        }
        // A placeholder title; onReceivedTitle replaces it with each page's own title.
        tb_title_bar.setTitle("扫一扫");
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN,""));
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        WebChromeClient wvcc = new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                tb_title_bar.setTitle(title);

            }
        };
        web_modular_webview.setWebChromeClient(wvcc);
        web_modular_webview.setWebViewClient(webViewClient);
        web_modular_webview.addJavascriptInterface(this, "Android");
        // With a course id the first load waits for the user fetch; a link on the app's own host
        // gets the extra headers, any other link is loaded without them.
        if(courseid!=0){
            getLoginUser();
        }else if(isOwnHost(url)){
            web_modular_webview.loadUrl(url, X5Util.setHeaders(this));
        }else{
            web_modular_webview.loadUrl(url);
        }
    }

    private boolean isOwnHost(String link) {
        if (TextUtils.isEmpty(link) || TextUtils.isEmpty(domain)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        String host = uri.getHost();
        String ownHost = Uri.parse("https://" + domain).getHost();
        return "https".equalsIgnoreCase(uri.getScheme()) && host != null && ownHost != null
                && host.equalsIgnoreCase(ownHost);
    }


    /**
     * Reachable from page script as window.Android.jsCallAndroid(); runs on a WebView worker
     * thread.
     */
    @JavascriptInterface
    public void jsCallAndroid(){
        showShare1();
    }

    private void showShare1() {
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        // Shares the current url field: scanUrl, or the course URL once getLoginUser has replaced
        // it.
        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(textIntent, resourcesManager.getSite()));
    }

    /**
     * 获取用户信息
     */
    private void getLoginUser() {
        // On success the course URL is built from AppConstant.getBaseUrl, the course id and the
        // user id, e.g. courseType "1", courseid 12 and userId 7 give base +
        // "/pages/wap/info.html?cid=12&uid=7". On error it only logs, so nothing is loaded.
        EasyHttp.get("/api/jwt/getLoginUser")
                .params("projectid", "45")
                .execute(new SimpleCallBack<LoginUserEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(LoginUserEntity loginUserEntity) {
                        LLog.w("###############　getLoginUser " + loginUserEntity);
                        // Stored so shouldOverrideUrlLoading can rebuild later course links with
                        // the same user id.
                        mLoginUserEntity = loginUserEntity;
                        if(courseType.equals("1")){//单课

                            url = AppConstant.getBaseUrl(H5ScanActivity.this)+"/pages/wap/info.html?cid=" + courseid + "&uid=" + loginUserEntity.getData().getUserId();
                        }else{//课程包
                            url = AppConstant.getBaseUrl(H5ScanActivity.this)+"/pages/wap/bundle.html?cid=" + courseid + "&uid=" + loginUserEntity.getData().getUserId();
                        }
                        LLog.w("url   "+url);
                        web_modular_webview.loadUrl(url, X5Util.setHeaders(H5ScanActivity.this));
                    }

                });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs on first start, when the flag is still false; only a return after a
        // payment link was handed off forwards to MainActivity.
        if(isWeixinpayying){
            AppTools.startForwardActivity(H5ScanActivity.this, MainActivity.class, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            // Unlike the back key, this closes the screen at once without stepping back through
            // page history.
            finish();
        }
        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {

        }
    }
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);


            // Checks run in order, so a payment link is never treated as a learning or course
            // link. The flag is raised before startActivity and lowered again if no app takes the
            // link, and true is returned in both cases so the WebView never loads the scheme
            // itself.
            if(url.contains("weixin://wap/pay?")){
                isWeixinpayying=true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    isWeixinpayying=false;
                    e.printStackTrace();
                    // The toast reports that the payment failed to start.
                    ToastUtils.makeText(H5ScanActivity.this,"微信支付失败",1).show();
                }
                return true;
            }
            else if (url.contains("platformapi") && url.contains("startApp")) {
                try {
                    // Parses an intent: URI. CATEGORY_BROWSABLE and a null component mean only
                    // browsable activities can resolve it, never a component named in the URI.
                    // Failures are logged and the user is told.
                    Intent intent = Intent.parseUri(
                            url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeText(H5ScanActivity.this,"打开应用失败",1).show();
                }
                // Returned whether or not the target app could be started; a failure only shows
                // the "failed to open app" toast.
                return true;
            }else if(!isWeixinpayying&&(url.contains("learn/center")||url.contains("learn/detail"))){
                AppTools.startForwardActivity(H5ScanActivity.this, MainActivity.class, true);
                return true;
            }
            else if(url.contains("diliater")){
                // Links containing "diliater" get default handling here, before the course-link
                // check below, so they are never rewritten.
                return super.shouldOverrideUrlLoading(view, url);
            }else if(mLoginUserEntity!=null&&!AppConstant.getBaseUrl(H5ScanActivity.this).equals(base_url)&&url.contains(base_url)&&(url.contains("info.html")||url.contains("bundle.html"))){
                String url2="";
                if(courseType.equals("1")){//单课
                    url2=base_url+"/pages/wap/info.html?cid=" + courseid + "&uid=" + mLoginUserEntity.getData().getUserId();
                }else{//课程包
                    url2=base_url+"/pages/wap/bundle.html?cid=" + courseid + "&uid=" + mLoginUserEntity.getData().getUserId();
                }
                LLog.w("url   "+url2);
                view.loadUrl(url2, X5Util.setHeaders(H5ScanActivity.this));
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---");
            // GloableWebUtils.imgReset runs only after the first finished page.
            if(!isLoaded){
                isLoaded=true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load instead of proceeding.
            handler.cancel();
        }
    }
}
