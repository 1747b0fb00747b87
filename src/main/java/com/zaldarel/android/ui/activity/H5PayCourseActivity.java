/*
 * Shows a course purchase page in a WebView and hands payment links off to external apps. onResume
 * either fetches the logged-in user and loads an info or bundle page built from the course id, or
 * loads the "scanUrl" extra as given. SuperWebViewClient intercepts navigation: it launches
 * payment schemes, redirects learn-center links to CourseListActivity, and closes the screen once
 * a finished URL signals payment completion. A long press on an image asks for storage permission
 * and saves it. Inline base64 data is written directly; other images are downloaded on a worker
 * thread, and mHandler reports the result as toasts.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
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
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.LoginUserEntity;
import com.zaldarel.android.ui.listener.LearnningCenterEvent;
import com.zaldarel.android.ui.listener.OnShoppingCountEvent;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.greenrobot.eventbus.EventBus;

public class H5PayCourseActivity extends BaseEyeActivity {

    /**
     * Selects the page template: "1" builds info.html URLs, and any other value builds bundle.html
     * URLs.
     */
    private String courseType = "1";
    /**
     * Set when a payment app has been launched and cleared if that launch throws. While it is set,
     * onResume forwards to MainActivity and learn-center links are not redirected.
     */
    private boolean isWeixinpayying = false;

    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;

    /**
     * A value of 0 means no course was passed, so onResume loads url directly instead of fetching
     * the user first.
     */
    private int courseid;
    private LoginUserEntity mLoginUserEntity;

    /**
     * Starts as the "scanUrl" extra and is replaced by getLoginUser with the built course page; it
     * is also the fallback text for sharing.
     */
    private String url = "";
    /**
     * Share link for a courseware page; it is rebuilt on ware.html navigations and cleared on
     * every resume.
     */
    private String wareUrl = "";
    private String base_url = "";
    private String domain = "";

    /**
     * Message codes posted to mHandler from the download thread, so that toasts are shown on the
     * thread that created the handler.
     */
    private static final int SAVE_SUCCESS = 0;
    private static final int SAVE_FAILURE = 1;
    private static final int SAVE_BEGIN = 2;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    ToastUtils.makeText(H5PayCourseActivity.this,"图片保存成功,请到相册查找", Toast.LENGTH_SHORT).show();
                    break;

                case SAVE_FAILURE:
                    ToastUtils.makeText(H5PayCourseActivity.this,"图片保存失败,请稍后再试...", Toast.LENGTH_SHORT).show();
                    break;

                case SAVE_BEGIN:
                    ToastUtils.makeText(H5PayCourseActivity.this,"开始保存图片", Toast.LENGTH_SHORT).show();
                    break;
            }

        }
    };

    /**
     * Makes GloableWebUtils.imgReset run only for the first page that finishes loading.
     */
    private boolean isLoaded = false;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    private SuperWebViewClient webViewClient;
    private LiveHelper liveHelper;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks the views up by id
        // and fails if they are absent.
        setContentView(R.layout.activity_h5_pay_course);
        liveHelper = new LiveHelper(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);

        Intent intent = getIntent();

        this.domain = (String) SharePreUtil.getData(this, AppConstant.DOMAIN, "");

        if (intent != null) {
            this.courseid = intent.getIntExtra("courseid", 0);
            // A missing or empty extra falls back to "1", the info.html template.
            this.courseType = TextUtils.isEmpty(intent.getStringExtra("courseType"))?"1":intent.getStringExtra("courseType");
            this.base_url = "https://" + this.domain;
            this.url = intent.getStringExtra("scanUrl");
        }

        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // The stored token is passed to the cookie setup before any page loads, since the first
        // load happens in onResume.
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        GloableWebUtils.initWebViewSettings(this.web_modular_webview);

        if (null == this.webViewClient) {
            this.webViewClient = new H5PayCourseActivity.SuperWebViewClient();
        }

        web_modular_webview.setWebViewClient(this.webViewClient);
        web_modular_webview.setWebChromeClient(new WebChromeClient() {
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                if (title == null) return;
                tb_title_bar.setTitle(title);
            }
        });
        // Exposes jsCallAndroid to page scripts as Android.jsCallAndroid(), which triggers the
        // system share sheet.
        web_modular_webview.addJavascriptInterface(this, "Android");
        // The loading overlay stays visible until SuperWebViewClient.onPageFinished hides it.
        this.fl_lodding.setVisibility(View.VISIBLE);

        this.web_modular_webview.setDownloadListener(new H5PayCourseActivity.WebViewDownLoadListener());
        /**
         * 检测保存图片
         */
        web_modular_webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                final WebView.HitTestResult hitTestResult = web_modular_webview.getHitTestResult();

                // Only plain images and linked images are saved; for both of these types
                // getExtra() returns the image source.
                if (hitTestResult.getType() == WebView.HitTestResult.IMAGE_TYPE ||
                        hitTestResult.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    try {
                        requestWrite(hitTestResult.getExtra());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // Returning false leaves the long press unconsumed, so the WebView's own
                // long-press handling still runs.
                return false;
            }
        });
    }

    /**
     * A source containing a comma is treated as an inline data URL and decoded on the spot. Any
     * other source is fetched over the network on a new thread, because returnBitMap blocks. Both
     * permission paths, the already-granted one and the freshly requested one, follow the same
     * split.
     */
    public void requestWrite(final String extra){
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(2)
                .loadPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++"+extra);
                        if(extra.contains(",")) {
                            savePicture(extra);
                        }else {
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                    Bitmap bitmap = returnBitMap(extra);
                                    saveImageToPhotos(H5PayCourseActivity.this, bitmap);
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        liveHelper.rxPermissions
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if(aBoolean){
                                            LLog.w("++++++++++"+extra);
                                            if(extra.contains(",")) {
                                                savePicture(extra);
                                            }else {
                                                new Thread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                                        Bitmap bitmap = returnBitMap(extra);
                                                        saveImageToPhotos(H5PayCourseActivity.this, bitmap);
                                                    }
                                                }).start();
                                            }
                                        }else {
                                            // A denied runtime request only shows a toast; nothing
                                            // is saved.
                                            ToastUtils.makeText(H5PayCourseActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .launch();
    }

    /**
     * 保存图片
     * @param context
     * @param bmp
     */
    private void saveImageToPhotos(Context context, Bitmap bmp) {
        // 下载失败时没有图片可保存
        if (bmp == null) {
            // returnBitMap returns null when the download or decoding fails, so this reports
            // failure instead of writing an empty file.
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        if (!appDir.exists()) {
            // The result of mkdir is not checked; if the directory is missing, opening the stream
            // throws and is reported as a failure.
            appDir.mkdir();
        }
        // The file is named by the current time in milliseconds, so two saves in the same
        // millisecond would target the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try (FileOutputStream fos = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }

        // 最后通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        // Asks the media scanner to index the new file so it appears in the gallery.
        context.sendBroadcast(intent);

        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();

    }

    /**
     * 获取uri的图片
     * @param url
     * @return
     */
    public static final Bitmap returnBitMap(String url) {
        URL myFileUrl = null;
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return bitmap;
    }

    /**
     * H5页面img图片保存
     * @param dataUrls
     * @return
     */
    private boolean savePicture(final String dataUrls) {
        // Keeps only the text after the first comma. For example, "data:image/png;base64,AAAA"
        // yields "AAAA" for Base64 decoding.
        String data = dataUrls.substring(dataUrls.indexOf(",") + 1, dataUrls.length());
        // 获取SDCard指定目录下
        String sdCardDir = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator;
        String fileName = System.currentTimeMillis() +  ".png";
        File file = new File(sdCardDir, fileName);
        String iconPath = file.toString();
        byte[] buffer = Base64.decode(data, Base64.DEFAULT);
        for (int i = 0; i < buffer.length; i++) {
            if (buffer[i] < 0) {//调整异常数据
                buffer[i] += 256;
            }
        }
        boolean saved = false;
        try (OutputStream outStream = new FileOutputStream(iconPath)) {
            outStream.write(buffer);
            outStream.flush();
            outStream.close();
            saved = true;
            // The finally block still runs after this return; because saved is true, it broadcasts
            // the scan and shows the toast.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including an unwritable directory, returns false; saved stays false,
            // so no broadcast or toast follows.
            return false;
        }finally {
            if (saved) {
            //保存图片后发送广播通知更新数据库
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            sendBroadcast(intent);

            // Posted to the UI thread because this method may be called from a permission callback
            // that is not on the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.makeText(H5PayCourseActivity.this,"保存成功",Toast.LENGTH_SHORT).show();;
                }
            });
            }
        }
    }

    /**
     * Downloads are not handled in-app; the URL is passed to whichever app handles ACTION_VIEW. If
     * no app can handle it, the ActivityNotFoundException is swallowed and nothing happens.
     */
    private class WebViewDownLoadListener implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            Log.i("tag", "url=" + url);
            Log.i("tag", "userAgent=" + userAgent);
            Log.i("tag", "contentDisposition=" + contentDisposition);
            Log.i("tag", "mimetype=" + mimetype);
            Log.i("tag", "contentLength=" + contentLength);
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    private class SuperWebViewClient extends WebViewClient {
        private SuperWebViewClient() {
            super();
        }

        @Override
        public void onPageStarted(WebView webView,String url,Bitmap bitmap) {
            super.onPageStarted(webView,url,bitmap);
            Log.i("H5Pay","我的h5页面加载开始: ");

            // A payment-app scheme URL is parsed as an intent URI, restricted to BROWSABLE, and
            // has its explicit component and selector cleared, so only apps that accept browsable
            // links can receive it.
            if (url.contains("platformapi") && url.contains("startApp")) {
                try {

                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Checks are made in order: the wallet payment scheme, then the other payment-app scheme,
         * then learn-center links, and finally course-page rewriting. A return of true means the
         * WebView does not load the URL itself.
         */
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LLog.w("loadUrl  shouldOverrideUrlLoading   " + url);
            Log.i("H5Pay","我的h5页面加载中: ");

            if(url.contains("weixin://wap/pay?")){
                isWeixinpayying = true;
                try{
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                }catch (Exception e){
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(H5PayCourseActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
                }
                // The payment URL is consumed whether or not the launch succeeded; on failure the
                // flag is reset and a toast is shown.
                return true;
            }

            //支付宝支付
            if (url.contains("platformapi") && url.contains("startApp")) {
                isWeixinpayying = true;
                try {
                    Intent intent = Intent.parseUri(url,
                            Intent.URI_INTENT_SCHEME);
                    intent.addCategory("android.intent.category.BROWSABLE");
                    intent.setComponent(null);
                    intent.setSelector(null);
                    startActivity(intent);
                } catch (Exception e) {
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(H5PayCourseActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                }
                return true;
            }

            // Outside a payment flow, learn-center or learn-detail links open CourseListActivity
            // with the course id and current title instead of loading the link.
            if(!isWeixinpayying && (url.contains("learn/center") || url.contains("learn/detail"))){
                Bundle bundle  = new Bundle();
                bundle.putInt("courseid", courseid);
                bundle.putString("title", tb_title_bar.getTitle().toString());
                bundle.putString("cover", "");
                AppTools.startForwardActivity(H5PayCourseActivity.this, CourseListActivity.class, bundle, false);
                return true;
            }

            if(url.contains("diliater")){
                return super.shouldOverrideUrlLoading(webView, url);
            } else {
                // This applies only after the user has been fetched, and only when the site base
                // differs from the app's base URL. A course page on the site is then reloaded with
                // cid and uid, for example courseType "1", courseid 7 and uid 9 give base_url +
                // "/pages/wap/info.html?cid=7&uid=9".
                if (mLoginUserEntity != null && !AppConstant.getBaseUrl(H5PayCourseActivity.this).equals(H5PayCourseActivity.this.base_url) && url.contains(H5PayCourseActivity.this.base_url)
                        && (url.contains("info.html") || url.contains("bundle.html"))) {
                    String loadUrl;
                    if(courseType.equals("1")){
                        loadUrl = H5PayCourseActivity.this.base_url + "/pages/wap/info.html?cid=" + courseid + "&uid=" + mLoginUserEntity.getData().getUserId();
                    }else {
                        loadUrl = H5PayCourseActivity.this.base_url + "/pages/wap/bundle.html?cid=" + courseid + "&uid=" + mLoginUserEntity.getData().getUserId();
                    }
                    LLog.w("loadUrl   " + loadUrl);
                    webView.loadUrl(loadUrl, X5Util.setHeaders(H5PayCourseActivity.this));
                    return true;
                } else {
                    if (url.contains("pages/wap/ware.html")) {
                        // Takes the text after the last "=" as the courseware id. For example,
                        // "…ware.html?id=42" with courseid 7 gives base_url +
                        // "/views/wap/course_wap.html?cwid=42&courseId=7".
                        wareUrl = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%d",
                                base_url, url.substring(url.lastIndexOf("=")+1, url.length()), courseid);
                    } else {
                        wareUrl = "";
                    }

                    return super.shouldOverrideUrlLoading(webView, H5PayCourseActivity.this.url);
                }
            }
        }

        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            Log.i("H5Pay","我的h5页面加载结束: ");

            // The loading overlay is hidden on every finished page, whether or not it succeeded.
            H5PayCourseActivity.this.fl_lodding.setVisibility(View.GONE);
            H5PayCourseActivity.this.web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---: " + url);
            if(!isLoaded){
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }

            // A finished URL carrying payCom=1, or a learn-center page, is taken as the end of the
            // purchase. The activity posts LearnningCenterEvent and closes itself.
            if(url.contains("payCom=1")){
                EventBus.getDefault().post(new LearnningCenterEvent());
                H5PayCourseActivity.this.finish();
                return;
            }

            if(url.contains("learn/detail") || url.contains("learn/center")){
                EventBus.getDefault().post(new LearnningCenterEvent());
                H5PayCourseActivity.this.finish();
            }
        }

        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling refuses the page whenever its certificate has an error, so the load stops
            // there.
            sslErrorHandler.cancel();
        }
    }


    private class TitleBarListener implements OnTitleBarListener {
        private TitleBarListener() {
        }

        /**
         * The back arrow simply closes the screen; the title and right button do nothing.
         */
        public void onLeftClick(View v) {
            H5PayCourseActivity.this.finish();
        }

        public void onTitleClick(View v) {
        }

        public void onRightClick(View v) {
        }
    }


    /**
     * Called by page script through the "Android" interface name registered in onCreate.
     */
    @JavascriptInterface
    public void jsCallAndroid() {
        showShare1();
    }


    /**
     * 分享-系统分享
     */
    private void showShare1() {
        ResourcesManager instace = ResourcesManager.getInstace(this);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        // Shares the courseware link when one was captured from a ware.html navigation; otherwise
        // it shares the current page URL.
        shareIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(wareUrl) ? url : wareUrl);
        startActivity(Intent.createChooser(shareIntent, instace.getSite()));
    }

    /**
     * 获取授权用户信息
     */
    private void getLoginUser() {

        GetRequest getRequest = EasyHttp.get("/api/jwt/getLoginUser");
        getRequest.params("projectid", "45");
        getRequest.execute(new SimpleCallBack<LoginUserEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                H5PayCourseActivity.this.fl_lodding.setVisibility(View.GONE);
            }
            @Override
            public void onSuccess(LoginUserEntity response) {
                LLog.w("###############　getLoginUser " + response);
                H5PayCourseActivity.this.mLoginUserEntity = response;
                if(courseType.equals("1")){
                    url = base_url + "/pages/wap/info.html?cid=" + courseid + "&uid=" + response.getData().getUserId();
                }else {
                    Log.i("H5Pay","uid: "+response.getData().getUserId());
                    url = base_url + "/pages/wap/bundle.html?cid=" + courseid + "&uid=" + response.getData().getUserId();
                }
                LLog.w("url   " + url);
                web_modular_webview.loadUrl(url, X5Util.setHeaders(H5PayCourseActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared so that a share after returning does not reuse a courseware link from an earlier
        // navigation.
        this.wareUrl = "";
        // Runs on every resume, so the page is reloaded each time the screen comes back to the
        // foreground, including after returning from a payment app.
        if (courseid != 0) {
            getLoginUser();
        } else if (isOwnHost(url)) {
            web_modular_webview.loadUrl(url, X5Util.setHeaders(this));
        } else {
            web_modular_webview.loadUrl(url);
        }
        // After returning from a payment app, the user is forwarded to MainActivity.
        if (isWeixinpayying) {
            AppTools.startForwardActivity(this, MainActivity.class, true);
        }
    }

    /**
     * Compares hosts case-insensitively with the hosts of base_url and of the app base URL; an
     * empty or unparseable value on either side never matches. Only matching hosts are loaded with
     * the X5Util headers in onResume.
     */
    private boolean isOwnHost(String target) {
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        String host = Uri.parse(target).getHost();
        if (host == null) {
            return false;
        }
        String siteHost = TextUtils.isEmpty(base_url) ? null : Uri.parse(base_url).getHost();
        String baseUrl = AppConstant.getBaseUrl(this);
        String appHost = TextUtils.isEmpty(baseUrl) ? null : Uri.parse(baseUrl).getHost();
        return host.equalsIgnoreCase(siteHost) || host.equalsIgnoreCase(appHost);
    }

    @Override
    protected void onDestroy() {
        // Posted on every destroy, whether or not a purchase happened.
        EventBus.getDefault().post(new OnShoppingCountEvent());
        if (web_modular_webview != null) {
            ViewParent parent = web_modular_webview.getParent();
            // The WebView is detached from its parent before it is destroyed.
            if(parent!=null){
                ((ViewGroup)parent).removeView(web_modular_webview);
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


}
