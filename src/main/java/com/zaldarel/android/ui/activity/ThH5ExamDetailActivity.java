/*
 * Shows one exam page in a web view and closes with a result when the page reaches an answer list.
 * onCreate reads urlStr and title from the launching intent. It applies GloableWebUtils settings
 * and the token cookie, installs SuperWebViewClient, then loads the url with X5Util headers. The
 * back key, the title bar's left button and a finished answer/list page all set result -1 before
 * finishing, so the caller is always told the screen ended. onDestroy calls GloableWebUtils to
 * detach and then attach the container held in LoadThAnswerFragment.fl_webContainer.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.fragment.LoadThAnswerFragment;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;

/**
 * 题海答题界面
 */
public class ThH5ExamDetailActivity extends BaseEyeActivity {
    //应用界面
    WebView web_modular_webview;
    TitleBar tb_title_bar;
    private String urlStr;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_h5_exams_detail);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        if (intent != null) {
            urlStr = intent.getStringExtra("urlStr");
            title = intent.getStringExtra("title");
        }
        // An empty or missing title leaves the bar with whatever title the layout gives it.
        if (!TextUtils.isEmpty(title)) {
            tb_title_bar.setTitle(title);
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        // The token saved under AppConstant.TOKEN, or an empty string when none was saved, is
        // passed before loadUrl, so whatever it sets is in place for the first request.
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        web_modular_webview.setWebViewClient(new SuperWebViewClient());
        web_modular_webview.loadUrl(urlStr, X5Util.setHeaders(this));
    }

    @Override
    public void onBackPressed() {
        // -1 equals Activity.RESULT_OK, so a caller waiting on this screen sees success even when
        // the user backs out.
        this.setResult(-1);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
        // Detaching comes before attaching, so the static fl_webContainer of LoadThAnswerFragment
        // is what remains attached after this screen is gone.
        GloableWebUtils.detachSuperContainer();
        GloableWebUtils.attachContainer(LoadThAnswerFragment.fl_webContainer);
        super.onDestroy();
    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // Same result as the back key, so both ways out look alike to the caller.
            setResult(-1);
            finish();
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
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LLog.w("shouldOverrideUrlLoading2:  " + url);
            // Runs after every finished page, so any url containing answer/list, for example a
            // redirect to host/answer/list?id=3, ends the screen with RESULT_OK; other pages stay
            // open.
            if (url.contains("answer/list")) {
                ThH5ExamDetailActivity.this.setResult(-1);
                finish();
            }
        }
    }
}
