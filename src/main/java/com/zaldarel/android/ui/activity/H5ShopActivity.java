/*
 * Shows the shop page of the stored domain in a WebView under a title bar, with a loading overlay
 * until the page finishes. onCreate derives the address from the saved domain, prepares the
 * WebView from the saved token and shared settings, exposes this activity to page script as
 * "Android" and loads the page with extra headers. SuperWebViewClient logs navigations, hides the
 * overlay and takes over the page title on each finished load. The back key and the left title
 * button go back in WebView history first, and onDestroy dismantles the WebView and nulls the
 * field.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

public class H5ShopActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private  SuperWebViewClient webViewClient;
    private String domain="";
    /**
     * Fixed in onCreate, so sharing always sends the shop's entry address rather than the page now
     * open.
     */
    private  String url="";
    /**
     * Guards GloableWebUtils.imgReset so it runs after the first finished page only.
     */
    private boolean isLoaded=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_shop);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this,true);
        domain= (String) SharePreUtil.getData(this,AppConstant.DOMAIN,"");

            url = "https://" + domain+"/shop/";

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // Must come before loadUrl so that what it prepares from the stored token applies to the
        // first request.
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN,""));
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        // Page scripts can reach jsCallAndroid through window.Android; methods without
        // @JavascriptInterface stay hidden.
        web_modular_webview.addJavascriptInterface(this, "Android");
        web_modular_webview.loadUrl(url, X5Util.setHeaders(this));
        fl_lodding.setVisibility(View.VISIBLE);
    }

    /**
     * Invoked by page script on a WebView worker thread; it opens the share chooser.
     */
    @JavascriptInterface
    public void jsCallAndroid(){
        showShare1();
    }

    /**
     * Puts the url field into a plain-text send intent and shows a chooser titled with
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
            // Mirrors onKeyUp: step back through page history while possible, otherwise finish.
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
        // Detaching first and nulling last means later back presses find the field null and skip
        // the WebView.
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
        // Going back consumes the key; finishing still passes the event to super.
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
            // Logs each link and returns the default result, so the WebView follows every link
            // itself.
            Log.d("--->","url:"+url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.d("--->","url:"+url);
            // Hidden on every finished page; only onCreate shows the overlay.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            // Keeps the current title when the page has none.
            if (!TextUtils.isEmpty(web_modular_webview.getTitle())) {
                tb_title_bar.setTitle(web_modular_webview.getTitle());
            }
            if(!isLoaded){
                isLoaded=true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The load is cancelled for any certificate error.
            handler.cancel();
        }
    }
}
