/*
 * Shows one answer's detail as a web page and records a voice answer of up to about 60 seconds,
 * which it uploads and hands back to that page. onCreate loads the page with the stored token; the
 * page calls callAndroidForAnswer to open the recording panel, and the panel's buttons start, stop
 * or discard a recording. A recording starts only after the permission flow, and a stop by button
 * or time limit uploads the MP3; the upload's id goes back through appCalljsWithAnswer. mRecorder
 * is shared by the UI thread and a counter thread; setting it to null is what ends the counter
 * loop. Page loads are also watched for the answer list, which closes the screen with RESULT_OK,
 * and for a login redirect, which signs the user out.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.TimeUtils;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.LoginActivity;
import com.zaldarel.android.MainActivity;
import com.zaldarel.android.R;
import com.zaldarel.android.WelcomeActivity;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.AnswerAudioEntity;
import com.zaldarel.android.ui.listener.OnDeleteItemAnswerEvent;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.FileUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.web.GloableWebUtils;
import com.zaldarel.android.web.X5Util;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class H5AnswerActivity extends BaseEyeActivity implements View.OnClickListener {

    /**
     * Built in onCreate with this activity; only its rxPermissions is used, to ask for the
     * recording permissions at runtime.
     */
    private LiveHelper liveHelper;
    /**
     * Current recording, or null when none is active. Volatile because the counter thread reads it
     * while the UI thread starts, stops and clears it.
     */
    private volatile AudioRecordBean mRecorder;

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.fl_lodding)
    FrameLayout fl_lodding;

    @BindView(R.id.ic_back)
    ImageView ic_back;

    @BindView(R.id.fl_webContainer)
    FrameLayout fl_webContainer;
    @BindView(R.id.web_answer_detail)
    WebView web_answer_detail;
    private FrameLayout fl_record_container;
    private ImageView iv_record_flash;
    private TextView tv_record_durance;

    /**
     * Path of the MP3 being recorded, set when a recording starts and read again at stop, delete
     * and the 60-second limit.
     */
    private String audioPath;

    private LinearLayout ll_audio_begging;
    private LinearLayout ll_audio_reconning;
    private ImageView iv_audio_stop;
    private ImageView iv_audio_save;
    private ImageView iv_audio_delete;
    /**
     * Seconds counted for the last stopped recording. The stop button reads it to reject
     * recordings that are too short.
     */
    private double audioDuration;
    /**
     * Taken from the launching intent; the id picks the page to load and the position is sent back
     * when the answer is deleted.
     */
    private int commonCommentId,commonCommentPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_h5_answer);
        liveHelper = new LiveHelper(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        Intent intent = getIntent();
        if (intent != null) {
            commonCommentPosition = intent.getIntExtra("commonCommentPosition", 0);
            // Either extra falls back to its default if the caller left it out.
            commonCommentId = intent.getIntExtra("commonCommentId", 90003);
        }

        initView();
        // The cookie and the query string below both carry the same stored token, which is empty
        // when no one is logged in.
        GloableWebUtils.setCookieHeader(this, (String) SharePreUtil.getData(this, AppConstant.TOKEN, ""));
        String token = (String) SharePreUtil.getData(this,AppConstant.TOKEN,"");
        // For example, id 12 gives <base>/myroom/#/simplify/Answers/detail/12?token=<token>.
        String baseUrl = AppConstant.getBaseUrl(this) + "/myroom/#/simplify/Answers/detail/"+commonCommentId+"?token="+token;
        GloableWebUtils.initWebViewSettings(web_answer_detail);
        web_answer_detail.setWebViewClient(new AnswerWebViewClient());
        // The page reaches this activity as window.android, and only the @JavascriptInterface
        // methods below can be called from it.
        web_answer_detail.addJavascriptInterface(this, "android");
        web_answer_detail.loadUrl(baseUrl, X5Util.setHeaders(this));
        ic_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5AnswerActivity.this.finish();
            }
        });

        // Loading overlay stays up until the client's onPageFinished hides it.
        fl_lodding.setVisibility(View.VISIBLE);
    }

    private void initView() {
        fl_record_container = findViewById(R.id.fl_record_container);
        iv_record_flash = findViewById(R.id.iv_record_flash);
        tv_record_durance = findViewById(R.id.tv_record_durance);
        ll_audio_begging = findViewById(R.id.ll_audio_begging);
        iv_audio_save = findViewById(R.id.iv_audio_save);
        ll_audio_reconning = findViewById(R.id.ll_audio_reconning);
        iv_audio_stop = findViewById(R.id.iv_audio_stop);
        iv_audio_delete = findViewById(R.id.iv_audio_delete);
        iv_audio_delete.setOnClickListener(this);

        iv_audio_save.setOnClickListener(this);
        iv_audio_stop.setOnClickListener(this);
        fl_record_container.setOnClickListener(this);
    }

    /**
     * Only the left button does anything: it closes the screen. Title and right clicks are
     * ignored.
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
     * Decides what happens after each page load, based on the finished URL; it also only logs the
     * URL before default loading.
     */
    private class AnswerWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            LLog.w("url  shouldOverrideUrlLoading   " + url);
            return super.shouldOverrideUrlLoading(webView, url);
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            LLog.w("url  onPageFinished   " + url);
            // Runs for every finished load, including the one that then closes the screen.
            fl_lodding.setVisibility(View.GONE);
            web_answer_detail.setVisibility(View.VISIBLE);
            // Checked in this order, so a URL containing both markers is handled as the answer
            // list.
            if (url.contains("Answer/List")) {
                H5AnswerActivity.this.setResult(RESULT_OK);
                finish();
            } else if (url.contains("redirectUrl=/myroom")) {
                // Clearing the stored token before going to login means the next web load carries
                // no old token.
                SharePreUtil.saveData(H5AnswerActivity.this, AppConstant.TOKEN, "");
                onExitLogin();
                ActivityManager.destoryActivity(ChooseSchoolActivity.class.getSimpleName());
                ActivityManager.destoryActivity(LoginActivity.class.getSimpleName());
                ActivityManager.destoryActivity(WelcomeActivity.class.getSimpleName());
                ActivityManager.destoryActivity(MainActivity.class.getSimpleName());
                ToastUtils.makeText(H5AnswerActivity.this, "账号信息验证失败", Toast.LENGTH_SHORT).show();
                AppTools.startForwardActivity(H5AnswerActivity.this, LoginActivity.class, true);
            } else {
                // Only ordinary pages reach this step; the two routes above end with leaving the
                // screen.
                GloableWebUtils.imgReset(web_answer_detail);
            }
        }

        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError error) {
            // 证书无效时取消加载
            super.onReceivedSslError(webView, sslErrorHandler, error);
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping and clearing the recorder here also ends the counter thread's loop.
        if (mRecorder != null) {
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        if (web_answer_detail != null) {
            // The WebView is detached from its parent and stopped before destroy() is called; the
            // field is then set to null so late callbacks like the upload result skip it.
            ViewParent parent = web_answer_detail.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(web_answer_detail);
            }
            web_answer_detail.stopLoading();
            web_answer_detail.getSettings().setJavaScriptEnabled(false);
            web_answer_detail.clearHistory();
            web_answer_detail.clearView();
            web_answer_detail.removeAllViews();
            web_answer_detail.destroy();
            web_answer_detail = null;
        }
        super.onDestroy();
    }

    /**
     * Sends the logout request without waiting; success and error are only logged.
     */
    private void onExitLogin() {
        EasyHttp.get("/api/jwt/logout").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                HttpLog.e("" + "###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String message) {
                HttpLog.i("" + "###############　message " + message);
            }
        });
    }

    /**
     * Called by the page from its JavaScript thread, so the view changes are posted to the UI
     * thread.
     */
    @JavascriptInterface
    public void callAndroidForAnswer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                LLog.w("callAndroidForAnswer------");
                //录音界面初始化
                fl_record_container.setVisibility(View.VISIBLE);
                tv_record_durance.setText("00:00");
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Unlike callAndroidForAnswer, this runs directly on the JavaScript thread. Listeners get the
     * row position given at launch, and then the screen closes.
     */
    @JavascriptInterface
    public void androidDeleteSuccess() {
        EventBus.getDefault().post(new OnDeleteItemAnswerEvent(commonCommentPosition));
        finish();
    }

    /**
     * Uploads the recorded file. The local file is deleted on success and on error, so each
     * recording is sent at most once.
     */
    private void postVoiceFile(String audioPath) {
        final File voicefile = new File(audioPath);
        PostRequest request = EasyHttp.post("/api/common/upload");
        request.params("busType", "ask_audio");
        request.params("file", voicefile, voicefile.getName(), null).timeStamp(true);
        request.execute(new ProgressDialogCallBack<AnswerAudioEntity>(null, false, false) {

            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("commonUpload onError: " + e.getMessage());
                FileUtils.deleteDirWihtFile(voicefile);
            }

            @Override
            public void onSuccess(AnswerAudioEntity response) {
                LLog.w("commonUpload response: " + response);
                int commonSourceId = response.getData().getCommonSourceId();
                JSONObject jsonCallback = new JSONObject();
                try {
                    jsonCallback.put("success", "true");
                    jsonCallback.put("data", "" + commonSourceId);
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Sends the result back into the page. For example, source id 42 runs
                // javascript:appCalljsWithAnswer('{"success":"true","data":"42"}'); both values go
                // as strings.
                String urlLoad = "javascript:appCalljsWithAnswer('" + jsonCallback.toString() + "')";
                if (web_answer_detail != null) {
                    web_answer_detail.loadUrl(urlLoad);
                }

                FileUtils.deleteDirWihtFile(voicefile);
            }
        });
    }

    /**
     * Each recording gets a new file name made from the current time in milliseconds, inside a
     * folder on external storage that is created if needed.
     */
    public void requestAudio() {
        String file = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        com.czt.mp3recorder.util.FileUtils.createFolder(file);
        String filePath = file + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        AudioRecordPopWindow(this, filePath);
    }

    /**
     * Recording starts only after both microphone and storage permissions are granted, whether
     * they already were or are granted in the dialog.
     */
    public void requestOpenAudio() {
        PermissionFunctionDialogUtil.with(this).loadContentstr(2).loadPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
            @Override
            public void onHavePermission() {
                LLog.w("++++++++++++++++++++++++++++++++");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        requestAudio();
                    }
                });
            }

            @Override
            public void onGoLoad(String[] permissionList) {
                // RxPermissions sends a single true only when every permission in the list is
                // granted; otherwise a toast reports the failure.
                liveHelper.rxPermissions.request(permissionList).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    requestAudio();
                                }
                            });
                        } else {
                            ToastUtils.makeText(H5AnswerActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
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
     * 开始录音并计时
     */
    public void AudioRecordPopWindow(Context context, String audioPath) {
        // Any old file at the same path is deleted before the recorder opens it.
        this.audioPath = audioPath;
        try {
            if (!TextUtils.isEmpty(this.audioPath)) {
                com.czt.mp3recorder.util.FileUtils.deleteFile(this.audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String currentTimeInString = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            // If creating or starting the recorder throws, the error is only printed and the
            // counter thread is started anyway.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(this.audioPath)));
            mRecorder.setFilePath(this.audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(currentTimeInString);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The counter runs on its own thread and stops once mRecorder is null.
        new Thread(mCountTime).start();
        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        ((AnimationDrawable) iv_audio_stop.getDrawable()).start();
    }

    /**
     * Counter loop: every 100 ms it adds 0.1 s while recording is active. It exits once mRecorder
     * becomes null, which happens on stop, on delete, at the limit, or when the screen closes.
     */
    private Runnable mCountTime = new Runnable() {
        @Override
        public void run() {
            // Each pass waits 100 ms and adds 0.1 s, so 60 seconds takes about 600 passes.
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // A local copy is read once, because the UI thread may set the field to null
                    // between the check and its use.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                        H5AnswerActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // 录音可能已在主线程中被停止
                                if (mRecorder == null) {
                                    return;
                                }
                                // intValue truncates, so 59.9 counted seconds shows as 59 and does
                                // not yet reach the limit.
                                int recordSeconds = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                tv_record_durance.setText(TimeUtils.formatSeconds(recordSeconds));
                                // At the limit it closes the panel, stops the recorder and
                                // uploads, without the short-recording check the stop button
                                // makes.
                                if (recordSeconds >= 60) {
                                    ll_audio_begging.setVisibility(View.VISIBLE);
                                    ll_audio_reconning.setVisibility(View.GONE);
                                    fl_record_container.setVisibility(View.GONE);
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                                        mRecorder.setEndTime(endTime);
                                        audioDuration = mRecorder.getRecordSeconds();

                                        if (mRecorder.getmRecorder().isRecording()) {
                                            ((AnimationDrawable) iv_record_flash.getDrawable()).stop();
                                            iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                                        }
                                        // Setting the field to null ends the counter loop on its
                                        // next check.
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

    @Override
    public void onClick(View v) {
        // Delete stops and drops the recording, removes its file and hides the panel; nothing is
        // uploaded.
        if (v.getId() == R.id.iv_audio_delete) {
            if (mRecorder != null) {
                mRecorder.getmRecorder().stopRecording();
                String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(endTime);
                if (mRecorder.getmRecorder().isRecording()) {
                    ((AnimationDrawable) iv_record_flash.getDrawable()).stop();
                    iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                }
                mRecorder = null;
            }
            try {
                if (!TextUtils.isEmpty(audioPath)) {
                    com.czt.mp3recorder.util.FileUtils.deleteFile(audioPath);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            iv_record_flash.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);
        } else if (v.getId() == R.id.iv_audio_save) {
            ll_audio_begging.setVisibility(View.GONE);
            ll_audio_reconning.setVisibility(View.VISIBLE);
            requestOpenAudio();
        } else if (v.getId() == R.id.iv_audio_stop) {
            ll_audio_begging.setVisibility(View.VISIBLE);
            ll_audio_reconning.setVisibility(View.GONE);
            fl_record_container.setVisibility(View.GONE);
            if (mRecorder != null) {
                mRecorder.getmRecorder().stopRecording();
                String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                mRecorder.setEndTime(endTime);
                audioDuration = mRecorder.getRecordSeconds();

                if (mRecorder.getmRecorder().isRecording()) {
                    ((AnimationDrawable) iv_record_flash.getDrawable()).stop();
                    iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                }
                mRecorder = null;
            }
            // A recording counted at 1.0 s (about ten passes) or less is rejected with a toast and
            // not uploaded; its file stays on disk.
            if(audioDuration <= 1){
                ToastUtils.makeText(this,"录制时长过短",Toast.LENGTH_LONG).show();
            }else{
                postVoiceFile(audioPath);
            }

            iv_record_flash.setVisibility(View.GONE);

        } else if (v.getId() == R.id.iv_record_flash) {

        }
    }
}
