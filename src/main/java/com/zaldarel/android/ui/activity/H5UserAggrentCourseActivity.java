/*
 * Shows either the user agreement or the privacy policy in this screen's own WebView, chosen by
 * the intent's "type" extra. onCreate sets the title and address, applies the token cookie and
 * shared WebView settings, installs a SuperWebViewClient and a JavaScript bridge, and loads the
 * page. The client hands weixin pay links and app-launch links to other apps and forwards learn
 * pages to MainActivity; every other URL loads in place. isWeixinpayying is shared by the client
 * and onResume, so returning from a payment app forwards to MainActivity. Any SSL error cancels
 * loading.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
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
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginUserEntity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

/**
 * 用户协议和隐私政策的h5页面
 */

public class H5UserAggrentCourseActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private SuperWebViewClient webViewClient;
    private LoginUserEntity mLoginUserEntity;
    private boolean isWeixinpayying = false;
    private String base_url = "";
    private String domain = "";
    private boolean isLoaded = false;
    /**
     * Read from the "type" extra. It stays 0 when there is no intent or no extra, which selects
     * the privacy policy.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout used here must contain the three view IDs bound above, or ButterKnife.bind
        // throws.
        setContentView(R.layout.activity_h5_pay_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        domain = (String) SharePreUtil.getData(H5UserAggrentCourseActivity.this, AppConstant.DOMAIN, "");
        if (intent != null) {
            type = intent.getIntExtra("type",0);
        }
        // type 为 1 时显示用户协议，否则显示隐私政策
        if(type == 1){
            tb_title_bar.setTitle("用户协议");
            // The address starts from AppConstant.BASE_URL; the stored domain preference read
            // above does not enter it.
            base_url = AppConstant.BASE_URL + "/pages/schoolRegister/userProtocol.html";
        }else{
            tb_title_bar.setTitle("隐私政策");
            base_url = AppConstant.BASE_URL + "/pages/schoolRegister/privacyProtocol.html";
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // The cookie and the WebView settings are applied before the client is installed and the
        // page is loaded.
        GloableWebUtils.setCookieHeader(H5UserAggrentCourseActivity.this, (String) SharePreUtil.getData(H5UserAggrentCourseActivity.this, AppConstant.TOKEN, ""));
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        // The client is created once per activity instance and reused for every page this WebView
        // loads.
        if(null == webViewClient)
            webViewClient = new SuperWebViewClient();
        web_modular_webview.setWebViewClient(webViewClient);
        web_modular_webview.addJavascriptInterface(this, "Android");
        web_modular_webview.loadUrl(base_url, X5Util.setHeaders(H5UserAggrentCourseActivity.this));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen after a pay link was launched leaves it for MainActivity.
        if (isWeixinpayying)
            AppTools.startForwardActivity(H5UserAggrentCourseActivity.this, MainActivity.class, true);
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
            // imgReset runs on every navigation the WebView reports, before the URL is tested.
            GloableWebUtils.imgReset(web_modular_webview);
            // The flag is set before the launch and reset if startActivity throws, for example
            // when no app accepts the pay link.
            if (url.contains("weixin://wap/pay?")) {
                isWeixinpayying = true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(H5UserAggrentCourseActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
                }
                return true;
            } else if (url.contains("platformapi") && url.contains("startApp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeText(H5UserAggrentCourseActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                }
                return true;
            } else if (!isWeixinpayying && (url.contains("learn/center") || url.contains("learn/detail"))) {
                AppTools.startForwardActivity(H5UserAggrentCourseActivity.this, MainActivity.class, true);
                return true;
            } else if (url.contains("diliater")){
               return super.shouldOverrideUrlLoading(view, url);
            }else {
                // Other URLs fall to the default WebViewClient behaviour, which returns false so
                // the WebView loads them.
                return super.shouldOverrideUrlLoading(view, url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView becomes visible after every finished page; the image reset runs only for
            // the first one.
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---");
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every certificate error cancels the request.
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
