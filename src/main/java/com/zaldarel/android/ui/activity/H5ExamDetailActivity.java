/*
 * Shows the page whose address comes in the "urlStr" extra inside one web view that the
 * application shares between screens, and links the page's file-upload requests to the device's
 * file pickers and camera. onCreate attaches the shared view to fl_webContainer, registers a page
 * callback and a file-chooser callback, and then loads the page. Each upload request stores its
 * web callback in mUploadMsg or mUploadMsgs and opens a bottom sheet. onActivityResult later
 * answers that callback and clears it. The page callback may close the screen with RESULT_OK or
 * send the user to login, and onDestroy detaches the shared view again.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.WelcomeActivity;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.web.ZpWebChromeClient;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;

public class H5ExamDetailActivity extends BaseEyeActivity implements View.OnClickListener {
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    /**
     * Loading overlay: made visible at the end of onCreate and hidden by the first onPageFinished
     * call, whatever URL that call reports.
     */
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;

    /**
     * Holds the shared web view while this screen is alive; it is attached in onCreate and
     * detached in onDestroy.
     */
    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;

    /**
     * Stays null when the launching intent or the extra is missing, and is passed to loadUrl
     * without any check.
     */
    private String urlStr;

    /**
     * Pending callback from the single-Uri openFileChooser path. It is non-null only while a pick
     * is still unanswered.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending callback from the Uri[] showFileChooser path. It is answered once and then set to
     * null so a later request starts fresh.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Holds the latest bottom sheet. Result handlers dismiss it, which runs its dismiss listener.
     */
    private BottomSheetDialog selectPicDialog;
    // Request codes for file selection and camera capture
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    /**
     * Camera output target. takePictureFromCamera checks that it exists to tell whether a photo
     * was actually taken.
     */
    private File mFileFromCamera;

    // Compression parameters for photos taken with the camera
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;
    /**
     * These minimum dimensions go to ZpImageUtils.compressImage together with
     * IMAGE_COMPRESS_SIZE_DEFAULT.
     */
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_exams_detail);
        // Binding must run before the next lines use iv_back and fl_webContainer, because they are
        // null until then.
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // requestCamera uses liveHelper.rxPermissions, so it must exist before the user can tap
        // the camera option.
        liveHelper = new LiveHelper(this);
        Intent intent = getIntent();
        if(intent!=null) urlStr = intent.getStringExtra("urlStr");
        LLog.w("urlStr:  " + urlStr);
        iv_back.setOnClickListener(this);
        iv_back.setVisibility(View.GONE);
        // The shared web view is created only when the application has none, so an existing
        // instance and its state are reused.
        if (UlimtApplication.getInstance().webViewIsEmpty()) {
            UlimtApplication.getInstance().InitGloableWebview();
        }
        // The view is removed from whatever container held it before, because a view can have only
        // one parent.
        UlimtApplication.getInstance().detachSuperContainer();
        UlimtApplication.getInstance().attachContainer(fl_webContainer);
        // Registers this screen's page callback, so page-finished events for the shared view
        // arrive in WebViewCallback.
        UlimtApplication.getInstance().setCurrentActivity(this, new WebViewCallback(), H5ExamDetailActivity.class.getSimpleName());
        ZpWebChromeClient zpWebChromeClient = new ZpWebChromeClient();
        zpWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
        // Replaces the chrome client on the shared view, so upload requests from the page reach
        // OpenFileChooserCallBack.
        UlimtApplication.getInstance().setWebChromeClient(zpWebChromeClient);
        UlimtApplication.getInstance().loadUrl(urlStr, X5Util.setHeaders(this));
        fl_lodding.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        finish();
    }

    private void onExitLogin() {
        // Sends the logout request without waiting for it. Both outcomes are only logged, so a
        // failed logout does not stop the redirect to login.
        EasyHttp.get("/api/jwt/logout").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############\u3000ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String s) {
                HttpLog.i("###############\u3000message " + s);

            }
        });
    }

    /**
     * onPageFinished returns true when it has closed the screen or sent the user to login, and
     * false otherwise.
     */
    private class WebViewCallback implements UlimtApplication.WebViewCallback {
        @Override
        public boolean onPageFinished(String url) {
            fl_lodding.setVisibility(View.GONE);
            // When the paper-list page finishes loading, the exam is over: the caller gets
            // RESULT_OK and this screen closes.
            if (url.contains("myroom/#/mypapers/papers")) {
                setResult(RESULT_OK);
                finish();
                return true;
            } else if (url.contains("redirectUrl=/myroom")) {
                SharePreUtil.saveData(H5ExamDetailActivity.this, AppConstant.TOKEN, "");
                onExitLogin();
                ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                ToastUtils.makeText(H5ExamDetailActivity.this,"\u8d26\u53f7\u4fe1\u606f\u9a8c\u8bc1\u5931\u8d25",0).show();
                AppTools.startForwardActivity(H5ExamDetailActivity.this, LoginActivity.class, true);
                return true;
            }
            return false;
        }

        @Override
        public boolean shouldOverrideUrlLoading(String url) {
            // Returns false for every URL, so this screen never takes over navigation.
            return false;
        }
    }

    /**
     * Sends both chooser entry points to showSelectPictrueDialog: tag 0 for the single-Uri path
     * and tag 1 for the Uri[] path.
     */
    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {

        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(0, null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier request that was never answered gets null first, so the web view is not
            // left waiting when the request is replaced.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = valueCallback;
            showSelectPictrueDialog(1, fileChooserParams);
        }
    }

    /**
     * The tag chooses the album route. Tag 0 starts REQUEST_FILE_CHOOSER_CODE for mUploadMsg; any
     * other value starts REQUEST_SELECT_FILE_CODE for mUploadMsgs.
     */
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {
        // A new dialog is built on every request and replaces the reference kept in
        // selectPicDialog.
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        // Dismissing without a result answers any pending callback with null. Result handlers clear
        // the callbacks before dismissing, so neither is answered twice.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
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
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tv_album = (TextView) inflate.findViewById(R.id.tv_select_pictrue_album);
        TextView tvCamera = (TextView) inflate.findViewById(R.id.tv_select_pictrue_camera);
        TextView tvCancel = (TextView) inflate.findViewById(R.id.tv_select_pictrue_cancel);
        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(
                            Intent.createChooser(i, "File Browser"),
                            REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(
                                Intent.createChooser(intent, "File Chooser"),
                                REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        tvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The camera opens only after the permission check in requestCamera succeeds.
                requestCamera();

            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses the sheet, and the dismiss listener then answers any pending
                // callback with null.
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(inflate);
        selectPicDialog.show();
    }

    private LiveHelper liveHelper;

    /**
     * Runs takeCameraPhoto directly when camera and storage access are already granted. Otherwise
     * it asks for the missing permissions at runtime and shows a toast if they are refused.
     */
    public void requestCamera() {
        String[] cameraPermission = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        };
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(9)
                .loadPermission(cameraPermission)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {

                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        takeCameraPhoto();
                    }

                    @Override
                    public void onGoLoad(String[] noLoadPermission) {
                        // Asks only for the permissions that were reported missing. The Boolean is
                        // true only when every one of them is granted.
                        liveHelper.rxPermissions.request(noLoadPermission)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            takeCameraPhoto();
                                        } else {
                                            ToastUtils.makeText(H5ExamDetailActivity.this, "\u6743\u9650\u7533\u8bf7\u5931\u8d25", 0).show();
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

    public void takeCameraPhoto() {
        try {
            // A device with no camera gets a toast and the method stops. If the feature check
            // itself throws, the exception is printed and the capture still goes ahead.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.makeText(this, "\u8bbe\u5907\u65e0\u6444\u50cf\u5934", 0).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        String path = pictures.getAbsolutePath();
        // The file is named after System.nanoTime(), for example 1234567890.jpg in the public DCIM
        // directory, so later shots do not overwrite earlier ones.
        mFileFromCamera = new File(path, System.nanoTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Apps targeting above API 23 must share the file through a FileProvider
        Uri uri = getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M
                ? FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera)
                : Uri.fromFile(mFileFromCamera);

        // The camera app writes the full image to this Uri. The result intent is never read for
        // the camera case.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    // parseResult turns the result code and intent into a Uri array, which is null
                    // when the pick was canceled.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null) selectPicDialog.dismiss();
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                if (null == mUploadMsg) {
                    return;
                }
                Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                if (selectPicDialog != null) selectPicDialog.dismiss();
                break;
            case REQUEST_FILE_CAMERA_CODE:
                // Runs whatever the result code. If no file was written, nothing is delivered
                // here, and the dismiss below answers the pending callback with null.
                takePictureFromCamera();
                if (selectPicDialog != null) selectPicDialog.dismiss();
                break;

        }

    }

    /**
     * Does nothing unless the camera actually wrote mFileFromCamera. The single-Uri callback gets
     * the compressed image's Uri as is; the Uri[] callback gets it in a one-element array.
     */
    private void takePictureFromCamera() {
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String picPath = mFileFromCamera.getAbsolutePath();
            // The compressed copy is the one scanned and returned through either callback.
            File compressedImage = ZpImageUtils.compressImage(this, picPath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            // Let the media scanner pick up the new image
            Uri uri = Uri.fromFile(compressedImage);
            Intent media_scanner_scan_file = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(media_scanner_scan_file);

            Uri fileUri = Uri.fromFile(compressedImage);
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(fileUri);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(new Uri[]{fileUri});
                mUploadMsgs = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Calls load404 on the shared view and detaches it from this screen's container before the
        // activity is torn down.
        UlimtApplication.getInstance().load404();
        UlimtApplication.getInstance().detachSuperContainer();
        super.onDestroy();
    }
}
