/*
 * Shows a screen with a title bar and two entries, elective courses and evaluations. Each entry
 * opens MyWebviewActivity with a title and a URL built on the app's base URL. The title bar's left
 * button closes the screen. The status bar is painted light grey and made immersive before the
 * views are wired.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;

public class MainApplyActivity extends BaseEyeActivity {
    /**
     * Holds this activity so the click listeners can use it as a Context, where this would mean
     * the listener.
     */
    private Activity mActivity = this;
    private TitleBar titleBar;
    private View xuanxiuTv;
    private View cepingTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_main);

        StatusBarUtil.setStatusBarColor(mActivity, Color.parseColor("#F6F6F6"));
        StatusBarUtil.setImmersiveStatusBar(this, true);


        // initView must follow setContentView, because its findViewById calls need the inflated
        // layout.
        initView();

    }

    private void initView() {
        titleBar = (TitleBar) findViewById(R.id.tb_title_bar);
        xuanxiuTv = findViewById(R.id.xuanxiu);
        cepingTv = findViewById(R.id.ceping);

        titleBar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            // Title and right-button clicks do nothing.
            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        xuanxiuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The base URL is read on each click, not cached. With base B the page is B +
                // "/myroom/#/courseSelectSys/List".
                String BASE_URL = AppConstant.getBaseUrl(mActivity);
                String url = BASE_URL + "/myroom/#/courseSelectSys/List";
                Intent intent = new Intent(mActivity, MyWebviewActivity.class);
                intent.putExtra("TITLE", "选修");
                intent.putExtra("URL", url);
                startActivity(intent);
            }
        });
        cepingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the elective entry, but it targets the evaluation list under the "测评"
                // title.
                String BASE_URL = AppConstant.getBaseUrl(mActivity);
                String url = BASE_URL + "/myroom/#/evaluation/list";
                Intent intent = new Intent(mActivity, MyWebviewActivity.class);
                intent.putExtra("TITLE", "测评");
                intent.putExtra("URL", url);
                startActivity(intent);
            }
        });
    }

}
