/*
 * Shows a live session's exam paper in an X5 WebView whose resource requests pass through the
 * shared WebViewCacheInterceptorInst. onCreate reads the LiveInfoEntity.DataBean from the intent,
 * installs the client, and applies the shared settings, token cookie and headers. It then loads
 * the exam URL inside a try block. When a page finishes, the client makes the WebView visible and
 * injects a script that hides a page element. The left title button closes the screen, and
 * onDestroy detaches the WebView and tears it down.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import butterknife.BindView;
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

public class ThH5ExamActivity extends BaseEyeActivity {
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    private LiveInfoEntity.DataBean liveInfoEntity;

    private H5payWebViewClient payWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the answer-sheet layout, which must contain both bound ids.
        setContentView(R.layout.activity_th_h5_answersheet);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tb_title_bar.setTitle("试卷");
        Intent i = getIntent();
        if (i != null) {
            liveInfoEntity = (LiveInfoEntity.DataBean)
                    i.getSerializableExtra("liveInfoEntity");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        payWebViewClient = new H5payWebViewClient();
        // Installed before any load, so every request of the first page passes through the
        // interceptor overrides below.
        web_modular_webview.setWebViewClient(payWebViewClient);
        X5Util.initWebViewSettings(web_modular_webview);
        X5Util.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        // An exception while starting the load is printed and swallowed, leaving the screen open
        // with no page.
        try {
            if (liveInfoEntity != null){
                web_modular_webview.loadUrl(liveInfoEntity.getExam(),X5Util.setHeaders(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
        // The null check, together with nulling the field at the end, keeps this block from
        // running on an already destroyed WebView.
        if (web_modular_webview != null) {
            ViewParent parent = web_modular_webview.getParent();
            // The parent is cast to ViewGroup without a type check, so the WebView is expected to
            // sit in a ViewGroup.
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

    private class H5payWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        /**
         * In the string-based callback, the URL goes straight to the cache interceptor, and
         * WebResourceResponseAdapter converts its response to the X5 response type.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
        }

        /**
         * In the request-based callback, WebResourceRequestAdapter first converts the X5 request
         * for the interceptor, and the result is then handled like the string variant.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is revealed here, and then the script below runs in the finished page.
            // If no element has class search_bar, [0] yields undefined and the script throws
            // inside the page only.
            web_modular_webview.setVisibility(View.VISIBLE);
            // hide the page's search bar
            web_modular_webview.loadUrl("javascript:(function(){" +
                    "var addButton = document.getElementsByClassName('search_bar')[0];" +
                    "addButton.style.display = 'none';" +
                    "})()");
        }
    }

}
