/*
 * Bottom-sheet screen for resubmitting or correcting a homework exam. Users attach photos, album
 * images, picked files or recorded MP3 clips; each attachment is uploaded at once and then added
 * to a PiGaiFilesAdapter list. Images pass through Luban compression and then postImageFile, while
 * every other file goes through postVoiceFile. Submitting gathers the uploaded ids from the
 * adapter and posts them with the typed text. Recording state is shared between click handlers on
 * the UI thread and a background counting thread through the volatile mRecorder field, which ends
 * the counter loop when it is set to null.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.czt.mp3recorder.AudioRecordBean;
import com.czt.mp3recorder.MP3Recorder;
import com.czt.mp3recorder.util.FileUtils;
import com.czt.mp3recorder.util.TimeUtils;
import com.huantansheng.easyphotos.EasyPhotos;
import com.study.fileselectlibrary.bean.FileItem;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ExamUserBean;
import com.zaldarel.android.entity.HomeworkImgEntity;
import com.zaldarel.android.entity.ReflashZuoYeEvent;
import com.zaldarel.android.entity.SubmitResultEntity;
import com.zaldarel.android.ui.adapter.PiGaiFilesAdapter;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.UploadFileNewUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import droidninja.filepicker.FilePickerBuilder;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Dialog-styled activity that holds the upload counters, the live recorder and the attachment list
 * for one exam submission.
 */
public class SubmitJobChange2DialogActivity extends AppCompatActivity {


    EditText et_submit_content;
    TextView iv_submit_submit;
    TextView title;
    RecyclerView mRvFiles;


    private ExamUserBean examUserBean;
    /**
     * Holds the "isRevision" extra after onCreate; it can then be null, which is why it is checked
     * with TextUtils.isEmpty before equals.
     */
    private String isRevision = "0";
    public static final int REQUEST_CODE_VIDEO = 0;
    /**
     * Passed to CameraActivity.startForResult and matched again in onActivityResult to handle a
     * captured photo.
     */
    public static final int REQUEST_CODE_IMG = 0X19;
    /**
     * onActivityResult compares the result code, not the request code, against this value before
     * reading the "file" extra.
     */
    public static final int REQUEST_CODE_FILE = 200;
    public SVProgressHUD mSvp;
    /**
     * Count of images accepted into the list; postImageFile stops adding once it reaches 9.
     */
    public int picCount = 0;
    /**
     * Count of non-image attachments accepted; postVoiceFile stops adding once it reaches 3.
     */
    public int fileCount = 0;

    private LiveHelper liveHelper;
    private ImageView iv_record_flash;
    private FrameLayout fl_record_container;
    private TextView tv_record_durance;
    private LinearLayout ll_audio_begging;
    private LinearLayout ll_audio_reconning;
    /**
     * Shared by the UI thread and the mCountTime thread; volatile so the counter loop sees the
     * null written when recording stops.
     */
    private volatile AudioRecordBean mRecorder;
    /**
     * Length in seconds of the most recently stopped clip, used to reject clips that are too
     * short.
     */
    private double audioDuration;
    private ImageView iv_audio_stop;
    /**
     * Path of the current recording, set when recording starts and reused by the delete, stop and
     * auto-stop paths.
     */
    private String audioPath;

