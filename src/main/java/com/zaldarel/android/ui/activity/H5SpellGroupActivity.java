/*
 * Shows a course group-buy page in a WebView owned by this screen. onCreate reads the course and
 * activity IDs from the intent, encrypts the user ID and builds the page address from these values
 * and the stored domain. It then configures the WebView with a token cookie, shared settings, a
 * SuperWebViewClient, a JavaScript bridge and a download listener before loading the page. The
 * page can call jsCallAndroid to share that address. Downloads and app-launch links are handed to
 * other apps, and any SSL error cancels the load.
 */
package com.zaldarel.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.AESECBPKCS7Padding;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

/**
 * 课程拼团的h5页面
 *
 */

public class H5SpellGroupActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private SuperWebViewClient webViewClient;
    /**
     * Read from the "courseId" extra and 0 when absent. Together with getactivityId it supplies
     * the cid and did query values.
     */
    int getcourseId;
    private String base_url = "";
    private String domain = "";
    /**
     * Becomes true at the first onPageFinished, so the image reset there runs only for the first
     * finished page.
     */
    private boolean isLoaded = false;
int getactivityId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5spellgroup);
        UlimtApplication.getInstance().setGoodsshoplive(true);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        domain = (String) SharePreUtil.getData(H5SpellGroupActivity.this, AppConstant.DOMAIN, "");
        if (intent != null) {
            // Missing extras read as 0 and are still written into the query.
            getcourseId = intent.getIntExtra("courseId",0);
            getactivityId = intent.getIntExtra("activityId",0);
            // 用户 id 加密后作为 diliater 参数传给网页，加密失败时用明文
            String s2 = AppConstant.USERID+"";
            String contentEncrypt = AppConstant.USERID+"";
            try {
                // s2 is replaced only after Encrypt returns, so a throw leaves the plain ID
                // assigned above.
                contentEncrypt= AESECBPKCS7Padding.Encrypt(AppConstant.USERID+"");
                s2 = contentEncrypt;
            }catch (Exception e){
                e.printStackTrace();
            }
            // With courseId 12 and activityId 5, the query is "cid=12&did=5&diliater=" followed by
            // s2. The domain preference is read again here; the domain field is not used.
            base_url = "https://" + (String) SharePreUtil.getData(H5SpellGroupActivity.this, AppConstant.DOMAIN, "") + "/pages/wap/group.html?"+"cid="+getcourseId+"&did="+getactivityId+"&diliater="+s2;

        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        tb_title_bar.setTitle("课程拼团");
        // The cookie and the WebView settings are applied before the client, the bridge and
        // loadUrl below.
        GloableWebUtils.setCookieHeader(H5SpellGroupActivity.this, (String) SharePreUtil.getData(H5SpellGroupActivity.this, AppConstant.TOKEN, ""));
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        // The client is created once per activity instance and reused for every page this WebView
        // loads.
        if(null == webViewClient)
            webViewClient = new SuperWebViewClient();
        web_modular_webview.setWebViewClient(webViewClient);
        // Page scripts see this activity under the name "Android". On API 17 and later, only
        // methods marked @JavascriptInterface, here jsCallAndroid, can be called from the page.
        web_modular_webview.addJavascriptInterface(this, "Android");
        web_modular_webview.setDownloadListener(new WebViewDownLoadListener());
        web_modular_webview.loadUrl(base_url, X5Util.setHeaders(H5SpellGroupActivity.this));
    }

    // 由网页调用，分享当前页面地址
    @JavascriptInterface
    public void jsCallAndroid() {
        // Called on the WebView's JavaScript bridge thread, not the main thread, and it starts the
        // share chooser from there.
        showShare1();
    }
    private void showShare1(){
        ResourcesManager resourcesManager = ResourcesManager.getInstace(H5SpellGroupActivity.this);
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // Shares base_url as built in onCreate, including the diliater value, rather than the page
        // currently shown.
        intent.putExtra(Intent.EXTRA_TEXT, base_url);
        startActivity(Intent.createChooser(intent, resourcesManager.getSite()));
    }
    // 下载链接交给系统浏览器处理
    private class WebViewDownLoadListener implements DownloadListener {
        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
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
            // imgReset runs on every navigation the WebView reports, before the URL is examined.
            GloableWebUtils.imgReset(web_modular_webview);
            // Both substrings must appear. The URL is parsed as an intent: URI and marked
            // BROWSABLE. Component and selector are cleared, so the target is resolved from
            // action, data and categories, not from a class named in the link.
            if (url.contains("platformapi") && url.contains("startApp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeText(H5SpellGroupActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                }
                return true;
            } else {
                // Other URLs get the default WebViewClient behaviour, which returns false and lets
                // the WebView load them itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible after every finished page; fl_lodding is not changed
            // here.
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---");
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request, so such a page never loads.
            handler.cancel();
        }
    }

    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            // The left button closes the screen; title and right clicks are ignored.
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
