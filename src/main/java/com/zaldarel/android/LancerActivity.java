/*
 * Hosts a WebView, built in code inside frame_parent, that loads preset document-preview URLs.
 * Buttons switch between documents, call functions in the page's script, and flip the screen
 * orientation. onCreate binds the views through ButterKnife, adds the WebView, loads the test URL,
 * and then calls initEvent to apply the settings and the clients. LancerActivity_ViewBinding sends
 * the button clicks to onViewClicked. The webView field is shared by the lifecycle callbacks:
 * onResume and onPause forward to it, and onDestroy detaches it, destroys it and sets it to null.
 * The BaseCourseActivity hooks are overridden with empty bodies or zero returns.
 */
package com.zaldarel.android;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zaldarel.android.base.BaseCourseActivity;
import com.zaldarel.android.utils.WindowUtils;

public class LancerActivity extends BaseCourseActivity {

    /**
     * These fields are filled by LancerActivity_ViewBinding during ButterKnife.bind in onCreate,
     * so they are null before that call.
     */
    @BindView(R.id.frame_parent)
    FrameLayout frameParent;
    @BindView(R.id.btn_up)
    Button btnUp;
    @BindView(R.id.btn_down)
    Button btnDown;
    @BindView(R.id.btn_page)
    Button btnPage;
    @BindView(R.id.btn_word)
    Button btnWord;
    @BindView(R.id.btn_ppt)
    Button btnPpt;
    @BindView(R.id.btn_bg)
    Button btnBg;
    @BindView(R.id.btn_pdf)
    Button btnPdf;
    /**
     * Created in code and not in the layout, so it has no binding; every use below depends on
     * onCreate having run.
     */
    private WebView webView;
    /**
     * This URL is loaded first in onCreate; the word, ppt, bg and pdf URLs are loaded by their
     * buttons in onViewClicked.
     */
    private String test="https://p2.preview.example/pdfv/web/v.html?iparms=name=7%e6%9c%8822%e6%97%a5%e5%8c%96%e5%ad%a6%e7%a9%ba%e8%af%be%e2%80%94%e2%80%94%e6%9c%89%e6%9c%ba%e7%89%a9%e5%88%b6%e5%a4%87%e5%ae%9e%e9%aa%8c.pdf.swf&file=hCg0Bdvl04DmWVKF594e6wZjF12WVoyM,cHJlLnh4LmNuLjQ0M1w35pyIMjLml6XljJblrabnqbror77igJTigJTmnInmnLrnianliLblpIflrp7pqowucGRm";
    private String word="https://w2.preview.example/?furl=https://sys.school.example/api/common/getAttachment/2017-2018学年重庆市綦江区高二英语期末试卷答案.docx?busId=7921083&busType=doc&key=yORCT716y2coywUAaUWWMKyi5IUtJuIRhNz%2FJEqyPPGTt%2FKteGVGt1JNe93HJAUDr0sqrToCrlRzX5WklbFyGM%2Fi7IAMc1ugVu8NiQKj5lXqHjtItqU8o6G4wuAj2zC4%2F4Qvp%2FMRq1%2BwAYiR8UvOFrC%2BSnqswgPCje38fP8QxludqPdyzBkHaFxqsI766q6wY16AICLy7KkbvxdvheVV21HBxTKWy4ovycModf3lg2XJvmbo8fR%2BmT81h%2B%2FuHYUGNqGHf36YdD%2F7QxSV4I1LwJ2Iw91WfRJE0VzGm1V9p3PchycMXYuuM4XHr56i5IPqcpCdJ7o99Y%2BkXaFwnWoyulBseNrH9MZFxTkIDtMv0%2Fs%3D&targetServerNameForOverride=tenant-a.school.example&ssl=1";
    private String ppt="https://w4.preview.example/?furl=https://sys.school.example/api/common/getAttachment/partical.ppt?busId=9154198&busType=doc&key=yORCT716y2coywUAaUWWMKyi5IUtJuIRhNz%2FJEqyPPGTt%2FKteGVGt1JNe93HJAUDr0sqrToCrlRzX5WklbFyGM%2Fi7IAMc1ugVu8NiQKj5lW%2F%2B0P%2B7LF9eAReSRCJqoGxuV8YyNB8QW%2BlVTVvslwdgpsOVfsbUIXpNEu6SlL1H%2BOUrisIXblyeGYPPXn12YmOvXdPE0m5Xu%2FToxeRHyzOGI27syIPxG%2B%2B5CCdjI27venRNORmYC0r19iBV2%2BbdtGV3UgUnNNlRjvk0NKPaMSVNSeDQAV%2BldvmQ9d8EXcaXb5xey6w9TClDiMyb5P9tJIzowsjkbX0jmrw5nsAGzF9YNU%2FDFlJyvMAbY7M%2FMHyrgU%3D&targetServerNameForOverride=tenant-b.school.example&ssl=1";
    private String bg="https://w3.preview.example/?furl=https://sys.school.example/api/common/getAttachment/nginx_access_url.xls?busId=1539653&busType=doc&key=yORCT716y2coywUAaUWWMKyi5IUtJuIRhNz%2FJEqyPPGTt%2FKteGVGt1JNe93HJAUDr0sqrToCrlRzX5WklbFyGM%2Fi7IAMc1ugVu8NiQKj5lXqHjtItqU8o6G4wuAj2zC4%2F4Qvp%2FMRq1%2BwAYiR8UvOFrC%2BSnqswgPCje38fP8QxludqPdyzBkHaFxqsI766q6wY16AICLy7KkbvxdvheVV21HBxTKWy4ovycModf3lg2XJvmbo8fR%2BmT81h%2B%2FuHYUGNqGHf36YdD%2F7QxSV4I1LwJ2Iw91WfRJE0VzGm1V9p3PchycMXYuuM4XHr56i5IPqcpCdJ7o99Y%2BkXaFwnWoyurlzNTevPmv1HpMDT3hTd6c%3D&targetServerNameForOverride=tenant-a.school.example&ssl=1";
    private String pdf="https://w2.preview.example/?furl=https://sys.school.example/api/common/getAttachment/示例公司宣传册.pdf?busId=9154182&busType=doc&key=yORCT716y2coywUAaUWWMKyi5IUtJuIRhNz%2FJEqyPPGTt%2FKteGVGt1JNe93HJAUDr0sqrToCrlRzX5WklbFyGM%2Fi7IAMc1ugVu8NiQKj5lUcO4opRO5Tqbbgy85l%2BVTbuV8YyNB8QW%2BlVTVvslwdgi3i7oQoXODrMQ%2Bjg3%2Bxdv2%2B7wvtvimcm2DBNc8FEqmu2uaakatBEuxHZSrOJD8yr%2FEoWLQmontJZIXID%2Bonz8LRNORmYC0r19iBV2%2BbdtGVB2gQhDLvHskaIydZeTWYDN9hUdAY8w%2FdYuj8WU0zuH6UrJKG%2Bsyi%2B9ySvy5vDpYoB4dmdO1wl3XXLTG0UbsNQ8VbJ1k8D0dA4H4o391uGq4%3D&targetServerNameForOverride=tenant-b.school.example&ssl=1";
    private String javascript="javascript:";
    private String btm1="androidSendTotalPage()";
    private String btm2="sendTotalPage()";
    /**
     * Built at field initialisation by joining the two fields above, giving
     * "javascript:androidSendTotalPage()".
     */
    private String send=javascript+btm1;
    @Override
    public long getCurrentTime() {
        return 0;
    }

