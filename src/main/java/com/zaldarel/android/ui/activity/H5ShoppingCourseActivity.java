/*
 * Shows the shopping page inside one WebView that the application object holds and lends to this
 * screen. onCreate builds the page address from the stored domain and creates that WebView if the
 * application reports none. It then moves the WebView into fl_webContainer, registers a
 * WebViewCallback and starts the load while a loading overlay covers the screen. The callback
 * routes navigation: weixin pay links and app-launch links are handed to other apps, and learn
 * pages send the user to MainActivity. The first finished page swaps the overlay for the
 * container. isWeixinpayying is shared by the callback and onResume, so returning from a payment
 * app also leads to MainActivity.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginUserEntity;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.X5Util;

/**
 * shopping_course的h5页面
 */

public class H5ShoppingCourseActivity extends BaseEyeActivity {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;
    private LoginUserEntity mLoginUserEntity;
    /**
     * Set when a weixin pay link is handed to another app, and cleared only if that launch throws.
     * While it is true, onResume forwards to MainActivity and learn links are no longer
     * intercepted.
     */
    private boolean isWeixinpayying = false;
    private String url = "";
    private String domain = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_shopping_course);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        domain = (String) SharePreUtil.getData(H5ShoppingCourseActivity.this, AppConstant.DOMAIN, "");
        if (intent != null) {
            url = "https://" + domain + "/pay/#/shopping";
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
    if (UlimtApplication.getInstance().webViewIsEmpty()){
        UlimtApplication.getInstance().InitGloableWebview();
    }
        // 把全局 WebView 挂到本页面的容器中
        UlimtApplication.getInstance().detachSuperContainer();
        // The order is detach, attach, register the callback, then load, so this screen's
        // WebViewCallback is in place before loadUrl starts.
        UlimtApplication.getInstance().attachContainer(fl_webContainer);
        UlimtApplication.getInstance().setCurrentActivity(this,new WebViewCallback(),H5ShoppingCourseActivity.class.getSimpleName());
        UlimtApplication.getInstance().loadUrl(url, X5Util.setHeaders(this));
        // The overlay stays up and the container stays hidden until WebViewCallback.onPageFinished
        // reverses both.
        fl_lodding.setVisibility(View.VISIBLE);
        fl_webContainer.setVisibility(View.GONE);
    }
    // 由网页调用，分享当前页面地址
    @JavascriptInterface
    public void jsCallAndroid() {
        showShare1();
    }
    /**
     * Shares the address built in onCreate, not the page the user has navigated to, as plain text.
     * The chooser is titled with the ResourcesManager site string.
     */
    private void showShare1(){
        ResourcesManager resourcesManager = ResourcesManager.getInstace(H5ShoppingCourseActivity.this);
        Intent intent=new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        startActivity(Intent.createChooser(intent, resourcesManager.getSite()));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen after a pay link was launched leaves it for MainActivity.
        if (isWeixinpayying)
            AppTools.startForwardActivity(H5ShoppingCourseActivity.this, MainActivity.class, true);
    }

    /**
     * The left button closes the screen; title and right clicks do nothing.
     */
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
    /**
     * Receives navigation events for the shared WebView. shouldOverrideUrlLoading returns true for
     * the URLs it handles itself and false for every other URL.
     */
    private class WebViewCallback implements UlimtApplication.WebViewCallback{
        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Hands weixin pay links to whichever app handles them through ACTION_VIEW. The flag
            // is set before the launch and reset if startActivity throws, for example with
            // ActivityNotFoundException when no app can open the link.
            if (url.contains("weixin://wap/pay?")) {
                isWeixinpayying = true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(H5ShoppingCourseActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
                }
                return true;
            } else if (url.contains("platformapi") && url.contains("startApp")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeText(H5ShoppingCourseActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                }
                return true;
            } else if (!isWeixinpayying && (url.contains("learn/center") || url.contains("learn/detail"))) {
                AppTools.startForwardActivity(H5ShoppingCourseActivity.this, MainActivity.class, true);
                return true;
            } else {
                return false;
            }
        }

        @Override
        public boolean onPageFinished(String url) {
            // Each finished page hides the overlay and shows the container; later pages repeat
            // this with no further change.
            fl_lodding.setVisibility(View.GONE);
            fl_webContainer.setVisibility(View.VISIBLE);
            return false;
        }
    }
    @Override
    protected void onDestroy() {
        // The 404 page is loaded into the shared view before it is detached from this screen's
        // container, and super.onDestroy runs last.
        UlimtApplication.getInstance().load404();
        UlimtApplication.getInstance().detachSuperContainer();
        super.onDestroy();
    }
}
