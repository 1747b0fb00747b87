/*
 * Loads one remote page into a WebView created at runtime, under a title bar whose left button
 * finishes the activity. The page address is the domain kept in SharePreUtil plus the fixed path
 * /myroom/#/mypapers/mistakes. onCreate sets the layout and immersive status bar, then calls
 * initview, which looks up the views, builds the address and passes it to initWebView. initWebView
 * replaces the layout's WebView with a new one wired to SuperWebViewClient. That client's
 * onPageFinished hides the loading frame, shows the WebView and runs the image reset only for the
 * first finished page.
 */
package com.zaldarel.android.ui.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

public class WrongAnswerActivity extends BaseEyeActivity {

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.web_layout)
    FrameLayout webLayout;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    /**
     * Set by the first onPageFinished, so GloableWebUtils.imgReset runs once per activity and not
     * again for later navigations that also finish.
     */
    private boolean isLoaded = false;
    private String domain = "";
    /**
     * Created lazily in initWebView and reused if initWebView runs again, so every WebView built
     * here shares one client and the isLoaded flag it reads.
     */
    private SuperWebViewClient webViewClient;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wronganswer);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initview();

    }

    /**
     * The fields are filled with findViewById here rather than through a bind call.
     */
    private void initview() {
        tb_title_bar = findViewById(R.id.tb_title_bar);
        webLayout = findViewById(R.id.web_layout);
        web_modular_webview = findViewById(R.id.web_modular_webview);
        fl_lodding = findViewById(R.id.fl_lodding);
        // The domain defaults to an empty string when nothing is stored; the address is https,
        // then that domain, then the fixed fragment path.
        domain = (String) SharePreUtil.getData(WrongAnswerActivity.this, AppConstant.DOMAIN, "");
        url = "https://" + domain + "/myroom/#/mypapers/mistakes";
        initWebView(url);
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

    }

    private void initWebView(String url) {
        // The WebView found in the layout is taken out before a new one is made, so webLayout
        // holds one WebView after this method; the field then points at the new instance.
        if (web_modular_webview != null) {
            webLayout.removeView(web_modular_webview);
        }
        web_modular_webview = new WebView(WrongAnswerActivity.this);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String titlex) {
            }
        });
        web_modular_webview.requestFocus();
        web_modular_webview.setWebViewClient(webViewClient);
        // Page scripts see this activity as the object named Android, and can call only its
        // methods that carry the @JavascriptInterface annotation.
        web_modular_webview.addJavascriptInterface(this, "Android");
        // The extra request headers come from X5Util.setHeaders and are sent with this load.
        web_modular_webview.loadUrl(url, X5Util.setHeaders(this));
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        web_modular_webview.setLayoutParams(mLayoutParams);
        // Index 0 puts the WebView first among webLayout's children, so any child added after it
        // is drawn above it.
        webLayout.addView(web_modular_webview, 0);
    }

    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }


        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            // Only logs; the default result lets the WebView load every navigation itself.
            return super.shouldOverrideUrlLoading(view, url);
        }


        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Skips the view updates when the field is null.
            if (web_modular_webview == null) return;
            LLog.w("onPageFinished,url:   " + url);
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---: " + url);
            if (!isLoaded) {
                isLoaded = true;
                /**
                 * pc网页中的图片在手机中适应不了
                 */
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }


        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request instead of proceeding with it.
            handler.cancel();
        }

    }

}
