/*
 * Lets the user post a question with a title, content, an optional image and an optional answering
 * teacher. onCreate reads the course ids and the answer teacher from the intent and, for a course
 * ware without a teacher, loads its teachers so one can be chosen (result code 275). A picked
 * photo (result code 23) is compressed with Luban and uploaded, and the returned uploadEntity is
 * later embedded in the submitted HTML. Submitting validates the fields, throttles repeat taps and
 * posts the question. On success it returns RESULT_OK and finishes.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.huantansheng.easyphotos.EasyPhotos;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.TeacherByRelationEntity;
import com.zaldarel.android.entity.UploadEntity;
import com.zaldarel.android.http.ExSimpleCallBack;
import com.zaldarel.android.utils.GlideEngine;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.HtmlUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.angmarch.views.NiceSpinner;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 答疑提问
 */
public class AnswerPutQuestionActivity extends BaseEyeActivity {

    /**
     * View fields, filled by ButterKnife.bind in onCreate.
     */
    TitleBar tb_title_bar;
    EditText et_answer_title;
    EditText et_answer_content;
    ImageView iv_back_cancle;
    private String teacherImg;
    private String teacherName;
    /**
     * Answer teacher passed in by the caller; 0 means none, which hides the teacher row and may
     * offer a chooser instead.
     */
    private int teacherId;
    private String realname;
    /**
     * Teacher user picked in the chooser, -1 when none; it is sent as onlyAnswerUserId only when
     * both a course and a course ware are set.
     */
    private int userId;
    private int courseId;
    private int courseWareId;
    /**
     * Time of the last accepted submit tap, used by isFastClick; it starts at 0, so the first tap
     * is always accepted.
     */
    private long lastClickTime;
    private int score;
    TextView tv_answer_scoreaccount;
    LinearLayout ll_teacher;
    ImageView iv_answer_img;
    FrameLayout fl_img_plus;
    TextView tv_chose_realname;
    NiceSpinner nice_spinner_teacher;
    LinearLayout ll_answer_chose_teachers;
    LinearLayout ll_answer_course;
    private ArrayList<String> listExtra;
    private File compressFile;
    /**
     * Result of the most recent successful upload; when non-null, submit embeds its image in the
     * detail HTML and sends its source id.
     */
    private UploadEntity.DataBean uploadEntity;
    private File photo_file;
    private RxPermissions rxPermissions;
    private int teachersPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_put_question);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        LLog.w("AnswerPutQuestionActivity......");
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras fall back to 0 for the ids and the teacher, and to -1 for the user.
            courseId = intent.getIntExtra("courseid", 0);
            courseWareId = intent.getIntExtra("coursewareid", 0);
            userId = intent.getIntExtra("userId", -1);
            realname = intent.getStringExtra("realname");
            teacherId = intent.getIntExtra("teacherId", 0);
            teacherName = intent.getStringExtra("teacherName");
        }
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        tv_answer_scoreaccount.setText(AppConstant.scoreAccount + "");
        rxPermissions = new RxPermissions(this);

        iv_back_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerPutQuestionActivity.this.finish();
            }
        });


        if (courseId != 0 && courseWareId != 0) {
            ll_teacher.setVisibility(View.VISIBLE);
        }
        fl_img_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPhoto();
            }
        });
        // This runs after the course check above, so the teacher id alone decides whether the
        // teacher row shows.
        if (teacherId == 0) {
            ll_teacher.setVisibility(View.GONE);
        } else {
            ll_teacher.setVisibility(View.VISIBLE);
            tv_chose_realname.setText("问答老师: " + teacherName);
        }
        // A course ware without an answer teacher lets the user pick one of its teachers.
        if (courseWareId != 0 && teacherId == 0) {
            getTeacherByRelation();
        }
    }

    private void openPhoto() {
        requestAlbums(this);
    }

    /**
     * Opens the EasyPhotos album with a camera button, at most one photo and no puzzle menu; the
     * picked paths return to onActivityResult under request code 23. The authority string is the
     * FileProvider used for camera shots.
     */
    protected void requestAlbums(Activity activity) {
        EasyPhotos.createAlbum(activity, true, GlideEngine.getInstance())//参数说明：上下文，是否显示相机按钮，图片加载引擎
                .setFileProviderAuthority("com.zaldarel.android.UploadFileProvider")//参数说明：FileProvider
                .setCount(1)//参数说明：最大可选数
                .setPuzzleMenu(false)//参数说明：是否显示拼图
                .start(23);

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled album or chooser leaves the current
        // state unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 23) {
                // The picked photo is compressed and uploaded; a later pick replaces
                // uploadEntity, so the last one to finish is the one attached.
                ArrayList<String> photos = data.getStringArrayListExtra("keyOfEasyPhotosResultPaths");
                // An empty selection starts no compression.
                if (photos.size() == 0)
                    return;
                compressWithLs(photos);
            }
            if (requestCode == 275) {
                // The chooser returns -1 for no teacher, which puts the default prompt back on the
                // label.
                userId = data.getIntExtra("userId", -1);
                if (userId != -1) {
                    String realname = data.getStringExtra("RealName");
                    tv_chose_realname.setText(realname);
                } else {
                    tv_chose_realname.setText("指定老师");
                }
            }

        }
    }

    private void compressWithLs(List<String> photos) {
        // Luban leaves files under 50 KB uncompressed and writes the rest into getPath().
        // onSuccess fires once per file. Errors are shown to the user.
        Luban.with(this)
                .load(photos).ignoreBy(50).setTargetDir(getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Posted to the main thread so the upload start and the compressFile write
                        // happen on the thread where the views and the submit code run.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    showResult(photos, file);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.makeText(AnswerPutQuestionActivity.this, "图片压缩失败", 1).show();
                            }
                        });
                    }
                }).launch();

    }

    private void showResult(List<String> photos, File file) {
        LLog.w("---头像的路径: " + file.getAbsolutePath());
        LLog.w("---大小: " + file.length());
        LLog.w("---name: " + file.getName());
        postImageFile(file);
        compressFile = file;
    }

    /**
     * Returns the compression output folder under external storage, with a trailing slash. mkdirs
     * returns false when the folder already exists, and the path is returned in either case.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Ulimt/photo/";
        File file = new File(path);

        if (file.mkdirs()) {

        }
        return path;
    }

    /**
     * Uploads the file as multipart under busType ask_image with a timestamp parameter. The log
     * records only whether a token is stored, not its value.
     */
    private void postImageFile(File file) {
        LLog.w("token present: " + !TextUtils.isEmpty((String) SharePreUtil.getData(this, AppConstant.TOKEN, "")));

        EasyHttp.post("/api/common/upload")
                .params("busType", "ask_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<UploadEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(UploadEntity response) {
                        LLog.w("UploadEntity response: " + response);
                        // sourcePath is relative: the preview prepends the base URL, while the
                        // submitted HTML uses the path unchanged.
                        uploadEntity = response.getData();
                        GlideUtils.load(AnswerPutQuestionActivity.this, AppConstant.getBaseUrl(AnswerPutQuestionActivity.this) + uploadEntity.getSourcePath())
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.ic_content_no_data)
                                .into(iv_answer_img);
                    }
                });
    }

    /**
     * Fetches the teachers tied to this course ware. This code attaches a listener to the
     * choose-teacher row only after the request succeeds, and a failure is only logged.
     */
    private void getTeacherByRelation() {
        EasyHttp.get("/api/course/getTeacherByRelation")
                .params("courseWareId", "" + courseWareId)
                .params("projectid", "10")
                .execute(new SimpleCallBack<TeacherByRelationEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(final TeacherByRelationEntity response) {
                        // The chooser hands the picked teacher back under request code 275.
                        ll_answer_chose_teachers.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(AnswerPutQuestionActivity.this, AnswerChoseTeachersActivity.class);
                                intent.putExtra("CourseTeachersEntity", response);
                                startActivityForResult(intent, 275);
                            }
                        });
                    }
                });

    }

    /**
     * Submit handler. The title is checked before the content, each after trimming, so
     * whitespace-only input is rejected with a toast. The fast-tap check comes last, so rejected
     * attempts don't start the 1.5 s window.
     */
    public void onViewClicked(View view) {
        if (TextUtils.isEmpty(et_answer_title.getText().toString().trim())) {
            ToastUtils.makeText(this, "请输入标题", 1).show();
            return;
        }
        if (TextUtils.isEmpty(et_answer_content.getText().toString().trim())) {
            ToastUtils.makeText(this, "请输入内容", 1).show();
            return;
        }
        if (isFastClick())
            return;
        saveCommonCommentStudent();



    }

    /**
     * 返回true，表示点击过快
     */
    public synchronized boolean isFastClick() {
        // Example: a tap at 10000 ms is accepted; one at 11200 ms gives an interval of 1200, which
        // is rejected and leaves lastClickTime unchanged; one at 11600 ms gives 1600 and is
        // accepted.
        long currentTime = System.currentTimeMillis();
        long timeInterval = currentTime - lastClickTime;
        if (timeInterval < 1500) {
            return true;
        }
        lastClickTime = currentTime;
        return false;
    }

    /**
     * Builds the question body and posts it. With an uploaded image, the typed content is reduced
     * to text by HtmlUtils.Html2Text, wrapped in a paragraph and followed by an image block that
     * points at the upload's sourcePath. Without an image the raw text is sent.
     */
    private void saveCommonCommentStudent() {
        String detail = et_answer_content.getText().toString();
        if (uploadEntity != null) {
            String detailText = HtmlUtils.Html2Text(detail);
            detail = "<p>" + detailText + "</p><div class=\"media-wrap image-wrap\"><img src=\"" +
                    uploadEntity.getSourcePath() + "\"/></div>";
            LLog.w("detail:   " + detail);
        }
        PostRequest saveCommonCommentStudent = EasyHttp.post("/api/common/saveCommonCommentStudent")
                .json("title", et_answer_title.getText().toString())
                .json("detailOld", detail)
                .json("score", score);
        LLog.w("saveCommonCommentStudent courseId  " + courseId);
        LLog.w("saveCommonCommentStudent courseWareId  " + courseWareId);
        LLog.w("saveCommonCommentStudent userId  " + userId);
        LLog.w("saveCommonCommentStudent teacherId  " + teacherId);

        // The ids nest: courseWareId is sent only with a courseId, and the chosen user only with
        // both. Example: courseId 5, courseWareId 0 and userId 12 send courseId alone.
        if (courseId != 0) {
            saveCommonCommentStudent.json("courseId", courseId);
            if (courseWareId != 0) {
                saveCommonCommentStudent.json("courseWareId", courseWareId);
                if (userId != -1)
                    saveCommonCommentStudent.json("onlyAnswerUserId", userId);
            }
        }

        if (uploadEntity != null)
            saveCommonCommentStudent.json("commonSourceId", uploadEntity.getCommonSourceId());
        // A passed-in teacher is added under onlyAnswerUserId after the chosen user, and the
        // teacher row's visibility is applied again.
        if (teacherId == 0) {
            ll_teacher.setVisibility(View.GONE);
        } else {
            ll_teacher.setVisibility(View.VISIBLE);
            saveCommonCommentStudent.json("onlyAnswerUserId", teacherId);
        }
        saveCommonCommentStudent.execute(new ExSimpleCallBack<String>(this) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                HttpLog.i("###############　neTokenEntity " + response);
                ToastUtils.makeText(AnswerPutQuestionActivity.this, "提问成功", 0).show();
                //设置返回的结果
                setResult(RESULT_OK);
                finish();
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * {@link OnTitleBarListener}
     */
    private class TitleBarListener implements OnTitleBarListener {

        /**
         * The title bar's back button finishes without a result, so the caller does not reload;
         * taps on the title and the right button do nothing.
         */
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

}
