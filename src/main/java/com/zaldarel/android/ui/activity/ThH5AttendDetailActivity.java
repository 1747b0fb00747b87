/*
 * Shows a platform WebView shared through the static GloableWebUtils.SuperWebview field, under a
 * title bar whose text comes from the intent. When that field is null, onCreate inflates the
 * WebView, configures it and sets the token cookie; otherwise the existing one is reused. onCreate
 * hands it to this screen's fl_webContainer, and onDestroy hands it back to LoadThAttendFragment's
 * static container instead of destroying it. Back and the left title button both return RESULT_OK.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.ui.fragment.LoadThAttendFragment;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.web.GloableWebUtils;

public class ThH5AttendDetailActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;
    private String urlStr, title;
private   SuperWebViewClient webViewClient;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_th_h5_attends_detail);
        CrashHandler.getInstance().addActivity(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent i = getIntent();
        if (i != null) {
            urlStr = i.getStringExtra("urlStr");
            title = i.getStringExtra("title");
        }
        // An empty or missing title leaves the title bar's layout text in place.
        if (!TextUtils.isEmpty(title)) {
            tb_title_bar.setTitle(title);
        }

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
// Only a null static field triggers creation, so settings and the cookie are applied once, when
// the WebView is first made, and not on later visits.
if (GloableWebUtils.SuperWebview==null){
    // Inflated without a parent so it can be placed into whichever container it is later attached
    // to.
    GloableWebUtils.SuperWebview = (WebView) getLayoutInflater()
            .inflate(R.layout.layout_answe_webview, null);
    GloableWebUtils.initWebViewSettings(GloableWebUtils.SuperWebview);


    GloableWebUtils.setCookieHeader(ThH5AttendDetailActivity.this, (String) SharePreUtil.getData(ThH5AttendDetailActivity.this, AppConstant.TOKEN, ""));
}
        GloableWebUtils.detachSuperContainer();
        GloableWebUtils.attachContainer(fl_webContainer);

    }

    @Override
    public void onBackPressed() {
        // Setting RESULT_OK before super.onBackPressed gives the caller the same result as the
        // left title button.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        CrashHandler.getInstance().removeActivity(this);
            GloableWebUtils.detachSuperContainer();
            // The shared WebView is not destroyed here; it goes back to the fragment's static
            // container for reuse.
            GloableWebUtils.attachContainer(LoadThAttendFragment.fl_webContainer);
        super.onDestroy();
    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            setResult(RESULT_OK);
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
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            LLog.w("shouldOverrideUrlLoading2:  " + url);
            return super.shouldOverrideUrlLoading(view, url);
        }
    }

}
