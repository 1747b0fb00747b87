/*
 * Shows a web page, taken from the launching intent's "urlStr" extra, inside a window sized to 90%
 * of the screen, and closes itself once a loaded URL contains "Questionnaire/list". onCreate sets
 * up the WebView with the stored token as cookie and request headers. It also installs a
 * WebViewClient that hides the page header and footer after each load, and a chrome client that
 * routes file inputs to OpenFileChooserCallBack. That callback stores the page's pending
 * ValueCallback in mUploadMsg or mUploadMsgs and opens a bottom sheet offering gallery, camera or
 * cancel. Gallery and camera start activities for result, and onActivityResult answers the stored
 * callback, clears it and dismisses the sheet.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListQuestionsEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.web.ZpWebChromeClient;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 问卷调查
 */

public class LiveDialogFirstServerActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.iv_attachment_web_back)
    ImageView iv_attachment_web_back;
    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.ll_top_contianer)
    RelativeLayout ll_top_contianer;
    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;


    /**
     * Created once in onCreate; it handles page-finished and SSL-error events for the WebView.
     */
    private SuperWebViewClient webViewClient;
    private List<ListQuestionsEntity.DataBean> listQuestionsEntity;

    private LiveHelper liveHelper;
    /**
     * Target file of the latest camera capture; takePictureFromCamera reads it when the camera
     * returns, and a missing file means no photo was taken.
     */
    private File mFileFromCamera;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_first_serverys);
        ButterKnife.bind(this);
        liveHelper = new LiveHelper(this);

        iv_attachment_rec_back.setOnClickListener(this);
        // Drops the status bar for this window; requestLayoutWindow then shrinks the window to 90%
        // of the display.
        this.getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestLayoutWindow();

        Intent intent = getIntent();
        if (null != intent) {
            String urlStr = intent.getStringExtra("urlStr");
            GloableWebUtils.initWebViewSettings(web_modular_webview);
            // Reads the saved login token, or an empty string if none was stored, and installs it
            // as a cookie before the first load so the page request carries it.
            String token = (String) SharePreUtil.getData(LiveDialogFirstServerActivity.this, AppConstant.TOKEN, "");
            GloableWebUtils.setCookieHeader(LiveDialogFirstServerActivity.this, token);
            if ((webViewClient == null)) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            ZpWebChromeClient mWebChromeClient = new ZpWebChromeClient();
            mWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(mWebChromeClient);
            // The extra headers from X5Util go with this initial request only, as loadUrl with a
            // header map applies them to that one load.
            web_modular_webview.loadUrl(urlStr, X5Util.setHeaders(LiveDialogFirstServerActivity.this));
            web_modular_webview.setVisibility(View.VISIBLE);
            iv_attachment_web_back.setVisibility(View.VISIBLE);
            iv_no_content.setVisibility(View.GONE);
            // Both back buttons close the activity; this one is only made visible once the page
            // has been set up.
            iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

        }
    }

    /**
     * 设置窗口居中显示
     */
    private void requestLayoutWindow() {
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080 x 1920 display this gives 1728 high and 972 wide; the int cast drops any
        // fraction.
        p.height = (int) (d.getHeight() * 0.9F); //高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9F); //宽度设置为屏幕的0.9
        this.getWindow().setAttributes(p);     //设置生效
        this.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Only iv_attachment_rec_back is registered with this listener, so any click that reaches here
     * closes the activity.
     */
    @Override
    public void onClick(View v) {
        finish();
    }



    /**
     * Closes the activity when navigation reaches the questionnaire list, and stops any load whose
     * SSL certificate fails verification.
     */
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, final String s) {
            LLog.w("onPageFinished:  " + s);
            super.onPageFinished(webView, s);
            // Runs after every finished load, including navigations inside the page, because each
            // new document brings its header and footer back.
            imgReset();
            // A plain substring test on the full URL, so a URL such as .../Questionnaire/list?id=3
            // also closes the activity.
            if (s.contains("Questionnaire/list")) {
                finish();
            }

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // cancel() stops the load on any certificate error, so such a page is not shown.
            handler.cancel();
        }

    }

    /**
     * Injects a script into the current page that hides the element with id dsheader when it
     * exists, and the first element with class ant-layout-footer.
     */
    private void imgReset() {
        web_modular_webview.loadUrl("javascript:(function(){" +
                "var deleteDiv = document.getElementById('dsheader'); " +
                "if (deleteDiv) { deleteDiv.style.display='none'; }" +
                "var foot3 = document.getElementsByClassName('ant-layout-footer')[0];" +
                "foot3.style.display = 'none';" +
                "})()");

    }


    /**
     * 选择打开相册相机的弹窗
     */
    private BottomSheetDialog selectPicDialog;

    /**
     * tag 0 comes from the single-Uri callback and tag 1 from the Uri-array callback; the tag
     * decides which request code the gallery choice uses, and so which branch of onActivityResult
     * answers. Each call builds a new dialog and stores it in selectPicDialog.
     */
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {

        selectPicDialog = new BottomSheetDialog(LiveDialogFirstServerActivity.this, R.style.Dialog_NoTitle);
        // When the dialog closes without a result, the pending callback gets null so the
        // page is not left waiting. onActivityResult delivers the result and clears the callback
        // before it dismisses the dialog, so a delivered result is never followed by this null.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                if (mUploadMsgs != null) {
                    mUploadMsgs.onReceiveValue(null);
                    mUploadMsgs = null;
                }
            }
        });
        View contentView = LayoutInflater.from(LiveDialogFirstServerActivity.this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tv_select_pictrue_album = (TextView) contentView.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_select_pictrue_camera = (TextView) contentView.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_select_pictrue_cancel = (TextView) contentView.findViewById(R.id.tv_select_pictrue_cancel);
        tv_select_pictrue_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    // The pick comes back under REQUEST_FILE_CHOOSER_CODE and is delivered to
                    // mUploadMsg.
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException error) {
                        // No app can handle the chooser, so the array callback is answered with
                        // null right away and cleared while the sheet stays open.
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        tv_select_pictrue_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Permission checks come first; the photo intent starts only once camera and
                // storage access are granted.
                requestCamera();
            }
        });
        tv_select_pictrue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(contentView);
        selectPicDialog.show();
    }

    /**
     * Asks for camera plus external storage read and write, as the photo is saved to the public
     * DCIM folder. onHavePermission runs takeCameraPhoto at once. onGoLoad requests the
     * permissions it receives through the helper's RxPermissions, and a denial shows a toast and
     * leaves the sheet open. onCancel does nothing.
     */
    public void requestCamera() {
        PermissionFunctionDialogUtil.with(this).loadContentstr(9)
                .loadPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        takeCameraPhoto();
                    }

                    @Override
                    public void onGoLoad(String[] permission) {
                        liveHelper.rxPermissions.request(permission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            takeCameraPhoto();
                                        } else {
                                            ToastUtils.makeText(LiveDialogFirstServerActivity.this, "权限申请失败", 0).show();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onCancel() {
                    }
                }).launch();
    }

    /**
     * Returns early with a toast on devices without any camera; if the feature check itself
     * throws, the error is logged and the capture goes ahead.
     */
    public void takeCameraPhoto() {
        try {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.makeText(this, "设备无摄像头", 0).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String fileImageRoot = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        // nanoTime gives a new name for each capture, e.g. DCIM/123456789012.jpg, so earlier
        // photos are not overwritten.
        mFileFromCamera = new File(fileImageRoot, System.nanoTime() + ".jpg");
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Apps targeting API 24 or higher must give the camera a content Uri from the
        // FileProvider, because handing a file Uri to another app then throws
        // FileUriExposedException; lower targets keep the plain file Uri.
        Uri uri = getApplicationInfo().targetSdkVersion > 23 ? FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera) : Uri.fromFile(mFileFromCamera);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera writes into mFileFromCamera rather than returning the image, so
        // onActivityResult reads the file afterwards.
        startActivityForResult(cameraIntent, REQUEST_FILE_CAMERA_CODE);

    }

    /**
     * Each request code selects one branch of onActivityResult, so the three values must stay
     * distinct.
     */
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;//选择文件安卓版本小于5.0
    public final static int REQUEST_SELECT_FILE_CODE = 100;  //安卓版本大于5.0
    private static final int REQUEST_FILE_CAMERA_CODE = 102;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The result code is not checked here. A cancelled capture leaves no file,
            // takePictureFromCamera returns without answering, and the dismiss below then answers
            // the pending callback with null.
            case REQUEST_FILE_CAMERA_CODE:
                takePictureFromCamera();
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                // Returns before dismissing the sheet when no single-Uri callback is waiting.
                if (mUploadMsg == null)
                    return;
                // A cancelled pick or missing data yields a null Uri, which tells the page that no
                // file was chosen.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_SELECT_FILE_CODE:
                // Below Lollipop nothing is delivered here; the dismiss that follows answers any
                // pending callback with null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    // parseResult turns the returned intent into a Uri array, or null when the
                    // pick was cancelled.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Compresses the captured photo using the class's size constants and reports it to whichever
     * callback is pending. The single-Uri callback receives the Uri of the original capture, while
     * the array callback receives a one-element array holding the compressed file. Both are
     * cleared after answering, so the dismiss listener does not answer them a second time.
     */
    private void takePictureFromCamera() {
        if (mFileFromCamera == null || !mFileFromCamera.exists()) {
            return;
        }
        String path = mFileFromCamera.getAbsolutePath();
        File compressImage = ZpImageUtils.compressImage(this, path, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
        Uri fileCompressUri = Uri.fromFile(compressImage);
        //通知相册更新
        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileCompressUri));
        Uri result = Uri.fromFile(compressImage);
        if (mUploadMsg != null) {
            Uri uri = Uri.fromFile(new File(path));
            mUploadMsg.onReceiveValue(uri);
            mUploadMsg = null;
        }
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(new Uri[]{result});
            mUploadMsgs = null;
        }
    }

    /**
     * Set by OpenFileChooserCallBack and set back to null right after being answered, whether by a
     * result, the dismiss listener or a failed chooser launch.
     */
    private ValueCallback<Uri> mUploadMsg; //5.0以下的上传文件的回调
    private ValueCallback<Uri[]> mUploadMsgs;//5.0的上传文件的回调
    /**
     * All three are passed to ZpImageUtils.compressImage when a camera photo is reduced before
     * upload.
     */
    public final static int COMPRESS_MIN_WIDTH = 675;//压缩图片的最小宽度，
    public final static int COMPRESS_MIN_HEIGHT = 900;//压缩图片的最小高度
    public final static int IMAGE_COMPRESS_SIZE_DEFAULT = 400;//图片压缩大小默认

    /**
     * Bridges ZpWebChromeClient's file-input requests to this activity by storing the page's
     * callback and opening the selection sheet.
     */
    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {
        public OpenFileChooserCallBack() {
        }

        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(0, null);
        }

        // For Android 5.0+
        public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
            // A callback still pending from an earlier request is answered with null before it is
            // replaced, so it is not dropped unanswered.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = uploadMsgs;
            showSelectPictrueDialog(1, fileChooserParams);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
