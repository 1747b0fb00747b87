/*
 * Shows a page whose URL and title come from the launching intent in an X5 WebView. Before
 * loading, it applies shared settings, sets a cookie from the stored token, exposes the activity
 * to page scripts and sends extra headers. The title-bar back button and the hardware back key
 * step through web history, except under one fixed title, where they close the activity at once.
 * Lifecycle callbacks pause, resume and destroy the WebView.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.X5ZpWebChromeClient;

public class MyWebviewActivity extends BaseEyeActivity {

    /**
     * Intent extra keys that callers use to pass the page URL and title.
     */
    public static final String URL = "URL";
    public static final String TITLE = "TITLE";

    private Activity mActivity = this;
    private WebView webView;
    private ProgressBar progressBar;
    private TitleBar titleBar;

    private String mTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        initView();
        initWebView();

    }

    private void initView() {
        titleBar = findViewById(R.id.tb_title_bar);
        mTitle = getIntent().getStringExtra(TITLE);
        titleBar.setTitle(mTitle);
        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                // Under this title, back always closes the activity and skips the page history.
                if ("选修".equals(mTitle)) {
                    finish();
                } else {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        finish();
                    }
                }

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        webView = findViewById(R.id.webview);
        progressBar = findViewById(R.id.progressbar);
    }

    private void initWebView() {
        webView.setWebViewClient(new SuperWebViewClient());
        webView.setWebChromeClient(new X5ZpWebChromeClient() {

            @Override
            public void onProgressChanged(WebView webView, int i) {
                // A progress of 100 hides the bar; any other value shows it at that level.
                if (i == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(i);
                }
            }


        });

        // A click on the web view itself closes the activity.
        webView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        X5Util.initWebViewSettings(webView);
        // The token is read and set as a cookie before loadUrl, so the first request already
        // carries it.
        String mToken = (String) SharePreUtil.getData(mActivity, AppConstant.TOKEN, "");
        X5Util.setCookieHeader(mActivity, mToken);
        // Exposes this activity object to page scripts under the name "android".
        webView.addJavascriptInterface(mActivity, "android");
        webView.loadUrl(getIntent().getStringExtra(URL), X5Util.setHeaders(mActivity));
    }

    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String url) {
            LLog.w("onPageFinished:  " + url);
            super.onPageFinished(webView, url);

            // Any finished page whose URL contains this path closes the activity. Other pages get
            // their images reset, and exceptions from that step are only printed.
            if (url.contains("myroom/#/mypapers/papers")) {
                finish();
            } else {
                try {
                    if (MyWebviewActivity.this.webView != null) {
                        X5Util.imgReset(MyWebviewActivity.this.webView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true when the key is handled here. Otherwise the default handling runs,
        // including back with no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("选修".equals(mTitle)) {
                finish();
                return true;
            } else {
                //user back key
                //if can back ,goback the webpage
                if (webView.canGoBack()) {
                    webView.goBack();
                    return true;
                }
            }

        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onPause() {
        super.onPause();
        // The WebView is paused after the activity's super call and resumed in the reverse order.
        webView.onPause();
        webView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy and then set to null, so SuperWebViewClient's null
        // check skips the image reset for any later callback.
        webView.destroy();
        webView = null;
        super.onDestroy();
    }

}