    @Override
    protected void sHandleMessage(int what) {
    }

    @Override
    protected void onGetMessage(String msg, Object extra) {
    }

    @Override
    protected int getplayStart() {
        return 0;
    }

    @Override
    protected int getplayEnd() {
        return 0;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lancer);
        // Must follow setContentView, because the binding looks up required views in the inflated
        // layout and throws if one is missing.
        ButterKnife.bind(this);
        webView=new WebView(this);
        // -1 is MATCH_PARENT for both width and height, so the WebView fills frame_parent.
        frameParent.addView(webView,-1,-1);
        webView.loadUrl(test);
        // initEvent runs right after the first load is issued, so the settings and clients it
        // installs are in place for the loads the buttons start later.
        initEvent();

        // A view holds only one click listener, so this one replaces the listener that ButterKnife
        // set on btn_up. A tap on btn_up therefore runs _toggleFullScreen and not onViewClicked.
        btnUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                _toggleFullScreen(LancerActivity.this);
            }
        });

        btnUp.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                    // The page's sendTotalPage() is called. The callback receives the result as a
                    // JSON-encoded string, so an undefined result arrives as "null".
                    webView.evaluateJavascript(javascript+btm2, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            Log.e("魔改"+btm2, "返回数据-"+ value);
                        }
                    });
                // Returning true consumes the long press, so no click and no orientation change
                // follows it.
                return true;
            }
        });
    }

    /**
     * Only an exact match with SCREEN_ORIENTATION_LANDSCAPE switches to portrait. Any other value
     * that WindowUtils returns, portrait included, requests landscape, so repeated taps alternate
     * between the two.
     */
    public void _toggleFullScreen(AppCompatActivity activity) {
        if (WindowUtils.getScreenOrientation(activity) == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // 切换为竖屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.e("Activity_screen", "SCREEN_ORIENTATION_PORTRAIT");
        } else {
            // 切换为横屏
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.e("Activity_screen", "SCREEN_ORIENTATION_LANDSCAPE");
        }
    }
    /**
     * Called once from onCreate after the WebView exists; it applies the WebView settings and
     * installs the chrome and page clients.
     */
    private void initEvent(){

        if (webView != null){
            // clearCache(true) also deletes the disk cache, so each new activity starts with an
            // empty cache despite the cache-first mode set below.
            webView.clearCache(true);
            webView.clearHistory();
        }
        webView.requestFocus() ;
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        // The activity is exposed to page script under both "android" and "Android", so scripts
        // using either name reach the same object. On API 17 and later, script can call only
        // methods marked @JavascriptInterface.
        webView.addJavascriptInterface(this, "android");
        webView.addJavascriptInterface(this, "Android");
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);// 滚动条在WebView外侧显示
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webView.getSettings().setDomStorageEnabled(true);//打开本地缓存提供JS调用
        webView.getSettings().setGeolocationEnabled(true);//开启地理定位
        webView.getSettings().setLoadsImagesAutomatically(true);//支持自动加载图片
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowFileAccessFromFileURLs(false);//false用于禁止JavaScript使用来自文件方案的网址访问来自其他文件方案的内容的。
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);//false用于禁止JavaScript使用来自任何来源的网址访问任何来源的内容的,包括其他文件方案的访问权。
        String cacheDirPath = getApplicationContext().getCacheDir()
                .getAbsolutePath(); // 设置缓冲的路径
        webView.getSettings().setAppCachePath(cacheDirPath);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to the
            // network only on a cache miss.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//优先使用缓存
        }
        webView.setWebChromeClient(new WebChromeClient() {

            // The prompt is only logged; the default handling then shows the prompt dialog and
            // returns its answer to the page.
            public boolean onJsPrompt(WebView view, String url, final String message, String defaultValue, JsPromptResult result){
                Log.e("onJsPrompt返回数据", url+"  "+message+ "   "+result+"  "+defaultValue);
                return super.onJsPrompt(view, url, message, defaultValue, result);
            }


            @Override
            public boolean onJsConfirm(WebView view, String url, String message,
                                       final JsResult result) {
                Log.e("onJsConfirm返回数据", url+"  "+message+ "   "+result+"  ");
                return super.onJsConfirm(view, url, message, result);
            }


            @Override
            public boolean onJsAlert(WebView view, String url, String message,
                                     JsResult result) {
                Log.e("onJsAlert返回数据", url+"  "+message+ "   "+result);
                // cancel() ends the page's alert() call at once, and returning true stops the
                // default dialog, so alerts are only logged.
                result.cancel();
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient(){

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // With a WebViewClient set, the base method returns false, so every navigation
                // stays inside this WebView and no other app is opened.
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }


            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // The load is cancelled on any certificate error, so such pages show nothing and
                // the user gets no prompt.
                handler.cancel(); // 证书错误时取消加载
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwarding the lifecycle lets the WebView pause and resume its extra processing, such as
        // animations and geolocation, together with the activity.
        webView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    /**
     * Clicks arrive through the ButterKnife binding. btn_down runs setControl(0) with
     * evaluateJavascript and logs the result; btn_page runs the same call through a javascript:
     * URL, which returns no value. The other buttons load their document URL, and btn_up does
     * nothing here.
     */
    @OnClick({R.id.btn_up, R.id.btn_down, R.id.btn_page, R.id.btn_word, R.id.btn_ppt, R.id.btn_bg, R.id.btn_pdf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_up:
                break;
            case R.id.btn_down:
                webView.evaluateJavascript("javascript:setControl(0)", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        Log.e("webview返回数据", "evaluate - "+ value);
                    }
                });
                break;
            case R.id.btn_page:
                webView.loadUrl("javascript:setControl(0)");
                break;
            case R.id.btn_word:
                webView.loadUrl(word);
                break;
            case R.id.btn_ppt:
                webView.loadUrl(ppt);
                break;
            case R.id.btn_bg:
                webView.loadUrl(bg);
                break;
            case R.id.btn_pdf:
                webView.loadUrl(pdf);
                break;
        }
    }
    @Override
    protected void onDestroy() {
        if (webView != null) {
            // The WebView is removed from its parent before destroy(), because the platform
            // expects destroy to run on a view that is no longer attached.
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.stopLoading();
            webView.clearHistory();
            webView.getSettings().setJavaScriptEnabled(false);
            webView.removeAllViews();
            webView.destroy();
            // Clearing the field lets the null check above skip this teardown if onDestroy runs
            // again; super.onDestroy comes after the view is gone.
            webView = null;
        }

        super.onDestroy();
    }
}
