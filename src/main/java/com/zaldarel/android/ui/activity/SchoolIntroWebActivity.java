/*
 * Shows the web page named by the "schoolurl" extra, titles the screen from the page's title and
 * keeps an app-wide list of visited addresses. Before loading, the stored token is set as a cookie
 * header and the WebView settings are applied. onResume puts the start address at the front of the
 * shared list unless an entry already contains it, and the WebViewClient replaces the first entry
 * found inside each newly navigated URL with that URL. The back key steps through page history
 * before closing, and onDestroy detaches and destroys the WebView.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.com.statusbarutil.StatusBarUtil;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

public class SchoolIntroWebActivity extends AppCompatActivity {
    RelativeLayout web_layout;
    WebView wb_webview;
    FrameLayout fl_lodding;
    ImageView iv_close;
    private SuperWebViewClient webViewClient;
    /**
     * Ensures GloableWebUtils.imgResetFalse runs only after the first finished page, not after
     * later navigations.
     */
    private boolean isLoaded = false;
    String schoolurl;
    TextView tv_schooltitle,tv_pagenum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schoolintroweb);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        getintentdata();
        initview();
    }

    private void getintentdata() {
        schoolurl = getIntent().getStringExtra("schoolurl");
        Log.i("Alex", "网校地址getintentdata: "+schoolurl);
    }

    private void initview() {
        iv_close = (ImageView)findViewById(R.id.iv_close);
        tv_schooltitle = (TextView) findViewById(R.id.tv_schooltitle);
        tv_pagenum = (TextView)findViewById(R.id.tv_pagenum);
        web_layout = (RelativeLayout) findViewById(R.id.web_layout);
        wb_webview = (WebView) findViewById(R.id.wb_webview);
        fl_lodding = (FrameLayout) findViewById(R.id.fl_lodding);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page-count view starts hidden; its click opens SchoolWebListActivity and closes this
        // screen.
        tv_pagenum.setVisibility(View.GONE);
        tv_pagenum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SchoolIntroWebActivity.this,SchoolWebListActivity.class));
                finish();
            }
        });
        //注入cookie
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        //初始化webview
        GloableWebUtils.initWebViewSettings(wb_webview);
        // The loading overlay stays up until onPageFinished hides it.
        fl_lodding.setVisibility(View.VISIBLE);
        // The client is created once and reused if initview runs again.
        if (null == webViewClient) {
            webViewClient = new SuperWebViewClient();
        }
        wb_webview.setWebViewClient(webViewClient);
        // Exposes this activity to page scripts under the name "Android"; on API 17 and later only
        // methods annotated with @JavascriptInterface can be called.
        wb_webview.addJavascriptInterface(this, "Android");
        wb_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // A null title keeps whatever text the title view already has.
                if (title == null) return;
                tv_schooltitle.setText(title);
            }

        });
        // Loads last, after the cookie header and settings are in place, with extra headers from
        // X5Util.
        wb_webview.loadUrl(schoolurl, X5Util.setHeaders(SchoolIntroWebActivity.this));
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first steps through WebView history; with no history and a visible web_layout the
        // screen closes; otherwise the default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (wb_webview!=null&&wb_webview.canGoBack()){
                wb_webview.goBack();
                return true;
            }else if(web_layout.getVisibility() == View.VISIBLE){
                web_layout.setVisibility(View.GONE);
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, but the contains check stops repeats: an entry made of the start
        // address plus a query string already contains it, so nothing is added. New addresses go
        // in at index 0, newest first.
        if (UlimtApplication.getInstance().getSchoolweblist() != null&&UlimtApplication.getInstance().getSchoolweblist().size()>0) {
            boolean haved = false;
            for (int i = 0;i < UlimtApplication.getInstance().getSchoolweblist().size();i++) {
                if (UlimtApplication.getInstance().getSchoolweblist().get(i).contains(schoolurl)){
                    haved = true;
                }
            }
            if (!haved){
                UlimtApplication.getInstance().getSchoolweblist().add(0,schoolurl);
            }

        } else {
            UlimtApplication.getInstance().getSchoolweblist().add(0,schoolurl);
        }
        // The count shows the size of the shared list.
        tv_pagenum.setText(UlimtApplication.getInstance().getSchoolweblist().size()+"");
    }
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("Alex", "变化后的url: "+url);
            // The first stored entry that is a substring of the new URL is replaced by it, so the
            // list follows the latest page reached from each start address. A URL matching no
            // entry is not added.
            for (int i = 0;i < UlimtApplication.getInstance().getSchoolweblist().size();i++){
                Log.i("Alex", "包含的url: "+UlimtApplication.getInstance().getSchoolweblist().get(i));
                if(url.contains(UlimtApplication.getInstance().getSchoolweblist().get(i))){
                    Log.i("Alex", "循环里: "+i+" url:"+url);
                    UlimtApplication.getInstance().getSchoolweblist().set(i,url);
                    break;
                }
            }


            // The parent's result is returned, so the WebView keeps loading the URL itself.
            return super.shouldOverrideUrlLoading(view, url);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("onPageFinished,url:   " + url);
            // Every finished page hides the overlay and shows the WebView.
            fl_lodding.setVisibility(View.GONE);
            wb_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---: " + url);
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgResetFalse(wb_webview);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // On any SSL error the load is cancelled, so the page does not appear.
            handler.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is removed from its parent before it is stopped and destroyed; setting the
        // field to null makes the null check in onKeyUp skip it afterwards.
        if (wb_webview != null) {
            ViewParent parent = wb_webview.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(wb_webview);
            }
            wb_webview.stopLoading();
            wb_webview.getSettings().setJavaScriptEnabled(false);
            wb_webview.clearHistory();
            wb_webview.clearView();
            wb_webview.removeAllViews();
            wb_webview.destroy();
            wb_webview = null;
        }
        super.onDestroy();
    }
}
