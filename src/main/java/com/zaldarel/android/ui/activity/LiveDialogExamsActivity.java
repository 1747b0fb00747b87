/*
 * Shows a window at 90% of the screen that lists the user's homework for a live class and opens a
 * chosen homework as a page in an embedded web view. Homework ids or a courseware id come from the
 * intent or from an event-bus message. getUserHomeworkList fetches up to 100 entries into the
 * list, and ItemClickListener uses the open time, state and answer-release time to pick the page
 * URL. The page calls back through the "android" JavaScript interface to enlarge an image or open
 * the audio recorder, whose upload result is passed back to the page. Page file-chooser requests
 * go through a permission check, a bottom sheet and onActivityResult, with the pending callback
 * held in mUploadMsg or mUploadMsgs.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.FileUtils;
import com.czt.mp3recorder.util.TimeUtils;
import com.liaoinstan.springview.widget.SpringView;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.HomeWorkEntity;
import com.zaldarel.android.entity.HomeworkDetailBean;
import com.zaldarel.android.entity.ListUserHomeworkListEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.ui.adapter.LiveListUserHomeWorkAdapter;
import com.zaldarel.android.ui.listener.OnExamsMessageEvent;
import com.zaldarel.android.ui.listener.OnRedoHomeworkOnDialogEvent;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.X5ZpWebChromeClient;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.websocket.TalkExamsEntity;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;
import com.zhouyou.http.request.GetRequest;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that one onClick handles the recorder buttons registered in
 * initView and the back button registered in onCreate.
 */
public class LiveDialogExamsActivity extends Activity implements View.OnClickListener{

    /**
     * These three values are the width, height and size arguments that takePictureFromCamera
     * passes to ZpImageUtils.compressImage for camera photos.
     */
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;

    /**
     * The list and the empty-state image are switched by visibility. A non-empty result shows the
     * list, while an error or empty data shows the image. Loading a page hides both and shows
     * web_modular_webview instead.
     */
    ListView lv_frg_test;
    ImageView iv_no_content;
    WebView web_modular_webview;

    SpringView myspringview;

    /**
     * The recorder panel has two layouts: ll_audio_begging is the start state and
     * ll_audio_reconning is the recording state. onClick, callAndroidForHomeWork, the timer and
     * onRecordStartFailed switch between them.
     */
    private LinearLayout ll_audio_begging,ll_audio_reconning;
    private ImageView iv_audio_stop,iv_audio_delete,iv_audio_save,iv_record_flash;
    private TextView tv_record_durance;
    /**
     * Path of the current mp3 file. AudioRecordPopWindow sets it, the stop and timer paths upload
     * it, and the delete button removes it.
     */
    private String audioPath;
    /**
     * Non-null only while a recording session is active. mCountTime keeps looping while it is
     * non-null, and the stop, delete, auto-stop, start-failure and onDestroy paths set it to null.
     */
    private AudioRecordBean mRecorder;
    private FrameLayout fl_record_container;
    /**
     * Length of the last stopped recording in seconds, copied from the recorder on a manual or
     * automatic stop. The stop button uploads only when it exceeds 1.0.
     */
    private double audioDuration;

    private LiveListUserHomeWorkAdapter adapter;
    /**
     * The last fetched homework page. The redo event looks up its entry by index in this list, so
     * a redo needs a successful fetch first.
     */
    private ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;
    private LiveHelper liveHelper;
    private BottomSheetDialog selectPicDialog;
    /**
     * Read from the intent's "intOrientation" extra, defaulting to 2. The value 2 makes the window
     * fullscreen in onCreate.
     */
    private int orientation;
    private int getCoursewareId;
    RelativeLayout ll_top_contianer;
    ImageView iv_attachment_web_back;

