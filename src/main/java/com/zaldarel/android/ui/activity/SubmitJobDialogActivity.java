/*
 * Bottom-sheet dialog activity where a student attaches images, files and a voice recording to the
 * homework named by an exam id, uploading each attachment as it is added, then submits text plus
 * the collected ids. Images handed in through the static mLists upload one after another on open:
 * uploadImg writes entry mIndex to a file, and postImageFile advances mIndex in both of its
 * callbacks, which keeps the chain moving. Images picked later are compressed by Luban and go
 * through the same postImageFile, while documents and recordings go through postVoiceFile. Each
 * successful upload adds an adapter entry, capped at 9 images and 3 other files by picCount and
 * fileCount. A recording runs MP3Recorder with a background thread in mCountTime that counts time
 * and stops the recording by itself at 60 seconds. submitExam reads the adapter's entries to build
 * the comma-separated id lists it sends with the text.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.zaldarel.android.entity.HomeworkImgEntity;
import com.zaldarel.android.entity.ReflashZuoYeEvent;
import com.zaldarel.android.entity.SubmitResultEntity;
import com.zaldarel.android.ui.adapter.PiGaiFilesAdapter;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.PermissionFunctionDialogUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.UploadFileNewUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import droidninja.filepicker.FilePickerBuilder;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class SubmitJobDialogActivity extends AppCompatActivity {
    public SVProgressHUD mSvp;
    RecyclerView mRvFiles;
    EditText et_submit_content;
    /**
     * Path of the current or last MP3 recording; set by AudioRecordPopWindow and reused by the
     * stop, delete and auto-stop paths to upload or remove that file.
     */
    private String audioPath;

    private String mExamId = "";
    PiGaiFilesAdapter mPiGaiFilesAdapter;
    private LiveHelper liveHelper;
    /**
     * Position in mLists of the image currently being uploaded; postImageFile bumps it before each
     * follow-up uploadImg call, so it must be reset to 0 before a fresh chain starts, as onCreate
     * does.
     */
    private int mIndex = 0;
    private LinearLayout ll_audio_begging;
    private LinearLayout ll_audio_reconning;
    private FrameLayout fl_record_container;
    private ImageView iv_audio_stop;
    private ImageView iv_record_flash;
    private TextView tv_record_durance;
    /**
     * Written on the UI thread and polled by the counting thread, hence volatile; setting it to
     * null is the signal that ends the loop in mCountTime.
     */
    private volatile AudioRecordBean mRecorder;
    /**
     * Seconds of the last finished recording, copied from the recorder when it stops; the manual
     * stop path uses it to reject clips of one second or less.
     */
    private double audioDuration;


    /**
     * Runs on its own thread for each recording, waking every 100 ms while mRecorder is set; each
     * wake during recording adds 0.1 s to the recorder's counter and posts a UI update, so after
     * about 600 ticks the count reaches 60 and the UI block stops and uploads the clip.
     */
    private Runnable mCountTime = new Runnable() {
        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // Reads the volatile field once, so the null check and the increment act on
                    // the same recorder even if the UI thread clears the field between them.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // recording may have been stopped before this ran
                                if (mRecorder == null) {
                                    return;
                                }
                                // Truncates the accumulated seconds, so 59.9 shows as 59 and the
                                // 60-second limit triggers only once the sum reaches a full 60.
                                int sec = Double.valueOf(mRecorder.getRecordSeconds()).intValue();
                                tv_record_durance.setText(TimeUtils.formatSeconds(sec));
                                // Auto-stop mirrors the manual stop path but uploads the clip
                                // without its minimum-length check.
                                if (sec >= 60) {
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
                                        // Clearing the field here also makes the background loop
                                        // exit on its next check.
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
     * Request code used for the camera screen's result in onActivityResult.
     */
    public static final int REQUEST_CODE_IMG = 25;


    /**
     * Static and public so it can be filled from outside before launch; onDestroy clears and nulls
     * it, so a later launch sees null and uploads nothing until setmLists is called again.
     */
    public static ArrayList<HomeworkImgEntity> mLists = new ArrayList<>();

    /**
     * Replaces the shared list outright; it must hold entries before onCreate runs for the initial
     * upload chain to do anything.
     */
    public static void setmLists(ArrayList<HomeworkImgEntity> mLists) {
        SubmitJobDialogActivity.mLists = mLists;
    }

    /**
     * Puts the exam id under the key "examId", which onCreate requires; a null id makes the
     * activity finish at once.
     */
    public static void startToAcitivity(Context context, String examId) {
        Intent intent = new Intent(context, SubmitJobDialogActivity.class);
        intent.putExtra("examId", examId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitjob_dialog);
        ButterKnife.bind(this);
        mExamId = getIntent().getStringExtra("examId");
        setFinishOnTouchOutside(true);

        // Stops before any view wiring when no exam id was passed, so nothing is uploaded without
        // a target exam.
        if (mExamId == null) {
            finish();
            return;
        }

        initView();
        requestLayoutWindow();
        mPiGaiFilesAdapter = new PiGaiFilesAdapter(this);
        mRvFiles.setAdapter(mPiGaiFilesAdapter);
        liveHelper = new LiveHelper(this);



        // Storage access is needed before the preset images in mLists can be written out, so the
        // upload chain starts only from the granted callbacks, each restarting at index 0; a
        // cancel leaves the list untouched.
        PermissionFunctionDialogUtil.with(SubmitJobDialogActivity.this)
                .loadContentstr(2)
                .loadPermission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .setOnPermissionListener(new PermissionFunctionDialogUtil.OnPermissionListener() {
                    @Override
                    public void onHavePermission() {
                        mIndex = 0;
                        uploadImg(mIndex);
                    }

                    @Override
                    public void onGoLoad(String[] mpermission) {
                        liveHelper.rxPermissions.request(mpermission).
                                subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean b) throws Exception {
                                        if (b) {
                                            mIndex = 0;
                                            uploadImg(mIndex);
                                        } else {
                                            ToastUtils.makeText(SubmitJobDialogActivity.this, "请同意存储权限", Toast.LENGTH_SHORT).show();
                                        }

                                    }
                                });
                    }

                    @Override
                    public void onCancel() {

                    }
                }).launch();


        // Removing an entry from the adapter frees one slot of its kind: type "1" frees an image
        // slot, anything else a file slot, which keeps the 9 and 3 limits in postImageFile and
        // postVoiceFile in step with the list.
        mPiGaiFilesAdapter.setOnItemClickListener(new PiGaiFilesAdapter.OnItemClickListener() {
            @Override
            public void OnItemListener(int position, HomeworkImgEntity data, String type) {
                if ("1".equals(type)) {
                    picCount--;
                } else {
                    fileCount--;
                }
            }
        });

    }


    /**
     * Uploads one entry of mLists per call; the next call comes from postImageFile's callbacks, so
     * entries go up strictly one at a time. An index at or past the end ends the chain: with 3
     * entries, index 3 does nothing.
     */
    public void uploadImg(int index) {
        if (mLists == null) {
            return;
        }
        if (mLists.size() > index) {
            File imageFile = compressImage(mLists.get(index).getBitmapEdit());
            // A file that could not be written is skipped by moving straight to the next index
            // instead of uploading.
            if (!imageFile.exists()) {
                uploadImg(++mIndex);
                return;
            }
            postImageFile(imageFile);
        }
    }


    /**
     * Encodes the bitmap as JPEG and writes the bytes to a timestamp-named file in the external
     * storage root, lowering quality in steps of 10 until the data fits the size limit.
     */
    public static File compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        int options = 100;

        // Integer division means the loop runs while the data is at least 501 KiB (513,024 bytes);
        // for example 700 KiB at quality 100 is re-encoded at 90, then 80, and so on until it
        // drops below that.
        while (baos.toByteArray().length / 1024 > 500) {    //循环判断如果压缩后图片是否大于500kb,大于继续压缩

            baos.reset();//重置baos即清空baos

            options -= 10;//每次都减少10

            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中

            int length = baos.toByteArray().length;

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");           //使用系统当前日期加以调整作为照片的名称

        String filename = sdf.format(new Date(System.currentTimeMillis()));

        // Written to the external storage root, which relies on the write permission requested in
        // onCreate before the chain starts.
        File file = new File(Environment.getExternalStorageDirectory(), filename + ".png");

        FileOutputStream fos = null;

        try {

            fos = new FileOutputStream(file);

            try {

                fos.write(baos.toByteArray());

                fos.flush();

                fos.close();

            } catch (IOException e) {

                e.printStackTrace();

                try {
                    fos.close();
                } catch (IOException ignored) {
                }
                file.delete();

            }

        } catch (FileNotFoundException e) {

            e.printStackTrace();

        }

        Log.d("TAG", "compressImage: " + file);              //日志显示

        // The file is returned even if opening or writing it failed; a failed write leaves no
        // file behind.
        return file;

    }


    /**
     * Looks up only the recording panel views here; they must exist before any click handler or
     * the counting thread touches them.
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
     * Compared against the result code, not the request code, in onActivityResult's first branch.
     */
    public static final int REQUEST_CODE_FILE = 200;
    /**
     * Incremented on each successful image upload and decremented when an image entry is removed;
     * postImageFile stops adding entries once it reaches 9.
     */
    public int picCount = 0; //所选图片的个数
    private int fileCount = 0; //所选文件的个数

    /**
     * Handles the dialog's buttons by view id; the picker and capture buttons first request
     * runtime permissions and act only when all of them are granted.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_submit_cancle:
                finish();
                break;
            case R.id.iv_submit_submit:
                //提交作业
                submitExam();
                break;

            // Opens the recording panel in its idle layout with the timer reset to 00:00;
            // recording itself starts from iv_audio_save.
            case R.id.iv_zuoye_submit_audio:
                fl_record_container.setVisibility(View.VISIBLE);
                tv_record_durance.setText("00:00");
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);

                break;

            // Stops the recorder, copies its elapsed seconds and stops the stop-button animation;
            // clips of one second or less, such as 0.8 s or exactly 1.0 s, get a toast and are not
            // uploaded.
            case R.id.iv_audio_stop:
                // Reset first, so a press with no active recorder counts as too short instead of
                // reusing the previous duration.
                audioDuration = 0;
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
                fl_record_container.setVisibility(View.GONE);
                if (mRecorder != null) {
                    mRecorder.getmRecorder().stopRecording();
                    String endTime = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                    mRecorder.setEndTime(endTime);
                    audioDuration = mRecorder.getRecordSeconds();
                    ((AnimationDrawable) iv_audio_stop.getDrawable()).stop();
                    if (mRecorder.getmRecorder().isRecording()) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_record_flash.getDrawable();
                        animationDrawable.stop();
                        iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                    }
                    mRecorder = null;
                }

                if (audioDuration <= 1) {
                    ToastUtils.makeText(SubmitJobDialogActivity.this, "录制时长过短", Toast.LENGTH_LONG).show();
                } else {
                    postVoiceFile(audioPath);
                }
                iv_record_flash.setVisibility(View.GONE);
                break;

            // Discards the recording: stops the recorder if one is running, deletes the file at
            // audioPath and hides the panel without uploading.
            case R.id.iv_audio_delete:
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
                    if (!TextUtils.isEmpty(audioPath)) {
                        FileUtils.deleteFile(audioPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iv_record_flash.setVisibility(View.GONE);
                fl_record_container.setVisibility(View.GONE);

                break;

            // Switches to the recording layout and asks for microphone and storage permission;
            // granting them creates a new file and starts recording.
            case R.id.iv_audio_save:
                ll_audio_begging.setVisibility(View.GONE);
                ll_audio_reconning.setVisibility(View.VISIBLE);
                requestOpenAudio();
                break;

            case R.id.iv_zuoye_submit_file:
                //选择文件
                liveHelper.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Allows one document per pick.
                            FilePickerBuilder.getInstance()
                                    .setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .pickFile(SubmitJobDialogActivity.this);
                        } else {
                            ToastUtils.makeText(SubmitJobDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.iv_zuoye_submit_img:
                //选择图片
                liveHelper.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseAlbums();
                        } else {

                            ToastUtils.makeText(SubmitJobDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.iv_zuoye_submit_photo:
                //拍照
                liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The photo goes to the app's own pictures folder with a millisecond
                            // timestamp.
                            String path = SubmitJobDialogActivity.this.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera_" + System.currentTimeMillis() + ".jpg";
                            // The camera screen gets the target path and reports back under
                            // REQUEST_CODE_IMG.
                            CameraActivity.startForResult(SubmitJobDialogActivity.this, path, REQUEST_CODE_IMG);
                        } else {
                            ToastUtils.makeText(SubmitJobDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Splits the adapter's entries by type into two comma-separated id strings, so an image 11, a
     * file 7 and an image 12 give imageIds "11,12" and fileIds "7", then posts them with the
     * trimmed text.
     */
    private void submitExam() {
        String imageIds = "";
        String fileIds = "";
        for (int i = 0; i < mPiGaiFilesAdapter.getLists().size(); i++) {
            if ("1".equals(mPiGaiFilesAdapter.getLists().get(i).getType())) {
                if (TextUtils.isEmpty(imageIds)) {
                    imageIds = mPiGaiFilesAdapter.getLists().get(i).getImageId() + "";
                } else {
                    imageIds = imageIds + "," + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                }
            } else {
                if (TextUtils.isEmpty(fileIds)) {
                    fileIds = mPiGaiFilesAdapter.getLists().get(i).getImageId() + "";
                } else {
                    fileIds = fileIds + "," + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                }
            }
        }

        // Something must be sent: at least one attachment or non-blank text.
        if (TextUtils.isEmpty(imageIds) && TextUtils.isEmpty(fileIds) && TextUtils.isEmpty(et_submit_content.getText().toString().trim())) {
            ToastUtils.makeText(SubmitJobDialogActivity.this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }

        // Text sent alone must be at least 5 characters after trimming; when any attachment is
        // present, short text passes.
        if (TextUtils.isEmpty(imageIds) && TextUtils.isEmpty(fileIds) && !TextUtils.isEmpty(et_submit_content.getText().toString().trim()) && et_submit_content.getText().toString().trim().length() < 5) {
            ToastUtils.makeText(SubmitJobDialogActivity.this, "文字内容请控制在5-300之间", Toast.LENGTH_LONG).show();
            return;
        }

        EasyHttp.post("/api/homework/submitExam")
                .json("action", 1)
                .json("examId", mExamId)
                .json("detail", et_submit_content.getText().toString().trim())
                .json("imageIds", imageIds)
                .json("fileIds", fileIds)
                .json("userId", AppConstant.USERID)
                .params("projectid", "42")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(SubmitJobDialogActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();

                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("ZuoYeDetailEntity  response: " + response);
                        // Listeners on the EventBus learn that a submission went through before
                        // this dialog closes.
                        EventBus.getDefault().post(new ReflashZuoYeEvent(""));
                        SubmitJobDialogActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(SubmitJobDialogActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        finish();
                    }
                });
    }


    /**
     * 选择图片
     */

    private void chooseAlbums() {

        // Up to 9 images in total, so the album limit is 9 minus the images already in the
        // adapter; 3 present leaves 6.
        int size = 9;

        if (mPiGaiFilesAdapter != null && mPiGaiFilesAdapter.getLists() != null && mPiGaiFilesAdapter.getLists().size() > 0) {
            for (int i = 0; i < mPiGaiFilesAdapter.getLists().size(); i++) {
                if ("1".equals(mPiGaiFilesAdapter.getLists().get(i).getType())) {
                    size--;// 减去已添加的图片数
                }

            }
        }

        // The result arrives in onActivityResult under request code 23, with the paths under the
        // "keyOfEasyPhotosResultPaths" extra.
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(size)
                .setPuzzleMenu(false)
                .start(23);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //选择的文件
        if (resultCode == REQUEST_CODE_FILE && data != null) {
            ArrayList<FileItem> resultFileList = data.getParcelableArrayListExtra("file");
            LLog.w("resultFileList:  " + resultFileList.toString());
            for (int i = 0; i < resultFileList.size(); i++) {
                // The extension test is a substring match on the whole path, not only on its end.
                if (resultFileList.get(i).getPath().contains(".jpg") ||
                        resultFileList.get(i).getPath().contains(".jpeg") ||
                        resultFileList.get(i).getPath().contains(".png") ||
                        resultFileList.get(i).getPath().contains(".gif")) {
                    ArrayList<String> paths = new ArrayList();
                    paths.add(resultFileList.get(i).getPath());
                    this.compressWithLs(paths);
                } else {
                    postVoiceFile(resultFileList.get(i).getPath());
                }
            }

        }

        //其他资源
        if (requestCode == 234) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> filelist = new ArrayList<>();
                filelist.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                if (filelist.size() > 0) {
                    for (int i = 0; i < filelist.size(); i++) {
                        Log.i("SubmitJob", "filelist: " + filelist.get(i));
                        if (filelist.get(i).contains(".jpg") || filelist.get(i).contains(".jpeg")
                                || filelist.get(i).contains(".png") || filelist.get(i).contains(".gif")) {
                            ArrayList<String> paths = new ArrayList();
                            paths.add(filelist.get(i));
                            this.compressWithLs(paths);
                        } else {
                            postVoiceFile(filelist.get(i));
                        }
                    }
                }
            }
            return;
        }


        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                // Album picks: all returned paths are compressed together as one batch.
                ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                Log.i("SubmitJob", "获取的图片: " + resultPaths.get(0));

                if (resultPaths.size() != 0) {
                    //去压缩
                    this.compressWithLs(resultPaths);
                }
            } else if (requestCode == REQUEST_CODE_IMG) {
                // Results with intent_camera set to 1 are ignored here; otherwise the intent's
                // data string is treated as the image path.
                int isCamera = data.getIntExtra("intent_camera", 0);
                if (isCamera != 1) {
                    String path = data.getDataString();
                    ArrayList<String> paths = new ArrayList();
                    paths.add(path);
                    this.compressWithLs(paths);
                    LLog.w("REQUEST_CODE_IMG path: " + path);
                }
            }
        }

    }


    //去压缩
    public void compressWithLs(List<String> mPhotoList) {
        // Compresses each path with Luban into liveHelper's photo folder, leaving files under 50
        // KB uncompressed, and uploads each resulting file on its own through postImageFile.
        Luban.with(this)
                .load(mPhotoList)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        Log.i("SubmitJob", "---头像的路径: " + file.getAbsolutePath());
                        Log.i("SubmitJob", "---大小: " + file.length());
                        Log.i("SubmitJob", "---name: " + file.getName());

                        postImageFile(file);

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(SubmitJobDialogActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * Uploads one image as multipart form data with business type exam_image_stu; both outcomes
     * call uploadImg(++mIndex), so any image upload, whether from the preset list or a later pick,
     * moves the preset-list chain forward.
     */
    private void postImageFile(File file) {
        EasyHttp.post("/api/common/upload")
                .params("busType", "exam_image_stu")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<SubmitResultEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                        ToastUtils.makeText(SubmitJobDialogActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        // The local copy is no longer needed after a failed upload.
                        com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(file);
                        uploadImg(++mIndex);
                    }

                    @Override
                    public void onSuccess(SubmitResultEntity response) {
                        Log.i("SubmitJob", "上传的东西response: " + response);
                        // The chain advances before the cap check, so the next preset image is
                        // still tried even when this one is refused.
                        uploadImg(++mIndex);
                        // The cap is checked after the upload, so a tenth image still reaches the
                        // server but is neither counted nor added to the adapter, and its local
                        // file stays in place.
                        if (picCount >= 9) {
                            ToastUtils.makeText(SubmitJobDialogActivity.this, "图片总计不超过9个", Toast.LENGTH_LONG).show();
                            return;
                        }
                        picCount++;

                        HomeworkImgEntity item = new HomeworkImgEntity();
                        // The server's source id is what submitExam later sends in imageIds.
                        item.setImageId(response.getData().getCommonSourceId());
                        item.setImageUrl(response.getData().getSourcePath());
                        mPiGaiFilesAdapter.addItem(item);
                        com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(file);
                    }
                });
    }


    /**
     * Sizes the dialog window to the full display width and 70% of its height, anchored to the
     * bottom; a 2000-pixel-tall display gives a 1400-pixel window.
     */
    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        p.height = (int) ((d.getHeight() * 0.7F));
        p.width = (int) ((d.getWidth() * 1.0F));
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Starts a new recording into path: any old file there is deleted first, and the recorder is
     * created with a zero second count and a start time before the counting thread and the
     * stop-button animation begin.
     */
    public void AudioRecordPopWindow(final Context context, final String path) {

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
            // Start failures are printed and execution continues to the thread start below.
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(startTime);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A fresh thread runs per recording and exits once mRecorder is null, which the stop,
        // delete, auto-stop and onDestroy paths each set.
        Thread mAudioThread = new Thread(mCountTime);
        mAudioThread.start();

        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_audio_stop.getDrawable();
        animationDrawable.start();
    }

    public void requestOpenAudio() {
        // The subscriber moves to the UI thread before starting the recording, because that step
        // touches views.
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO
                , Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) throws Exception {
                if (b) {
                    LLog.w("++++++++++++++++++++++++++++++++");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestAudio();
                        }
                    });

                } else {
                    ToastUtils.makeText(SubmitJobDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }


    public void requestAudio() {
        // Recordings go to an AudioRecord folder in external storage, named by the current
        // millisecond with .mp3, for example 123456.mp3.
        String sdCardDir = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";


        FileUtils.createFolder(sdCardDir);
        String path = sdCardDir + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        AudioRecordPopWindow(this, path);
    }


    /**
     * Uploads any non-image file, not just audio, with business type exam_other_stu and shows
     * progress in the HUD; the name sent is the text after the last slash, so
     * "/x/AudioRecord/123456.mp3" gives "123456.mp3", and paths of 2 characters or fewer send an
     * empty name.
     */
    private void postVoiceFile(String path) {

        String fileName = "";
        if (!TextUtils.isEmpty(path) && path.length() > 2) {
            fileName = path.substring(path.lastIndexOf("/") + 1);
        }

        UploadFileNewUtils.with(this)
                .loadFile(path, fileName)
                .setBustype("exam_other_stu")//作业类型
                .setUpLoadListener(new UploadFileNewUtils.OnUpLoadListener() {
                    @Override
                    public void start() {
                        showTip("上传中");
                    }

                    @Override
                    public void onUpload(int current, int all) {
                        // The percentage uses long arithmetic, so large byte counts cannot
                        // overflow int; 512 of 2048 shows 25.
                        showTip(String.format("%s%d%s", "上传", current * 100L / all, "%"));
                    }

                    @Override
                    public void onComplete(int commonSourceId, String address) {
                        dismissTip();
                        // Up to 3 non-image attachments; a fourth successful upload is reported
                        // but not added to the adapter.
                        if (fileCount >= 3) {
                            ToastUtils.makeText(SubmitJobDialogActivity.this, "视频、音频、文档总计不超过3个", Toast.LENGTH_LONG).show();
                            return;
                        }
                        fileCount++;
                        HomeworkImgEntity item = new HomeworkImgEntity();
                        // Type "2" marks a file entry, so submitExam puts its id in fileIds and
                        // the item listener frees a file slot when it is removed.
                        item.setType("2");
                        item.setImageId(commonSourceId);
                        item.setPath(address);
                        mPiGaiFilesAdapter.addItem(item);
                    }

                    @Override
                    public void onUploadFailed(String Message) {
                        dismissTip();
                        ToastUtils.makeText(SubmitJobDialogActivity.this, Message, Toast.LENGTH_SHORT).show();

                    }
                }).launch();
    }


    /**
     * Creates the HUD once and reuses it, updating the text when it is already showing, so
     * repeated progress calls do not stack dialogs.
     */
    public void showTip(String tip) {
        if (mSvp == null) {
            mSvp = new SVProgressHUD(SubmitJobDialogActivity.this);
        }
        if (!mSvp.isShowing()) {
            mSvp.showWithStatus(tip);
        } else {
            mSvp.setText(tip);
        }
    }

    /**
     * Creates the HUD if needed so the showing check never runs on null.
     */
    public void dismissTip() {
        if (mSvp == null) {
            mSvp = new SVProgressHUD(SubmitJobDialogActivity.this);
        }
        if (mSvp.isShowing()) {
            mSvp.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Copies and clears the field before stopping, so the counting thread sees null and exits
        // while the local copy is stopped.
        AudioRecordBean recorder = mRecorder;
        if (recorder != null) {
            mRecorder = null;
            recorder.getmRecorder().stopRecording();
        }
        // Empties the shared static list so its images do not carry over into the next launch.
        if (mLists != null) {
            mLists.clear();
            mLists = null;
        }
        super.onDestroy();

    }
}
