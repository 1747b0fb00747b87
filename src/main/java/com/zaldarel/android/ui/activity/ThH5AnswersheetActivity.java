/*
 * Opens a live session's check-in page in an X5 WebView. onCreate reads the
 * LiveInfoEntity.DataBean from the intent and configures the WebView with shared settings, the
 * stored token cookie and headers. It then loads the entity's check-in URL. No title is set in
 * code, so the title bar shows whatever the layout defines. The left title button finishes the
 * screen, and onDestroy stops, detaches and destroys the WebView before unregistering from
 * CrashHandler.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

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

public class ThH5AnswersheetActivity extends BaseEyeActivity {
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    /**
     * Null when the intent lacks the "liveInfoEntity" extra; in that case no URL is loaded and the
     * WebView stays empty.
     */
    private LiveInfoEntity.DataBean liveInfoEntity;

private H5payWebViewClient payWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_h5_answersheet);
        // Registers this screen with CrashHandler; onDestroy removes it again.
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        Intent i = getIntent();
        if (i != null) {
            liveInfoEntity = (LiveInfoEntity.DataBean)
                    i.getSerializableExtra("liveInfoEntity");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        payWebViewClient = new H5payWebViewClient();
        // Set before loadUrl so the first load already reports to H5payWebViewClient.
        web_modular_webview.setWebViewClient(payWebViewClient);
        X5Util.initWebViewSettings(web_modular_webview);
        X5Util.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        if (liveInfoEntity != null){
            web_modular_webview.loadUrl(liveInfoEntity.getCheckin(),X5Util.setHeaders(this));
        }

    }

    @Override
    protected void onDestroy() {
        // Like the answer-card and exam screens, this one stops, detaches and destroys its
        // WebView.
        web_modular_webview.stopLoading();
        // The instanceof check also covers a null parent, so removal is skipped when the WebView
        // is already detached.
        if (web_modular_webview.getParent() instanceof ViewGroup) {
            ((ViewGroup) web_modular_webview.getParent()).removeView(web_modular_webview);
        }
        web_modular_webview.destroy();
        CrashHandler.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // The left button only finishes; no result is set for the caller.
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

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The WebView is made visible only when a page finishes.
            web_modular_webview.setVisibility(View.VISIBLE);
        }
    }

}
