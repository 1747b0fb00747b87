/*
 * An activity shown as a bottom dialog where a student resubmits or corrects homework. It uploads
 * attachments one at a time: images queued in the static mLists, album or camera photos, picked
 * files and recorded MP3 audio. The server id of each upload goes into mPiGaiFilesAdapter, and
 * submitExam joins those ids with the typed text into one POST. picCount and fileCount cap the
 * list at 9 images and 3 other files, and the adapter's delete callback lowers them again.
 * Recording is timed by a background thread that ends when mRecorder is set to null.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.LiveHelper;
import com.zaldarel.android.utils.ToastUtils;
import com.zaldarel.android.utils.UploadFileNewUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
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

/**
 * Finishes itself when the user touches outside it, and is registered with ActivityManager under
 * its simple class name.
 */
public class SubmitJobChangeDialogActivity extends AppCompatActivity {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_submit_submit)
    TextView iv_submit_submit;
    @BindView(R.id.et_submit_content)
    EditText et_submit_content;

    @BindView(R.id.rv_files)
    RecyclerView mRvFiles;

    /**
     * Holds the uploaded items. submitExam reads getLists() from it, and the delete listener set
     * in onCreate keeps the two counters in step with it.
     */
    PiGaiFilesAdapter mPiGaiFilesAdapter;

    private LiveHelper liveHelper;

    private ImageView iv_record_flash;


    /**
     * Path of the current or last MP3 recording. Cancel deletes this file, and stop or the
     * 60-second limit uploads it.
     */
    private String audioPath;
    /**
     * Seconds copied from the recorder when recording stops. It decides whether the stop button
     * uploads the file.
     */
    private double audioDuration;
    private FrameLayout fl_record_container;
    private ImageView iv_audio_stop;
    private LinearLayout ll_audio_begging;
    private LinearLayout ll_audio_reconning;
    private TextView tv_record_durance;
    /**
     * onCreate overwrites this default with the "isRevision" extra, which may be null. A null or
     * empty value falls through to the non-correction texts.
     */
    private String isRevision = "0";
    /**
     * Not referenced in the code shown here.
     */
    public static final int REQUEST_CODE_VIDEO = 0;
    /**
     * onActivityResult compares this with the result code, not the request code, before it reads
     * the "file" list.
     */
    public static final int REQUEST_CODE_FILE = 200;
    /**
     * Passed to CameraActivity as the request code and matched in the RESULT_OK switch of
     * onActivityResult.
     */
    public static final int REQUEST_CODE_IMG = 25;
    /**
     * Index in mLists of the next image to upload. Both upload callbacks advance it, including
     * uploads started by compressWithLs, and uploadImg advances it past an image it could not write.
     */
    private int mIndex = 0;
    /**
     * Created lazily by showTip or dismissTip and reused for every upload progress message.
     */
    public SVProgressHUD mSvp;
    /**
     * Static, so it is shared by every instance and outlives any one of them. onDestroy clears it
     * and sets it to null, so a caller must call setmLists again before each launch, or uploadImg
     * returns at once.
     */
    public static ArrayList<HomeworkImgEntity> mLists = new ArrayList<>();

    /**
     * Stores the caller's list reference itself. The clear() in onDestroy therefore empties the
     * caller's list too.
     */
    public static void setmLists(ArrayList<HomeworkImgEntity> mLists) {
        SubmitJobChangeDialogActivity.mLists = mLists;
    }

    /**
     * The two extras are read back in onCreate. Either one may be absent, and onCreate copes with
     * a null value.
     */
    public static void startToActivity(Context context, String examId, String isRevision) {
        Intent intent = new Intent(context, SubmitJobChangeDialogActivity.class);
        intent.putExtra("examId", examId);
        intent.putExtra("isRevision", isRevision);
        context.startActivity(intent);
    }

    /**
     * Sent as "examId" in the submitExam request body.
     */
    private String mExamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_submitjob_dialog);
        // Must run before title, iv_submit_submit or mRvFiles are touched below, or those fields
        // would still be null.
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, SubmitJobChangeDialogActivity.class.getSimpleName());
        Intent intent = getIntent();
        if (intent != null) {
            isRevision = intent.getStringExtra("isRevision");
            mExamId = intent.getStringExtra("examId");
        }
        setFinishOnTouchOutside(true);//设置点击空白区域关闭Activity
        // Must come after setContentView, because it changes the attributes of the window the
        // layout now fills.
        requestLayoutWindow();//设置Window的大小

        // Only the exact string "1" selects correction mode, which changes both the title and the
        // button text. Any other value only relabels the button.
        if (!TextUtils.isEmpty(isRevision) && isRevision.equals("1")) {
            title.setText("订正作业");
            iv_submit_submit.setText("完成订正");
        } else {
            iv_submit_submit.setText("重新提交");
        }
        mPiGaiFilesAdapter = new PiGaiFilesAdapter(this);
        mRvFiles.setAdapter(mPiGaiFilesAdapter);

        initView();

        liveHelper = new LiveHelper(this);
        // The queued images go to external storage in compressImage, so the upload chain starts
        // only after storage permission is granted. If it is denied, nothing from mLists is
        // uploaded.
        liveHelper.rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    //从第一个位置开始上传数据
                    mIndex = 0;
                    // Starting at 0 lets each upload callback walk the queue in order, through
                    // ++mIndex and uploadImg.
                    uploadImg(mIndex);
                } else {
                    ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "请同意存储权限", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //监听删除 改变数据
        mPiGaiFilesAdapter.setOnItemClickListener(new PiGaiFilesAdapter.OnItemClickListener() {
            @Override
            public void OnItemListener(int position, HomeworkImgEntity entity, String type) {
                if ("1".equals(type)) {
                    picCount--;
                } else {
                    fileCount--;
                }
            }
        });
    }

    //上传文件 批量处理
    public void uploadImg(int index) {
        if (mLists == null) {
            return;
        }
        if (mLists.size() > index) {
            File file = compressImage(mLists.get(index).getResource());
            // compressImage deletes its output when the write fails, so a missing file means this
            // image is skipped and the queue moves to the next one.
            if (!file.exists()) {
                ++mIndex;
                uploadImg(mIndex);
                return;
            }
            // No ++mIndex here, because postImageFile's success and error callbacks both advance
            // the index.
            postImageFile(file);
        }
    }

    /**
     * Re-encodes the bitmap as JPEG, lowering quality by 10 per pass while the size is over 500
     * KB. The check uses integer KB, so 513023 bytes counts as 500 and passes, and 513024 counts
     * as 501 and loops. The file goes to the external storage root, named by the time to the
     * second. The File is returned whether or not the write succeeded; a failed write leaves no
     * file behind.
     */
    public static File compressImage(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);//质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

        // Quality starts at 100, so the first pass inside the loop re-encodes at 90, then 80, and
        // so on.
        int options = 100;
        while (baos.toByteArray().length / 1024 > 500) {  //循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
            int length = baos.toByteArray().length;
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = formatter.format(date);
        // Named by the current second, so two images compressed within the same second get the
        // same path, and the later one overwrites the earlier.
        File dirFile = new File(Environment.getExternalStorageDirectory(), filename + ".png");//把压缩后的数据baos存到手机的指定文件夹（SD卡的根目录）

        // Stays false if the stream cannot be opened or the write throws. It is then used to
        // delete whatever was left on disk.
        boolean written = false;
        try {
            FileOutputStream fos = new FileOutputStream(dirFile);
            try {
                fos.write(baos.toByteArray());
                fos.flush();
                written = true;
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed close counts as a failed write, so a possibly partial file is
                    // deleted below.
                    written = false;
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (!written) {
            dirFile.delete();
        }

        Log.d("TAG", "compressImage: " + dirFile);

        return dirFile;
    }

    /**
     * The recording panel views are looked up by hand rather than bound by ButterKnife. This must
     * run before any recording button is handled, or those fields are null.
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
     * Single click handler for every button in the dialog, dispatched by view id.
     */
    @OnClick({R.id.iv_submit_cancle, R.id.iv_submit_submit, R.id.iv_zuoye_submit_photo, R.id.iv_zuoye_submit_audio, R.id.iv_audio_delete, R.id.iv_zuoye_submit_img, R.id.iv_zuoye_submit_file, R.id.iv_audio_save, R.id.iv_audio_stop})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_submit_cancle:
                finish();
                break;

            // Validation happens inside submitExam, so this click may end with only a toast.
            case R.id.iv_submit_submit:
                submitExam();
                break;

            // Only shows the recording panel in its ready state, with the timer reset to 00:00.
            // Recording itself starts from iv_audio_save.
            case R.id.iv_zuoye_submit_audio://录制音频

                fl_record_container.setVisibility(View.VISIBLE);
                tv_record_durance.setText("00:00");
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);

                break;
            case R.id.iv_audio_delete://取消录制
                // Cancelling stops the recorder and sets mRecorder to null, which also ends the
                // loop in mCountTime. The partial file is deleted below, so nothing is uploaded.
                if (mRecorder != null) {
                    mRecorder.getmRecorder().stopRecording();
                    String timeInString = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                    mRecorder.setEndTime(timeInString);
                    if (mRecorder.getmRecorder().isRecording()) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_record_flash.getDrawable();
                        animationDrawable.stop();
                        iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                    }
                    mRecorder = null;
                }
                try {
                    // Guarded because the panel can be cancelled before any recording ever set
                    // audioPath.
                    if (!TextUtils.isEmpty(audioPath)) {
                        FileUtils.deleteFile(audioPath);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                iv_record_flash.setVisibility(View.GONE);
                fl_record_container.setVisibility(View.GONE);
                break;
            // Switches the panel to its recording layout before the permission request. If
            // permission is denied, the panel stays in that layout and no recorder exists.
            case R.id.iv_audio_save:
                ll_audio_begging.setVisibility(View.GONE);
                ll_audio_reconning.setVisibility(View.VISIBLE);
                requestOpenAudio();//申请权限并开始录制音频
                break;
            case R.id.iv_audio_stop://结束录制
                // Cleared first so that a stop with no active recorder reads as zero seconds and
                // is rejected below.
                audioDuration = 0;
                ll_audio_begging.setVisibility(View.VISIBLE);
                ll_audio_reconning.setVisibility(View.GONE);
                fl_record_container.setVisibility(View.GONE);
                if (mRecorder != null) {
                    mRecorder.getmRecorder().stopRecording();
                    String timeInString = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                    mRecorder.setEndTime(timeInString);
                    // The seconds were added up by mCountTime in 0.1-second steps while the
                    // recorder reported that it was recording.
                    audioDuration = mRecorder.getRecordSeconds();
                    ((AnimationDrawable) iv_audio_stop.getDrawable()).stop();
                    if (mRecorder.getmRecorder().isRecording()) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) iv_record_flash.getDrawable();
                        animationDrawable.stop();
                        iv_record_flash.setImageResource(R.drawable.ic_record_volume1);
                    }
                    // Setting this to null ends the counting thread's loop on its next check.
                    mRecorder = null;
                }
                // Recordings of 1 s or less are not uploaded. If no recorder was running, the
                // duration is zero and nothing is uploaded.
                if (audioDuration <= 1.0D) {
                    ToastUtils.makeText(this, "录制时长过短", Toast.LENGTH_LONG).show();
                } else {
                    postVoiceFile(audioPath);
                }
                iv_record_flash.setVisibility(View.GONE);
                break;

            // The album opens only after both storage permissions are granted. Its result comes
            // back under request code 23.
            case R.id.iv_zuoye_submit_img://选择相册

                liveHelper.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseAlbums();
                        } else {
                            ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                break;
            case R.id.iv_zuoye_submit_file://选择文件
                //文件选择 权限申请
                liveHelper.rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean){
                            FilePickerBuilder.getInstance().setMaxCount(1)
                                    .setActivityTheme(R.style.LibAppTheme)
                                    .pickFile(SubmitJobChangeDialogActivity.this);
                        }else {
                            ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
            case R.id.iv_zuoye_submit_photo://拍照
                //先申请权限
                liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // Target path under the app's own pictures directory, named by the
                            // current millisecond so that each photo gets a new file.
                            String styleId = getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/camera_" + System.currentTimeMillis() + ".jpg";
                            CameraActivity.startForResult(SubmitJobChangeDialogActivity.this, styleId, REQUEST_CODE_IMG);
                        } else {
                            ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                break;
        }
    }


    /**
     * Joins the adapter's ids into comma-separated strings: type "1" entries go to imageIds, and
     * all other entries go to fileIds. For example, images with ids 11 and 12 plus one file with
     * id 30 give imageIds "11,12" and fileIds "30".
     */
    private void submitExam() {

        String imageIds = "";
        String fileIds = "";
        //拼接图片和文件的id
        for (int i = 0; i < mPiGaiFilesAdapter.getLists().size(); i++) {
            if ("1".equals(mPiGaiFilesAdapter.getLists().get(i).getType())) {
                // The first id goes in without a leading comma, and every later id is prefixed
                // with one.
                if (TextUtils.isEmpty(imageIds)) {
                    imageIds = imageIds + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                } else {
                    imageIds = imageIds + "," + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                }
            } else {
                if (TextUtils.isEmpty(fileIds)) {
                    fileIds = fileIds + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                } else {
                    fileIds = fileIds + "," + mPiGaiFilesAdapter.getLists().get(i).getImageId();
                }
            }
        }
        // Rejects a submit with no attachments and no text, where whitespace-only text counts as
        // empty.
        if (TextUtils.isEmpty(imageIds) && TextUtils.isEmpty(fileIds) && TextUtils.isEmpty(et_submit_content.getText().toString().trim())) {
            ToastUtils.makeText(this, "内容不能为空", Toast.LENGTH_LONG).show();
            return;
        }
        // The 5-character minimum applies only when nothing is attached. With any image or file,
        // even 1 character of text, or none, is accepted.
        if (TextUtils.isEmpty(imageIds) && TextUtils.isEmpty(fileIds) && !TextUtils.isEmpty(et_submit_content.getText().toString().trim()) && et_submit_content.getText().toString().trim().length() < 5) {
            ToastUtils.makeText(this, "内容请控制在5-300之间", Toast.LENGTH_LONG).show();
            return;
        }

        // Every field goes in the JSON body, and projectid goes as a separate request parameter
        // below.
        PostRequest params = EasyHttp.post("/api/homework/submitExam")
                .json("action", 2)
                .json("examId", mExamId)//
                .json("detail", et_submit_content.getText().toString().trim())//作业内容
                .json("imageIds", imageIds)//图片id
                .json("fileIds", fileIds);//文件id
        params.json("userId", AppConstant.USERID).params("projectid", "42")
                .execute(new SimpleCallBack<String>() {

                    // Failure shows a toast. The dialog stays open, so the user can submit again.
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "提交失败，请重试", Toast.LENGTH_SHORT).show();
                    }


                    // Posts ReflashZuoYeEvent so that subscribers can reload the homework, shows
                    // the toast on the UI thread and closes the dialog.
                    @Override
                    public void onSuccess(String response) {
                        LLog.w("ZuoYeDetailEntity  response: " + response);
                        EventBus.getDefault().post(new ReflashZuoYeEvent(""));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "提交成功", Toast.LENGTH_SHORT).show();
                            }
                        });
                        finish();
                    }
                });
    }


    /**
     * The limit of 9 images matches the picCount cap checked in postImageFile. Request code 23 is
     * handled in onActivityResult.
     */
    private void chooseAlbums() {
        EasyPhotos.createAlbum(this, false, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，[配置Glide为图片加载引擎]
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")
                .setCount(9)//参数说明：最大可选择数
                .setPuzzleMenu(false)
                .start(23);//参数说明：请求码
    }


    /**
     * Handles three kinds of result: the "file" list when resultCode is 200, documents under
     * request code 234, and, with RESULT_OK, album (23) or camera (REQUEST_CODE_IMG) images.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == REQUEST_CODE_FILE && data != null) {
            //返回文件
            ArrayList<FileItem> resultFileList = data.getParcelableArrayListExtra("file");
            LLog.w("resultFileList:  " + resultFileList.toString());
            for (int i = 0; i < resultFileList.size(); i++) {
                // Image detection is a case-sensitive substring test on the whole path.
                // "/sdcard/a.png" is compressed and uploaded as an image, while "/sdcard/A.PNG"
                // goes through postVoiceFile as a generic file.
                if (resultFileList.get(i).getPath().contains(".jpg") || resultFileList.get(i).getPath().contains(".jpeg")
                        || resultFileList.get(i).getPath().contains(".png") || resultFileList.get(i).getPath().contains(".gif")){
                    ArrayList<String> imgs = new ArrayList<String>();
                    imgs.add(resultFileList.get(i).getPath());
                    // Each image gets its own compressWithLs call, so each one is compressed and
                    // uploaded separately.
                    compressWithLs(imgs);
                }else {
                    // Any other file type uses the same upload path as audio and counts toward the
                    // 3-file limit.
                    postVoiceFile(resultFileList.get(i).getPath());
                }
            }
        }


        // Returns in all cases, so a 234 result never reaches the RESULT_OK switch below.
        if (requestCode == 234) {
            if (resultCode == RESULT_OK && data != null) {
                List<String> returnValue = new ArrayList<>();
                returnValue.addAll(data.getStringArrayListExtra("SELECTED_DOCS"));
                if (returnValue.size() > 0) {
                    for (int i = 0; i < returnValue.size(); i++) {
                        Log.i("孙", "filelist: " + returnValue.get(i));
                        if (returnValue.get(i).contains(".jpg") || returnValue.get(i).contains(".jpeg")
                                || returnValue.get(i).contains(".png") || returnValue.get(i).contains(".gif")){
                            ArrayList<String> imgs = new ArrayList<String>();
                            imgs.add(returnValue.get(i));
                            compressWithLs(imgs);
                        }else {
                            postVoiceFile(returnValue.get(i));
                        }

                    }
                }

            }
            return;
        }

        // -1 is the value of RESULT_OK.
        if (resultCode == -1) {
            switch (requestCode) {
                case 23:
                    // All paths picked in the album are compressed in one Luban run, and each
                    // finished file is uploaded on its own.
                    ArrayList<String> resultPaths = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                    if (resultPaths.size() != 0) {
                        compressWithLs(resultPaths);
                    }
                    break;
                case REQUEST_CODE_IMG:
                    // When the "intent_camera" extra is 1, the result is ignored. Otherwise the
                    // data string is treated as the photo path.
                    int intExtra = data.getIntExtra("intent_camera", 0);
                    if (intExtra != 1) {
                        // 图片路径 可能为空
                        String path = data.getDataString();
                        ArrayList<String> imgs = new ArrayList<String>();
                        imgs.add(path);
                        compressWithLs(imgs);
                        LLog.w("REQUEST_CODE_IMG path: " + path);
                    }
                    break;
            }
        }
    }


    /**
     * Luban leaves files under 50 KB uncompressed. onSuccess fires once per photo, and each result
     * is uploaded separately. A compression error is reported with a toast.
     */
    public void compressWithLs(List<String> photos) {
        Luban.with(this)
                .load(photos)
                .ignoreBy(50)
                .setTargetDir(liveHelper.getPhotoPath())
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        //上传文件
                        LLog.w("---头像的路径: " + file.getAbsolutePath());
                        LLog.w("---大小: " + file.length());
                        LLog.w("---name: " + file.getName());
                        // This upload also moves mIndex forward and calls uploadImg, so it can
                        // start the next queued image from mLists.
                        postImageFile(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }


    /**
     * Images currently in the adapter. postImageFile checks the limit of 9, and the delete
     * listener lowers the count.
     */
    public int picCount = 0;
    /**
     * Audio and other files in the adapter. postVoiceFile checks the limit of 3.
     */
    public int fileCount = 0; //图片 和附件总数

    /**
     * Sends the file as a multipart upload with busType exam_image_stu. Both callbacks move the
     * mLists queue forward first, so one failed or rejected image never stalls the rest.
     */
    private void postImageFile(final File file) {
        //上传文件
        PostRequest params = EasyHttp.post("/api/common/upload")
                .params("busType", "exam_image_stu")
                .params("file", file, file.getName(), null).timeStamp(true);
        params.execute(new ProgressDialogCallBack<SubmitResultEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                ++mIndex;
                uploadImg(mIndex);
                // On error, the local copy is deleted and the item is not added, so the image
                // count is unchanged.
                com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(file);
            }

            @Override
            public void onSuccess(SubmitResultEntity entity) {
                LLog.w("response: " + entity);
                ++mIndex;
                uploadImg(mIndex);
                //更新显示适配器
                if (picCount >= 9) {
                    ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "图片总计不超过9个", Toast.LENGTH_LONG).show();
                    return;
                }

                picCount = picCount + 1;

                HomeworkImgEntity entity1 = new HomeworkImgEntity();
                // The returned source id is what submitExam later sends in imageIds, and the
                // source path is used for display.
                entity1.setImageId(entity.getData().getCommonSourceId());
                entity1.setImageUrl(entity.getData().getSourcePath());
                mPiGaiFilesAdapter.addItem(entity1);
                com.zaldarel.android.utils.FileUtils.deleteDirWihtFile(file);

            }
        });
    }

    /**
     * Sizes the window to 60% of the screen height at full width and pins it to the bottom. On a
     * 1080x1920 screen, that gives a window 1080 wide and 1152 tall.
     */
    private void requestLayoutWindow() {
        //获取手机屏幕的大小
        Display d = getWindowManager().getDefaultDisplay();
        //获取当前窗体
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //修改窗体显示的高度
        params.height = (int) (d.getHeight() * 0.6f);
        //修改窗体显示的宽度
        params.width = (int) (d.getWidth() * 1.0f);
        //设置窗体大小
        getWindow().setAttributes(params);
        //设置窗体位置
        getWindow().setGravity(Gravity.BOTTOM);
    }






    /**
     * Non-null while a recording is active. The counting thread polls it, and cancel, stop, the
     * 60-second limit and onDestroy set it back to null.
     */
    private AudioRecordBean mRecorder;
    /**
     * Deletes any old file at the path, then creates and starts an MP3Recorder on it. If
     * startRecording throws, the exception is only logged, mRecorder stays set, and the counting
     * thread and animation start anyway.
     */
    public void AudioRecordPopWindow(Context context, final String path) {
        audioPath = path;
        try {
            if (!TextUtils.isEmpty(path)) {
                FileUtils.deleteFile(audioPath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String timeInString = TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
        try {
            mRecorder = new AudioRecordBean();
            mRecorder.setmRecorder(new MP3Recorder(new File(audioPath)));
            mRecorder.setFilePath(audioPath);
            mRecorder.setRecordSeconds(0);
            mRecorder.setBeginTime(timeInString);
            mRecorder.getmRecorder().startRecording();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The thread keeps looping until mRecorder becomes null. It adds time only while the
        // recorder reports that it is recording.
        new Thread(mCountTime).start();
        iv_audio_stop.setImageResource(R.drawable.volume_recoding_list);
        ((AnimationDrawable) iv_audio_stop.getDrawable()).start();
    }

    /**
     * Background timer. Every 100 ms it adds 0.1 s to the active recorder and posts a UI update.
     * After about 600 ticks the whole seconds reach 60, and it stops and uploads as the stop
     * button would, minus the short-recording check.
     */
    private Runnable mCountTime = new Runnable() {
        @Override
        public void run() {
            while (mRecorder != null) {
                try {
                    Thread.sleep(100);
                    // Read into a local because the UI thread may set the field to null between
                    // the check and its use.
                    AudioRecordBean recorder = mRecorder;
                    if (recorder != null && recorder.getmRecorder().isRecording()) {
                        recorder.setRecordSeconds(recorder.getRecordSeconds() + 0.1D);
                        SubmitJobChangeDialogActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // 录制可能已在界面线程上结束
                                if (SubmitJobChangeDialogActivity.this.mRecorder == null) {
                                    return;
                                }
                                // Truncates to whole seconds, so 12.7 shows as 12 in the formatted
                                // timer.
                                int second = Double.valueOf(SubmitJobChangeDialogActivity.this.mRecorder.getRecordSeconds()).intValue();
                                SubmitJobChangeDialogActivity.this.tv_record_durance.setText(TimeUtils.formatSeconds(second));
                                if (second >= 60) {
                                    ll_audio_begging.setVisibility(View.VISIBLE);
                                    ll_audio_reconning.setVisibility(View.GONE);
                                    fl_record_container.setVisibility(View.GONE);
                                    if (mRecorder != null) {
                                        mRecorder.getmRecorder().stopRecording();

                                        String timeInString =
                                                TimeUtils.getCurrentTimeInString("yyyy-MM-dd HH:mm:ss");
                                        mRecorder.setEndTime(timeInString);
                                        audioDuration = mRecorder.getRecordSeconds();
                                        if (mRecorder.getmRecorder().isRecording()) {
                                            AnimationDrawable animationDrawable =
                                                    (AnimationDrawable) iv_record_flash.getDrawable();
                                            animationDrawable.stop();
                                            iv_record_flash.setImageResource(R.mipmap.img_flash_01);
                                        }
                                        mRecorder = null;
                                    }
                                    // No 1-second minimum here, since this branch runs only after
                                    // 60 seconds.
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
     * Needs audio and storage permission. The recorder is created on the UI thread because
     * requestAudio touches views.
     */
    public void requestOpenAudio() {
        liveHelper.rxPermissions.request(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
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
                    ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Each recording gets a new file named by the current millisecond in an AudioRecord folder
     * under the external storage root, which is created first.
     */
    public void requestAudio() {
        String path = Environment.getExternalStorageDirectory().getPath() + "//AudioRecord";
        FileUtils.createFolder(path);
        String mFilePath = path + "/" + TimeUtils.getCurrentMillis() + ".mp3";
        AudioRecordPopWindow(this, mFilePath);
    }

    /**
     * 上传语音
     *
     * @param audioPath
     */
    private void postVoiceFile(final String audioPath) {

        String fileName = "";

        if (!TextUtils.isEmpty(audioPath) && audioPath.length() > 2) {

            fileName = audioPath.substring(audioPath.lastIndexOf("/") + 1);
        }

        UploadFileNewUtils.with(this)
                .loadFile(audioPath, fileName)//
                .setBustype("exam_other_stu")
                .setUpLoadListener(new UploadFileNewUtils.OnUpLoadListener() {

                    @Override
                    public void start() {
                        showTip("上传中");
                    }

                    @Override
                    public void onUpload(int current, int totle) {
                        // Uses long arithmetic so that current * 100 cannot overflow an int. For
                        // example, 512 of 2048 shows "上传25%".
                        showTip(String.format("%s%d%s", "上传", current * 100L / totle, "%"));
                    }

                    @Override
                    public void onComplete(int fileId, String path) {
                        dismissTip();

                        // Checked only after the upload has finished. A fourth file is uploaded,
                        // but it is not added to the adapter or sent with the submit.
                        if (fileCount >= 3) {
                            ToastUtils.makeText(SubmitJobChangeDialogActivity.this, "视频、音频、文档总计不超过3个", Toast.LENGTH_LONG).show();
                            return;
                        }

                        fileCount = fileCount + 1;

                        HomeworkImgEntity entity = new HomeworkImgEntity();
                        // Type "2" makes submitExam put this id into fileIds, and the delete
                        // listener lower fileCount.
                        entity.setType("2");
                        entity.setImageId(fileId);
                        entity.setPath(path);
                        mPiGaiFilesAdapter.addItem(entity);

                    }

                    @Override
                    public void onUploadFailed(String errorMsg) {
                        dismissTip();
                        ToastUtils.makeText(SubmitJobChangeDialogActivity.this, errorMsg, Toast.LENGTH_SHORT).show();
                    }
                })
                .launch();

    }

    /**
     * Shows the HUD with the given text, or only changes the text if the HUD is already showing,
     * so progress updates do not stack new HUDs.
     */
    public void showTip(String tip) {
        if (mSvp == null) {
            mSvp = new SVProgressHUD(this);
        }
        if (!mSvp.isShowing()) {
            mSvp.showWithStatus(tip);
        } else {
            mSvp.setText(tip);
        }
    }

    /**
     * Safe to call when no tip was shown, because it only dismisses a HUD that is showing.
     */
    public void dismissTip() {
        if (mSvp == null) {
            mSvp = new SVProgressHUD(this);
        }
        if (mSvp.isShowing()) {
            mSvp.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the static list here also empties the list the caller passed to setmLists,
        // because it is the same object.
        if (mLists != null) {
            mLists.clear();
            mLists = null;
        }
        if (mRecorder != null) {
            // Stops a recording still in progress. Setting the field to null also ends the
            // counting thread.
            mRecorder.getmRecorder().stopRecording();
            mRecorder = null;
        }
        super.onDestroy();
    }

    /**
     * A non-static inner class, so each instance keeps a reference to the enclosing activity.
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

}
