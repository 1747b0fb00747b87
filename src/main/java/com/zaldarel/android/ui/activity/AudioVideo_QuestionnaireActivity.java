/*
 * Shows the mid-lesson questionnaires for one courseware id as a list fetched from the server,
 * next to a WebView that shows either the page named in the launching intent or a questionnaire
 * page picked from the list. The list is loaded at start. It is loaded again when the page calls
 * closeQuestionnaire through the "Android" JavaScript bridge, which also hides the WebView. File
 * inputs on the page reach OpenFileChooserCallBack, which stores the page's upload callback in
 * mUploadMsg or mUploadMsgs and opens a bottom sheet offering the gallery or the camera.
 * onActivityResult answers and clears the stored callback, and dismissing the sheet answers
 * whatever is still pending with null.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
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
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListQuestionsEntity;
import com.zaldarel.android.ui.adapter.SurveyNewListAdapter;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zaldarel.android.web.ZpImageUtils;
import com.zaldarel.android.web.ZpWebChromeClient;
import com.zaldarel.android.websocket.entity.ListServerysEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

/**
 * 视频中场问卷列表
 *
 */
public class AudioVideo_QuestionnaireActivity extends BaseEyeActivity {

    /**
     * View fields filled from the layout by AudioVideo_QuestionnaireActivity_ViewBinding; they are
     * not private because that class assigns them directly.
     */
    TitleBar tb_title_bar;
    ListView lv_frg_test;
    ImageView iv_no_content;
    WebView web_modular_webview;

    private SurveyNewListAdapter adapter;
    /**
     * Courseware id from the "cwId" extra, 0 when absent; sent as the courseWareId parameter on
     * every list request.
     */
    private int cwId;
    private List<ListQuestionsEntity.DataBean> listQuestionsEntity;
    /**
     * Created once and reused by both initview and list clicks, so the WebView keeps a single
     * client instance.
     */
    private SuperWebViewClient webViewClient;
    private LiveHelper liveHelper;

    //图库拍照需要的字段
    private ValueCallback<Uri> mUploadMsg;//网页回传
    private ValueCallback<Uri[]> mUploadMsgs;//网页回传 支持5.0
    /**
     * Request codes that let onActivityResult tell gallery results for each callback type apart
     * from camera results.
     */
    public static final int REQUEST_SELECT_FILE_CODE = 100;//网页回传,兼容5.0
    private BottomSheetDialog selectPicDialog;//选择图片的弹窗
    /**
     * Set by takeCameraPhoto before the camera starts; takePictureFromCamera uses it only if the
     * file exists afterwards.
     */
    private File mFileFromCamera;//记录拍摄的照片
    private static final int REQUEST_FILE_CHOOSER_CODE = 101;
    private static final int REQUEST_FILE_CAMERA_CODE = 102;
    /**
     * Passed as the width, height and size arguments of ZpImageUtils.compressImage for camera
     * photos.
     */
    public static final int COMPRESS_MIN_WIDTH = 675;
    public static final int COMPRESS_MIN_HEIGHT = 900;
    public static final int IMAGE_COMPRESS_SIZE_DEFAULT = 400;

    @Override
    public void finish() {
        super.finish();
        // Uses no animation for the screen coming back and R.anim.exit for this one leaving.
        overridePendingTransition(0, R.anim.exit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audiovideo_questionnaire);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        initview();
    }

    private void initview() {
        // Must run after setContentView, because it fills the view fields from that layout, and
        // before anything touches those fields.
        ButterKnife.bind(this);
        liveHelper = new LiveHelper(this);
        Intent intent = getIntent();
        if (intent != null) {
            cwId = getIntent().getIntExtra("cwId", 0);
            // The response is handled later by displayListView, which needs the adapter created
            // just below.
            getquestionnairelist();
            adapter = new SurveyNewListAdapter(this);
            lv_frg_test.setAdapter(adapter);

            String url_ar = intent.getStringExtra("urlStr");
            // 加载webview
            GloableWebUtils.initWebViewSettings(this.web_modular_webview);
            // The stored token, or "" if none is saved, is set as a cookie before loadUrl so that
            // the first page request carries it.
            GloableWebUtils.setCookieHeader(this,
                    (String) SharePreUtil.getData(AudioVideo_QuestionnaireActivity.this, AppConstant.TOKEN, ""));
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            //上传图片
            ZpWebChromeClient zpWebChromeClient = new ZpWebChromeClient();
            zpWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            this.web_modular_webview.setWebChromeClient(zpWebChromeClient);
            // Exposes this activity's @JavascriptInterface methods, such as closeQuestionnaire, to
            // page scripts as the object Android.
            this.web_modular_webview.addJavascriptInterface(this, "Android");
            // 带请求头加载网页
            web_modular_webview.loadUrl(url_ar, X5Util.setHeaders(this));

        }
        // Only the left button acts; it closes the screen through finish and its exit animation.
        tb_title_bar.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) { }

