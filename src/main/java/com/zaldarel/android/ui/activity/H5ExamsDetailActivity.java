/*
 * Hosts an exam or homework web page in an X5 WebView and adds native services that the page can
 * use. The page calls the methods exposed under the name "android" to open an audio panel or an
 * enlarged image viewer. The page's file inputs are answered through an album or camera sheet,
 * with the chosen or compressed image returned to the waiting WebView callback. Recorded MP3
 * answers are timed by a background thread that shares mRecorder with the UI thread, then
 * uploaded, and the upload result is handed back to the page's appCalljsWithHomeWork function as a
 * JSON string.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.FileUtils;
import com.czt.mp3recorder.util.TimeUtils;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeWorkEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.X5ZpWebChromeClient;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class H5ExamsDetailActivity extends BaseEyeActivity implements View.OnClickListener{
    /**
     * Request codes separate the three onActivityResult branches: 101 is the legacy single-file
     * picker, 102 is the camera, and 100 (below) is the multi-file picker.
     */
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    /**
     * Passed to ZpImageUtils.compressImage together with the two minimum sizes when a camera photo
     * is prepared for upload.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 800;
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;
    @BindView(R.id.iv_back)
    ImageView iv_back;

    private String urlStr;
    /**
     * 标题
     */
    private String title;

    @BindView(R.id.web_modular_webview)
    WebView web_modular_webview;

    /**
     * Target file for the camera intent, set in takeCameraPhoto and read back in
     * takePictureFromCamera after the camera returns.
     */
    private File mFileFromCamera;
    /**
     * Pending single-Uri callback from the legacy file chooser path; it must be answered once,
     * with null on cancel, and then cleared.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Pending multi-Uri callback from showFileChooser; at most one is held, and a new request
     * answers the old one with null first.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    private H5payWebViewClient payWebViewClient;
    private BottomSheetDialog selectPicDialog;
    /**
     * LiveHelper
     */
    private LiveHelper liveHelper;
    private FrameLayout fl_record_container;
    private ImageView iv_record_flash;
    private TextView tv_record_durance;
    private LinearLayout ll_audio_begging;
    private ImageView iv_audio_save;
    private LinearLayout ll_audio_reconning;
    private ImageView iv_audio_stop;
    private ImageView iv_audio_delete;
    /**
     * Current recording session, shared by the UI thread and the mCountTime thread; non-null means
     * a session is live and keeps the timing loop running.
     */
    private AudioRecordBean mRecorder;
    /**
     * 音频文件路径
     */
    private String audioPath;
    /**
     * Seconds counted by mCountTime for the last stopped recording; the stop button uses it to
     * reject clips of one second or less.
     */
    private double audioDuration;
    /**
     * 被评论的id
     */
    private int commonCommentId;
    /**
     * Timing loop run on its own thread: it polls every 100 ms and adds 0.1 s only while the
     * recorder reports recording, so paused time is not counted. The loop ends once mRecorder
     * becomes null, which happens on delete, stop, auto-stop or onDestroy.
     */
    private Runnable mCountTime=new Runnable() {

        @Override
        public void run() {
            while (mRecorder != null ) {
                try {
                    Thread.sleep(100);// 每隔0.1秒计时一次
                    // Copies the field into a local so the null check and increment act on one
                    // object even if the UI thread clears mRecorder in between.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder == null || !recorder.getmRecorder().isRecording()) {
                        continue;
                    }
                    recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // UI的变化 需要显示时间
                            if (null != mRecorder) {
                                // Truncates to whole seconds, so 59.9 shows as 59 and the limit
                                // below trips only once about 600 ticks have been counted.
                                int seconds = (int)(Double.valueOf(mRecorder.getRecordSeconds())).intValue();
                                tv_record_durance.setText(TimeUtils.formatSeconds(seconds));
                                // One-minute cap: resets the panel, stops and closes the session,
                                // and uploads the file as if the user had pressed stop.
                                if (seconds>=60){
                                    ll_audio_begging.setVisibility(View.VISIBLE);
                                    ll_audio_reconning.setVisibility(View.GONE);
                                    fl_record_container.setVisibility(View.GONE);
                                    if(null != mRecorder){
                                        mRecorder.getmRecorder().stopRecording();
                                        String time = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                                        mRecorder.setEndTime(time);
                                        audioDuration=  mRecorder.getRecordSeconds();
                                        if (mRecorder.getmRecorder().isRecording()){
                                            ((AnimationDrawable) iv_record_flash.getDrawable()).stop();
                                            iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                                        }
                                        // Clearing the session here also ends the outer while loop
                                        // on its next check.
                                        mRecorder = null;
                                    }
                                    postVoiceFile(audioPath);
                                    iv_record_flash.setVisibility(View.GONE);

                                }
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };
        /**
         * Reads the page URL and title from the intent extras, wires the views, and loads the page
         * with the stored token set as a cookie and as headers.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.activity_h5_exams_x5_detail);
            liveHelper = new LiveHelper(this);
            // Binds the @BindView fields after setContentView so the layout views exist.
            ButterKnife.bind(this);
            StatusBarUtil.setImmersiveStatusBar(this, true);
            Intent intent = getIntent();
            if (null != intent) {
                    urlStr = intent.getStringExtra("urlStr");
                    title = intent.getStringExtra("title");
            }
            LLog.w("onCreate:  " + urlStr);
            // Must run before fl_record_container gets its listener below, because initView is
            // what assigns that field.
            initView();
            fl_lodding.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(title)) {
                tb_title_bar.setTitle(title);
            }
            tb_title_bar.setOnTitleBarListener(new TitleBarListener());
            iv_back.setOnClickListener(this);
            fl_record_container.setOnClickListener(this);
            // The client is also kept in a field; it hides the loading overlay and closes the
            // activity on the papers list URL.
            payWebViewClient = new H5payWebViewClient();
            web_modular_webview.setWebViewClient(payWebViewClient);
            X5ZpWebChromeClient webChromeClient = new X5ZpWebChromeClient();
            // Routes the page's file input requests into OpenFileChooserCallBack, which starts the
            // permission and picker flow.
            webChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(webChromeClient);
            X5Util.initWebViewSettings(web_modular_webview);
            String jsessionid = (String) SharePreUtil.getData(this, AppConstant.TOKEN,"");
            X5Util.setCookieHeader(this, jsessionid);
            web_modular_webview.setScrollContainer(true);
            web_modular_webview.setVerticalScrollBarEnabled(true);
            web_modular_webview.setHorizontalScrollBarEnabled(true);
            // Exposes this activity to page scripts as window.android, so the page can call only
            // the methods marked @JavascriptInterface.
            web_modular_webview.addJavascriptInterface(this,"android");
            web_modular_webview.loadUrl(urlStr, X5Util.setHeaders(H5ExamsDetailActivity.this));
        }

        /**
         * Title bar handling: only the left button acts, and it closes the page directly without
         * the confirm dialog used by the back key.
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
     * Stops any live recording first; nulling mRecorder also lets the timing thread exit.
     */
    @Override
    public void onDestroy() {
        if (null != mRecorder) {
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        if (null != web_modular_webview) {
            // Detaches the WebView from its parent before destroy, and disables scripts so no
            // bridge calls arrive during teardown.
            ViewParent parent = web_modular_webview.getParent();
            if (null != parent) {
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
    /**
     * The hardware back key always asks for confirmation instead of going back in the web history;
     * other keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitIOSDiaglog(this);
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * Shows the confirm dialog; the positive button finishes the given activity, and the negative
     * button only closes the dialog.
     */
    public void showExitIOSDiaglog(final Activity activity) {
        new ConfirmAlertDialog(activity).builder().setMsg("确定要退出吗？").setPositiveTextRedColor().setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).show();
    }
    /**
     * Shows the album/camera/cancel sheet; tag 0 serves the legacy single-Uri callback and any
     * other value serves the multi-Uri callback.
     */
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {

        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        // Any dismissal answers still-pending callbacks with null so the page's file input is not
        // left waiting. After a successful result the callbacks are already cleared, so this then
        // does nothing.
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
        View parent = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView tv_select_pictrue_album = (TextView) parent.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_select_pictrue_camera = (TextView) parent.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_select_pictrue_cancel = (TextView) parent.findViewById(R.id.tv_select_pictrue_cancel);
        tv_select_pictrue_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // The two branches build the same generic openable-content intent, but use different
            // request codes so onActivityResult knows which callback to answer.
            if(tag==0){
                Log.i("Han", "执行1: ");
                Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                i.addCategory(Intent.CATEGORY_OPENABLE);
                i.setType("*/*");
                startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
            } else {
                Log.i("Han", "执行2: "+ fileChooserParams.createIntent());
                try {
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_SELECT_FILE_CODE);
                } catch (ActivityNotFoundException e) {
                    Log.i("Han", "执行3: "+ e.getMessage());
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
            // The sheet stays open while the camera runs; onActivityResult dismisses it
            // afterwards.
            takeCameraPhoto();

        }
    });
    tv_select_pictrue_cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            selectPicDialog.dismiss();
        }
    });
    selectPicDialog.setContentView(parent);
        selectPicDialog.show();
}
    //接收网页的文件选择请求
    private class OpenFileChooserCallBack implements X5ZpWebChromeClient.OpenFileChooserCallBack {
        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            Log.i("Han", "打开相册: ");
            requestCamera(0,null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // Answers an older unfinished request before replacing it, so each page callback gets
            // exactly one value.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            Log.i("Han", "打开相机: ");
            mUploadMsgs = filePathCallback;
            requestCamera(1,fileChooserParams);
        }
    }
    /**
     * 请求相机权限
     */
    public void requestCamera(final int index, final WebChromeClient.FileChooserParams fileChooserParams) {
        // Asks for camera and storage access through the dialog helper; the sheet opens at once if
        // access is already granted, and otherwise after the runtime request succeeds.
        PermissionFunctionDialogUtil.with(this).loadContentstr(9).loadPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
            @Override
            public void onHavePermission() {
                LLog.w("++++++++++++++++++++++++++++++++");
                showSelectPictrueDialog(index,fileChooserParams);
            }
            @Override
            public void onGoLoad(String[] permissions) {

                liveHelper.rxPermissions.request(permissions).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            showSelectPictrueDialog(index,fileChooserParams);
                        } else {
                            ToastUtils.makeText(H5ExamsDetailActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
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
     * Launches the system camera to write a full-size photo into a new file under the public DCIM
     * folder.
     */
    public void takeCameraPhoto() {
        // An exception from the feature check is only logged and the capture still goes ahead;
        // only a confirmed missing camera stops here.
        try {
            PackageManager pm = getPackageManager();
            if (!pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.makeText(H5ExamsDetailActivity.this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String state = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        // nanoTime gives each capture a distinct file name, for example 123456789.jpg.
        mFileFromCamera = new File(state, System.nanoTime() + ".jpg");
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With targetSdkVersion above 23 a content Uri from the app's FileProvider authority is
        // passed, because a file Uri would be refused there; otherwise a plain file Uri is used.
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M ? FileProvider.getUriForFile(H5ExamsDetailActivity.this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera) : Uri.fromFile(mFileFromCamera));    //目标版本7.0及以上使用FileProvider
        startActivityForResult(captureIntent, REQUEST_FILE_CAMERA_CODE);
    }
    /**
     * Delivers the picker or camera result to the pending WebView callback, then dismisses the
     * sheet.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE: {
                // FileChooserParams.parseResult turns the result into a Uri array, or null on
                // cancel; on older systems the sheet's dismiss listener answers with null.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    if (null == mUploadMsgs) {
                        // Returning here also skips the dismiss below, so the sheet stays open
                        // when no multi callback is pending.
                        return;
                    }
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
            }
            break;
            //选择一般图片
            case REQUEST_FILE_CHOOSER_CODE: {
                if (null == mUploadMsg) {
                    return;
                }
                // A cancelled pick or a missing intent gives null, which the page treats as no
                // file chosen.
                Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
            }
            break;
            //照相
            case REQUEST_FILE_CAMERA_CODE: {
                // Runs whatever the camera returned; a cancelled capture leaves no file, so
                // nothing is delivered and the dismiss listener answers with null.
                takePictureFromCamera();
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Compresses the captured photo into a new file, asks the media scanner to index it, and hands
     * its file Uri to whichever callback is waiting.
     */
    private void takePictureFromCamera() {
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String sourcePath = mFileFromCamera.getAbsolutePath();
            File file = ZpImageUtils.compressImage(this, sourcePath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            Uri uri = Uri.fromFile(file);
            //通知媒体库扫描
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Uri uri1 = Uri.fromFile(file);
            if (null != mUploadMsg) {
                mUploadMsg.onReceiveValue(uri1);
                mUploadMsg = null;
            }
            if (null != mUploadMsgs) {
                mUploadMsgs.onReceiveValue(new Uri[]{uri1});
                mUploadMsgs = null;
            }
        }
    }
    private void imgReset() {
    }
    /**
     * Looks up the recording panel views by id, because they are not ButterKnife-bound.
     */
    private void initView() {
        fl_record_container = (FrameLayout) findViewById(R.id.fl_record_container);
        iv_record_flash = (ImageView) findViewById(R.id.iv_record_flash);
        tv_record_durance = (TextView) findViewById(R.id.tv_record_durance);
        ll_audio_begging = (LinearLayout) findViewById(R.id.ll_audio_begging);
        iv_audio_save = (ImageView) findViewById(R.id.iv_audio_save);

        ll_audio_reconning = (LinearLayout) findViewById(R.id.ll_audio_reconning);
        iv_audio_stop = (ImageView) findViewById(R.id.iv_audio_stop);
        iv_audio_delete = (ImageView) findViewById(R.id.iv_audio_delete);

        iv_audio_delete.setOnClickListener(this);
        iv_audio_save.setOnClickListener(this);
        iv_audio_stop.setOnClickListener(this);
    }


    /**
     * 上传个人音频文件
     * @param path 音频路径
     */
    private void postVoiceFile(String path) {
        // Uploads the MP3 as multipart form data with busType homework_audio_answer. The local
        // file is deleted on both error and success, so a clip is sent only once.
        final File voicefile = new File(path);
        Log.i("Han", "我的语音文件大小: " +com.czt.mp3recorder.util.FileUtils.getFileOrFilesSize(voicefile.getAbsolutePath(),3));
        Log.i("Han", "我的语音文件地址: " + voicefile.getAbsolutePath());
        // The path is relative, so EasyHttp presumably resolves it against its configured base
        // URL.
        EasyHttp.post("/api/common/upload")
                .params("busType", "homework_audio_answer")
                .params("file", voicefile, voicefile.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<HomeWorkEntity>(null, false, false) {

                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("commonUpload onError: " + e.getMessage());
                        Log.i("Han", "我的上传语音error: " + e.getMessage());
                        com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(voicefile);
                    }

                    @Override
                    public void onSuccess(HomeWorkEntity response) {
                        LLog.w("commonUpload response: " + response);

                        // Builds a response envelope with code, success, a fixed timeStamp and a
                        // data object copied field by field from the server reply.
                        JSONObject jsonObjectFour = new JSONObject();
                        try {
                            jsonObjectFour.put("code", "200");
                            jsonObjectFour.put("success", "true");
                            jsonObjectFour.put("timeStamp", "1584690375161");
                            JSONObject child = new JSONObject();
                            child.put("checksum",response.getData().getChecksum());
                            child.put("commonSourceId",response.getData().getCommonSourceId());
                            child.put("resolution",response.getData().getResolution());
                            child.put("sourceName",response.getData().getSourceName());
                            child.put("sourcePath",response.getData().getSourcePath());
                            child.put("state",response.getData().getState());
                            jsonObjectFour.put("data", child);
                            String json = jsonObjectFour.toString();
                            LLog.w("toString:  " + json);
                            // 以转义后的字符串字面量传给JS
                            String callUrl = "javascript:appCalljsWithHomeWork(" + JSONObject.quote(json) + ")";
                            web_modular_webview.loadUrl(callUrl);
                        } catch (JSONException e) {

                            e.printStackTrace();
                        }

                        com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(voicefile);
                    }
                });
    }
    /**
     * 供h5调用，显示录音面板
     */
    @JavascriptInterface
    public void callAndroidForHomeWork() {
        // Bridge methods are called on a WebView thread, so view changes are posted to the UI
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LLog.w("callAndroidForAnswer------");
                // Opens the panel in its start state with the timer at zero; recording begins only
                // when the user presses the start button.
                fl_record_container.setVisibility(View.VISIBLE);
           tv_record_durance.setText("00:00");
               ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);

            }
        });
    }
    /**
     * 给h5放大试卷的方法
     */
    @JavascriptInterface
    public void callAndroidForEnlargeHomeWork(final String url) {
        // Empty or null URLs are ignored, so the viewer opens only for a real image path.
        if (TextUtils.isEmpty(url)){
            return;
        }
        LLog.w("callAndroidForEnlargeHomeWork:  "+url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(H5ExamsDetailActivity.this, EnlargeImageDetailActivity.class);
                intent.putExtra("imageUrl", url.contains("static.ebh.net") ? "https:" + url : url.contains("static.wxbig.cn")?"https:" + url:AppConstant.getBaseUrl(getApplicationContext()) + url);
                // The array is not filled in, so locationX and locationY are both sent as 0,
                // together with the full screen size.
                int[] location = new int[2];
                intent.putExtra("locationX", location[0]);
                intent.putExtra("locationY", location[1]);
                intent.putExtra("width", PUtil.getScreenW(H5ExamsDetailActivity.this));
                intent.putExtra("height", PUtil.getScreenH(H5ExamsDetailActivity.this));
                intent.putExtra("cantSave", true);
                startActivity(intent);
                // Zero animation resources turn off the window transition, leaving the animation
                // to the viewer.
                overridePendingTransition(0, 0);
            }
        });
    }
    /**
     * 请求打开音频录制
     */
    public void requestOpenAudio() {
        // Requests microphone and storage access each time; only a full grant goes on to create
        // and start a recording.
        liveHelper.rxPermissions
                .request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestAudio();
                                }
                            });

                        } else {
                            ToastUtils.makeText(H5ExamsDetailActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
    public void requestAudio() {
        // Recordings go into an AudioRecord folder on external storage, named by the current
        // milliseconds, for example 1700000000000.mp3.
        String sdcardPath = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(sdcardPath);
        // This local shadows the field; AudioRecordPopWindow copies it into the field.
        String audioPath= sdcardPath + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        AudioRecordPopWindow(H5ExamsDetailActivity.this, audioPath);
    }
    /**
     * 开始录音
     */
    public void AudioRecordPopWindow(Context context, String data) {
        this.audioPath = data;
        try {
            // Removes any old file at the path so the recorder starts from an empty file.
            if (!TextUtils.isEmpty(audioPath)) {
                FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A live session means the timing thread is already running; the new session then reuses
        // that thread instead of starting a second one.
        boolean counting = null != mRecorder;
        if (counting) {
            mRecorder.getmRecorder().stopRecording();
        }
        String beginTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            AudioRecordBean recorder = new AudioRecordBean();
            recorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            recorder.setFilePath(audioPath);
            recorder.setRecordSeconds(0);
            recorder.setBeginTime(beginTime);
            recorder.getmRecorder().startRecording();
            mRecorder = recorder;
        } catch (IllegalStateException ee) {
            ee.printStackTrace();
            mRecorder = null;
        } catch (IOException e) {
            e.printStackTrace();
            mRecorder = null;
        }
        // If the recorder could not start, the panel returns to its start state; an existing
        // timing thread also exits because mRecorder is now null.
        if (null == mRecorder) {
            ll_audio_begging.setVisibility(View.VISIBLE);
            ll_audio_reconning.setVisibility(View.GONE);
            return;
        }
        if (!counting) {
            new Thread(mCountTime).start();
        }
        // The stop button shows the recording animation while a session runs.
        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        AnimationDrawable recordMove = (AnimationDrawable) iv_audio_stop.getDrawable();
        recordMove.start();
    }
    /**
     * Handles the recording panel buttons and the back arrow; iv_audio_save starts a recording,
     * while iv_audio_stop ends it and uploads it.
     */
    @Override
    public void onClick(View v) {
        // Delete ends the session, removes the recorded file and closes the panel without
        // uploading.
        if (v.getId() == R.id.iv_audio_delete) {

            if (null != mRecorder) {
                mRecorder.getmRecorder().stopRecording();
                String time = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(time);
                if (mRecorder.getmRecorder().isRecording()){
                    ((AnimationDrawable) iv_record_flash.getDrawable()).stop();
                    iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                }
                mRecorder = null;
            }
            try {
                if (!TextUtils.isEmpty(audioPath)) {
                    FileUtils.deleteFile(audioPath);
                }
            } catch (Exception ee) {
                ee.printStackTrace();
            }
            iv_record_flash.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_audio_save) {
            // Swaps to the recording layout first; the session itself starts only after
            // permissions are granted.
            ll_audio_begging.setVisibility(View.GONE);
            ll_audio_reconning.setVisibility(View.VISIBLE);
            requestOpenAudio();
        } else if (v.getId() == R.id.iv_audio_stop) {
            ll_audio_begging.setVisibility(View.VISIBLE);
            ll_audio_reconning.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);
            // Reset so that pressing stop with no session ends up at the too-short message rather
            // than uploading a stale duration.
            audioDuration = 0;
            if (null != mRecorder) {

                    mRecorder.getmRecorder().stopRecording();
                    String time = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");

                    mRecorder.setEndTime(time);
                    audioDuration= mRecorder.getRecordSeconds();
                    if (mRecorder.getmRecorder().isRecording()){
                        ((AnimationDrawable) iv_record_flash.getDrawable()).stop();
                        iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                    }
                    mRecorder = null;

            }
            // The duration comes from 0.1 s ticks: a stop at 0.8 s or at exactly 1.0 s shows the
            // too-short message, while 1.5 s uploads the file.
            if (audioDuration <= 1) {
                ToastUtils.makeText(H5ExamsDetailActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
            }else {
                postVoiceFile(audioPath);
            }
            iv_record_flash.setVisibility(View.GONE);
        }else if (v.getId()==R.id.iv_back){
            showExitIOSDiaglog(this);
        }
    }
    /**
     * Web client that logs navigation, closes the activity when the papers list loads, and refuses
     * pages with certificate errors.
     */
    private class H5payWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            LLog.w("onPageStarted:  " + url);
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LLog.w("shouldOverrideUrlLoading:  " + url);
            // Defers to the default handling, so links load inside this WebView.
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LLog.w("onPageFinished:  " + url);
            X5Util.imgReset(web_modular_webview);
            // Reaching the papers list route means the page has navigated back out of the exam, so
            // the activity closes instead of showing that list.
            if (url.contains("myroom/#/mypapers/papers")) {
                finish();
                return;
            }
            // Only the first finished page matters here; later loads just set the same visibility
            // again.
            fl_lodding.setVisibility(View.GONE);
            web_modular_webview.setVisibility(View.VISIBLE);
        }
    @Override
    public void onReceivedSslError(com.tencent.smtt.sdk.WebView view, SslErrorHandler sslErrorHandler, SslError sslError){
        // Cancelling stops the load for any certificate error, so the page never shows over an
        // invalid certificate.
        sslErrorHandler.cancel();
    }
    }
    }
