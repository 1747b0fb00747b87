/*
 * Shows a fixed page built from the saved domain, with the saved token set as a cookie and headers
 * from X5Util.setHeaders. A loading frame covers the WebView until a page finishes, and the title
 * bar then shows the page title. The back key and the title bar's left button step back through
 * WebView history before finishing. Page script can call jsCallAndroid through the "Android"
 * bridge to share the page URL. onDestroy detaches and destroys the WebView.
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

public class H5ListrmationActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    /**
     * Built once in onCreate and also used as the shared text, so navigation inside the page does
     * not change what is shared.
     */
    private String url = "";
    private String domain="";
    private SuperWebViewClient webViewClient;
    /**
     * Lets onPageFinished run imgReset only for the first finished page.
     */
    private boolean isLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_listrmation);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        domain = (String) SharePreUtil.getData(this, AppConstant.DOMAIN,"");
        url = "https://" + domain +"/pages/wap/listrmation.html";

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        String Token=(String) SharePreUtil.getData(this,AppConstant.TOKEN,"");
        GloableWebUtils.setCookieHeader(this,Token);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        web_modular_webview.addJavascriptInterface(this,"Android");
        web_modular_webview.loadUrl(url,X5Util.setHeaders(this));
        // This frame is hidden again in onPageFinished.
        fl_lodding.setVisibility(View.VISIBLE);

    }

    @JavascriptInterface
    public void jsCallAndroid(){
        showShare1();
    }
    /**
     * 分享
     */
    private void showShare1() {
        ResourcesManager instace = ResourcesManager.getInstace(this);
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(textIntent, instace.getSite()));
    }
    @Override
    protected void onDestroy() {
        // The null check matters because the field is nulled below; detaching, stopping, disabling
        // script and clearing happen before destroy, and nulling lets onKeyUp and the title
        // listener see that the view is gone.
        if (web_modular_webview != null) {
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
    //点击返回按钮，按键抬起后执行的方法
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The back key walks WebView history first and consumes the event; on the first
                // page it finishes instead.
                if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                    web_modular_webview.goBack();
                    return true;
                } else {
                    //这里可以做有关退出的实现
                    finish();
                }
                break;
        }
        return super.onKeyUp(keyCode, event);
    }
    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            // Same history-first behaviour as the back key in onKeyUp.
            if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                web_modular_webview.goBack();
            } else {
                //这里可以做有关退出的实现
                finish();
            }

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
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);

            // Only logs the URL; every navigation loads in this WebView.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----"+url);

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the loading frame on every finished page, not only the first.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            // Empty or null titles leave the previous title in place.
            if (!TextUtils.isEmpty(web_modular_webview.getTitle())) {
                   tb_title_bar.setTitle(web_modular_webview.getTitle());
            }
            LLog.w("--onPageFinished---: " + url);
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }


        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any page with a certificate error from loading.
            handler.cancel();
        }

    }
}