    /**
     * Request codes that onActivityResult uses to route results: 101 answers the single-Uri
     * callback, 100 answers the Uri[] callback, and 102 handles a camera capture.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    public static final int REQUEST_SELECT_FILE_CODE = 100;
    private int commonCommentId;
    ImageView iv_attachment_rec_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_exams);
        // Bind views before initView and before the listener on iv_attachment_rec_back is set
        // below.
        ButterKnife.bind(this);
        // Registering twice with the event bus throws, so registration is guarded. onDestroy
        // unregisters with the same check.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        liveHelper = new LiveHelper(this);
        iv_attachment_rec_back.setOnClickListener(this);
        // Runs before the intent is read, so the orientation field still has its default value of
        // 0 here. Both branches use the same height in any case.
        requestLayoutWindow();

        // The intent selects one content source, checked in order: the exam id list, then the
        // "cwid" courseware id, then a direct URL. The first match returns. For example, an intent
        // carrying exam ids [5,7] and cwid 3 runs only the id-list request.
        Intent intent = getIntent();
        if (intent!=null){
            orientation = intent.getIntExtra("intOrientation", 2);
            getCoursewareId = intent.getIntExtra("coursewareId", 0);
            TalkExamsEntity talkExamsEntity = (TalkExamsEntity) intent.getSerializableExtra("talkExamsEntity");
            if (orientation == 2) {
                // Orientation 2, which is also the default when the extra is missing, hides the
                // status bar.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
            if (talkExamsEntity != null && talkExamsEntity.getExamList().size() > 0) {
                getUserHomeworkList(talkExamsEntity);
                return;
            }
            int curwareId = intent.getIntExtra("cwid", 0);
            if (curwareId != 0) {
                getUserHomeworkList(curwareId);
                return;
            }
            String urlStr = intent.getStringExtra("urlStr");
            // Any exception while setting up the web view is logged, and the activity then stays
            // on the list or empty layout.
            try {
                if (!TextUtils.isEmpty(urlStr)) {
                    loadWebview(urlStr);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }
    /**
     * Runs on the main thread at priority 999. A non-empty exam list hides any open page and
     * reloads the list with those ids. A null entity or an empty list is ignored.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnExamsMessageEvent event){
        TalkExamsEntity talkExamsEntity = event.getCourseWareInfoEntity();
        if (talkExamsEntity!=null && talkExamsEntity.getExamList().size()>0){
            web_modular_webview.setVisibility(View.GONE);
            getUserHomeworkList(talkExamsEntity);
        }
    }

    /**
     * Joins the exam ids into a comma-separated string and requests the homework page for them.
     * For example, [12, 34, 56] becomes "12,34,56", because the comma is skipped on the last
     * index, and [9] becomes "9". Callers check that the list is not empty.
     */
    private void getUserHomeworkList(TalkExamsEntity talkExamsEntity) {
        String homeWork = "";
        for (int i=0;i<talkExamsEntity.getExamList().size();i++) {
            if (i == talkExamsEntity.getExamList().size() - 1) {
                homeWork = homeWork + String.valueOf(talkExamsEntity.getExamList().get(i));
            } else {
                homeWork = homeWork + String.valueOf(talkExamsEntity.getExamList().get(i))+",";
            }
        }
        LLog.w("homewors:  " + homeWork);
        GetRequest request = EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("homeworkIdList", homeWork)
                .params("projectid", "16");
        // On error, the empty image is shown and the list is hidden. On success, a null data
        // object, a null list or an empty list only shows the empty image. Otherwise a fresh
        // adapter is built and the click listener is given the same data.
        request.execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                iv_no_content.setVisibility(View.VISIBLE);
                lv_frg_test.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ListUserHomeworkListEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);
                listUserHomeworkListEntity = response.getData();

