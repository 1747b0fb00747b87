/*
 * Hosts a web shopping-cart checkout page in a WebView and ties its navigation back to native
 * screens. onCreate wires the WebView clients and a JavaScript bridge named "Android". onResume
 * loads the page on every resume: either the intent's scanUrl or, when a course id is given, a
 * cart URL built after fetching the logged-in user. SuperWebViewClient hands payment links to
 * outside apps and, on completion URLs, posts EventBus events and leaves the screen.
 * isWeixinpayying is shared between that client and onResume, so returning from a payment app also
 * closes the page. Long-pressing an image saves it after a permission check, with toasts sent
 * through mHandler.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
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

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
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
import com.zaldarel.android.ui.listener.ReflashPayCourseActivityEvent;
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

public class H5BuyCarActivity extends BaseEyeActivity {
    //保存图片成功
    private static final int SAVE_SUCCESS = 0;
    //保存图片失败
    private static final int SAVE_FAILURE = 1;
    //保存图片中
    private static final int SAVE_BEGIN = 2;

    /**
     * Supplies the rxPermissions instance that requestWrite uses when the permission dialog asks
     * to request permissions.
     */
    private LiveHelper liveHelper;
    /**
     * "1" and "2" are the only values compared later. On completion, "2" sends the user to
     * MainActivity and any other value just finishes. An empty intent extra falls back to "1".
     */
    private String courseType = "1";
    TitleBar tb_title_bar;
    FrameLayout fl_lodding;
    WebView web_modular_webview;
    /**
     * Set when a payment URL is handed to another app and cleared if that launch throws; onResume
     * reads it to close the page once the user comes back.
     */
    private boolean isWeixinpayying = false;
    /**
     * Starts as the intent's scanUrl and is replaced by the built cart URL after getLoginUser
     * succeeds. showShare1 shares it when wareUrl is empty.
     */
    private String url = "";
    /**
     * Share link for a courseware page. shouldOverrideUrlLoading fills it for ware.html URLs, and
     * it is cleared on every resume and for every other URL.
     */
    private String wareUrl = "";
    private String base_url = "";
    private String domain = "";
    private int courseid;
    private int buytype;
    private int getactivityId;
    /**
     * Null until getLoginUser succeeds; the info/bundle URL rewrite runs only once it is set.
     */
    private LoginUserEntity mLoginUserEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_buycar);
        liveHelper=new LiveHelper(this);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        Intent intent = getIntent();
        // base_url is only built inside the intent check below, so without an intent it stays
        // empty.
        domain = (String) SharePreUtil.getData(this, AppConstant.DOMAIN, "");
        if (intent != null) {
            courseid = intent.getIntExtra("courseid", 0);
            courseType = TextUtils.isEmpty(intent.getStringExtra("courseType"))?"1":intent.getStringExtra("courseType");
            base_url = "https://" + domain;
            url = intent.getStringExtra("scanUrl");
            buytype = intent.getIntExtra("buytype", 0);
            getactivityId = intent.getIntExtra("activityId", 0);
        }
        // tb_title_bar is non-null here only because ButterKnife.bind ran above.
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        String token = (String) SharePreUtil.getData(H5BuyCarActivity.this, AppConstant.TOKEN, "");
        GloableWebUtils.setCookieHeader(this, token);
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        // The field has no initializer, so it is null on first creation; this single instance
        // serves every later page load.
        if (webViewClient == null)
            webViewClient = new SuperWebViewClient();
        web_modular_webview.setWebViewClient(webViewClient);
        web_modular_webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.d("ANDROID_LAB", "TITLE=" + title);
                // Null titles are skipped so the title bar keeps its previous text.
                if (title == null) return;
                tb_title_bar.setTitle(title);
            }
        });
        // Exposes this activity's @JavascriptInterface methods, here jsCallAndroid, to page
        // scripts as window.Android.
        web_modular_webview.addJavascriptInterface(this, "Android");
        // The loading overlay stays visible until onPageFinished hides it, or until getLoginUser
        // fails.
        fl_lodding.setVisibility(View.VISIBLE);
        web_modular_webview.setDownloadListener(new WebViewDownLoadListener());
        web_modular_webview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                WebView.HitTestResult result = web_modular_webview.getHitTestResult();
                int type = result.getType();

                // Only plain images and linked images trigger a save; getExtra then holds the
                // image source, either an http URL or a data URL.
                if (type == WebView.HitTestResult.IMAGE_TYPE ||
                        type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                    try {
                        requestWrite(result.getExtra());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Returning false leaves the long press unconsumed, so the WebView's own handling
                // still runs.
                return false;
            }
        });

        // Tells an open PayCourseActivity to refresh as soon as this screen opens.
        if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.PayCourseActivity")) {
            EventBus.getDefault().post(new ReflashPayCourseActivityEvent());
        }
    }

    /**
     * Created on the thread that builds the activity, so messages sent from the download thread
     * are shown as toasts on the UI thread. what is one of the three SAVE_ constants.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SAVE_SUCCESS:
                    Toast.makeText(H5BuyCarActivity.this, "图片保存成功,请到相册查找", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_FAILURE:
                    Toast.makeText(H5BuyCarActivity.this, "图片保存失败,请稍后再试...", Toast.LENGTH_SHORT).show();
                    break;
                case SAVE_BEGIN:
                    Toast.makeText(H5BuyCarActivity.this, "开始保存图片",Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Routes a long-pressed image to one of two savers after WRITE_EXTERNAL_STORAGE is granted. A
     * source containing a comma is treated as a base64 data URL and written directly on the
     * calling thread. Anything else is downloaded on a new thread and saved as JPEG. The same
     * branch appears in both the already-granted path and the after-request path.
     */
    public void requestWrite(final String extra) {
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(2)
                .loadPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++"+extra);
                        // For example, "data:image/png;base64,AAAA" contains a comma and goes to
                        // savePicture, while a plain http image URL does not.
                        if (extra.contains(",")){
                            savePicture(extra);
                        }
                        else {
                            // The network download must stay off the main thread, so it runs in a
                            // fresh thread that reports start, success or failure via mHandler.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                    Bitmap b = returnBitMap(extra);
                                    saveImageToPhotos(H5BuyCarActivity.this,b);
                                }
                            }).start();
                        }
                    }

                    @Override
                    public void onGoLoad(String[] permissionlist) {
                        // Asks again through RxPermissions; the consumer gets true only when all
                        // requested permissions are granted.
                        liveHelper.rxPermissions.request(permissionlist).subscribe(new Consumer<Boolean>()
                        {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception
                            {
                                if (aBoolean)
                                {
                                    LLog.w("++++++++++"+extra);
                                    if (extra.contains(",")){
                                        savePicture(extra);
                                    }
                                    else {
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                mHandler.obtainMessage(SAVE_BEGIN).sendToTarget();
                                                Bitmap b = returnBitMap(extra);
                                                saveImageToPhotos(H5BuyCarActivity.this,b);
                                            }
                                        }).start();
                                    }
                                }
                                else
                                    Toast.makeText(H5BuyCarActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                    // Dismissing the dialog does nothing, so no image is saved.
                    @Override
                    public void onCancel() {

                    }
                }).launch();
    }

    /**
     * 保存空间图片
     */
    private  void saveImageToPhotos(Context context, Bitmap bmp) {
        // returnBitMap yields null on any download or decode failure; this is reported as a save
        // failure before compress is reached.
        if (bmp == null) {
            mHandler.obtainMessage(SAVE_FAILURE).sendToTarget();
            return;
        }
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Boohee");
        // mkdir creates only this one level. If it fails, the FileOutputStream below throws
        // FileNotFoundException and the failure toast is shown.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Timestamp file names keep each save from overwriting an earlier one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // try-with-resources closes the stream even when compress or flush throws.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // Quality 100 is the maximum for JPEG compression.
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
        // The media-scanner broadcast makes the gallery index the new file; success is reported
        // only after it is sent.
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        context.sendBroadcast(intent);
        mHandler.obtainMessage(SAVE_SUCCESS).sendToTarget();
    }


    /**
     * 下载网络图片，失败时返回null
     */
    public  static final Bitmap returnBitMap(String url) {
        // Stays null if the URL is malformed, the connection or read fails, or BitmapFactory
        // cannot decode the bytes; saveImageToPhotos relies on that.
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        try {
            URL myFileUrl = new URL(url);
            conn = (HttpURLConnection) myFileUrl
                    .openConnection();
            conn.setDoInput(true);
            // For an HTTP error status, getInputStream throws an IOException, which the catch
            // below absorbs, leaving bitmap null.
            conn.connect();
            is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream and connection are released in finally on both the success and failure
            // paths.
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
     * 保存base64图片
     * @param picStr 图片的base64码
     */
    private  boolean savePicture(String picStr) {
        // Keeps only the part after the first comma, so "data:image/png;base64,AAAA" becomes
        // "AAAA"; requestWrite calls this only for strings containing a comma.
        String pic = picStr.substring(picStr.indexOf(",") + 1, picStr.length());

        // Targets the DCIM/Camera folder on external storage with a .png name, whatever image type
        // the data URL names.
        String path = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + "Camera" + File.separator;
        // 所需创建的文件对象
        File file = new File(path, System.currentTimeMillis() + ".png");

        String fileName = file.toString();
        byte[] bitmapArray = Base64.decode(pic, Base64.DEFAULT);
        for (int i = 0; i < bitmapArray.length; ++i) {
            if (bitmapArray[i] < 0) {
                bitmapArray[i] += 256;
            }
        }

        // Declared outside the try so the finally block can close it when writing throws.
        OutputStream out = null;
        try {
            // 打开指定文件对应的输出流
            out = new FileOutputStream(fileName);
            // 把数据写入文件
            out.write(bitmapArray);
            // 刷新此缓冲的输出流
            out.flush();
            // 关闭此输出流并释放与此流有关的所有系统资源
            out.close();
            // The broadcast tells the media scanner to add the written file to the gallery.
            Intent intent = new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            this.sendBroadcast(intent);
            // savePicture runs on whichever thread called it, so the toast is posted to the UI
            // thread explicitly.
            runOnUiThread(new Runnable() {//更新原生组件
                @Override
                public void run() {
                    Toast.makeText(H5BuyCarActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a missing Camera folder making FileOutputStream throw,
            // returns false without a toast.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
       return true;

    }

    /**
     * Guards GloableWebUtils.imgReset so it runs after the first finished page load only, not
     * after later ones.
     */
    private boolean isLoaded=false;

    /**
     * Hands any WebView download to the system as an ACTION_VIEW intent; when no app can open the
     * URL, the exception is logged and nothing else happens.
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

    /**
     * Only the left button acts, closing the page; title and right clicks are ignored.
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
     * Created in onCreate if still null and shared by all page loads of this activity.
     */
    private SuperWebViewClient webViewClient;

    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.i("小明", "我的h5页面加载开始: ");
            // The same intent-URI launch as in shouldOverrideUrlLoading, done when such a page
            // starts loading. Component and selector are cleared so the intent can only reach an
            // app through the BROWSABLE category.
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

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Checks run in order and the first match wins: weixin pay links, then
            // platformapi/startApp intent URIs, then learning pages, then "diliater", then the
            // info/bundle rewrite, and finally ware.html tracking.
            LLog.w("loadUrl  shouldOverrideUrlLoading   " + url);
            Log.i("小明", "我的h5页面加载中: ");
            // Returning true after starting the external app stops the WebView from loading the
            // pay URL itself.
            if (url.contains("weixin://wap/pay?")) {
                isWeixinpayying = true;
                try {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (Exception e) {
                    // A launch failure resets the flag so onResume does not treat the return as a
                    // finished payment.
                    isWeixinpayying = false;
                    e.printStackTrace();
                    ToastUtils.makeText(H5BuyCarActivity.this, "微信支付失败", Toast.LENGTH_LONG).show();
                }
                return true;
            }

            // Parsed as an intent: URI, with the same category and component cleanup as in
            // onPageStarted.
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
                    ToastUtils.makeText(H5BuyCarActivity.this, "打开应用失败", Toast.LENGTH_LONG).show();
                }
                return true;
            }

            // Learning URLs open the native CourseListActivity instead, but not while a payment
            // hand-off is pending.
            if (!isWeixinpayying) {
                if (url.contains("learn/center") || url.contains("learn/detail")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("courseid", courseid);
                    // The course list is titled with whatever the page last set in the title bar.
                    bundle.putString("title", tb_title_bar.getTitle().toString());
                    bundle.putString("cover", "");
                    AppTools.startForwardActivity(H5BuyCarActivity.this, CourseListActivity.class, bundle, false);
                    return true;
                }
            }
            if (url.contains("diliater")) {
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Rewrites info.html or bundle.html URLs on this site into a page carrying the course
            // and user ids. This happens only once the user is known and when the app's configured
            // base URL differs from base_url. courseType "1" picks info.html and other types pick
            // bundle.html; courseid 12 and user id 34 give base_url +
            // "/pages/wap/info.html?cid=12&uid=34".
            if (mLoginUserEntity != null && !AppConstant.getBaseUrl(H5BuyCarActivity.this).equals(base_url) && url.contains(base_url)
                    && (url.contains("info.html") || url.contains("bundle.html"))) {
                String domain;
                if (courseType.equals("1")) {
                    domain = base_url + "/pages/wap/info.html?cid=" + courseid + "&uid=" + mLoginUserEntity.getData().getUserId();
                } else {
                    domain = base_url + "/pages/wap/bundle.html?cid=" + courseid + "&uid=" + mLoginUserEntity.getData().getUserId();
                }

                LLog.w("loadUrl   " + domain);
                // Loading through view with headers and returning true replaces the requested
                // navigation.
                view.loadUrl(domain, X5Util.setHeaders(H5BuyCarActivity.this));
                return true;

            }
            if (url.contains("pages/wap/ware.html")) {
                // Takes everything after the last '=', so "...ware.html?cwid=17" gives "17" and a
                // wareUrl ending "course_wap.html?cwid=17&courseId=" plus courseid.
                String cwid = url.substring(url.lastIndexOf("=") + 1, url.length());
                wareUrl = String.format("%s/views/wap/course_wap.html?cwid=%s&courseId=%d", base_url, cwid, courseid);
            } else {
                wareUrl = "";
            }
            // Passes the activity's url field, not the navigated URL, to the default handling.
            return super.shouldOverrideUrlLoading(view, H5BuyCarActivity.this.url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            Log.i("小明", "我的h5页面加载结束: ");
            // Hides the loading overlay and shows the WebView on every finished page.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            LLog.w("--onPageFinished---: " + url);
            if (!isLoaded) {
                isLoaded = true;
                GloableWebUtils.imgReset(web_modular_webview);
            }
            // A URL with payCom=1 marks a finished purchase. The learning center is told to
            // refresh; then courseType "2" jumps to MainActivity, while other types refresh an
            // open PayCourseActivity and close this page. A learning page that finishes loading is
            // handled the same way below.
            if (url.contains("payCom=1")) {
                EventBus.getDefault().post(new LearnningCenterEvent());
                if (courseType.equals("2")) {
                    AppTools.startForwardActivity(H5BuyCarActivity.this, MainActivity.class, true);
                } else {
                    if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.PayCourseActivity")) {
                        EventBus.getDefault().post(new ReflashPayCourseActivityEvent());
                    }
                    finish();
                }
            } else if (url.contains("learn/detail") || url.contains("learn/center")) {
                EventBus.getDefault().post(new LearnningCenterEvent());
                if (courseType.equals("2")) {
                    AppTools.startForwardActivity(H5BuyCarActivity.this, MainActivity.class, true);
                } else {
                    if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.PayCourseActivity")) {
                        EventBus.getDefault().post(new ReflashPayCourseActivityEvent());
                    }
                    finish();
                }
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时停止加载
            handler.cancel();
        }
    }

    /**
     * Called by page scripts as Android.jsCallAndroid(). It runs on a WebView-owned thread rather
     * than the UI thread and only starts a share chooser.
     */
    @JavascriptInterface
    public void jsCallAndroid() {
        showShare1();
    }

    private void showShare1() {
        ResourcesManager resourcesManager = ResourcesManager.getInstace(this);
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        // Shares the courseware link when the current page set one, otherwise the page URL.
        textIntent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(wareUrl)?url:wareUrl);
        // The chooser title comes from ResourcesManager.getSite.
        startActivity(Intent.createChooser(textIntent, resourcesManager.getSite()));
    }

    /**
     * Fetches the logged-in user and stores it for the info/bundle rewrite, then builds and loads
     * the cart URL from buytype. 3 adds "?type=1", 2 adds "?type=1&isLeader=1", and any other
     * value loads the plain "/pay/#/shopping" page. On error, only the overlay is hidden and no
     * new page is loaded.
     */
    private void getLoginUser() {
        EasyHttp.get("/api/jwt/getLoginUser")
                .params("projectid", "45")
        .execute(new SimpleCallBack<LoginUserEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                fl_lodding.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(LoginUserEntity response) {
                LLog.w("###############　getLoginUser " + response);
                mLoginUserEntity = response;
                if (buytype == 3) {
                    url = base_url + "/pay/#/shopping?type=1";
                }  else if (buytype == 2) {
                    url = base_url + "/pay/#/shopping?type=1&isLeader=1";

                } else {
                    url = base_url + "/pay/#/shopping";
                }
                LLog.w("url   " + url);
                web_modular_webview.loadUrl(url, X5Util.setHeaders(H5BuyCarActivity.this));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume clears the share link and reloads the page, so returning from another screen
        // restarts the cart.
        wareUrl = "";
        if (courseid != 0) {
            getLoginUser();
        } else {
            web_modular_webview.loadUrl(url, X5Util.setHeaders(H5BuyCarActivity.this));
        }
        // After coming back from a payment app, courseType "2" returns to MainActivity. Other
        // types refresh and close only when PayCourseActivity exists; otherwise the page stays
        // open.
        if (isWeixinpayying) {
            if (courseType.equals("2")) {
                AppTools.startForwardActivity(H5BuyCarActivity.this, MainActivity.class, true);
            } else {
                if (ActivityUtils.isActivityExists("com.zaldarel.android", "com.zaldarel.android.ui.activity.PayCourseActivity")) {
                    EventBus.getDefault().post(new ReflashPayCourseActivityEvent());
                    finish();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {

        // Lets listeners refresh the cart count before the WebView is torn down.
        EventBus.getDefault().post(new OnShoppingCountEvent());
        if (web_modular_webview != null) {
            // The WebView is detached from its parent before destroy, then the field is nulled so
            // later checks see it gone.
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

        // super.onDestroy runs last, after the WebView is released.
        super.onDestroy();
    }
}
