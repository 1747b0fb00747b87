/*
 * Shows the questionnaire list page of the stored domain in a WebView, with a title bar and a
 * loading overlay. onCreate builds the page URL from the saved domain, prepares the WebView with
 * the saved token and shared settings, registers this activity as the script object "Android",
 * loads the page with extra headers and shows the overlay. SuperWebViewClient hides the overlay
 * and copies the page title when each page finishes. The back key and the title bar's left button
 * step back through WebView history before finishing, and onDestroy tears the WebView down and
 * nulls the field.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

public class H5QuestionnaireActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private  SuperWebViewClient webViewClient;
    /**
     * Set once in onCreate and never changed, so the share action always sends the starting list
     * address, not the page currently shown.
     */
    private  String url="";
    private String domain="";
    /**
     * Makes GloableWebUtils.imgReset run only after the first page that finishes loading, not
     * after later navigations.
     */
    private boolean isLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_questionnaire);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        domain= (String) SharePreUtil.getData(this,AppConstant.DOMAIN,"");

        url = "https://" + domain+"/myroom/#/questionnaire/list";
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // Runs before loadUrl, so whatever it sets up from the stored token is in place for the
        // first request.
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN,""));
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        // Page scripts can call window.Android.jsCallAndroid(); only methods marked
        // @JavascriptInterface are reachable through this object.
        web_modular_webview.addJavascriptInterface(this, "Android");
        web_modular_webview.loadUrl(url, X5Util.setHeaders(this));
        // The overlay is shown here and hidden again in SuperWebViewClient.onPageFinished.
        fl_lodding.setVisibility(View.VISIBLE);
    }


    /**
     * Called from page script on a WebView worker thread rather than the UI thread; it only starts
     * the share chooser.
     */
    @JavascriptInterface
    public void jsCallAndroid(){
        showShare1();
    }

    /**
     * Sends the url field as plain text through a system chooser whose title comes from
     * ResourcesManager.getSite().
     */
    private void showShare1() {
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(textIntent, resourcesManager.getSite()));
    }

    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            // Same rule as the back key in onKeyUp: go back in page history while there is any,
            // otherwise close the screen.
            if (web_modular_webview != null && web_modular_webview.canGoBack()) web_modular_webview.goBack();
            else finish();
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
        // The WebView is detached from its parent before stopLoading and destroy, and the field is
        // nulled afterwards, so the null checks in onKeyUp and onLeftClick skip it after teardown.
        if (null != web_modular_webview) {
            ViewParent parent = web_modular_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_modular_webview);
            }
            web_modular_webview.stopLoading();
            web_modular_webview.getSettings().setJavaScriptEnabled(false);
            web_modular_webview.clearHistory();
            web_modular_webview.clearView();
            web_modular_webview.removeAllViews();
            web_modular_webview.destroy();
            web_modular_webview = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // When there is history, the back step is consumed by returning true; otherwise the
        // activity finishes and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                web_modular_webview.goBack();
                return true;
            } else {
                finish();
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs on every finished page, redirects included, so the overlay stays hidden after
            // the first load.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            // An empty title leaves whatever the title bar already shows.
            if (!TextUtils.isEmpty(web_modular_webview.getTitle())) {
                tb_title_bar.setTitle(web_modular_webview.getTitle());
            }
            LLog.w("--onPageFinished---: "+url);
            if(!isLoaded){
                isLoaded=true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling aborts the load on any certificate error, so such a page never appears.
            handler.cancel();
        }
    }
}