                if (listUserHomeworkListEntity == null || listUserHomeworkListEntity.getList() == null || listUserHomeworkListEntity.getList().size() <= 0) {
                    iv_no_content.setVisibility(View.VISIBLE);
                } else {
                    adapter = new LiveListUserHomeWorkAdapter(LiveDialogExamsActivity.this);
                    adapter.setData(listUserHomeworkListEntity);
                    iv_no_content.setVisibility(View.GONE);
                    lv_frg_test.setVisibility(View.VISIBLE);
                    lv_frg_test.setAdapter(adapter);
                    // The listener keeps its own reference to this response, so clicks index into
                    // the data that built this adapter.
                    lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                }
            }
        });
    }


    /**
     * Same request and result handling as the id-list overload, but the query uses courseWareId,
     * so the server selects the homework for that courseware.
     */
    public void getUserHomeworkList(int curwareId) {
        GetRequest request = EasyHttp.get("/api/homework/getUserHomeworkList")
                .params("currentPage", "1")
                .params("pageSize", "100")
                .params("courseWareId", curwareId +"")
                .params("projectid", "16");
        request.execute(new SimpleCallBack<ListUserHomeworkListEntity>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                iv_no_content.setVisibility(View.VISIBLE);
                lv_frg_test.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ListUserHomeworkListEntity response) {
                LLog.w("ListUserHomeworkListEntity  response: " + response);
                listUserHomeworkListEntity = response.getData();
                if (listUserHomeworkListEntity == null || listUserHomeworkListEntity.getList() == null || listUserHomeworkListEntity.getList().size() <= 0) {
                    iv_no_content.setVisibility(View.VISIBLE);
                    LLog.w("2222222222222222");
                } else {
                    adapter = new LiveListUserHomeWorkAdapter(LiveDialogExamsActivity.this);
                    adapter.setData(listUserHomeworkListEntity);
                    iv_no_content.setVisibility(View.GONE);
                    lv_frg_test.setVisibility(View.VISIBLE);
                    lv_frg_test.setAdapter(adapter);
                    lv_frg_test.setOnItemClickListener(new ItemClickListener(listUserHomeworkListEntity));
                    LLog.w("11111111111111111");

                }
            }
        });
    }

    /**
     * Sizes the window to 90% of the display in each dimension and centers it. For example, a
     * 1080x1920 display gives a 972x1728 window.
     */
    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams params = getWindow().getAttributes(); // 获取对话框当前的布局值
        if (orientation == 1) {
            params.height = (int) (d.getHeight() * 0.9F); // 高度设置为屏幕的0.9

        } else {
            params.height = (int) (d.getHeight() * 0.9F); // 高度设置为屏幕的0.9
        }
        params.width = (int) (d.getWidth() * 0.9F); // 宽度设置为屏幕的0.9
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Shown when an item's answers are not yet released. The message is the formatted release
     * time. The positive button only logs. The title, message and button colors are set on the
     * builder's views after it is built.
     */
    public void showDanIOSDiaglog(Activity activity,String answerShowTime) {
        final ConfirmAlertDialog builder = new ConfirmAlertDialog(activity).builder()
                .setMsg(answerShowTime).setTitle("答案未公布，无法查看试卷").setPositiveTextRedColor()
                .setPositiveButton("知道了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LLog.w("---exit Login---");
                    }
                });
        builder.getBtn_pos().setTextColor(getResources().getColor(R.color.textColor_269));
        builder.txt_title.setTextColor(getResources().getColor(R.color.textColor_666));
        builder.txt_msg.setTextColor(getResources().getColor(R.color.textColor_999));
        builder.show();
    }

    /**
     * Bottom sheet offering album, camera or cancel for a pending page upload. Type 0 serves the
     * single-Uri callback through request 101, and any other type serves the Uri[] callback
     * through request 100.
     */
    private void showSelectPictrueDialog(int type, WebChromeClient.FileChooserParams fileChooserParams) {
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Answers the page's pending callback with null when the sheet closes without a
                // result, so the page is not left waiting. onActivityResult delivers and nulls the
                // callback before dismissing, so this does not send a second answer.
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
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);
        TextView mTvAlbum = (TextView) view.findViewById(R.id.tv_select_pictrue_album);
        TextView mTvCamera = (TextView) view.findViewById(R.id.tv_select_pictrue_camera);
        TextView mTvCancel = (TextView) view.findViewById(R.id.tv_select_pictrue_cancel);
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches open the system picker for any openable file type. They differ
                // only in the request code, which decides which callback onActivityResult answers.
                if (type == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    startActivityForResult(Intent.createChooser(i, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                        i.addCategory(Intent.CATEGORY_OPENABLE);
                        i.setType("*/*");
                        startActivityForResult(Intent.createChooser(i, "File Chooser"), REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        // With no app able to pick content, the Uri[] callback is answered with
                        // null right away so the page can continue.
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        mTvCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCameraPhoto();
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing triggers the dismiss listener, which answers any pending callback
                // with null.
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    /**
     * Asks for camera and storage permissions through PermissionFunctionDialogUtil before showing
     * the picture sheet. onHavePermission shows the sheet directly. onGoLoad requests the missing
     * permissions, and the emitted Boolean is true only when every requested permission is
     * granted. onCancel does nothing.
     */
    public void requestCamera(int type, WebChromeClient.FileChooserParams fileChooserParams) {
        PermissionFunctionDialogUtil.with(this).loadContentstr(9).loadPermission(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        ).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
            @Override
            public void onHavePermission() {
                LLog.w("++++++++++++++++++++++++++++++++");
                showSelectPictrueDialog(type,fileChooserParams);
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onGoLoad(String[] permissions) {
                liveHelper.rxPermissions
                        .request(permissions)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    LLog.w("++++++++++++++++++++++++++++++++");
                                    showSelectPictrueDialog(type,fileChooserParams);
                                } else {
                                    ToastUtils.makeText(LiveDialogExamsActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            }
        }).launch();

    }

    /**
     * Launches the camera to write a photo into the public DCIM directory, using a file named
     * after System.nanoTime(). The result arrives in onActivityResult with code 102.
     */
    public void takeCameraPhoto() {

        try {
            PackageManager pm = getPackageManager();
            // Devices without any camera get a toast and no capture. An exception from the feature
            // check is only logged, and the capture continues.
            if (!pm.hasSystemFeature("android.hardware.camera.any")) {

                ToastUtils.makeText(LiveDialogExamsActivity.this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String cameraFilePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();
        mFileFromCamera = new File(cameraFilePath, System.nanoTime() + ".jpg");
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.M
                ? FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera)
                : Uri.fromFile(mFileFromCamera));
        startActivityForResult(takePictureIntent, REQUEST_FILE_CAMERA_CODE);
    }

    /**
     * The event carries a list index, which is resolved against the last fetched homework list
     * before the redo confirmation is shown.
     */
    @Subscribe(priority = 999, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(OnRedoHomeworkOnDialogEvent event) {
        showExitIOSDiaglog(LiveDialogExamsActivity.this, listUserHomeworkListEntity.getList().get(event.getIndex()));
    }

    /**
     * Asks the user to confirm the redo, since it clears the submitted answers. Only the confirm
     * button calls startRedoHomework, and cancel does nothing.
     */
    public void showExitIOSDiaglog(Activity activity, HomeworkDetailBean usemHomeworkEntity) {
        new ConfirmAlertDialog(activity).builder()
                .setMsg("重做将会清空已提交的内容，并且不可恢复，是否继续？").setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startRedoHomework(usemHomeworkEntity);
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    /**
     * Posts the homework and user ids as JSON strings. On success it opens the paper page in redo
     * mode. For example, homeworkId 42 with homework type "3" loads
     * ".../singlePaper?homeworkId=42&userId=<USERID>&redo=1&cardQuestion=1". Errors are handled by
     * ExSimpleCallBack's own onError.
     */
    private void startRedoHomework(HomeworkDetailBean usemHomeworkEntity) {
        PostRequest request = EasyHttp.post("/api/homework/startRedoHomework")
                .json("homeworkId", usemHomeworkEntity.getHomeworkId() + "")
                .json("userId", usemHomeworkEntity.getUserId() + "")
                .params("projectid", "15");
        request.execute(new ExSimpleCallBack<String>(this) {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("###############　ApiException message: " + e.getMessage());
                super.onError(e);
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("String  response: " + response);
                String urlStr = AppConstant.getBaseUrl(LiveDialogExamsActivity.this) + "/myroom/#/singlePaper?homeworkId=" + usemHomeworkEntity.getHomeworkId() + "&userId=" + AppConstant.USERID + "&redo=1";
                if (usemHomeworkEntity.getHomeworkType().equals("3")) {
                    urlStr += "&cardQuestion=1";
                }

                loadWebview(urlStr);

            }
        });

    }

    /**
     * Sets up the web view and switches the window from list mode to page mode. The cookie uses
     * the stored token, or an empty string when none is stored. One SuperWebViewClient is reused
     * across loads, but each load gets a new chrome client wired to OpenFileChooserCallBack. The
     * activity itself is exposed to page scripts as "android".
     */
    private void loadWebview(String urlStr) {
        X5Util.initWebViewSettings(web_modular_webview);
        X5Util.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        if (webViewClient == null) {
            webViewClient = new SuperWebViewClient();
        }
        web_modular_webview.setWebViewClient(webViewClient);
        X5ZpWebChromeClient webChromeClient = new X5ZpWebChromeClient();
        webChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
        web_modular_webview.setWebChromeClient(webChromeClient);
        web_modular_webview.loadUrl(urlStr, X5Util.setHeaders(this));
        web_modular_webview.addJavascriptInterface(this, "android");
        web_modular_webview.setVisibility(View.VISIBLE);
        iv_attachment_web_back.setVisibility(View.VISIBLE);
        lv_frg_test.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        ll_top_contianer.setVisibility(View.GONE);
        // In page mode the back image closes the whole activity rather than returning to the list.
        iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Pending answer for the page's multi-file chooser. Each callback is answered at most once and
     * then set to null, which lets the dismiss listener tell whether an answer is still owed.
     */
    private ValueCallback<Uri[]> mUploadMsgs;
    /**
     * Target file of the most recent camera capture. takePictureFromCamera reads it.
     */
    private File mFileFromCamera;
    /**
     * Pending answer for the page's single-file chooser, which passes one Uri.
     */
    private ValueCallback<Uri> mUploadMsg;
    /**
     * Connects the chrome client's file-chooser hooks to this activity. Each hook stores the
     * page's callback and then starts the permission flow with type 0 for single-Uri or type 1 for
     * Uri[].
     */
    private class OpenFileChooserCallBack implements X5ZpWebChromeClient.OpenFileChooserCallBack {

        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            requestCamera(0,null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsgs, WebChromeClient.FileChooserParams fileChooserParams) {
            // A still-pending Uri[] callback is answered with null before it is replaced, so the
            // earlier request does not hang.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = uploadMsgs;
            requestCamera(1,fileChooserParams);
        }
    }

    /**
     * Delivers each result to the matching pending callback and then dismisses the sheet. The
     * callback is set to null before the dismiss, so the dismiss listener does not answer it
     * again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg == null) {
                    return;
                }
                // A cancelled pick or missing data delivers null, so the page still gets an
                // answer.
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_SELECT_FILE_CODE:
                // parseResult is only available from API 21. Below that, nothing is delivered
                // here, and the dismiss listener answers the still-pending callback with null.
                if (Build.VERSION.SDK_INT >= 21) {
                    if (mUploadMsgs == null) {
                        return;
                    }
                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CAMERA_CODE:
                takePictureFromCamera();
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
        }
    }

    private void takePictureFromCamera() {
        // The file exists only if the camera wrote it. On cancel nothing is delivered here, and
        // the sheet's dismiss listener answers the pending callback with null.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String imagePath = mFileFromCamera.getAbsolutePath();
            // compressImage returns a new file, and that file, not the raw capture, is what is
            // scanned and handed to the page.
            File newFile = ZpImageUtils.compressImage(this, imagePath, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            Uri fileUri = Uri.fromFile(newFile);
            // Asks the media scanner to index the compressed image so that it shows up in gallery
            // apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, fileUri);
            sendBroadcast(intent);

            Uri uri = Uri.fromFile(newFile);
            // Only one of the two callbacks is normally pending. Whichever it is receives the
            // image Uri and is then set to null.
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(new Uri[]{uri});
                mUploadMsgs = null;
            }
        }
    }

    /**
     * Called by page scripts. These calls arrive on a WebView background thread, so view changes
     * are posted to the UI thread. It opens the recorder panel in its start state with the timer
     * reset to 00:00.
     */
    @JavascriptInterface
    public void callAndroidForHomeWork() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LLog.w("callAndroidForAnswer------");
                fl_record_container.setVisibility(View.VISIBLE);
                tv_record_durance.setText("00:00");
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
            };
        });
    }

    /**
     * Called by page scripts to open an image full-screen. An empty URL is ignored.
     */
    @JavascriptInterface
    public void callAndroidForEnlargeHomeWork(String url) {
        if (TextUtils.isEmpty(url)){
            return;
        }
        LLog.w("callAndroidForEnlargeHomeWork:  " + url);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(LiveDialogExamsActivity.this, EnlargeImageDetailActivity.class);
                if (url.contains("static.cdn-one.example")) {
                    intent.putExtra("imageUrl", "https:"+ url);
                } else if (url.contains("static.cdn-two.example")) {
                    intent.putExtra("imageUrl", "https:"+ url);
                } else {
                    intent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext()) + url);
                }
                // The location extras come from a freshly allocated array, so both are 0. The size
                // extras are 100 by 160 dp converted to pixels.
                int[] location = new int[2];
                int locationX = location[0];
                int locationY = location[1];
                intent.putExtra("locationX", locationX);
                intent.putExtra("locationY", locationY);
                intent.putExtra("width", PUtil.dip2px(getApplicationContext(), 100));
                intent.putExtra("height", PUtil.dip2px(getApplicationContext(), 160));
                intent.putExtra("cantSave",true);
                startActivity(intent);
                // Passing 0, 0 turns off the transition animation for the image screen.
                overridePendingTransition(0, 0);
            };
        });
    }

    /**
     * Closes the activity when the page navigates to the papers list, and returns before imgReset
     * runs on that page. Other pages get X5Util.imgReset, and any failure there is only logged.
     */
    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {
            LLog.w("onPageFinished:  " + url);
            super.onPageFinished(view, url);
            if (url.contains("myroom/#/mypapers/papers")) {
                finish();
                return;
            }
            try {
                if (web_modular_webview != null) {
                    X5Util.imgReset(web_modular_webview);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            // Cancelling stops the load on any certificate error, so the page is not shown.
            sslErrorHandler.cancel();
        }


    }
    /**
     * Created on first use by loadWebview or an item click and shared by both afterwards.
     */
    private SuperWebViewClient webViewClient;

    /**
     * Turns a tapped homework item into a paper URL and loads it, or explains with a toast or
     * dialog why it cannot be opened.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity;

        private ItemClickListener(ListUserHomeworkListEntity.DataBean listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (listUserHomeworkListEntity == null || listUserHomeworkListEntity.getList() == null || listUserHomeworkListEntity.getList().size() == 0) {
                return;
            }

            // Uses the server time recorded by ApiResult when it is non-zero, and the device clock
            // otherwise.
            long timeStamp = ApiResult.timeStamp != 0 ? ApiResult.timeStamp : System.currentTimeMillis();

            String urlStr = "";
            HomeworkDetailBean homeworkDetailBean = listUserHomeworkListEntity.getList().get(position);
            // An item whose open time has not yet arrived gets the "not open" toast. An open item
            // gets a URL chosen by its state: "0" loads the plain paper, "1" adds answerDraft=1,
            // and any other state adds detail=1.
            if (homeworkDetailBean.getGmtOpen() <= timeStamp) {

                if (homeworkDetailBean.getState().equals("0")) {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  0");
                    urlStr = AppConstant.getBaseUrl(LiveDialogExamsActivity.this)+"/myroom/#/singlePaper?homeworkId=" + homeworkDetailBean.getHomeworkId() + "&userId=" + AppConstant.USERID;
                } else if (homeworkDetailBean.getState().equals("1")) {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  1");
                    urlStr = AppConstant.getBaseUrl(LiveDialogExamsActivity.this)+"/myroom/#/singlePaper?homeworkId=" + homeworkDetailBean.getHomeworkId() + "&userId=" + AppConstant.USERID + "&answerDraft=1";

                    // For states other than "0", a view before answerShowTime shows the
                    // release-time dialog instead. For example, now=3000 and answerShowTime=4000
                    // stop here.
                    if (timeStamp < homeworkDetailBean.getAnswerShowTime()) {
                        String time = com.zaldarel.android.utils.TimeUtils.formatMillisTo(homeworkDetailBean.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + time);
                        showDanIOSDiaglog(LiveDialogExamsActivity.this,time);
                        return;
                    }
                } else {
                    LLog.w("listUserHomeworkEntity.getQuestionShowWay():  2");
                    urlStr = AppConstant.getBaseUrl(LiveDialogExamsActivity.this)+"/myroom/#/singlePaper?homeworkId=" + homeworkDetailBean.getHomeworkId() + "&userId=" + AppConstant.USERID + "&detail=1";
                    if (timeStamp < homeworkDetailBean.getAnswerShowTime()) {
                        String time = com.zaldarel.android.utils.TimeUtils.formatMillisTo(homeworkDetailBean.getAnswerShowTime(), "yyyy-MM-dd HH:mm:ss");
                        LLog.w("formatMillisTo:  " + time);
                        showDanIOSDiaglog(LiveDialogExamsActivity.this,time);
                        return;
                    }
                }
                // Applies to every state. Past the close time, the click does nothing and shows no
                // message. For example, open=1000, close=5000 and now=6000 with state "0" return
                // here.
                if (homeworkDetailBean.getGmtClose() < timeStamp) {
                    return;
                }

            } else {
                urlStr = "";
                ToastUtils.makeText(LiveDialogExamsActivity.this, "作业尚未开放", Toast.LENGTH_SHORT).show();
                return;
            }
            // Homework type "3" adds cardQuestion=1, the same way the redo URL does.
            if (homeworkDetailBean.getHomeworkType().equals("3")) {
                urlStr += "&cardQuestion=1";
            }
            // Same web view setup and switch to page mode as loadWebview.
            X5Util.initWebViewSettings(web_modular_webview);
            X5Util.setCookieHeader(LiveDialogExamsActivity.this, (String) SharePreUtil.getData(LiveDialogExamsActivity.this, AppConstant.TOKEN, ""));
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            X5ZpWebChromeClient webChromeClient = new X5ZpWebChromeClient();
            webChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(webChromeClient);

            web_modular_webview.loadUrl(urlStr, X5Util.setHeaders(LiveDialogExamsActivity.this));
            web_modular_webview.addJavascriptInterface(LiveDialogExamsActivity.this, "android");

            web_modular_webview.setVisibility(View.VISIBLE);
            iv_attachment_web_back.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.GONE);
            ll_top_contianer.setVisibility(View.GONE);
            iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    /**
     * Looks up the recorder panel views and routes the delete, save and stop buttons to onClick.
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

    @Override
    public void onClick(View view) {
        // Delete stops any active recording, stamps its end time and resets the flash image if the
        // recorder still reports recording. It then deletes the audio file and closes the panel
        // without uploading.
        if (view.getId() == R.id.iv_audio_delete) {
            if (mRecorder != null) {
                mRecorder.getmRecorder().stopRecording();
                String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(endTime);
                if (mRecorder.getmRecorder().isRecording()) {

                    AnimationDrawable frameAnim = (AnimationDrawable) iv_record_flash.getDrawable();
                    frameAnim.stop();
                    iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                }
                mRecorder = null;
            }
            try {
                if (!TextUtils.isEmpty(audioPath)) {
                    FileUtils.deleteFile(audioPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            iv_record_flash.setVisibility(View.GONE);

            fl_record_container.setVisibility(View.GONE);

        } else if (view.getId() == R.id.iv_audio_save) {
            ll_audio_begging.setVisibility(View.GONE);
            ll_audio_reconning.setVisibility(View.VISIBLE);
            requestOpenAudio();
        } else if (view.getId() == R.id.iv_audio_stop) {
            ll_audio_begging.setVisibility(View.VISIBLE);
            ll_audio_reconning.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);

            if (mRecorder != null) {
                mRecorder.getmRecorder().stopRecording();
                String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(endTime);
                audioDuration = mRecorder.getRecordSeconds();
                if (mRecorder.getmRecorder().isRecording()) {

                    AnimationDrawable frameAnim = (AnimationDrawable) iv_record_flash.getDrawable();
                    frameAnim.stop();
                    iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                }
                mRecorder = null;
            }
            if (audioDuration <= 1.0) {
                ToastUtils.makeText(this, "录制时长过短", Toast.LENGTH_LONG).show();
            } else {
                postVoiceFile(audioPath);
            }
            iv_record_flash.setVisibility(View.GONE);
        } else if (view.getId() == R.id.iv_back) {
            showExitIOSDiaglog(LiveDialogExamsActivity.this);
        } else if (view.getId() == R.id.fl_record_container) {
        } else if (view.getId() == R.id.iv_attachment_rec_back) {
            finish();
        }
    }

    /**
     * Confirmation before leaving. Confirm finishes the given activity, and cancel does nothing.
     */
    public void showExitIOSDiaglog(Activity activity) {
        new ConfirmAlertDialog(activity).builder().setMsg("确定要退出吗？").setPositiveTextRedColor()
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                })
                .setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                }).show();
    }

    // 录音计时：每 100 毫秒累加时长，满 60 秒自动停止并上传
    private Runnable mCountTime = new Runnable() {
        // Runs on its own thread started by AudioRecordPopWindow and loops until mRecorder becomes
        // null. Each pass sleeps 100 ms and adds 0.1 to recordSeconds while the recorder reports
        // recording, so the counter advances once per loop rather than by the measured time.
        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    if (mRecorder != null && mRecorder.getmRecorder().isRecording()) {
                        double recordTime = mRecorder.getRecordSeconds();
                        recordTime += 0.1;
                        mRecorder.setRecordSeconds(recordTime);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The posted update can run after a stop has already set the
                                // recorder to null, so it checks again.
                                if (mRecorder == null) {
                                    return;
                                }
                                // Truncates to whole seconds for display and the limit check. For
                                // example, 59.9 shows as 59, and the tick that reaches 60.0
                                // triggers the automatic stop and upload.
                                int time_s = (int) Double.valueOf(mRecorder.getRecordSeconds()).doubleValue();
                                tv_record_durance.setText(TimeUtils.formatSeconds(time_s));
                                if (time_s >= 60) {
                                    ll_audio_begging.setVisibility(View.VISIBLE);
                                    ll_audio_reconning.setVisibility(View.GONE);
                                    fl_record_container.setVisibility(View.GONE);

                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                                        mRecorder.setEndTime(endTime);
                                        audioDuration = mRecorder.getRecordSeconds();
                                        if (mRecorder.getmRecorder().isRecording()) {

                                            AnimationDrawable frameAnim = (AnimationDrawable) iv_record_flash.getDrawable();
                                            frameAnim.stop();
                                            iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                                        }
                                        mRecorder = null;
                                    }
                                    postVoiceFile(audioPath);
                                    iv_record_flash.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };



    /**
     * Requests microphone and storage permission. When the combined result is granted,
     * requestAudio runs on the UI thread. When it is denied, only a toast appears.
     */
    public void requestOpenAudio() {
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
                            ToastUtils.makeText(LiveDialogExamsActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Builds the save path in an "AudioRecord" folder under external storage, named after the
     * current milliseconds, such as ".../AudioRecord/123456.mp3". This local path shadows the
     * field, and AudioRecordPopWindow then stores it in the field.
     */
    public void requestAudio() {
        String audioPath = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        FileUtils.createFolder(audioPath);
        String audioSavePath = audioPath + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        AudioRecordPopWindow(LiveDialogExamsActivity.this, audioSavePath);


    }


    /**
     * Starts a new recording at the given path. Any existing file there is deleted first, and a
     * deletion failure is only logged.
     */
    public void AudioRecordPopWindow(Context context, String audioPath) {
        this.audioPath = audioPath;
        try {
            if (!TextUtils.isEmpty(this.audioPath)) {
                FileUtils.deleteFile(this.audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String beginTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            // mRecorder must be assigned before the timer thread starts, because the loop in
            // mCountTime exits at once when it is null.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(this.audioPath)));
            mRecorder.setFilePath(this.audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(beginTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            onRecordStartFailed();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            onRecordStartFailed();
            return;
        }
        new Thread(mCountTime).start();
        // The stop button shows an animated recording drawable while the recording runs.
        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        AnimationDrawable drawable = (AnimationDrawable) iv_audio_stop.getDrawable();
        drawable.start();

    }

    /**
     * Clears the session and restores the start layout so the user can try again.
     */
    private void onRecordStartFailed() {
        mRecorder = null;
        ll_audio_begging.setVisibility(View.VISIBLE);
        ll_audio_reconning.setVisibility(View.GONE);
        ToastUtils.makeText(this, "录音启动失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * Uploads the mp3 as a multipart file tagged with its business type. The progress callback is
     * given no dialog. The local file is deleted after both success and error.
     */
    private void postVoiceFile(String audioPath) {
        final File voicefile = new File(audioPath);
        PostRequest request = EasyHttp.post("/api/common/upload")
                .params("busType", "homework_audio_answer")
                .params("file", voicefile, voicefile.getName(), null)
                .timeStamp(true);

        request.execute(new ProgressDialogCallBack<HomeWorkEntity>(null, false, false) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(voicefile);
            }

            @Override
            public void onSuccess(HomeWorkEntity response) {
                LLog.w("commonUpload response: " + response);
                // Wraps the uploaded file's fields in a response-shaped JSON envelope before
                // handing it to the page script.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("code", "200");
                    obj.put("success", "true");
                    obj.put("timeStamp","1584690375161");
                    JSONObject data = new JSONObject();
                    data.put("checksum", response.getData().getChecksum());
                    data.put("commonSourceId", response.getData().getCommonSourceId());
                    data.put("resolution", response.getData().getResolution());
                    data.put("sourceName", response.getData().getSourceName());
                    data.put("sourcePath", response.getData().getSourcePath());
                    data.put("state", response.getData().getState());
                    obj.put("data", data);
                    String str = obj.toString();
                    LLog.w("toString:  " + str);
                    // 以转义后的字符串字面量传给页面脚本
                    String jScript = "javascript:appCalljsWithHomeWork(" + JSONObject.quote(str) + ")";
                    web_modular_webview.loadUrl(jScript);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Runs after the script call, or after a JSONException is logged, so the file is
                // removed in both cases.
                com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(voicefile);
            }
        });
    }

    /**
     * Unregisters from the event bus, then tears down the web view. It loads a blank page and
     * clears history, detaches the view from its parent before destroying it, and sets the field
     * to null. Stopping the recorder and setting it to null also ends the timer loop.
     */
    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        if (web_modular_webview != null) {
            web_modular_webview.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            web_modular_webview.clearHistory();
            ((ViewGroup) web_modular_webview.getParent()).removeView(web_modular_webview);
            web_modular_webview.destroy();
            web_modular_webview = null;
        }

        if (mRecorder != null) {
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        LLog.w("onDestroy");
        super.onDestroy();
    }
}
