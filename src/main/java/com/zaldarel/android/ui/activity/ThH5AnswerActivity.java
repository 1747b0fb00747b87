/*
 * Shows the question-and-answer page for a live session in an X5 WebView. onCreate reads the
 * session entity from the Intent, installs the page client, applies the shared WebView settings
 * and a cookie built from the saved token. It then loads the session's ask URL with extra headers.
 * The client sends resource requests through a cache interceptor and, after each page load, makes
 * the WebView visible and runs a script that hides an element. onDestroy detaches and destroys the
 * WebView.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LiveInfoEntity;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.WebResourceRequestAdapter;
import com.zaldarel.android.web.WebResourceResponseAdapter;
import com.zaldarel.android.web.X5Util;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class ThH5AnswerActivity extends BaseEyeActivity {
    TitleBar tb_title_bar;
    WebView web_modular_webview;
    private H5payWebViewClient payWebViewClient;
    private LiveInfoEntity.DataBean liveInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_h5_answersheet);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tb_title_bar.setTitle("问答");
        Intent intent = getIntent();
        if (intent != null) {
            // Without this extra, liveInfoEntity stays null and no URL is loaded.
            liveInfoEntity = (LiveInfoEntity.DataBean) intent.getSerializableExtra("liveInfoEntity");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        payWebViewClient = new H5payWebViewClient();
        web_modular_webview.setWebViewClient(payWebViewClient);
        // Settings and the cookie are applied before loadUrl so the first request already carries
        // them; the token defaults to an empty string when none is saved.
        X5Util.initWebViewSettings(web_modular_webview);
        X5Util.setCookieHeader(ThH5AnswerActivity.this, (String) SharePreUtil.getData(ThH5AnswerActivity.this, AppConstant.TOKEN, ""));
        try {
            if (liveInfoEntity != null) {
                web_modular_webview.loadUrl(liveInfoEntity.getAsk(), X5Util.setHeaders(ThH5AnswerActivity.this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
        if (web_modular_webview != null) {
            // The WebView is removed from its parent before it is destroyed, because destroy is
            // for a view no longer attached to the view hierarchy.
            ViewParent parent = web_modular_webview.getParent();
            if (parent != null) {
                ViewGroup group = (ViewGroup) parent;
                group.removeView(web_modular_webview);
            }

            // Loading is stopped and JavaScript disabled first, so no page script keeps running
            // while the view is torn down.
            this.web_modular_webview.stopLoading();
            this.web_modular_webview.getSettings().setJavaScriptEnabled(false);
            this.web_modular_webview.clearHistory();
            this.web_modular_webview.clearView();
            this.web_modular_webview.removeAllViews();
            this.web_modular_webview.destroy();
            // Nulling the field drops the activity's reference to the destroyed view.
            this.web_modular_webview = null;
        }
        super.onDestroy();
    }

    private class H5payWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String urlString) {
            // This overload receives only the URL string; the one below receives the full request,
            // adapted for the interceptor. Both route through the same cache interceptor, and the
            // adapter converts its result into the X5 response type.
            return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(urlString));
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest webResourceRequest) {
            return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(webResourceRequest)));
        }

        @Override
        public void onPageFinished(WebView webView, String call) {
            super.onPageFinished(webView, call);
            // This runs after every finished load, including navigations inside the page, so the
            // script below is injected each time.
            web_modular_webview.setVisibility(View.VISIBLE);
            // The script hides the first element with class addAsk, and it is run as a javascript:
            // URL in the same WebView.
            String css =  "javascript:(function(){var addButton = document.getElementsByClassName('addAsk')[0];addButton.style.display = 'none';})()";
            web_modular_webview.loadUrl(css);
        }
    }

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
