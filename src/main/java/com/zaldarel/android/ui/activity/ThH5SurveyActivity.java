/*
 * Shows a survey page in an X5 web view, titled "问卷". onCreate takes a LiveInfoEntity.DataBean
 * from the intent extra liveInfoEntity and installs H5payWebViewClient. It applies X5Util settings
 * and the stored token cookie, then loads the bean's survey_push url with X5Util headers. After
 * each page finishes, the client shows the web view and runs a script that hides the page's search
 * bar. The left title button simply finishes, with no result set.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LiveInfoEntity;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.X5Util;

/**
 * 展示问卷
 */
public class ThH5SurveyActivity extends BaseEyeActivity {

    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    /**
     * Stays null when the intent carries no liveInfoEntity extra, and then nothing is loaded.
     */
    private LiveInfoEntity.DataBean liveInfoEntity;
    /**
     * Kept as a field, though only the web view uses it after it is installed.
     */
    private H5payWebViewClient payWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_h5_answersheet);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Fixed title for every survey, whatever the page's own title.
        tb_title_bar.setTitle("问卷");
        Intent intent = getIntent();
        if (intent != null) {
            liveInfoEntity = (LiveInfoEntity.DataBean) intent.getSerializableExtra("liveInfoEntity");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        payWebViewClient = new H5payWebViewClient();
        // The client is set before any loadUrl, so onPageFinished also runs for the first page.
        web_modular_webview.setWebViewClient(payWebViewClient);
        X5Util.initWebViewSettings(web_modular_webview);
        //绑定cookie
        X5Util.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        // Without the bean the web view is set up but left empty.
        if (liveInfoEntity != null) {
            web_modular_webview.loadUrl(liveInfoEntity.getSurvey_push(), X5Util.setHeaders(this));
        }
    }

    @Override
    protected void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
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
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            // The view is made visible once any page finishes, whatever visibility the layout
            // gives it.
            web_modular_webview.setVisibility(View.VISIBLE);
            //屏蔽 h5 搜索功能
            web_modular_webview.loadUrl("javascript:(function(){var addButton = document.getElementsByClassName('search_bar')[0];addButton.style.display = 'none';})()");
        }
    }
}
