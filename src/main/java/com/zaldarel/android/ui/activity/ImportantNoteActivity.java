/*
 * Screen that loads a fixed web page in a BridgeWebView under a title bar, with both the title
 * bar's left button and the tvTo label closing it. tbTitleBar and tvTo are not assigned in this
 * class; ButterKnife.bind fills them through ImportantNoteActivity_ViewBinding, so it must run
 * before InitView uses them.
 */
package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.jsbridge.BridgeWebView;

public class ImportantNoteActivity extends BaseEyeActivity {

    private BridgeWebView webView;
    /**
     * Built once, when the class loads, from AppConstant.BASE_URL plus a fixed page path.
     */
    private static String urls = AppConstant.BASE_URL + "/pages/schoolRegister/ios/userLogout.html";

    TitleBar tbTitleBar;

    TextView tvTo;

    TextView tv_contents;
    FrameLayout mViewParent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_important_note);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        InitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void InitView() {
        // webView is looked up directly here rather than through the binding class.
        webView = (BridgeWebView) findViewById(R.id.webview);
        webView.loadUrl(urls);
        tvTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tbTitleBar.setOnTitleBarListener(new OnTitleBarListener() {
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
        });
    }
}
