/*
 * Opens a fixed browser start page in a WebView with GloableWebUtils settings and the stored token
 * set as cookie header. SuperWebViewClient hands platformapi/startApp links to an external app and
 * lets all other URLs load normally, while downloads are passed to any app that can view the URL.
 * The first finished page triggers one imgReset, and every navigation the client intercepts runs
 * one too. onDestroy stops and destroys the WebView before the base class teardown.
 */
package com.zaldarel.android.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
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
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

public class H5BrowserCourseActivity extends BaseEyeActivity {
  @BindView(R.id.tb_title_bar)
  TitleBar tb_title_bar;
  @BindView(R.id.fl_lodding)
  FrameLayout fl_lodding;
  @BindView(R.id.web_modular_webview)
  WebView web_modular_webview;
  private String base_url = "";


  private SuperWebViewClient webViewClient;
  private String domain = "";
  /**
   * Lets onPageFinished run imgReset for the first finished page only.
   */
  private boolean isLoaded = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_h5_pay_course);
    ButterKnife.bind(this);
    StatusBarUtil.setImmersiveStatusBar(this, true);
    Intent intent = getIntent();
    domain = (String) SharePreUtil.getData(H5BrowserCourseActivity.this, AppConstant.DOMAIN, "");
    if (intent != null) {
       // The start address is fixed and ignores every extra; it is only set when getIntent()
       // returns a value, otherwise an empty URL is loaded.
       base_url = "https://" + "www.xxbrowser.cn/" ;
    }
    tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    tb_title_bar.setTitle("浏览器");
    // Cookie header and settings are applied before the client is set and loadUrl runs, so the
    // first request already uses them.
    GloableWebUtils.setCookieHeader(H5BrowserCourseActivity.this,(String) SharePreUtil.getData(H5BrowserCourseActivity.this, AppConstant.TOKEN,""));
    GloableWebUtils.initWebViewSettings(web_modular_webview);

    if (webViewClient == null) {
      webViewClient = new SuperWebViewClient();
    }

    web_modular_webview.setWebViewClient(webViewClient);

    web_modular_webview.setDownloadListener(new WebViewDownLoadListener());
    web_modular_webview.loadUrl( base_url,X5Util.setHeaders(this));
  }

  @Override
  protected void onDestroy() {
    if (web_modular_webview != null) {
      // Stops any load in progress before destroy() releases the WebView, ahead of the base class
      // teardown.
      web_modular_webview.stopLoading();
      web_modular_webview.destroy();
    }
    super.onDestroy();

  }
  private class WebViewDownLoadListener implements DownloadListener {
      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
          Log.i("tag", "url=" + url);
          Log.i("tag", "userAgent=" + userAgent);
          Log.i("tag", "contentDisposition=" + contentDisposition);
          Log.i("tag", "mimetype=" + mimetype);
          Log.i("tag", "contentLength=" + contentLength);
          // If no installed app can view the download URL, the ActivityNotFoundException is only
          // logged.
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
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
      super.onPageStarted(webView, s, bitmap);
      LLog.w("---onPageStarted ----");
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      LLog.w("url  shouldOverrideUrlLoading   "+url);
      // Every navigation the client is asked about resets images first, including ones handed to
      // an external app.
      GloableWebUtils.imgReset(web_modular_webview);

      // A failed launch only shows a toast, and true is returned either way, so the WebView does
      // not load the link itself.
      if (url.contains("platformapi") && url.contains("startApp")) {
        try {
          Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          // The browsable category plus the cleared component and selector restrict the parsed
          // intent to activities accepting browsable links.
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          H5BrowserCourseActivity.this.startActivity(intent);
          } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeText(H5BrowserCourseActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
          }
        return true;
      }

      return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
        web_modular_webview.setVisibility(View.VISIBLE);
        LLog.w("--onPageFinished---");
        if (!isLoaded) {
          isLoaded=true;
          GloableWebUtils.imgReset( web_modular_webview);
        }

    }

      @Override
      public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
          // Certificate errors cancel the load rather than proceeding.
          sslErrorHandler.cancel();
      }

  }
  private class TitleBarListener implements OnTitleBarListener{

    private TitleBarListener() {
    }

    @Override
    public void onLeftClick(View v) {
      H5BrowserCourseActivity.this.finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
  }
}