    /**
     * Backing list for MyAdapter; its close button removes entries from this list.
     */
    private List<SubmitJobFileEntity> submitJobFileEntities = new ArrayList<>();
    PiGaiFilesAdapter mPiGaiFilesAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads the exam bean and revision flag from the intent. Without an exam bean, setup stops
        // before the adapter, views and LiveHelper are created.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitjob_dialog);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            examUserBean = (ExamUserBean) intent.getSerializableExtra("ExamUserBean");
            isRevision = intent.getStringExtra("isRevision");
        }
        // Lets a touch outside the dialog-sized window finish the activity.
        setFinishOnTouchOutside(true);
        if (examUserBean == null) return;
        // Only the exact value "1" selects the correction title and button text; null, empty or
        // any other value shows the resubmit label.
        if (!(TextUtils.isEmpty(isRevision)) && isRevision.equals("1")) {
            title.setText("订正作业");
            iv_submit_submit.setText("完成订正");
        } else {
            iv_submit_submit.setText("重新提交");
        }
        mPiGaiFilesAdapter = new PiGaiFilesAdapter(this);
        mRvFiles.setAdapter(mPiGaiFilesAdapter);
        initView();
        requestLayoutWindow();
        // liveHelper supplies rxPermissions for every permission request and the photo directory
        // used by compressWithLs.
        liveHelper = new LiveHelper(this);
    }

    @Override
    protected void onDestroy() {
        // Stops an active recording so the recorder does not keep writing after the screen is
        // gone, and nulls the field so the counting thread's loop exits.
        if (mRecorder != null) {
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        super.onDestroy();
    }

    /**
     * Looks up the recording-panel views; the audio click cases and the counting thread use these
     * fields, so this must run before any of them.
     */
    private void initView() {
        fl_record_container = findViewById(R.id.fl_record_container);
        iv_record_flash = findViewById(R.id.iv_record_flash);
        tv_record_durance = findViewById(R.id.tv_record_durance);

        ll_audio_begging = findViewById(R.id.ll_audio_begging);
        ll_audio_reconning = findViewById(R.id.ll_audio_reconning);
        iv_audio_stop = findViewById(R.id.iv_audio_stop);

    }


    /**
     * Routes taps by view id; every attachment route ends in an upload that adds an item to
     * mPiGaiFilesAdapter.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_submit_submit:
                //提交作业
                submitExam();
                break;
            case R.id.iv_submit_cancle:
                finish();
                break;
            case R.id.iv_zuoye_submit_photo://拍照片
                // The captured photo goes to a timestamped JPEG in the app's external pictures
                // directory; the result comes back to onActivityResult under REQUEST_CODE_IMG.
                liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            String path = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera_" + System.currentTimeMillis() + ".jpg";
                            CameraActivity.startForResult(SubmitJobChange2DialogActivity.this, path, REQUEST_CODE_IMG);
                        } else {
                            ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.iv_zuoye_submit_img://本地图片
                liveHelper.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseAlbums();
                        } else {
                            ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.iv_zuoye_submit_file://本地文件
                liveHelper.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The file picker is limited to one file per pick.
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .pickFile(SubmitJobChange2DialogActivity.this);
                        } else {
                            ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.iv_zuoye_submit_audio://语音添加
                // Opens the recording panel reset to 00:00 and shows the start controls instead of
                // the in-progress ones.
                fl_record_container.setVisibility(View.VISIBLE);
                tv_record_durance.setText("00:00");
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
                break;
            case R.id.iv_audio_save:  //开始录音
                // Switches to the in-progress controls at once; recording itself only begins after
                // the permission grant in requestOpenAudio.
                ll_audio_begging.setVisibility(View.GONE);
                ll_audio_reconning.setVisibility(View.VISIBLE);
                requestOpenAudio();
                break;


            case R.id.iv_audio_delete: //删除
                // Discards the recording: stops it and records the end time, and resets the flash
                // animation only if the recorder still reports that it is recording. Nulling
                // mRecorder ends the counting thread's loop.
                if (mRecorder != null) {
                    mRecorder.getmRecorder().stopRecording();
                    String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                    mRecorder.setEndTime(endTime);
                    if (mRecorder.getmRecorder().isRecording()) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_record_flash.getDrawable();
                        animationDrawable.stop();
                        iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                    }
                    mRecorder = null;
                }
                try {
                    // Removes the partial MP3 so a discarded clip leaves no file behind; failures
                    // are only printed.
                    if (!TextUtils.isEmpty(audioPath)) {
                        FileUtils.deleteFile(audioPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iv_record_flash.setVisibility(View.GONE);
                fl_record_container.setVisibility(View.GONE);
                break;


            case R.id.iv_audio_stop:
                // Reset first, so a stop with no active recorder leaves the duration at zero and
                // the short-clip check below rejects it.
                audioDuration = 0;
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
                fl_record_container.setVisibility(View.GONE);
                if (mRecorder != null) {
                    mRecorder.getmRecorder().stopRecording();
                    String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                    mRecorder.setEndTime(endTime);
                    // Takes the duration before nulling the recorder, because the seconds are
                    // stored only on the AudioRecordBean.
                    audioDuration = mRecorder.getRecordSeconds();
                    ((AnimationDrawable) iv_audio_stop.getDrawable()).stop();
                    if (mRecorder.getmRecorder().isRecording()) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_record_flash.getDrawable();
                        animationDrawable.stop();
                        iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                    }
                    mRecorder = null;


                }

                // Clips of one second or less are rejected. If no recorder was active, the
                // duration is zero and nothing is uploaded.
                if (audioDuration <= 1) {
                    ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                } else {
                    postVoiceFile(audioPath);
                }
                iv_record_flash.setVisibility(View.GONE);

                break;
        }

    }

    /**
     * 提交练习
     */
    private void submitExam() {
        // Splits adapter items by type: type "1" ids go into imageIds and all others into fileIds,
        // each comma-joined. For example, items with types 1, 2, 1 and ids 5, 7, 9 give IDs "5,9"
        // and fileIDs "7".
        String IDs = "";
        String fileIDs = "";

        for (int i = 0; i < mPiGaiFilesAdapter.getItemCount(); i++) {
            if ("1".equals(mPiGaiFilesAdapter.getLists().get(i).getType())) {
                if (TextUtils.isEmpty(IDs)) {
                    IDs = "" + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                } else {
                    IDs = IDs + "," + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                }

            } else {
                if (TextUtils.isEmpty(fileIDs)) {
                    fileIDs = "" + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                } else {
                    fileIDs = fileIDs + "," + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                }
            }
        }

        // With no attachments, the text must be non-empty and at least 5 characters after
        // trimming. Only this minimum is checked here, and once any attachment is present the text
        // may be empty.
        if (TextUtils.isEmpty(IDs) && TextUtils.isEmpty(fileIDs) && TextUtils.isEmpty(et_submit_content.getText().toString().trim())) {
            ToastUtils.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        if (TextUtils.isEmpty(IDs) && TextUtils.isEmpty(fileIDs) && !TextUtils.isEmpty(et_submit_content.getText().toString().trim()) && et_submit_content.getText().toString().trim().length() < 5) {
            ToastUtils.makeText(this, "文字内容请控制在5-300之间", Toast.LENGTH_LONG).show();
            return;
        }
        // Sends the submission as JSON, using the trimmed text, the joined id lists and the
        // logged-in user, with a projectid query parameter.
        EasyHttp.post("/api/homework/submitExam").json("action", 2).json("examId", examUserBean.getExamId() + "")
                .json("detail", et_submit_content.getText().toString().trim()).json("imageIds", IDs)
                .json("fileIds", fileIDs).json("userId", AppConstant.USERID)
                .params("projectid", "42")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(String s) {
                        LLog.w("ZuoYeDetailEntity  response: " + s);
                        // On success, posts a ReflashZuoYeEvent on the default EventBus before
                        // closing, so subscribers elsewhere hear about the new submission.
                        EventBus.getDefault().post(new ReflashZuoYeEvent(""));
                        finish();
                    }
                });
    }




    private void chooseAlbums() {
        // Opens the album picker for up to 9 images without the puzzle menu; request code 23 is
        // matched in onActivityResult.
        EasyPhotos.createAlbum(SubmitJobChange2DialogActivity.this, false, GlideEngine.getInstance())//参数说明：上下文，是否返回相机，图片加载引擎
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)
                .setPuzzleMenu(false)
                .start(23);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each picked path is classified by substring: a path containing .jpg, .jpeg, .png or .gif
        // is compressed on its own, and anything else is uploaded as a file. For example,
        // "scan.png" is compressed while "notes.pdf" goes to postVoiceFile.
        if (resultCode == REQUEST_CODE_FILE && data != null) {
            ArrayList<FileItem> resultFileList = data.getParcelableArrayListExtra("file");
            LLog.w("resultFileList:  " + resultFileList.toString());
            for (int i = 0; i < resultFileList.size(); i++) {
                if (resultFileList.get(i).getPath().contains(".jpg") || resultFileList.get(i).getPath().contains(".jpeg") || resultFileList.get(i).getPath().contains(".png") || resultFileList.get(i).getPath().contains(".gif")) {
                    List<String> mbitmaps = new ArrayList<>();
                    mbitmaps.add(resultFileList.get(i).getPath());
                    compressWithLs(mbitmaps);

                } else {
                    postVoiceFile(resultFileList.get(i).getPath());
                }
            }
        }

        // Reads the "SELECTED_DOCS" path list and splits it with the same image test. The branch
        // returns whatever the result was, so the RESULT_OK handling below never sees this request
        // code.
        if (requestCode == 234) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> filelist = new ArrayList<>();
                filelist.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                if (filelist.size() > 0) {
                    for (int i = 0; i < filelist.size(); i++) {
                        Log.i("Dev", "filelist: " + filelist.get(i));
                        if (filelist.get(i).contains(".jpg") || filelist.get(i).contains(".jpeg") || filelist.get(i).contains(".png") || filelist.get(i).contains(".gif")) {
                            List<String> mbitmaps = new ArrayList<>();
                            mbitmaps.add(filelist.get(i));
                            compressWithLs(mbitmaps);

                        } else {
                            postVoiceFile(filelist.get(i));
                        }
                    }

                }
            }


            return;
        }
        // The album and camera results are handled only when the user confirmed.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 23) {
                // Album paths arrive under the EasyPhotos result key; an empty selection ends the
                // handling without compressing anything.
                ArrayList<String> mbitmaps = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                if (mbitmaps.size() == 0) {
                    return;
                }
                compressWithLs(mbitmaps);
            }
            if (requestCode == REQUEST_CODE_IMG) {
                int mode = data.getIntExtra("intent_camera", 0);
                // 1 marks a recorded video, which is not compressed as an image
                if (mode != 1) {
                    // The captured file's location is taken from the result's data string and
                    // compressed like any other image.
                    String path = data.getDataString();
                    ArrayList<String> bitmaps = new ArrayList<>();
                    bitmaps.add(path);
                    compressWithLs(bitmaps);
                    LLog.w("REQUEST_CODE_IMG path: " + path);
                }
            }


        }
    }


    //    压缩
    public void compressWithLs(List<String> fileUrls) {
        // Luban leaves files under 50 KB uncompressed. Each compressed file is uploaded on its own
        // as soon as it is ready, and compression errors are shown to the user.
        Luban.with(this)
                .load(fileUrls)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(final File file) {

                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }


    /**
     * Uploads one compressed image under the "exam_image_stu" business type with a timestamp
     * parameter. On error the local compressed file is deleted.
     */
    private void postImageFile(File file) {
        EasyHttp.post("/api/common/upload").params("busType", "exam_image_stu").params("file", file, file.getName(), null).timeStamp(true).execute(new ProgressDialogCallBack<SubmitResultEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(SubmitResultEntity response) {
                LLog.w("response: " + response);
                // The cap is applied after the server upload: once 9 images are accepted, later
                // successful uploads are reported to the user but not added to the list.
                if (picCount >= 9) {
                    ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "图片总计不超过9个", Toast.LENGTH_LONG).show();
                    return;
                }
                picCount++;
                HomeworkImgEntity entityFileItem = new HomeworkImgEntity();
                // The server's source id becomes the image id that submitExam later joins into
                // imageIds, and the source path is the display URL.
                entityFileItem.setImageId(response.getData().getCommonSourceId());
                entityFileItem.setImageUrl(response.getData().getSourcePath());
                mPiGaiFilesAdapter.addItem(entityFileItem);
                // The compressed copy is only needed for the upload, so it is removed once the
                // item is in the list.
                com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(file);
            }
        });
    }

    /**
     * 设置弹窗样式
     */
    private void requestLayoutWindow() {
        // Sizes the window to 70% of the screen height and the full width, pinned to the bottom.
        // For example, a 1920×1080 display gives a 1344×1080 window.
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.7f);    //高度设置为屏幕的0.7
        lp.width = (int) (display.getWidth() * 1f);    //宽度设置为屏幕宽度
        getWindow().setAttributes(lp);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Starts a new MP3 recording at the given path, deleting any existing file there first so the
     * new recording starts from a fresh file.
     */
    public void AudioRecordPopWindow(Context context, String path) {
        audioPath = path;
        try {
            if (!TextUtils.isEmpty(audioPath)) {
                FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String startTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");

        try {
            // The bean is assigned to mRecorder before startRecording. If starting throws, the
            // bean stays set but does not report recording, so the counter adds no time until a
            // stop or delete clears it.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0.0);
            mRecorder.setBeginTime(startTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The counting thread is started after mRecorder is set, because its loop ends as soon as
        // it reads null.
        new Thread(mCountTime).start();

        // Animates the stop button for the duration of the recording; both stop paths halt this
        // animation.
        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_audio_stop.getDrawable();
        animationDrawable.start();


    }

    // Counts recording time and stops automatically after 60 seconds
    private Runnable mCountTime = new Runnable() {
        @Override
        public void run() {
            // Polls every 100 ms and adds 0.1 s only while the recorder reports recording, so the
            // total tracks elapsed recording time only roughly.
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // The volatile field is copied to a local so that a stop on the UI thread
                    // cannot null it between the check and the increment.
                    final AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                        SubmitJobChange2DialogActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // This runs later on the UI thread, where a stop may already have
                                // cleared the recorder, so it checks again.
                                if (mRecorder == null) return;
                                // intValue truncates, so 59.95 seconds still shows 00:59 and does
                                // not yet trigger the limit; the stop happens on the first tick
                                // that reaches a whole 60.
                                int duration = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                tv_record_durance.setText(TimeUtils.formatSeconds(duration));
                                // At the limit, performs the same steps as a manual stop and then
                                // uploads the clip directly; since the clip is at least 60
                                // seconds, no short-clip check is needed.
                                if (duration >= 60) {
                                    ll_audio_begging.setVisibility(View.VISIBLE);
                                    ll_audio_reconning.setVisibility(View.GONE);
                                    fl_record_container.setVisibility(View.GONE);
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();
                                        String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                                        mRecorder.setEndTime(endTime);
                                        audioDuration = mRecorder.getRecordSeconds();
                                        if (mRecorder.getmRecorder().isRecording()) {
                                            AnimationDrawable animationDrawable = (AnimationDrawable) iv_record_flash.getDrawable();
                                            animationDrawable.stop();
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


    public void requestOpenAudio() {
        // Both record and storage permissions are needed. On grant, the recording start is posted
        // to the UI thread because it touches views and starts the animation.
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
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
                            ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    public void requestAudio() {
        // Recordings go to an AudioRecord folder at the external storage root, named by the
        // current time in milliseconds with an .mp3 suffix; the folder is created first.
        String path = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        FileUtils.createFolder(path);
        AudioRecordPopWindow(this, path + "/" + TimeUtils.getCurrentMillis() + ".mp3");
    }


    private void postVoiceFile(String audioFile) {
        // Uses the text after the last slash as the upload name, for example
        // "/sdcard/AudioRecord/1700.mp3" gives "1700.mp3". A path without a slash is used whole,
        // and a null, empty or two-character path gives an empty name.
        String audioFileName = TextUtils.isEmpty(audioFile) || audioFile.length() <= 2 ? "" : audioFile.substring(audioFile.lastIndexOf("/") + 1);
        UploadFileNewUtils.with(this)
                .loadFile(audioFile, audioFileName)
                .setBustype("exam_other_stu")
                .setUpLoadListener(new UploadFileNewUtils.OnUpLoadListener() {
                    @Override
                    public void start() {
                        showTip("上传中");
                    }

                    @Override
                    public void onUpload(int have, int total) {
                        // Multiplies as a long so large byte counts don't overflow int before
                        // dividing. For example, have 512 and total 2048 show 25%.
                        showTip(String.format("%s%d%s", "上传", have * 100L / total, "%"));
                    }

                    @Override
                    public void onComplete(int fileID, String url) {
                        dismissTip();
                        // Like the image cap, this check happens after the upload; past 3 accepted
                        // files, the user is told the limit and the item is not added.
                        if (fileCount >= 3) {
                            ToastUtils.makeText(SubmitJobChange2DialogActivity.this, "视频、音频、文档总计不超过3个", Toast.LENGTH_LONG).show();
                            return;
                        }
                        fileCount++;
                        HomeworkImgEntity entityFileItem = new HomeworkImgEntity();
                        // Type "2" routes this id into fileIds when submitExam splits the adapter
                        // items.
                        entityFileItem.setType("2");
                        entityFileItem.setImageId(fileID);
                        entityFileItem.setPath(url);
                        mPiGaiFilesAdapter.addItem(entityFileItem);

                    }

                    @Override
                    public void onUploadFailed(String message) {
                        dismissTip();
                        ToastUtils.makeText(SubmitJobChange2DialogActivity.this, message, Toast.LENGTH_SHORT).show();
                    }
                })
                .launch();
    }

    /**
     * Creates the HUD on first use, then either shows it with the message or updates the text of
     * the one already showing, so progress updates reuse a single HUD.
     */
    public void showTip(String msg) {
        if (mSvp == null) {
            mSvp = new SVProgressHUD(this);
        }
        if (!mSvp.isShowing()) {
            mSvp.showWithStatus(msg);
        } else {
            mSvp.setText(msg);
        }
    }

    /**
     * Creates the HUD if it is still null so the isShowing check has an instance, and dismisses it
     * only when it is visible.
     */
    public void dismissTip() {
        if (mSvp == null) {
            mSvp = new SVProgressHUD(this);
        }
        if (mSvp.isShowing()) {
            mSvp.dismiss();
        }
    }


    /**
     * Pairs a type code and a server path with the upload response for one attachment. MyAdapter
     * reads type and path, with type 1 meaning an image.
     */
    public class SubmitJobFileEntity {
        public int type;
        public String path;
        private final SubmitResultEntity entity;

        public SubmitJobFileEntity(int type, String path, SubmitResultEntity entity) {
            this.type = type;
            this.path = path;
            this.entity = entity;
        }
    }

    /**
     * Grid adapter over submitJobFileEntities; each row shows an image thumbnail or a file-type
     * icon with a close button.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private final Context context;

        public MyAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return submitJobFileEntities == null ? 0 : submitJobFileEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each call inflates a new view and ignores convertView, so no recycled state carries
            // over between positions.
            final View view = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);
            ImageView iv_gridView_item = view.findViewById(R.id.iv_gridView_item);
            ImageView iv_gridView_otherItem = view.findViewById(R.id.iv_gridView_onther);
            FrameLayout fl_gridView_otherItem = view.findViewById(R.id.fl_gridView_onther);
            fl_gridView_otherItem.setVisibility(View.GONE);
            ImageView iv_submit_photo_close = view.findViewById(R.id.iv_submit_photo_close);
            iv_submit_photo_close.setVisibility(View.VISIBLE);
            iv_submit_photo_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removing by the element at the captured position and then refreshing makes
                    // the grid rebind positions after the removal.
                    submitJobFileEntities.remove(submitJobFileEntities.get(position));
                    notifyDataSetChanged();
                }
            });
            if (submitJobFileEntities.get(position).type == 1) { //图片
                fl_gridView_otherItem.setVisibility(View.GONE);
                // Image paths are relative and get the app's base URL prefixed before loading.
                GlideUtils.load(context, AppConstant.getBaseUrl(SubmitJobChange2DialogActivity.this) + submitJobFileEntities.get(position).path).dontAnimate().centerCrop().into(iv_gridView_item);

            } else { //其他文件
                fl_gridView_otherItem.setVisibility(View.VISIBLE);
                // Matching is by substring, checked in this order. For example, "report.docx"
                // already matches ".doc", and a path with no listed extension keeps whatever icon
                // the layout defines.
                if (submitJobFileEntities.get(position).path.contains(".doc") || submitJobFileEntities.get(position).path.contains(".docx")) { //word
                    iv_gridView_otherItem.setImageResource(R.drawable.ic_zuoye_doc);

                } else if (submitJobFileEntities.get(position).path.contains(".xls") || submitJobFileEntities.get(position).path.contains(".xlsx")) { //excel
                    iv_gridView_otherItem.setImageResource(R.drawable.ic_zuoye_excel);

                } else if (submitJobFileEntities.get(position).path.contains(".ppt") || submitJobFileEntities.get(position).path.contains(".pptx") || submitJobFileEntities.get(position).path.contains(".pps")) { //ppt
                    iv_gridView_otherItem.setImageResource(R.drawable.ic_zuoye_ppt);
                } else if (submitJobFileEntities.get(position).path.contains(".pdf")) { //pdf
                    iv_gridView_otherItem.setImageResource(R.drawable.ic_zuoye_pdf);

                } else if (submitJobFileEntities.get(position).path.contains(".flv") || submitJobFileEntities.get(position).path.contains(".mp4") || submitJobFileEntities.get(position).path.contains(".swf") || submitJobFileEntities.get(position).path.contains(".mov") || submitJobFileEntities.get(position).path.contains(".wmv") || submitJobFileEntities.get(position).path.contains(".mpg") || submitJobFileEntities.get(position).path.contains(".avi") || submitJobFileEntities.get(position).path.contains(".rmvb")) {  //video
                    iv_gridView_otherItem.setImageResource(R.drawable.ic_zuoye_video);

                } else if (submitJobFileEntities.get(position).path.contains(".mp3")) {//music
                    iv_gridView_otherItem.setImageResource(R.drawable.ic_zuoye_mp3);
                }
            }


            return view;
        }


        /**
         * Only triggers a redraw; the data itself is changed directly in submitJobFileEntities.
         */
        public void setDatas() {
            notifyDataSetChanged();
        }
    }


}
