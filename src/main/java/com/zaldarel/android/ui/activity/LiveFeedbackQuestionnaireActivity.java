/*
 * Shows a web questionnaire inside a dialog-style window set to 90% of the screen. The page
 * address comes from the "url" intent extra. Before loading, the stored login token is set as a
 * cookie, the WebView is configured and the request carries shared headers. The page closes the
 * window by calling closeQuestionnaire through the "Android" script bridge, and the back image
 * does the same. onDestroy tears the WebView down before the activity goes.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.widget.ConfirmAlertDialog;

/**
 * 直播反馈问卷
 */

public class LiveFeedbackQuestionnaireActivity extends Activity {

    /**
     * Both views are filled by ButterKnife.bind in onCreate. web_feedback is set to null again in
     * onDestroy.
     */
    WebView web_feedback;
    ImageView iv_attachment_rec_back;

    private SuperWebViewClient webViewClient;
    private String url;

    /**
     * Guards against repeat work, so imgReset runs only after the first finished page and not on
     * later navigations or reloads.
     */
    private boolean isLoaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_feedback_questionnaire);
        ButterKnife.bind(this);
        // Touching outside the window does not close it, so only the back image or the page can
        // end the activity.
        setFinishOnTouchOutside(false);
        requestLayoutWindow();
        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }
        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // With no url the close listener is still set, but the WebView is never configured or
        // loaded and stays blank.
        if (TextUtils.isEmpty(url)) return;
        // The cookie is set before loadUrl so that the very first request already carries the
        // token.
        String my_token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(this, my_token);
        GloableWebUtils.initWebViewSettings(web_feedback);
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_feedback.setWebViewClient(webViewClient);
        // Exposes this activity to page script as "Android". Only methods marked
        // @JavascriptInterface, here closeQuestionnaire, can be called from the page.
        web_feedback.addJavascriptInterface(this, "Android");
        web_feedback.loadUrl(url, X5Util.setHeaders(this));
    }

    /**
     * Builds a confirm dialog saying the questionnaire must be submitted before studying. Its
     * positive button runs an empty listener.
     */
    public void showExitIOSDiaglog(final Activity context) {
        new ConfirmAlertDialog(context).builder().setMsg("您必须提交当前问卷后,才能进行学习")
                .setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
    }

    /**
     * Logs page events, runs imgReset once after the first page finishes, and cancels any load
     * that hits an SSL error.
     */
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            LLog.w("---onPageStarted ----");
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            // Returning the default result leaves link handling to the WebView itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("--onPageFinished---");
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_feedback);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancelling stops the page from loading whenever its certificate fails a check.
            handler.cancel();
        }
    }

    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
        // For example, a 1080 x 2340 display gives a 972 x 2106 window. The cast drops any
        // fractional pixels.
        p.height = (int) (d.getHeight() * 0.9F); //高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9F); //宽度设置为屏幕的0.9
        getWindow().setAttributes(p);     //设置生效
        getWindow().setGravity(Gravity.CENTER); //设置居中

    }


    /**
     * Called by page script, not on the UI thread, when the questionnaire is done. It simply
     * closes the window.
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        finish();

    }

    @Override
    protected void onDestroy() {
        // Script is turned off and the view is emptied before destroy, and the field is set to
        // null so nothing uses the destroyed WebView.
        if (web_feedback != null) {
            web_feedback.stopLoading();
            web_feedback.getSettings().setJavaScriptEnabled(false);
            web_feedback.clearHistory();
            web_feedback.clearView();
            web_feedback.removeAllViews();
            web_feedback.destroy();
            web_feedback = null;
        }
        super.onDestroy();
    }
}
