/*
 * Hosts a goods detail web page loaded from the "weburl" extra, with the saved token set as a
 * cookie and request headers from X5Util.setHeaders. When a "liveurl" extra is passed, it also
 * starts LittleLiveService once overlay permission is granted. Page script can call jsCallAndroid
 * through the "Android" bridge to share base_url as text. SuperWebViewClient hands payment and
 * app-launch URLs to other apps, and finishes the activity on learn center or detail pages or on a
 * URL with payCom=1. The application-wide goods-shop-live flag is set true in onCreate and false
 * in onDestroy, which also stops the live service if this activity started it.
 */
package com.zaldarel.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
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
import com.zaldarel.android.service.LittleLiveService;
import com.zaldarel.android.ui.listener.LearnningCenterEvent;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

import org.greenrobot.eventbus.EventBus;

public class H5GoodsDetailActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    /**
     * Holds the "weburl" extra: loaded in onCreate, shared by showShare1 and matched against
     * navigated URLs in shouldOverrideUrlLoading.
     */
    private String base_url = "";
    /**
     * When non-empty, onCreate calls startlive, which forwards this value to LittleLiveService as
     * its "liveurl" extra.
     */
    private  String liveurl = "";
    private String domain="";
    private int getgoodsId;
    private SuperWebViewClient webViewClient;
    /**
     * Set when a payment or app-launch URL is handed to another app, and cleared only when that
     * launch throws; while set, shouldOverrideUrlLoading stops finishing on learn/center or
     * learn/detail URLs, though onPageFinished still does.
     */
    private boolean isWeixinpayying = false;
    /**
     * Lets onPageFinished run imgReset only for the first finished page.
     */
    private boolean isLoaded = false;
    int layoutParamsType;
    /**
     * Stays null until startlive actually starts the service, so onDestroy stops the service only
     * when this activity started it.
     */
    Intent liveintent ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_goodsdetail);
        UlimtApplication.getInstance().setGoodsshoplive(true);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = this.getIntent();
        domain = (String) SharePreUtil.getData(this, AppConstant.DOMAIN,"");
        if (intent != null) {
          // getStringExtra returns null for a missing extra, and getIntExtra falls back to 0.
          base_url = intent.getStringExtra("weburl");
          liveurl= intent.getStringExtra("liveurl");
          getgoodsId=intent.getIntExtra("goodsId",0);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        String Token=(String) SharePreUtil.getData(this,AppConstant.TOKEN,"");
        // The cookie is set before loadUrl so the first request already carries the token.
        GloableWebUtils.setCookieHeader(this,Token);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        // Exposes this activity's @JavascriptInterface methods to page script under the name
        // Android.
        web_modular_webview.addJavascriptInterface(this,"Android");
        web_modular_webview.setDownloadListener(new WebViewDownLoadListener());
        web_modular_webview.loadUrl(base_url,X5Util.setHeaders(this));
        // TextUtils.isEmpty covers both null and "", so the service is started only when a live
        // URL was passed.
        if(!TextUtils.isEmpty(liveurl)){
        startlive();
        }
    }

    /**
     * Reached from onCreate and again from onActivityResult; without overlay permission it opens
     * the system permission screen for this package with request code 0 instead of starting the
     * service.
     */
    private void startlive() {
        // From API 26 overlay windows must use TYPE_APPLICATION_OVERLAY, while older releases use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){
            layoutParamsType = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else{
            layoutParamsType = WindowManager.LayoutParams.TYPE_PHONE;
        }
        //SYSTEM_ALERT_WINDOW权限判断
        if (!Settings.canDrawOverlays(this)){
            Toast.makeText(this,"当前无权限，请授权",Toast.LENGTH_SHORT).show();
            startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:"+getPackageName())),0);
        } else{
            //打开服务
            Log.i("Dev", "打开服务: ");
             liveintent=new Intent(H5GoodsDetailActivity.this, LittleLiveService.class);
             liveintent.putExtra("liveurl",liveurl);
            startService(liveintent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The permission is checked again because resultCode is ignored; if the user did not grant
        // it, nothing further happens and no new request is made.
        if (requestCode == 0 && Settings.canDrawOverlays(this)) {
            startlive();
        }
    }

    //点击分享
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
        // Shares the URL this activity was opened with, not the page currently shown.
        textIntent.putExtra(Intent.EXTRA_TEXT, base_url);
        startActivity(Intent.createChooser(textIntent, instace.getSite()));
    }
    @Override
    protected void onDestroy() {
        // Clears the flag set in onCreate before the service stop and super.onDestroy.
        UlimtApplication.getInstance().setGoodsshoplive(false);
        if(liveintent != null){
            stopService(liveintent);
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

    /**
     * Any download URL is passed to an ACTION_VIEW intent; if no app handles it, the exception is
     * only logged and the download is dropped.
     */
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
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            GloableWebUtils.imgReset(web_modular_webview);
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
                    ToastUtils.makeText(H5GoodsDetailActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
                }

                // Returning true keeps the WebView from loading the pay URL itself, whether or not
                // the launch succeeded.
                return true;
            }
            if (url.contains("platformapi") && url.contains("startApp")) {
                isWeixinpayying = true;
                try {
                    // URI_INTENT_SCHEME parses an intent: URI; adding BROWSABLE and clearing
                    // component and selector means only activities that accept browsable links can
                    // receive it, not a component named in the URL.
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(H5GoodsDetailActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                }

                return true;
            }
            // Example: ".../learn/center" before any payment launch finishes the activity and
            // returns true; after a launch, it falls through to normal loading.
            if (!isWeixinpayying && (url.contains("learn/center") || url.contains("learn/detail"))) {
                finish();
                return true;
            }
            if (url.contains("diliater")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            if (!AppConstant.getBaseUrl(H5GoodsDetailActivity.this).equals(base_url)&&url.contains(base_url)&&(url.contains("info.html")||url.contains("bundle.html"))) {
                LLog.w("loadUrl   " + url);
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Every case that reaches here returns the default WebViewClient result, so the
            // WebView loads the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
            // Repeats the app-launch handling for URLs that reach page start, such as the initial
            // load; failures here are only logged and the payment flag is left unchanged.
            if (url.contains("platformapi")&&url.contains("startApp")){
                try {
                    Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---: " + url);
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
            // Posts LearnningCenterEvent for subscribers, then finishes; the return keeps the
            // learn-page check below from posting the event a second time.
            if (url.contains("payCom=1")) {
                EventBus.getDefault().post(new LearnningCenterEvent());
                finish();
                return;
            }

            // Unlike shouldOverrideUrlLoading, this ignores isWeixinpayying, so a learn page that
            // finishes loading always closes the activity.
            if (url.contains("learn/detail") || url.contains("learn/center")) {
                EventBus.getDefault().post(new LearnningCenterEvent());
                finish();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops any page with a certificate error from loading.
            handler.cancel();
        }
    }
}
