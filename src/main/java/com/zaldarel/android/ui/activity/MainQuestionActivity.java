/*
 * Shows the user's questionnaire list from a paged HTTP endpoint and opens a chosen questionnaire
 * in an embedded WebView layered over the list. onCreate sets up the WebView with a cookie header,
 * settings, a page client, a chrome client and a JavaScript bridge named "Android", then
 * initListView fires the first getData. The currentPage field is shared by pull-to-refresh,
 * load-more and getData's callbacks. When a page asks for a file, the chrome client opens a
 * bottom-sheet picker for gallery or camera. The pending WebView callback is kept in mUploadMsg or
 * mUploadMsgs until onActivityResult or the dialog's dismiss listener answers it.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.liaoinstan.springview.container.DefaultHeader;
import com.liaoinstan.springview.widget.SpringView;
import com.zaldarel.android.R;
import com.zaldarel.android.ResourcesManager;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.QuestionResponse;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.QuestionAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.web.ZpWebChromeClient;
import com.zaldarel.android.widget.LoadMoreListView;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import io.reactivex.functions.Consumer;

import java.io.File;

public class MainQuestionActivity extends BaseEyeActivity implements LoadMoreListView.OnLoadMoreListener {
    /**
     * These three values are passed as the width, height and size arguments of
     * ZpImageUtils.compressImage when a camera photo is prepared for upload.
     */
    public static final int COMPRESS_MIN_WIDTH=675;
    public static final int COMPRESS_MIN_HEIGHT = 900;
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;
    @BindView(R.id.iv_no_content)
    ImageView mIvNoContent;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.web_layout)
    View webLayout;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;
    @BindView(R.id.spring_view)
    SpringView springView;
    @BindView(R.id.list_view)
    LoadMoreListView listView;
    /**
     * Single-Uri callback stored by openFileChooserCallBack, the tag 0 path. It is answered once
     * and then set to null, so a later answer cannot reach it.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Array callback stored by showFileChooserCallBack, the tag 1 path. It follows the same
     * answer-once-then-null rule as mUploadMsg.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    /**
     * Created in takeCameraPhoto as the camera's output target and read back in
     * takePictureFromCamera after the camera returns.
     */
    private File mFileFromCamera;
    private Activity mActivity = this;

    private QuestionAdapter adapter;
    private BottomSheetDialog selectPicDialog;
    private SuperWebViewClient webViewClient;
    public final static int REQUEST_SELECT_FILE_CODE = 100;
    /**
     * onCreate replaces this value. Afterwards it holds the last questionnaire URL opened from the
     * list, and showShare1 sends that URL.
     */
    private String url="https://test.example/myroom/#/simplify/questionnaire/answer/1397011";
    private String domain = "";

    private LiveHelper liveHelper;
    /**
     * A 1-based page index. Refresh resets it to 1, load-more increments it, and a failed request
     * takes the increment back. For example, page 2 becomes 3 on load-more, and an error returns
     * it to 2, so the next load-more asks for page 3 again.
     */
    private int currentPage=1;
    private int pageSize=10;
    /**
     * Makes imgReset run only after the first page load that finishes during this activity's
     * lifetime.
     */
    private boolean isLoaded = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_main);
        liveHelper = new LiveHelper(MainQuestionActivity.this);
        // Binding must follow setContentView, because the view fields are looked up in that
        // layout. They are null until this line runs.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        domain = (String) SharePreUtil.getData(this,AppConstant.DOMAIN,"");
        // Every list and questionnaire URL in this class is built from the stored domain under
        // https.
        url="https://"+domain+"/myroom/#/questionnaire/list";
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        // The token cookie is set before any WebView load, so the first request already carries
        // it.
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(MainQuestionActivity.this, AppConstant.TOKEN, ""));
        GloableWebUtils.initWebViewSettings(web_modular_webview);
        if (webViewClient == null) webViewClient = new SuperWebViewClient();
        web_modular_webview.setWebViewClient(webViewClient);
        ZpWebChromeClient chromeClient=new ZpWebChromeClient();
        chromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
        web_modular_webview.setWebChromeClient(chromeClient);
        // Page scripts can reach this activity's @JavascriptInterface methods, here jsCallAndroid,
        // through the object named "Android".
        web_modular_webview.addJavascriptInterface(this,"Android");
        initListView();

    }

    private void initListView() {

        try {
            // The refresh type and listener are installed only on Lollipop and later, while the
            // header is set on every version. Any exception from this SpringView setup is printed
            // and ignored, so the list setup below still runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                springView.setType(SpringView.Type.FOLLOW);
                springView.setListener(new OnFreshListener());
            }
            springView.setHeader(new DefaultHeader(mActivity));
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter = new QuestionAdapter(mActivity);
        listView.setOnLoadMoreListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The click position indexes the adapter's bean list directly.
                QuestionResponse.DataBean.ListBean bean = adapter.getBeanList().get(i);
                String  isQuestion = bean.getIsQuestion();
                // A "0" flag opens the answer page and a "1" flag opens the detail page, and each
                // needs gmtClose (epoch milliseconds) to be later than now. A closed
                // questionnaire, or any other flag value, ignores the click.
                if("0".equals(isQuestion)&&bean.getGmtClose()>System.currentTimeMillis()){
                    url = "https://"+domain+"/myroom/#/simplify/questionnaire/answer/"+bean.getCommonQuestionnaireId();
                    web_modular_webview.loadUrl(url, X5Util.setHeaders(MainQuestionActivity.this));
                    // The web layer and loading overlay are shown only if hidden. onPageFinished
                    // hides the overlay again.
                    if(webLayout.getVisibility()!=View.VISIBLE){
                        webLayout.setVisibility(View.VISIBLE);
                        fl_lodding.setVisibility(View.VISIBLE);
                    }
                }else if("1".equals(isQuestion)&&bean.getGmtClose()>System.currentTimeMillis()){
                    url = "https://"+domain+"/myroom/#/simplify/questionnaire/detail/"+bean.getCommonQuestionnaireId();
                    web_modular_webview.loadUrl(url, X5Util.setHeaders(MainQuestionActivity.this));
                    if(webLayout.getVisibility()!=View.VISIBLE){
                        webLayout.setVisibility(View.VISIBLE);
                        fl_lodding.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        getData();
    }
    /**
     * Requests page currentPage of pageSize items. The callback is the only place adapter data
     * changes: page 1 replaces the data and toggles the empty-state image, and later pages append.
     */
    private void getData() {
        EasyHttp.get("/api/common/personalQuestionnaireList")
                .params("currentPage",currentPage+"")
                .params("pageSize",pageSize+"")
                .execute(new ExSimpleCallBack<QuestionResponse>(mActivity) {
                    @Override
                    public void onSuccess(QuestionResponse bean) {
                        // currentPage is read when the response arrives, not when the request was
                        // sent.
                        if(currentPage==1){
                            adapter.setData(bean.getData().getList());
                            if (bean.getData().getList().size() > 0) {
                                mIvNoContent.setVisibility(View.GONE);
                            } else {
                                mIvNoContent.setVisibility(View.VISIBLE);
                            }
                        }else{
                            adapter.addData(bean.getData().getList());
                        }
                    }

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        // Takes back the increment from onloadMore so the failed page is requested
                        // again next time. Page 1 is never decremented.
                        if (currentPage > 1) {
                            currentPage--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // SpringView is finished only on Lollipop and later, matching where its
                        // refresh listener was installed.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            springView.onFinishFreshAndLoad();
                        }
                        // The list's load-more state and the loading overlay are reset after both
                        // success and error.
                        listView.setLoadCompleted();
                        fl_lodding.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Called by page JavaScript through the "Android" bridge. It opens a share chooser carrying
     * the current questionnaire URL.
     */
    @JavascriptInterface
    public void jsCallAndroid() {
        showShare1();
    }

    private void showShare1() {
        ResourcesManager instace=ResourcesManager.getInstace(this);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, url);
        // The chooser title comes from ResourcesManager's site string.
        startActivity(Intent.createChooser(shareIntent, instace.getSite()));
    }
    /**
     * A pull-down resets to page 1 and reloads. A pull-up only logs, because paging is driven by
     * LoadMoreListView through onloadMore.
     */
    private class OnFreshListener implements SpringView.OnFreshListener {
        @Override
        public void onRefresh() {
            currentPage=1;
            getData();
        }
        @Override
        public void onLoadmore() {
            LLog.w("onLoadmore");
        }
    }

    @Override
    public void onloadMore() {
        // Incremented before the request. onError undoes this if the request fails.
        currentPage++;
        getData();
    }

    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {

        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(0,null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Any earlier array callback still unanswered gets null before it is replaced, so it
            // does not stay pending.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = filePathCallback;
            showSelectPictrueDialog(1,fileChooserParams);
        }
    }

    private void showSelectPictrueDialog(int tag,WebChromeClient.FileChooserParams fileChooserParams) {
        //初始化BottomSheetDialog

        selectPicDialog = new BottomSheetDialog(MainQuestionActivity.this, R.style.Dialog_NoTitle);
        // Dismissing the dialog answers any unanswered callback with null. Callers that deliver a
        // real result must clear the callback before dismissing, or null would be sent as a second
        // answer.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
            }
        });

        //拿到弹出布局的View
        View view = LayoutInflater.from(MainQuestionActivity.this).inflate(R.layout.dialog_bottom_select_pictrue, null);

        TextView tv_select_pictrue_album = (TextView) view.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_select_pictrue_camera = (TextView) view.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_select_pictrue_cancel = (TextView) view.findViewById(R.id.tv_select_pictrue_cancel);

        //从相册获取图片
        tv_select_pictrue_album.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The request code decides which callback onActivityResult fills:
                // REQUEST_FILE_CHOOSER_CODE for tag 0, REQUEST_SELECT_FILE_CODE otherwise. Both
                // pickers accept any MIME type.
                if (tag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        MainQuestionActivity.this.startActivityForResult(Intent.createChooser(intent, "File Chooser"),REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        //拍照获取图片
        tv_select_pictrue_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera path serves both tags. takePictureFromCamera hands the photo to
                // whichever callback is pending.
                requestCamera();
            }
        });
        //取消
        tv_select_pictrue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectPicDialog.dismiss();
            }
        });

        //设置弹出布局并显示
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    /**
     * If the permissions are already held, it goes straight to the camera. If the user agrees to
     * continue in the explanation dialog, the permissions are requested at runtime, and a denial
     * shows a toast. Either way the file callback stays pending until the dialog is dismissed.
     */
    public void requestCamera() {
        PermissionFunctionDialogUtil.with(MainQuestionActivity.this)
                .loadContentstr(7)
                .loadPermission(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        takeCameraPhoto();
                    }

                    @Override
                    public void onGoLoad(String[] mPermission) {

                        liveHelper.rxPermissions
                                .request(Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            takeCameraPhoto();
                                        } else {
                                            // Oups permission denied
                                            ToastUtils.makeText(MainQuestionActivity.this,"权限申请失败",Toast.LENGTH_SHORT).show();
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
     * An exception from the camera-feature check is printed and the capture goes ahead. The photo
     * path in the public DCIM folder gets a unique name from System.nanoTime.
     */
    public void takeCameraPhoto() {
        try {
            boolean deviceHasCamera = getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
            if (!deviceHasCamera) {
                ToastUtils.makeText(MainQuestionActivity.this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String mTmpDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        mFileFromCamera = new File(mTmpDir, System.nanoTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mUri;
        if (getApplicationInfo().targetSdkVersion > 23) {
            mUri = FileProvider.getUriForFile(
                    this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera);
        } else {
            mUri = Uri.fromFile(mFileFromCamera);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
        // The camera writes to EXTRA_OUTPUT, so the result is read from mFileFromCamera rather
        // than from the returned intent.
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // With no array callback pending, this returns before the dismiss below.
                    if (null == mUploadMsgs) {
                        return;
                    }
                    // parseResult gives null when the picker was cancelled or returned no data,
                    // otherwise the chosen URIs.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    // The callback is cleared before dismiss, so the dismiss listener does not
                    // send a second, null answer.
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg == null) {
                    return;
                }
                // The result is null when the picker was cancelled or returned no intent.
                // Otherwise it is the picked content Uri.
                Uri result = data == null || resultCode != MainQuestionActivity. this.RESULT_OK ? null : data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;

                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CAMERA_CODE:
                // resultCode is not checked here. takePictureFromCamera decides by whether the
                // file exists. It runs before dismiss, so a taken photo reaches the pending callback
                // before the dismiss listener could send null.
                takePictureFromCamera();
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            default:
                break;

        }
    }

    /**
     * The file exists only if the camera wrote a photo. In that case a compressed copy is made, a
     * media-scan broadcast is sent for it, and its file URI goes to every pending callback. If no
     * photo exists, nothing is sent here and the following dismiss answers null.
     */
    private void takePictureFromCamera() {

        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String imagePath = mFileFromCamera.getAbsolutePath();

            File file = ZpImageUtils.compressImage(this, imagePath,COMPRESS_MIN_WIDTH,COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            Uri localUri = Uri.fromFile(file);
            // Asks the media scanner to index the compressed file.
            Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
            sendBroadcast(localIntent);


            Uri fromFile_V2 = Uri.fromFile(file);

            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(fromFile_V2);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(new Uri[]{fromFile_V2});
                mUploadMsgs = null;
            }
        }
    }
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url1) {
            LLog.w("url  shouldOverrideUrlLoading   " + url1);
            return super.shouldOverrideUrlLoading(view, url1);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            view.clearHistory();    // 清空历史记录，这样在点击返回按钮时不会返回到上一页了
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("onPageFinished,url:   " + url);
            // Every finished load hides the loading overlay and shows the WebView.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
            // A finished URL containing "Questionnaire/list" closes the web layer and reloads the
            // list from page 1. The about:blank load that follows finishes without matching this
            // test.
            if(url.contains("Questionnaire/list")){
                web_modular_webview.loadUrl("about:blank");
                webLayout.setVisibility(View.GONE);
                currentPage=1;
                getData();
            }
            LLog.w("--onPageFinished---: " + url);
            if (!isLoaded) {
                isLoaded = true;
                // imgReset is applied only once, after the first finished page.
                GloableWebUtils.imgReset(web_modular_webview);
            }
        }

        // 证书校验失败时拒绝加载
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Any certificate error cancels the load, so that page never shows.
            handler.cancel();
        }
    }

    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            // The title-bar back button follows the same order as the back key. WebView history
            // goes first, then hiding a visible web layer, and only when the layer is already
            // hidden does it finish the activity.
            if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                web_modular_webview.goBack();
            } else {
                if (webLayout.getVisibility() == View.VISIBLE) {
                    web_modular_webview.loadUrl("about:blank");
                    webLayout.setVisibility(View.GONE);
                } else {
                    finish();
                }
            }
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {

        }

    }

    @Override
    protected void onDestroy() {
        if (web_modular_webview != null) {
            // The WebView is detached from its parent before it is stopped, JavaScript is
            // disabled, history and views are cleared, and it is destroyed. The field is then
            // nulled, and the back handlers check for that.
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

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is consumed when the WebView can go back or the web layer is visible and
        // gets hidden. Otherwise default handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (web_modular_webview != null && web_modular_webview.canGoBack()) {
                web_modular_webview.goBack();
                return true;
            } else {
                if (webLayout.getVisibility() == View.VISIBLE) {
                    web_modular_webview.loadUrl("about:blank");
                    webLayout.setVisibility(View.GONE);
                    return true;
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }
}
