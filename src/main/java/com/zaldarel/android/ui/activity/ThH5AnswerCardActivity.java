/*
 * Shows a live session's answer card in an X5 WebView. onCreate inflates the layout, binds views,
 * and reads the LiveInfoEntity.DataBean passed in the intent. It then prepares the WebView with
 * the shared settings, the stored token cookie and request headers, and loads the entity's answer
 * sheet URL. The page client reveals the WebView once a page finishes, and the title bar's left
 * button closes the screen. onDestroy detaches the WebView and tears it down.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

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

public class ThH5AnswerCardActivity extends BaseEyeActivity {
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    /**
     * Comes from the "liveInfoEntity" intent extra and stays null when the extra is missing, in
     * which case nothing is loaded.
     */
    private LiveInfoEntity.DataBean liveInfoEntity;

private H5payWebViewClient payWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the bound fields up in it.
        setContentView(R.layout.activity_th_h5_answer_card);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tb_title_bar.setTitle("答题卡");

        Intent i = getIntent();
        if (i != null) {
            liveInfoEntity = (LiveInfoEntity.DataBean)
                    i.getSerializableExtra("liveInfoEntity");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        payWebViewClient = new H5payWebViewClient();
        // The client is installed before loadUrl so the first page's onPageFinished already
        // reaches it.
        web_modular_webview.setWebViewClient(payWebViewClient);
        X5Util.initWebViewSettings(web_modular_webview);
        // Cookie setup runs before loadUrl so the first request already carries the stored token.
        X5Util.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        if (liveInfoEntity != null){
            web_modular_webview.loadUrl(liveInfoEntity.getAnswersheet(),X5Util.setHeaders(this));
        }

    }

    @Override
    public void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
        if (web_modular_webview != null) {
            // Detaching from the parent comes first, so the view hierarchy no longer holds the
            // WebView when destroy runs.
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
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Visibility is set only here, so the WebView appears only after a page has finished
            // loading.
            web_modular_webview.setVisibility(View.VISIBLE);
        }
    }

}