            @Override
            public void onRightClick(View v) { }
        });
    }

    /**
     * 问卷提交完成后的回调
     **/
    @JavascriptInterface
    public void closeQuestionnaire() {
        Log.i("Survey", "closeQuestionnaire:执行问卷 ");
        // WebView calls JavaScript interface methods on a background thread, so the view changes
        // are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                web_modular_webview.setVisibility(View.GONE);
                getquestionnairelist();
            }
        });
    }

    /**
     * 获取问卷列表
     **/
    public void getquestionnairelist() {
        // GET request with the courseware id; on error it only logs, so the list and empty-state
        // views keep their current state.
        EasyHttp.get("/api/common/courseBreakQuestion")
                .params("courseWareId", "" + cwId)
                .execute(new SimpleCallBack<ListServerysEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(ListServerysEntity listServerysEntity) {
                        LLog.w("ListUserHomeworkListEntity  response: " + listServerysEntity);
                        // displayListView changes views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                displayListView(listServerysEntity.getData());
                            }
                        });
                    }
                });
    }

    /**
     * 展示问卷列表
     **/
    private void displayListView(List<ListServerysEntity.DataBean> data) {

        // A null or empty list shows the empty-state image instead of the list.
        if (data != null && data.size() > 0) {
            Log.i("Survey", "closeQuestionnaire:执行问卷xxx ");
            adapter.setData(data);
            // A new listener is attached on each refresh and holds this exact list, so click
            // positions match the rows the adapter shows.
            lv_frg_test.setOnItemClickListener(new ItemClickListener(data));
            iv_no_content.setVisibility(View.GONE);
            lv_frg_test.setVisibility(View.VISIBLE);
        } else {
            Log.i("Survey", "closeQuestionnaire:执行问卷rrrr ");
            iv_no_content.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
        }
    }

    /**
     * 跳转问卷
     **/
    private class ItemClickListener implements AdapterView.OnItemClickListener {
        private final List<ListServerysEntity.DataBean> list;

        private ItemClickListener(List<ListServerysEntity.DataBean> list) {
            this.list = list;
        }
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            ListServerysEntity.DataBean dataBean = list.get(position);
            // URL choice: isQuestion "1" opens the statistical page with "?" and the type
            // appended. Otherwise, once gmtClose (compared with System.currentTimeMillis) has
            // passed, the statistical page opens only if isDisplayStudentStatistics is 1, else url
            // stays empty. Before gmtClose, e.g. id 42 gives base +
            // "/myroom/#/simplify/questionnaire/liveAnswer/42".
            String url = "";

            //dataBean.getIsQuestion() 是否统计 （1-统计）
            if (dataBean.getIsQuestion().equals("1")){
                String s = AppConstant.getBaseUrl(AudioVideo_QuestionnaireActivity.this) + "/myroom/#/simplify/questionnaire/statistical/";
                url = s + dataBean.getCommonQuestionnaireId()+"?"+ dataBean.getQuestionnaireType();
            } else {
                //已到结束时间
                if (dataBean.getGmtClose() <= System.currentTimeMillis()) {
                    //判断 0:不统计(默认 1:统计
                    if (dataBean.getIsDisplayStudentStatistics() == 1){
                        String s = AppConstant.getBaseUrl(AudioVideo_QuestionnaireActivity.this) + "/myroom/#/simplify/questionnaire/statistical/";
                        url = s + dataBean.getCommonQuestionnaireId()+"?"+dataBean.getQuestionnaireType();
                    }
                } else {
                    String s = AppConstant.getBaseUrl(AudioVideo_QuestionnaireActivity.this) + "/myroom/#/simplify/questionnaire/liveAnswer/";
                    url = s + dataBean.getCommonQuestionnaireId();
                }
            }

            // A closed questionnaire without student statistics yields no URL, so the click does
            // nothing and the list stays visible.
            if (TextUtils.isEmpty(url)){
                return;
            }
            // 加载web
            GloableWebUtils.initWebViewSettings(AudioVideo_QuestionnaireActivity.this.web_modular_webview);
            GloableWebUtils.setCookieHeader(AudioVideo_QuestionnaireActivity.this,
                    (String) SharePreUtil.getData(AudioVideo_QuestionnaireActivity.this, AppConstant.TOKEN, ""));
            if (webViewClient == null) {
                webViewClient = new SuperWebViewClient();
            }
            web_modular_webview.setWebViewClient(webViewClient);
            //上传图片
            ZpWebChromeClient zpWebChromeClient = new ZpWebChromeClient();
            zpWebChromeClient.setOpenFileChooserCallBack(new OpenFileChooserCallBack());
            web_modular_webview.setWebChromeClient(zpWebChromeClient);
            web_modular_webview.addJavascriptInterface(AudioVideo_QuestionnaireActivity.this, "Android");
            // 带请求头加载网页
            web_modular_webview.loadUrl(url, X5Util.setHeaders(AudioVideo_QuestionnaireActivity.this));

            // The WebView takes over the screen; closeQuestionnaire hides it again and reloads the
            // list.
            web_modular_webview.setVisibility(View.VISIBLE);
            lv_frg_test.setVisibility(View.GONE);
            iv_no_content.setVisibility(View.GONE);
        }
    }

    private class SuperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView webView, String s) {
            LLog.w("onPageFinished:  "+s);
            super.onPageFinished(webView, s);
            LLog.w("--onPageFinished---");
            // Runs after every finished page load, including pages the questionnaire navigates to.
            GloableWebUtils.imgReset(web_modular_webview); //添加JS 图片自适应
            // A finished URL containing "livecourse_wap" closes this screen.
            if (s.contains("livecourse_wap")) {
                finish();
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时中止加载
            handler.cancel();
        }
    }

    /**
     * 提示选择弹框
     *
     * @param tag 0:系统文件 1：5.0+版本
     */
    private void showSelectPictrueDialog(int tag, WebChromeClient.FileChooserParams fileChooserParams) {
        //创建选择图片的弹框
        selectPicDialog = new BottomSheetDialog(this, R.style.Dialog_NoTitle);
        // Results clear their callback before they dismiss the sheet. So this listener only finds
        // a callback still set when nothing was delivered (cancel, tap outside, cancelled camera,
        // denied permission), and it then answers with null.
        selectPicDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //当为自定义弹框且非点击拍照选择图片时，按取消或者点击空白区域关闭弹框时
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
        TextView tv_select_pictrue_album = (TextView) view.findViewById(R.id.tv_select_pictrue_album);
        TextView tv_select_pictrue_camera = (TextView) view.findViewById(R.id.tv_select_pictrue_camera);
        TextView tv_select_pictrue_cancel = (TextView) view.findViewById(R.id.tv_select_pictrue_cancel);

        tv_select_pictrue_album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //选择图库
                if (tag == 0) {
                    //系统文件
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "File Browser"), REQUEST_FILE_CHOOSER_CODE);
                } else {
                    //兼容5.0
                    try {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.addCategory(Intent.CATEGORY_OPENABLE);
                        intent.setType("*/*");
                        startActivityForResult(Intent.createChooser(intent, "File Chooser"), REQUEST_SELECT_FILE_CODE);
                    } catch (ActivityNotFoundException e) {
                        // No app can handle the request, so the page is told at once that nothing
                        // was chosen.
                        if (mUploadMsgs != null) {
                            mUploadMsgs.onReceiveValue(null);
                        }
                        mUploadMsgs = null;
                    }
                }
            }
        });
        // The camera path checks permissions first; the photo goes back to whichever callback is
        // pending.
        tv_select_pictrue_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拍照后获取图片
                requestCamera();
            }
        });
        tv_select_pictrue_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicDialog.dismiss();
            }
        });
        selectPicDialog.setContentView(view);
        selectPicDialog.show();
    }

    public void requestCamera() {
        // If the three permissions are already held, the camera opens directly. Otherwise onGoLoad
        // requests them through RxPermissions, whose Boolean is true only when all are granted. A
        // refusal shows a toast and leaves the callback pending until the sheet is dismissed.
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
                    public void onGoLoad(String[] permission) {
                        liveHelper.rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            LLog.w("++++++++++++++++++++++++++++++++");
                                            takeCameraPhoto();
                                        } else {
                                            ToastUtils.makeText(AudioVideo_QuestionnaireActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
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
     * 请求拍照 存文件夹里
     */
    public void takeCameraPhoto() {
        // An exception while checking for a camera is only printed, and the method goes on to
        // start the camera.
        try {
            //没有相机的设备直接提示
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                ToastUtils.makeText(this, "设备无摄像头", Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 指定拍照存储位置的方式调起相机
        String dirpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath();//相机路径
        // The nanoTime value makes the name unique per shot, e.g. "58213377090.jpg" in the public
        // DCIM folder.
        String filesName = System.nanoTime() + ".jpg";
        mFileFromCamera = new File(dirpath, filesName);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri fileUri;
        if (getApplicationInfo().targetSdkVersion > 23) {
            //7.0+ 安卓的安全策略：调用系统相机存储在自定内存中 必须适配
            fileUri = FileProvider.getUriForFile(this, "com.zaldarel.android.UploadFileProvider", mFileFromCamera);
        } else {
            fileUri = Uri.fromFile(mFileFromCamera);
        }
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startActivityForResult(cameraIntent, REQUEST_FILE_CAMERA_CODE);
    }

    /**
     * 处理选择文件与拍照的返回结果
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every case answers the pending callback if there is one, then dismisses the sheet so the
        // dismiss listener finds nothing left to answer.
        switch (requestCode) {
            case REQUEST_FILE_CHOOSER_CODE://从图库选择图片
                if (mUploadMsg == null) {
                    return;
                }
                // A cancelled pick or missing data answers with null, telling the page that no
                // file was chosen.
                Uri uri = data == null || resultCode != RESULT_OK ? null : data.getData();
                mUploadMsg.onReceiveValue(uri);
                mUploadMsg = null;
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_SELECT_FILE_CODE://兼容5.0--- 从图库选择图片
                // Below Lollipop only the dismiss runs; parseResult returns null for a result that
                // is not RESULT_OK.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // 兼容 android 5.0
                    if (mUploadMsgs == null) {
                        return;
                    }
                    Uri[] uris = WebChromeClient.FileChooserParams.parseResult(resultCode, data);
                    mUploadMsgs.onReceiveValue(uris);
                    mUploadMsgs = null;
                }
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
            case REQUEST_FILE_CAMERA_CODE://调用相机 --拍完照后选择图片
                // The result code is not checked; whether a photo exists is judged only by the
                // file on disk.
                takePictureFromCamera();
                // If the camera was cancelled no photo file exists, so the pending callback is still
                // set here and this dismiss answers it with null through the dismiss listener.
                if (selectPicDialog != null) {
                    selectPicDialog.dismiss();
                }
                break;
        }
    }

    /**
     * 从相机拍照获取图片
     */
    private void takePictureFromCamera() {
        // The file is absent when the camera was cancelled, and then neither callback is answered
        // here.
        if (mFileFromCamera != null && mFileFromCamera.exists()) {
            String photo = mFileFromCamera.getAbsolutePath();
            //压缩图片
            File imageCompress = ZpImageUtils.compressImage(this, photo, COMPRESS_MIN_WIDTH, COMPRESS_MIN_HEIGHT, IMAGE_COMPRESS_SIZE_DEFAULT);
            Uri uri = Uri.fromFile(imageCompress);
            // Broadcasts a media scan so the compressed image shows up in gallery apps.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
            sendBroadcast(intent);
            Uri uriForFile = Uri.fromFile(imageCompress);
            if (mUploadMsg != null) {
                mUploadMsg.onReceiveValue(uriForFile);
                mUploadMsg = null;
            }
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(new Uri[]{uriForFile});
                mUploadMsgs = null;
            }
        }
    }

    /**
     * 链接地址打开页面 上传需要的回调参数
     */
    private class OpenFileChooserCallBack implements ZpWebChromeClient.OpenFileChooserCallBack {
        @Override
        public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, String acceptType) {
            // 5.0以下---web页面input标签被点击时会调用此方法
            mUploadMsg = uploadMsg;
            showSelectPictrueDialog(0, null);
        }

        @Override
        public void showFileChooserCallBack(ValueCallback<Uri[]> uploadMsg, WebChromeClient.FileChooserParams fileChooserParams) {
            //5.0----web页面input标签被点击时会调用此方法
            if (mUploadMsgs != null) {
                mUploadMsgs.onReceiveValue(null);
            }
            mUploadMsgs = uploadMsg;
            showSelectPictrueDialog(1, fileChooserParams);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
