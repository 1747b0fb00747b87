/*
 * Shows a live session's attachment page in an X5 WebView, reusing the answer-sheet layout with
 * its own title. onCreate takes the LiveInfoEntity.DataBean from the intent and applies the shared
 * WebView settings, token cookie and headers. It then loads the attachment URL inside a try block.
 * The page client reveals the WebView after each finished page, the left title button closes the
 * screen, and onDestroy stops and destroys the WebView.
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

public class ThH5AttachmentActivity extends BaseEyeActivity {
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    /**
     * Filled from the "liveInfoEntity" extra; when it is null, loading is skipped.
     */
    private LiveInfoEntity.DataBean liveInfoEntity;

    private H5payWebViewClient payWebViewClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same layout as the answer-sheet screen, so the ids bound below must exist in
        // it.
        setContentView(R.layout.activity_th_h5_answersheet);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        tb_title_bar.setTitle("附件");
        Intent i = getIntent();
        if (i != null) {
            liveInfoEntity = (LiveInfoEntity.DataBean)
                    i.getSerializableExtra("liveInfoEntity");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        payWebViewClient = new H5payWebViewClient();
        web_modular_webview.setWebViewClient(payWebViewClient);

        X5Util.initWebViewSettings(web_modular_webview);
        X5Util.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        // Any exception from building headers or starting the load is only printed, and the screen
        // stays open without a loaded page.
        try {
            if (liveInfoEntity != null){
                web_modular_webview.loadUrl(liveInfoEntity.getAttachment_push(),X5Util.setHeaders(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The WebView is stopped and destroyed here.
        web_modular_webview.stopLoading();
        web_modular_webview.destroy();
        // CrashHandler unregistration follows the WebView teardown, and super.onDestroy comes
        // last.
        CrashHandler.getInstance().removeActivity(this);
        super.onDestroy();
    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // Finishes without setting a result.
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
            // This is the only place the WebView is set visible.
            web_modular_webview.setVisibility(View.VISIBLE);
        }
    }

}
