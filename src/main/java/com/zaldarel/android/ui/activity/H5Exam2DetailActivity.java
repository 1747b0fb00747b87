/*
 * Places an application-wide web view in this screen's container and loads the URL from the intent
 * extra "urlStr" with headers from X5Util. It then reacts to finished pages: the papers list
 * closes the screen with RESULT_OK, and a redirect to /myroom ends the session and opens login.
 * When the page asks for a file, a bottom-sheet dialog offers a content picker or the camera. The
 * page's pending ValueCallback (a single Uri, or a Uri array) is kept in a field until
 * onActivityResult answers it with a result, or the dialog's dismissal answers it with null.
 * Camera shots are written to DCIM, compressed, announced to the media scanner and returned.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.Toast;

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

public class H5Exam2DetailActivity extends BaseEyeActivity implements View.OnClickListener {
    /**
     * Request codes for onActivityResult: 101 for the single-Uri picker, 102 for the camera and
     * 100 (REQUEST_SELECT_FILE_CODE below) for the Uri-array picker.
     */
    private final static int REQUEST_FILE_CHOOSER_CODE = 101;
    private final static int REQUEST_FILE_CAMERA_CODE = 102;
    @BindView(R.id.tb_title_bar)   TitleBar tb_title_bar;
    @BindView(R.id.iv_back)        ImageView iv_back;
    @BindView(R.id.fl_lodding)     FrameLayout fl_lodding;
    @BindView(R.id.fl_webContainer)     FrameLayout fl_webContainer;

    /**
     * Stays null if the intent lacks the extra, and is passed to loadUrl unchecked.
     */
    private String urlStr;
    private LiveHelper liveHelper;

    /**
     * These three values only feed ZpImageUtils.compressImage in takePictureFromCamera, which
     * defines what they mean.
     */
    public final static int IMAGE_COMPRESS_SIZE_DEFAULT = 400;
    public final static int COMPRESS_MIN_WIDTH = 675;
    public final static int COMPRESS_MIN_HEIGHT = 900;
    private BottomSheetDialog selectPicDialog;
    /**
     * At most one request per path is held, and each is nulled once answered so the page's
     * callback runs only once.
     */
    private ValueCallback<Uri>     mUploadMsg;
    private ValueCallback<Uri[]>   mUploadMsgs;
    public final static int REQUEST_SELECT_FILE_CODE = 100;
    /**
     * Output file of the latest capture, replaced on every capture and read back by
     * takePictureFromCamera.
     */
    private File                   mFileFromCamera;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_exams_detail);
        ButterKnife.bind(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        liveHelper = new LiveHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            urlStr = intent.getStringExtra("urlStr");
        }
        LLog.w("urlStr:  " + urlStr);
        iv_back.setOnClickListener(this);
        // The shared web view is created if needed, moved into this screen's container, then given
        // this screen's callback and chrome client, and only after that asked to load.
        if (UlimtApplication.getInstance().webViewIsEmpty()) {
            UlimtApplication.getInstance().InitGloableWebview();
        }
        UlimtApplication.getInstance().detachSuperContainer();
        UlimtApplication.getInstance().attachContainer(fl_webContainer);
        UlimtApplication.getInstance().setCurrentActivity(this, new WebViewCallback(), H5Exam2DetailActivity.class.getSimpleName());
        ZpWebChromeClient zpWebChromeClient = new ZpWebChromeClient();
        zpWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
        UlimtApplication.getInstance().setWebChromeClient(zpWebChromeClient);
        UlimtApplication.getInstance().loadUrl(urlStr, X5Util.setHeaders(this));
        // The loading overlay stays up until WebViewCallback.onPageFinished hides it.
        fl_lodding.setVisibility(View.VISIBLE);
    }

    /**
     * Only iv_back registers this listener, so every click here closes the screen.
     */
    @Override public void onClick(View v) {
        finish();
    }

    /**
     * Both methods return true only when they have already acted on the page themselves.
     */
    private class WebViewCallback implements UlimtApplication.WebViewCallback {
        @Override public boolean onPageFinished(String url) {
            fl_lodding.setVisibility(View.GONE);
            // For example, a finished URL containing "myroom/#/mypapers/papers" means the exam
            // flow is over, so the caller receives RESULT_OK.
            if (url.contains("myroom/#/mypapers/papers")) {
                H5Exam2DetailActivity.this.setResult(Activity.RESULT_OK);
                H5Exam2DetailActivity.this.finish();
                return true;
            }
            // A redirect to /myroom is treated as a failed session.
            if (url.contains("redirectUrl=/myroom")) {
                //清除Token
                SharePreUtil.saveData(H5Exam2DetailActivity.this, AppConstant.TOKEN, "");
                // The logout request runs asynchronously and only logs its outcome, so the screens
                // below close without waiting for it.
                onExitLogin();
                ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                ToastUtils.makeText(H5Exam2DetailActivity.this, "账号信息验证失败", 0).show();
                AppTools.startForwardActivity(H5Exam2DetailActivity.this, LoginActivity.class, true);
                return true;
            }
            return false;
        }

        /**
         * Never intercepts navigation.
         */
        @Override public boolean shouldOverrideUrlLoading(String url) {
            return false;
        }
    }

    /**
     * Sends GET /api/jwt/logout through EasyHttp, and both error and success are only logged.
     */
    private void onExitLogin() {
        EasyHttp.get("/api/jwt/logout").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String message) {
                HttpLog.i("###############　message " + message);
            }
        });
    }


    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {
        /**
         * Single-Uri path: stores the callback and opens the dialog in mode 0.
         */
        @Override public void openFileChooserCallBack(ValueCallback<Uri> filePathCallback,String acceptType) {
            mUploadMsg = filePathCallback;
            showSelectPictrueDialog(0, null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // A new array request first answers any still-pending one with null, so the earlier
            // caller is not left waiting.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = filePathCallback;
            showSelectPictrueDialog(1, fileChooserParams);
        }
    }


    /**
     * mTag 0 serves the single-Uri path and 1 serves the array path. Dismissing the dialog cancels
     * a pending request of either path.
     */
    private void showSelectPictrueDialog(int mTag, final WebChromeClient.FileChooserParams fileChooserParams) {
        // A new dialog is built for each request, and the field always points at the latest one,
        // which onActivityResult dismisses.
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        // Whatever callback is still set when the dialog closes is cancelled with null. Successful
        // results are delivered and nulled before dismiss is called, so this listener then finds
        // nothing to cancel.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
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
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView album_tv = view.findViewById(R.id.tv_select_pictrue_album);
        TextView camera_tv = view.findViewById(R.id.tv_select_pictrue_camera);
        TextView cancle_tv = view.findViewById(R.id.tv_select_pictrue_cancel);
        album_tv.setOnClickListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                if (mTag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);

                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        H5Exam2DetailActivity.this.startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        camera_tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // The camera serves both modes, because takePictureFromCamera answers whichever
                // callback is set.
                requestCamera();

            }
        });
        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                // Dismissing also triggers the listener above, which cancels the pending request.
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    //申请相机和存储权限后拍照
    public void requestCamera() {
        // Asks for camera and storage permissions through PermissionFunctionDialogUtil. If they
        // are already held, onHavePermission captures straight away. Otherwise onGoLoad requests
        // them through RxPermissions and captures only if they are granted. onCancel does nothing,
        // so the request stays pending until the dialog is dismissed.
        PermissionFunctionDialogUtil.with(this)
                .loadContentstr(9)
                .loadPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        LLog.w("++++++++++++++++++++++++++++++++");
                        takeCameraPhoto();
                    }

                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onGoLoad(String[] permissions) {
                        liveHelper.rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    takeCameraPhoto();
                                } else {
                                    ToastUtils.makeText(H5Exam2DetailActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }).launch();

    }

    public void takeCameraPhoto() {
        try {
            // With no camera the method returns. If the feature check itself throws, the exception
            // is printed and the capture continues.
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // The name comes from System.nanoTime(), for example 123456789.jpg in the public DCIM
        // directory.
        mFileFromCamera = new File(appDir, System.nanoTime() + ".jpg");
        Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri mFileUri = (getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M ? FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera) : Uri.fromFile(mFileFromCamera));
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, mFileUri);

        // The result is routed to takePictureFromCamera.
        startActivityForResult(intentFromCapture, REQUEST_FILE_CAMERA_CODE);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                // parseResult needs API 21. Below that, nothing is delivered here, and the dismiss
                // that follows answers any pending callback with null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    // parseResult yields null on cancel or when no data is returned.
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null)
                    selectPicDialog.dismiss();
                break;
            case REQUEST_FILE_CHOOSER_CODE:

                // This early return also skips the dismiss below.
                if (null == mUploadMsg) {
                    return;
                }
                // A cancelled pick or a null intent gives null to the page.
                Uri     result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                if (selectPicDialog != null) selectPicDialog.dismiss();
                break;

            case REQUEST_FILE_CAMERA_CODE:
                // Whether a photo arrived is decided by whether the capture file exists, and the
                // dismiss afterwards cancels anything left unanswered.
                takePictureFromCamera();
                if (selectPicDialog != null) selectPicDialog.dismiss();
                break;
            default:
                break;
        }
    }

    private void takePictureFromCamera() {
        // With no file, the callbacks stay set, and the dismiss in onActivityResult answers them
        // with null.
        if (mFileFromCamera == null || !mFileFromCamera.exists()) {
            return;
        }
        String realPath = mFileFromCamera.getAbsolutePath();
        //压缩
        File           compressfile = ZpImageUtils.compressImage(this, realPath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
        Uri            uri          = Uri.fromFile(compressfile);
        Intent         intent       = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
        this.sendBroadcast(intent);
        Uri            fileToUri    = Uri.fromFile(compressfile);
        // Both callbacks are checked, since the camera can serve either dialog mode.
        if (mUploadMsg != null) {
            // The single-Uri callback, like the array callback, gets the compressed file's Uri.
            mUploadMsg.onReceiveValue(fileToUri);
            mUploadMsg = null;
        }
        if (mUploadMsgs != null) {
            mUploadMsgs.onReceiveValue(new Uri[]{fileToUri});
            mUploadMsgs = null;
        }
    }

    @Override protected void onDestroy() {
        // Calls load404 on the shared web view and detaches it before super.onDestroy, so it is no
        // longer held in this screen's container.
        UlimtApplication.getInstance().load404();
        UlimtApplication.getInstance().detachSuperContainer();
        super.onDestroy();
    }

}
