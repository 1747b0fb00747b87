/*
 * Shows a questionnaire reply page in an X5 WebView for a notice item passed in the launching
 * Intent. onCreate reads the item and an answered flag, then sets up the WebView client, settings
 * and cookie header. It then loads either the questionnaire's detail page or its answer page. The
 * inner client routes each resource request through the WebViewCacheInterceptorInst cache, rejects
 * SSL errors, and swaps the loading frame for the WebView whenever a page finishes.
 */
package com.zaldarel.android.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListNoticeEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.WebResourceRequestAdapter;
import com.zaldarel.android.web.WebResourceResponseAdapter;
import com.zaldarel.android.web.X5Util;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

public class H5AnswerReplyActivity extends BaseEyeActivity {
  /**
   * Notice item read from the "ListNoticeEntity" extra; its questionnaire id builds the page
   * address, and when it is null onCreate stops before any WebView setup.
   */
  private com.zaldarel.android.entity.ListNoticeEntity.DataBean.ListBean listNoticeEntity;
  @BindView(R.id.web_answer_detail)
  WebView web_answer_detail;
  @BindView(R.id.tb_title_bar)
  TitleBar tb_title_bar;
  @BindView(R.id.fl_lodding)
  FrameLayout fl_lodding;
  /**
   * Answered flag from the "IsAnswered" extra, default 0; only the value 1 selects the detail
   * page, and any other value selects the answer page.
   */
  private int isAnswered = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_h5_replay);
    StatusBarUtil.setImmersiveStatusBar(this,true);
    // Binding must come after setContentView, because the bound views are looked up in the
    // inflated layout and the title bar is used on the next line.
    ButterKnife.bind(this);
    tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    Intent intent = getIntent();
    if (intent != null) {
      listNoticeEntity = (ListNoticeEntity.DataBean.ListBean) intent.getSerializableExtra("ListNoticeEntity");
      isAnswered=intent.getIntExtra("IsAnswered",0);
      if (listNoticeEntity != null) {
        LLog.w("detail:  "+listNoticeEntity.getDetail());
      }
    }

    // Without the item there is no questionnaire id, so the WebView keeps its default client and
    // settings and loads nothing.
    if (listNoticeEntity == null) return;
    // Client, settings and cookie header are applied before loadUrl, so the first request already
    // goes through the cache interceptor with the stored token set (empty string when none is
    // saved).
    web_answer_detail.setWebViewClient(new H5AnswerWebViewClient());
    X5Util.initWebViewSettings(web_answer_detail);
    X5Util.setCookieHeader(H5AnswerReplyActivity.this,(String) SharePreUtil.getData(H5AnswerReplyActivity.this, AppConstant.TOKEN,""));
    String url=null;
    // Example: with IsAnswered 1 and questionnaire id 42, %d becomes 42 in the detail route; with
    // 0 or any other value the same id goes into the answer route.
    if (isAnswered==1){
       url = String.format(AppConstant.getBaseUrl(this) + "/myroom/#/questionnaire/detail/%d?notice", listNoticeEntity.getQuestionnaireId());
    }else {
       url = String.format(AppConstant.getBaseUrl(this)+"/myroom/#/questionnaire/answer/%d?notice", listNoticeEntity.getQuestionnaireId());
    }
    LLog.w("url   "+url);
    web_answer_detail.loadUrl( url,X5Util.setHeaders(this));
  }
  private void imgReset(){
    X5Util.imgReset(web_answer_detail);
    LLog.w("+ url: "+web_answer_detail.getUrl());
  }
  private class H5AnswerWebViewClient extends WebViewClient{
    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
      LLog.w("url  shouldOverrideUrlLoading   "+url);
      return super.shouldOverrideUrlLoading(webView, url);
    }

    @Override
    public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
      LLog.w("--- StatusCode  "+errorResponse.getStatusCode());
      LLog.w("--- Encoding  "+errorResponse.getEncoding());
      LLog.w("--- MimeType  "+errorResponse.getMimeType());
      LLog.w("--- ReasonPhrase  "+errorResponse.getReasonPhrase());
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      LLog.w("url  onPageFinished   "+url);
      // Runs for every finished page, not just the first, so the loading frame is hidden and
      // imgReset repeats on each load.
      fl_lodding.setVisibility(View.GONE);
      web_answer_detail.setVisibility(View.VISIBLE);
      imgReset();
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
      sslErrorHandler.cancel();
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      // The cache interceptor answers by URL, and the adapter turns its result into the response
      // type this client must return.
      return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(url));
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      // On Lollipop and later the interceptor receives the adapted request rather than only its
      // URL.
      return WebResourceResponseAdapter.adapter(WebViewCacheInterceptorInst.getInstance().interceptRequest(WebResourceRequestAdapter.adapter(request)));
    }
  }
  private class TitleBarListener implements OnTitleBarListener{

    private TitleBarListener() {
    }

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
  @Override
  protected void onDestroy() {
    if ( web_answer_detail != null) {
      // The WebView is detached from its parent before it is stopped, cleared and destroyed, and
      // the field is nulled so a repeat call skips the teardown.
      ViewParent parent = web_answer_detail.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(web_answer_detail);
      }

      web_answer_detail.stopLoading();
      web_answer_detail.getSettings().setJavaScriptEnabled(false);
      web_answer_detail.clearHistory();
      web_answer_detail.clearView();
      web_answer_detail.removeAllViews();
      web_answer_detail.destroy();
      web_answer_detail = null;
    }
    super.onDestroy();
  }
}
