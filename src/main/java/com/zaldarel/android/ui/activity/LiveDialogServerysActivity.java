/*
 * Shows a window covering 90% of the screen that either lists questionnaires fetched from the
 * server or shows one questionnaire page in a WebView. onCreate picks the path from the intent: if
 * it carries survey ids, it makes an OkHttp request and fills the ListView, and a click on an item
 * picks a URL and loads it. Otherwise it loads the intent's urlStr directly. When a page asks for
 * a file, OpenFileChooserCallBack stores the page's callback and opens an album/camera sheet, and
 * onActivityResult answers that stored callback. The window closes from page JavaScript, from
 * certain URLs in onPageFinished, or from the back buttons.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListQuestionsEntity;
import com.zaldarel.android.ui.adapter.LiveListServerysAdapter;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.web.ZpWebChromeClient;
import com.zaldarel.android.websocket.TalkServerysEntity;
import com.zaldarel.android.websocket.entity.ListServerysEntity;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class LiveDialogServerysActivity extends Activity implements View.OnClickListener {
    ImageView iv_attachment_rec_back;
    RelativeLayout ll_top_contianer;
    ImageView iv_no_content, iv_attachment_web_back;
    ListView lv_frg_test;
    /**
     * Defaults to landscape when the extra is missing, and landscape also makes the window
     * fullscreen.
     */
    private int orientation;
    private List<ListQuestionsEntity.DataBean> listQuestionsEntity;
    private LiveListServerysAdapter adapter;

    /**
     * onActivityResult switches on these three codes: 100 for the album pick that answers the
     * Uri[] callback, 101 for the album pick that answers the single-Uri callback, and 102 for the
     * camera.
     */
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    public static final int REQUEST_SELECT_FILE_CODE = 100;

    /**
     * These three values are passed as arguments to ZpImageUtils.compressImage in
     * takePictureFromCamera.
     */
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;

    private BottomSheetDialog selectPicDialog;
    /**
     * Set by takeCameraPhoto before the camera starts and read back by takePictureFromCamera once
     * the result arrives.
     */
    private File mFileFromCamera;
    /**
     * Pending answers for the page's file input: the single-Uri form comes from
     * openFileChooserCallBack and the array form from showFileChooserCallBack. Each is answered at
     * most once and then set to null.
     */
    private ValueCallback<Uri> mUploadMsg;
    private ValueCallback<Uri[]> mUploadMsgs;
    WebView web_modular_webview;
    /**
     * Created on first use and shared by the intent-URL path and the item-click path.
     */
    private SuperWebViewClient webViewClient;

    private LiveHelper liveHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_serverys);
        ActivityManager.addDestoryActivity(this, LiveDialogServerysActivity.class.getSimpleName());
        ButterKnife.bind(this);
        liveHelper =new LiveHelper(this);
        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (getIntent() != null) {
            orientation = getIntent().getIntExtra("intOrientation", Configuration.ORIENTATION_LANDSCAPE);
        }
        // A missing extra keeps the landscape default, so the fullscreen flag is set in that case
        // too.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Sizes the window to 90% of the display in both directions.
        requestLayoutWindow();
        Intent intent = getIntent();
        if (intent != null) {
            orientation = intent.getIntExtra("intOrientation", Configuration.ORIENTATION_LANDSCAPE);
            TalkServerysEntity talkServerysEntity = (TalkServerysEntity) intent.getSerializableExtra("talkServerysEntity");

            // A non-empty survey id list selects the server-list path; anything else, including a
            // missing entity, loads urlStr in the WebView.
            if (talkServerysEntity != null && talkServerysEntity.getSurvey().size() > 0) {
                findMultipleQuestionaires(talkServerysEntity);
                // The list is made visible before the request returns; displayListView may later
                // swap it for the no-content image.
                lv_frg_test.setVisibility(View.VISIBLE);
                iv_no_content.setVisibility(View.GONE);
            } else {
                String urlStr = intent.getStringExtra("urlStr");
                Log.i("SurveyDialog", "新的问卷地址: " + urlStr);
                GloableWebUtils.initWebViewSettings(web_modular_webview);
                // Sets the stored token as a cookie before the load so the page request carries
                // it. An empty string is used when no token is saved.
                GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
                if (webViewClient == null) {
                    webViewClient = new SuperWebViewClient();
                }
                web_modular_webview.setWebViewClient(webViewClient);
                ZpWebChromeClient mWebChromeClient = new ZpWebChromeClient();
                mWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
                web_modular_webview.setWebChromeClient(mWebChromeClient);

                // Exposes this activity to page JavaScript under the name "Android"; only methods
                // marked @JavascriptInterface, here closeQuestionnaire, can be called from the
                // page.
                web_modular_webview.addJavascriptInterface(this, "Android");

                web_modular_webview.loadUrl(urlStr, X5Util.setHeaders(this));
                web_modular_webview.setVisibility(View.VISIBLE);
                iv_attachment_web_back.setVisibility(View.VISIBLE);
                lv_frg_test.setVisibility(View.GONE);
                iv_no_content.setVisibility(View.GONE);

                iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }
    }

    /**
     * Lets the questionnaire page close this window itself by calling
     * Android.closeQuestionnaire().
     */
    @JavascriptInterface
    public void closeQuestionnaire() {
        finish();
    }


    /**
     * Builds the query by appending one ids parameter per survey id, then the user id. For
     * example, ids 5 and 7 give "?&ids=5&ids=7&userId=" followed by AppConstant.USERID. The
     * request is enqueued, so the result arrives on an OkHttp worker thread. A network failure is
     * only logged and leaves the list as it was.
     */
    private void findMultipleQuestionaires(TalkServerysEntity talkServerysEntity) {
        String token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        String url = "?";
        for (int i = 0; i < talkServerysEntity.getSurvey().size(); i++) {
            url += "&ids=" + String.valueOf(talkServerysEntity.getSurvey().get(i));
        }
        url += "&userId=" + AppConstant.USERID;
        Request.Builder reqBuild = new Request.Builder();
        reqBuild.url(AppConstant.getBaseUrl(getApplicationContext()) + "/api/common/findMultipleQuestionaires" + url);
        reqBuild.addHeader("token", token);
        Request request = reqBuild.build();
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LLog.w("onFailure() called with: call = [" + call + "], e = [" + e + "]");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An empty body, a JSON parse error or a null parse result all return without
                // touching the UI.
                if (response.body() != null) {
                    String string = response.body().string();
                    LLog.w("string  " + string);
                    Gson gson = new Gson();
                    java.lang.reflect.Type type = new TypeToken<ListServerysEntity>() {
                    }.getType();
                    ListServerysEntity userHomeworkListEntity;
                    try {
                        userHomeworkListEntity = gson.fromJson(string, type);
                    } catch (JsonParseException e) {
                        LLog.w("parse failed: " + e);
                        return;
                    }
                    if (userHomeworkListEntity == null) {
                        return;
                    }
                    final List<ListServerysEntity.DataBean> data = userHomeworkListEntity.getData();

                    // Views may only be changed on the main thread, and this callback runs on an
                    // OkHttp thread.
                    LiveDialogServerysActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            displayListView(data);
                        }
                    });
                }
            }
        });
    }

    /**
     * A null or empty list shows the no-content image in place of the list.
     */
    private void displayListView(List<ListServerysEntity.DataBean> data) {
        if (data != null && data.size() > 0) {
            adapter = new LiveListServerysAdapter(this);
            adapter.setData(data);
            lv_frg_test.setAdapter(adapter);
            // The listener keeps the same list the adapter shows, so the clicked position indexes
            // the matching entry.
            lv_frg_test.setOnItemClickListener(new ItemClickListener(data));
            iv_no_content.setVisibility(View.GONE);
            lv_frg_test.setVisibility(View.VISIBLE);
        } else {
            iv_no_content.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
        }
    }

    /**
     * Turns a clicked questionnaire into a URL and shows it in the WebView, hiding the list.
     */
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final List<ListServerysEntity.DataBean> listUserHomeworkListEntity;

        private ItemClickListener(List<ListServerysEntity.DataBean> listUserHomeworkListEntity) {
            this.listUserHomeworkListEntity = listUserHomeworkListEntity;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListServerysEntity.DataBean dataBean = listUserHomeworkListEntity.get(position);
            String url = "";
            // Picks the page to show. isQuestion "1" always shows the statistics page. Otherwise,
            // once gmtClose has passed, statistics are shown only when isDisplayStudentStatistics
            // is 1; before gmtClose the answer page is shown. For example, isQuestion "0", a
            // gmtClose before now and a display flag of 0 give an empty URL, so the click does
            // nothing.
            if (dataBean.getIsQuestion().equals("1")) {
                Log.i("SurveyDialog", "我的问卷1: ");
                // The questionnaire type is appended right after "?" as a bare value, not as a
                // name=value pair.
                url = AppConstant.getBaseUrl(LiveDialogServerysActivity.this) + "/myroom/#/simplify/questionnaire/statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
            } else {
                // gmtClose is compared with System.currentTimeMillis, so it is read as epoch
                // milliseconds.
                if (dataBean.getGmtClose() <= System.currentTimeMillis()) {
                    Log.i("SurveyDialog", "我的问卷2: ");
                    if (dataBean.getIsDisplayStudentStatistics() == 1) {
                        url = AppConstant.getBaseUrl(LiveDialogServerysActivity.this) + "/myroom/#/simplify/questionnaire/statistical/" + dataBean.getCommonQuestionnaireId() + "?" + dataBean.getQuestionnaireType();
                    } else {
                        url = "";
                    }
                } else {
                    Log.i("SurveyDialog", "我的问卷3: ");
                    url = AppConstant.getBaseUrl(LiveDialogServerysActivity.this) + "/myroom/#/simplify/questionnaire/liveAnswer/" + dataBean.getCommonQuestionnaireId();
                }
            }

            if (TextUtils.isEmpty(url)) {
                return;
            }
            // Repeats the WebView setup from onCreate, because this path may be the first to use
            // the WebView.
            GloableWebUtils.initWebViewSettings(web_modular_webview);
            GloableWebUtils.setCookieHeader(LiveDialogServerysActivity.this, (String) SharePreUtil.getData(LiveDialogServerysActivity.this, AppConstant.TOKEN, ""));
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            ZpWebChromeClient mWebChromeClient = new ZpWebChromeClient();
            mWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(mWebChromeClient);

            web_modular_webview.addJavascriptInterface(LiveDialogServerysActivity.this, "Android");
            web_modular_webview.loadUrl(url, X5Util.setHeaders(LiveDialogServerysActivity.this));
            web_modular_webview.setVisibility(View.VISIBLE);
            iv_attachment_web_back.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.GONE);

            iv_attachment_web_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }


    /**
     * Scales the window to 90% of the display's width and height and centers it. For example, a
     * 1080x1920 display gives a 972x1728 window; the int casts drop any fraction.
     */
    private void requestLayoutWindow() {
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.9F);
        p.width = (int) (d.getWidth() * 0.9F);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Finishes the activity for any view that uses this activity as its click listener.
     */
    @Override
    public void onClick(View v) {
        finish();
    }

    /**
     * tag 0 serves the single-Uri callback and starts the album with code 101; any other tag
     * serves the Uri[] callback and starts it with code 100. The camera option ignores the tag,
     * because takePictureFromCamera answers whichever callback is pending.
     */
    private void showSelectPictrueDialog(final int tag, final WebChromeClient.FileChooserParams fileChooserParams) {
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        // Dismissing the sheet answers a pending callback with null, so the page is not
        // left waiting. The result paths clear the callback before they dismiss, which makes this
        // a no-op there.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg) {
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
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_bottom_select_pictrue, null);

        TextView tv_album = (TextView) dialogView.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_camera = (TextView) dialogView.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_select_pictrue_cancel);

        tv_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 0) {
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    LiveDialogServerysActivity.this.startActivityForResult(
                            Intent.createChooser(i, "File Browser"),
                            REQUEST_FILE_CHOOSER_CODE);
                } else {
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }

            }

        });


        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestCamera();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(dialogView);
        selectPicDialog.show();
    }

    /**
     * If the camera and storage permissions are already held, the photo is taken at once.
     * Otherwise they are requested, and a denial only shows a toast. onCancel does nothing, so the
     * pending callback stays open until the sheet is dismissed, and the dismiss listener then
     * answers it with null.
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
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            takeCameraPhoto();
                                        } else {
                                            ToastUtils.makeText(LiveDialogServerysActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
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
     * A device without a camera gets a toast and no capture. An exception in that check is only
     * printed, and the capture goes ahead. The photo goes to a new file in the public DCIM folder,
     * named by System.nanoTime, so each capture gets its own file.
     */
    public void takeCameraPhoto() {
        try {
            if (!getPackageManager().hasSystemFeature(
                    PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String fileDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM).getAbsolutePath();
        mFileFromCamera = new File(fileDir, System.nanoTime() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri imageUri;
        if (getApplicationInfo().targetSdkVersion > 23) {
            imageUri = FileProvider.getUriForFile(LiveDialogServerysActivity.this,
                    "com.zaldarel.android.UploadFileProvider", mFileFromCamera);
        } else {
            imageUri = Uri.fromFile(mFileFromCamera);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, REQUEST_FILE_CAMERA_CODE);
    }


    /**
     * Each case answers its pending callback and then dismisses the sheet. Code 100 is handled
     * only on Lollipop and later; parseResult yields null on cancel, which tells the page nothing
     * was chosen. A null callback returns early, before the dismiss. Code 101 passes the Uri only
     * for RESULT_OK with data, and passes null otherwise.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_FILE_CODE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                    if (mUploadMsgs == null)
                        return;

                    mUploadMsgs.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(
                            resultCode,
                            data));

                    mUploadMsgs = null;
                }

                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CHOOSER_CODE:
                if (mUploadMsg == null)
                    return;


                Uri result = null;
                if (data != null && resultCode == Activity.RESULT_OK)
                    result = data.getData();

                mUploadMsg.onReceiveValue(result);
                mUploadMsg = null;

                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }

                break;
            case REQUEST_FILE_CAMERA_CODE:
                // Runs whatever the result code is. On a cancelled capture the file usually does
                // not exist, so nothing is answered here, and the dismiss below answers the
                // pending callback with null through the dismiss listener.
                takePictureFromCamera();
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Compresses the captured file, asks the media scanner to index the compressed file, and
     * answers whichever callback is pending with its file Uri. The single-Uri form gets it
     * directly and the array form gets a one-element array.
     */
    private void takePictureFromCamera() {
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String filePathTemp = mFileFromCamera.getAbsolutePath();
            File f = ZpImageUtils.compressImage(this, filePathTemp, COMPRESS_MIN_WIDTH,
                    COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);

            Uri imageUri = Uri.fromFile(f);
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageUri);
            sendBroadcast(intent);
            Uri fileUri = Uri.fromFile(f);

            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(fileUri);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(
                        new Uri[]{
                                fileUri
                        }

                );
                mUploadMsgs = null;
            }
        }
    }


    /**
     * Closes the window when a finished page URL matches one of its patterns and refuses pages
     * with certificate errors.
     */
    private class SuperWebViewClient extends WebViewClient {

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("SurveyDialog", "onPageFinished: "+url);
            LLog.w("onPageFinished:  " + url);

            super.onPageFinished(view, url);
            LLog.w("--onPageFinished---");
            GloableWebUtils.imgReset(web_modular_webview);
            // Close the dialog once the page navigates away from the questionnaire
            if (url.contains("livecourse_wap")) {
                LiveDialogServerysActivity.this.finish();
            }
            // Each check is a case-sensitive substring match, and any one match finishes the
            // activity.
            if (url.contains("closeQuestionnaire"))
            {
                LiveDialogServerysActivity.this.finish();
            }
            if (url.contains("Questionnaire/list"))
            {
                LiveDialogServerysActivity.this.finish();
            }
        }

        /**
         * Cancelling stops the page load on any certificate error rather than continuing.
         */
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            sslErrorHandler.cancel();
        }


    }

    /**
     * Bridges the page's file-input requests to the selection sheet, storing the callback first so
     * the activity results can answer it.
     */
    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {

        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(0, null);
        }


        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            // An earlier unanswered request is answered with null first, so the page is not left
            // waiting when the stored callback is replaced.
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }

            mUploadMsgs = filePathCallback;
            showSelectPictrueDialog(1, fileChooserParams);
        }

    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
