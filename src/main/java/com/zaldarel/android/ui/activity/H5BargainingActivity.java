/*
 * Runs a course bargaining page in a WebView and hands pay and app links to other apps. onCreate
 * builds the page address from the courseId and activityId extras, the stored domain and the user
 * id, applies GloableWebUtils settings and the cookie header, and exposes this activity to page
 * script as "Android" so the page can open a share chooser. SuperWebViewClient decides per URL
 * whether to launch an external app, open CourseListActivity, load a rebuilt course page or let
 * the WebView load it. It shares the isWeixinpayying flag with onResume, which starts MainActivity
 * once an external app has been launched.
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
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.listener.LearnningCenterEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

import org.greenrobot.eventbus.EventBus;

public class H5BargainingActivity extends BaseEyeActivity {
  @BindView(R.id.tb_title_bar)
  TitleBar tb_title_bar;
  @BindView(R.id.fl_lodding)
  FrameLayout fl_lodding;
  @BindView(R.id.web_modular_webview)
  WebView web_modular_webview;
  private String base_url = "";
  /**
   * Course and activity ids from the Intent, 0 when missing; getcourseId also picks the rebuilt
   * course page and is passed to CourseListActivity.
   */
  int getcourseId ;
  int getactivityId;


  private SuperWebViewClient webViewClient;
  private String domain = "";
  /**
   * Set when a pay or platformapi link has been handed to another app, and reset if that launch
   * fails; while set, onResume starts MainActivity and learning links are not intercepted.
   */
  private boolean isWeixinpayying = false;
  /**
   * Limits the imgReset in onPageFinished to the first finished page; shouldOverrideUrlLoading
   * still calls it on each navigation.
   */
  private boolean isLoaded = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_h5bargaining);
    UlimtApplication.getInstance().setGoodsshoplive(true);
    ButterKnife.bind(this);
    StatusBarUtil.setImmersiveStatusBar(this, true);
    Intent intent = getIntent();
    domain = (String) SharePreUtil.getData(H5BargainingActivity.this, AppConstant.DOMAIN, "");
    if (intent != null) {
      getcourseId =   intent.getIntExtra("courseId",0);
      getactivityId =   intent.getIntExtra("activityId",0);
      // Example: courseId 7 and activityId 3 give cid=7&did=3 followed by uid and the static user
      // id; when getIntent() returns null, base_url stays empty.
      base_url = "https://" + (String) SharePreUtil.getData(H5BargainingActivity.this, AppConstant.DOMAIN, "") + "/" + "pages/wap/bargain.html?cid="+getcourseId+"&did="+getactivityId+"&uid="+AppConstant.USERID;
      Log.i("Bargaining", "base_url: "+base_url);
    }
    tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    tb_title_bar.setTitle("课程砍价");
      GloableWebUtils.setCookieHeader(H5BargainingActivity.this,(String) SharePreUtil.getData(H5BargainingActivity.this, AppConstant.TOKEN,""));
      GloableWebUtils.initWebViewSettings(web_modular_webview);

    if (webViewClient == null) {
      webViewClient = new SuperWebViewClient();
    }

    web_modular_webview.setWebViewClient(webViewClient);
    // Only methods marked @JavascriptInterface, here jsCallAndroid, are callable from page script
    // as Android.jsCallAndroid().
    web_modular_webview.addJavascriptInterface(this, "Android");
      web_modular_webview.setDownloadListener(new WebViewDownLoadListener());
    web_modular_webview.loadUrl( base_url,X5Util.setHeaders(this));
  }

  @JavascriptInterface
  public void jsCallAndroid() {
    showShare1();  // 弹出分享选择框
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Returning to this activity after an external pay or app link was launched starts
    // MainActivity.
    if (isWeixinpayying){
      AppTools.startForwardActivity(this,MainActivity.class,true);
    }

  }
   /**
    * Shares base_url as plain text through a system chooser titled with
    * ResourcesManager.getSite().
    */
   private void showShare1() {
    ResourcesManager resourcesManager =  ResourcesManager.getInstace(this);
    Intent shareIntent = new Intent();
    shareIntent.setAction(Intent.ACTION_SEND);
    shareIntent.setType("text/plain");
    shareIntent.putExtra(Intent.EXTRA_TEXT,  base_url);
    H5BargainingActivity.this.startActivity(Intent.createChooser(shareIntent, resourcesManager.getSite()));
    }
    @Override
  protected void onDestroy() {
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
          // Downloads are not handled in the WebView; the URL is offered to any app that can view
          // it, and when none exists the exception is only logged.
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
      // Also catches platformapi/startApp links at page start, for loads that do not pass through
      // shouldOverrideUrlLoading such as the initial loadUrl; this path leaves isWeixinpayying
      // unchanged and shows no toast.
      if (s.contains("platformapi") && s.contains("startApp")) {
        try {
          Intent intent = Intent.parseUri(s, Intent.URI_INTENT_SCHEME);
          // Adding the browsable category and clearing the component and selector limit the parsed
          // intent to activities that accept browsable links, rather than a component named in the
          // URL.
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          H5BargainingActivity.this.startActivity(intent);
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      LLog.w("url  shouldOverrideUrlLoading   "+url);
      GloableWebUtils.imgReset(web_modular_webview);
      if (url.contains("weixin://wap/pay?")) {
        // The flag is set before startActivity so onResume sees it when the user comes back;
        // returning true keeps the WebView from loading the link itself.
        isWeixinpayying = true;
        try{
          Intent intent = new Intent();
          intent.setAction(Intent.ACTION_VIEW);
          intent.setData(Uri.parse(url));
          H5BargainingActivity.this.startActivity(intent);
        }
        catch(Exception e){
          isWeixinpayying = false;
          e.printStackTrace();
          ToastUtils.makeText(H5BargainingActivity.this,"微信支付失败",Toast.LENGTH_LONG).show();
        }
        return true;
      }
      // 将 platformapi/startApp 链接交给外部应用打开
      if (url.contains("platformapi") && url.contains("startApp")) {
        isWeixinpayying = true;
        try {
          Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          intent.addCategory(Intent.CATEGORY_BROWSABLE);
          intent.setComponent(null);
          intent.setSelector(null);
          H5BargainingActivity.this.startActivity(intent);
        } catch (Exception e) {
          isWeixinpayying = false;
          e.printStackTrace();
          ToastUtils.makeText(H5BargainingActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
        }
        return true;
      }
      // Learning-page links open CourseListActivity with the course id, the current title and an
      // empty cover instead of loading in the WebView, but only while no external launch is under
      // way.
      if (!isWeixinpayying&&(url.contains("learn/center")||url.contains("learn/detail"))){
        Bundle bundle1 = new Bundle();
        bundle1.putInt("courseid",getcourseId );
        bundle1.putString("title", tb_title_bar.getTitle().toString());
        bundle1.putString("cover","");
        AppTools.startForwardActivity(H5BargainingActivity.this, com.zaldarel.android.ui.activity.CourseListActivity.class,bundle1,false);
        return true;
      }
      // URLs containing this substring take the default path before the course-page rebuild below
      // can match.
      if (url.contains("diliater") ) {
        return super.shouldOverrideUrlLoading(webView, url);
      }

      // Course id 1 picks info.html, and any other id picks bundle.html. Both are built on the
      // stored domain.
      if (!AppConstant.getBaseUrl(H5BargainingActivity.this).equals(base_url)&&  url.contains(base_url) && (url.contains("info.html")||url.contains("bundle.html"))) {
        String loadurl = "";
       if (getcourseId==1){
         loadurl = "https://" + domain + "/pages/wap/info.html?cid="+getcourseId+"&uid="+AppConstant.USERID;
       }else {
         loadurl = "https://" + domain + "/pages/wap/bundle.html?cid="+getcourseId+"&uid="+AppConstant.USERID;
       }
        LLog.w("loadUrl   "+loadurl);
        webView.loadUrl(loadurl, X5Util.setHeaders(H5BargainingActivity.this));
        return true;
      }

      return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
        web_modular_webview.setVisibility(View.VISIBLE);
        LLog.w("--onPageFinished---: " + url);
        if (!isLoaded) {
          isLoaded=true;
          GloableWebUtils.imgReset( web_modular_webview);
        }
        // Pay completion is handled first: the event is posted and the activity finishes once, and
        // the return stops the learning-page check from posting and finishing a second time.
        if (url.contains("payCom=1")) {
          EventBus.getDefault().post(new LearnningCenterEvent());
          finish();
          return;
        }
        if (url.contains("learn/detail")||url.contains("learn/center")){
          EventBus.getDefault().post(new LearnningCenterEvent());
          finish();
        }
    }

      @Override
      public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
          // Any certificate error cancels the load.
          sslErrorHandler.cancel();
      }

  }
  private class TitleBarListener implements OnTitleBarListener{

    private TitleBarListener() {
    }

    @Override
    public void onLeftClick(View v) {
      H5BargainingActivity.this.finish();
    }

    @Override
    public void onTitleClick(View v) {

    }

    @Override
    public void onRightClick(View v) {

    }
  }
}
