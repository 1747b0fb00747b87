/*
 * A form screen for composing a course-ware entry and posting it to "/api/course/addCourseWare".
 * onCreate reads the course id and price from the launching intent, fills the duration list and
 * start-time picker, and fetches the chapter list in the background. Clicks open a chapter sheet,
 * a bottom wheel of durations, date pickers, and an album → crop → compress → upload chain whose
 * server path is kept in uploadEntity. pushCourseWare validates the fields, converts the duration
 * text to seconds, checks the optional playback window against the lesson's end time, and closes
 * the screen with RESULT_OK when the server accepts it.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.com.statusbarutil.StatusBarUtil;
import com.hb.dialog.myDialog.ActionSheetDialog;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zaldarel.android.CrashHandler;
import com.zaldarel.android.R;
import com.zaldarel.android.entity.AddCourseWareEntity;
import com.zaldarel.android.entity.DirectoryListEntity;
import com.zaldarel.android.entity.UploadEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.widget.WheelView;
import com.zaldarel.android.widget.datepicker.CustomDatePicker;
import com.zaldarel.android.widget.datepicker.DateFormatUtils;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.PicassoEngine;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.widget.GifSizeFilter;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.ProgressDialogCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.request.PostRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Plain Activity whose fields are bound by ButterKnife in onCreate, so no bound view may be
 * touched before ButterKnife.bind runs.
 */
public class ThPublishActivity extends Activity {

    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    @BindView(R.id.tv_duration_time)
    TextView tv_duration_time;
    @BindView(R.id.tv_courseName)
    TextView tv_courseName;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_edit_synopsis)
    EditText et_edit_synopsis;
    @BindView(R.id.et_abstract)
    EditText et_abstract;
    @BindView(R.id.iv_course_cover)
    ImageView iv_course_cover;
    @BindView(R.id.et_put_price)
    EditText et_put_price;
    @BindView(R.id.et_put_days)
    EditText et_put_days;
    @BindView(R.id.switch_price)
    Switch switch_price;
    @BindView(R.id.ll_put_price_coatiner)
    LinearLayout ll_put_price_coatiner;
    @BindView(R.id.ll_switch_container)
    LinearLayout ll_switch_container;
    /**
     * Single-element list holding the cropped image's absolute path; it is rebuilt on every crop
     * and handed to the compressor.
     */
    private ArrayList<String> listExtra;
    @BindView(R.id.st_record)
    Switch st_record;
    @BindView(R.id.ll_put_record_coatiner)
    LinearLayout ll_put_record_coatiner;
    @BindView(R.id.tv_record_begin_time)
    TextView tv_record_begin_time;
    @BindView(R.id.tv_record_end_time)
    TextView tv_record_end_time;

    /**
     * The initializer only survives when getIntent returns null; otherwise onCreate overwrites it
     * with the "courseid" extra, or 0 if that extra is missing.
     */
    private int courseid = 24;
    private ActionSheetDialog directoryDialog = null;
    /**
     * Stays -1 until a chapter is picked from the sheet; checkMsg treats -1 as "no chapter chosen"
     * and blocks publishing.
     */
    private int courseDirectoryId = -1;
    /**
     * Lesson length in seconds, worked out from the duration label only when publishing starts; -1
     * before that.
     */
    private int courseLength = -1;
    private WheelView wheelViewTime;
    /**
     * Labels shown in the duration wheel. Each must begin with a whole number followed by either
     * the hour unit or the minute unit, because pushCourseWare parses the digits in front of that
     * unit.
     */
    private List<String> timeList = new ArrayList<>();
    /**
     * Holds the server's reply to the cover upload. While it is null, for example if publishing
     * happens before the upload returns, the request sends an empty cover.
     */
    private UploadEntity.DataBean uploadEntity = null;
    private File compressFile, photo_file;
    private CustomDatePicker mTimerPicker_1;
    private CustomDatePicker mTimerPicker_2;
    private CustomDatePicker mTimerPicker_3;
    private RxPermissions rxPermissions;
    /**
     * Price from the launching intent; any non-zero value reveals the paid-access switch row.
     */
    private int price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish);
        CrashHandler.getInstance().addActivity(this);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        // getIntExtra falls back to 0, so a missing "price" extra leaves the price switch hidden
        // and a missing "courseid" sends course id 0.
        if (intent != null) {
            courseid = intent.getIntExtra("courseid", 0);
            price = intent.getIntExtra("price", 0);
        }
        if (price != 0) {
            ll_switch_container.setVisibility(View.VISIBLE);
        }
        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());
        rxPermissions = new RxPermissions(this);
        // initTime must fill timeList before the duration wheel is first opened; initTimerPicker_1
        // also puts the current time into the start field, so checkMsg's time check passes by
        // default.
        initTime();
        initTimerPicker_1();
        // Asynchronous: until the response arrives directoryListEntity is null, and tapping the
        // chapter field shows a sheet with no items.
        getDirectoryList();
        // The price row switches between VISIBLE and INVISIBLE, so it keeps its space in the
        // layout. pushCourseWare reads the price and day fields whatever their visibility.
        switch_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_put_price_coatiner.setVisibility(View.VISIBLE);
                } else {
                    ll_put_price_coatiner.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Visibility of the playback row is what pushCourseWare checks to decide whether a
        // playback window is validated and sent. The switch state itself is never read.
        st_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_put_record_coatiner.setVisibility(View.VISIBLE);
                } else {
                    ll_put_record_coatiner.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Chapter list from the server. The sheet's 1-based item index minus one maps back into this
     * list.
     */
    private List<DirectoryListEntity.DataBean> directoryListEntity;

    /**
     * Fills directoryListEntity on success. An error is only logged, which leaves the chapter
     * sheet empty and makes chapter selection, and so publishing, impossible until the screen is
     * reopened.
     */
    private void getDirectoryList() {
        EasyHttp.get("/api/course/getDirectoryList")
            .params("courseId", courseid + "")
            .params("projectid", "14")
            .execute(new SimpleCallBack<DirectoryListEntity>() {
                @Override
                public void onError(ApiException e) {
                    HttpLog.e("###############　ApiException message: " + e.getCode());
                }

                @Override
                public void onSuccess(DirectoryListEntity response) {
                    LLog.w("response  " + response);
                    directoryListEntity = response.getData();
                }
            });
    }

    /**
     * Returns true when something is missing, which is the opposite of "valid". The checks run in
     * a fixed order, and only the first failure is reported by toast. The abstract field and the
     * cover are not checked, so either may go out empty.
     */
    private boolean checkMsg() {
        if (TextUtils.isEmpty(et_title.getText()
                                      .toString())) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT)
                .show();
            return true;
        }
        if (courseDirectoryId == -1) {
            Toast.makeText(this, "请选择章节", Toast.LENGTH_SHORT)
                .show();
            return true;
        }
        if (TextUtils.isEmpty(et_edit_synopsis.getText()
                                              .toString())) {
            Toast.makeText(this, "请输入简介", Toast.LENGTH_SHORT)
                .show();
            return true;
        }
        if (TextUtils.isEmpty(tv_begin_time.getText()
                                           .toString())) {
            Toast.makeText(this, "请输入时间", Toast.LENGTH_SHORT)
                .show();
            return true;
        }
        if (TextUtils.isEmpty(tv_duration_time.getText()
                                              .toString())) {
            Toast.makeText(this, "请输入时长", Toast.LENGTH_SHORT)
                .show();
            return true;
        }
        return false;
    }

    /**
     * One handler for every clickable field. Each case starts its own flow and does not touch the
     * others' state.
     */
    @OnClick({ R.id.bt_publish, R.id.iv_course_cover, R.id.tv_begin_time, R.id.tv_duration_time, R.id.tv_courseName, R.id.tv_record_begin_time, R.id.tv_record_end_time })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_publish:
                pushCourseWare();
                break;
            case R.id.iv_course_cover:
                // Storage permissions are requested each time the cover is tapped. The album opens
                // only if both are granted; otherwise a short toast is shown.
                rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean granted) throws Exception {
                            if (granted) {
                                chooseAlbums();
                            } else {
                                Toast.makeText(ThPublishActivity.this, "权限申请失败", Toast.LENGTH_SHORT)
                                    .show();
                            }
                        }
                    });

                break;
            case R.id.tv_begin_time:
                // Opens the picker built once in onCreate, starting from the text the field shows
                // now.
                mTimerPicker_1.show(tv_begin_time.getText()
                                                 .toString());
                break;
            case R.id.tv_record_begin_time:
                // The record pickers are rebuilt on every tap, and building one resets its field
                // to the current time. Any earlier choice is therefore replaced by "now" before
                // the picker opens.
                initTimerPicker_2();
                mTimerPicker_2.show(tv_record_begin_time.getText()
                                                        .toString());
                break;
            case R.id.tv_record_end_time:
                initTimerPicker_3();
                mTimerPicker_3.show(tv_record_end_time.getText()
                                                      .toString());
                break;
            case R.id.tv_duration_time:
                showChooseDurationTime();
                break;
            case R.id.tv_courseName:
                // A new sheet is built on each tap, so items from an earlier tap never pile up.
                directoryDialog = new ActionSheetDialog(this).builder();
                // With no chapters loaded this branch adds nothing, and the empty sheet is shown
                // further down.
                if (directoryListEntity == null || directoryListEntity.size() == 0) {

                } else {
                    for (int i = 0; i < directoryListEntity.size(); i++) {
                        directoryDialog.addSheetItem(directoryListEntity.get(i)
                                                                        .getDirectoryName(), null, new ActionSheetDialog.OnSheetItemClickListener() {
                            @Override
                            public void onClick(int which) {
                                // sheet items are numbered from 1
                                LLog.w("directoryName  " + directoryListEntity.get(which - 1)
                                                                              .getDirectoryName());
                                courseDirectoryId = ThPublishActivity.this.directoryListEntity.get(which - 1)
                                                                                              .getCourseDirectoryId();
                                tv_courseName.setText(directoryListEntity.get(which - 1)
                                                                         .getDirectoryName());
                            }
                        });
                    }
                    // Returns early so the shared show() below does not run a second time for a
                    // populated sheet.
                    directoryDialog.show();
                    return;
                }
                directoryDialog.show();
                break;
        }
    }

    /**
     * Runs only when checkMsg finds nothing missing. It builds the JSON body, may add a price and
     * a playback window, and returns without sending if a playback-time rule fails.
     */
    private void pushCourseWare() {
        if (!checkMsg()) {
            String liveLengthStr = tv_duration_time.getText()
                                                   .toString();
            // Example: "3小时" contains the hour unit, so the digits before its first character,
            // "3", give 3 × 3600 = 10800 seconds. Every entry of timeList ends in one of the two
            // units, so the substring always finds its end marker.
            if (liveLengthStr.contains("小时")) {
                String string = tv_duration_time.getText()
                                                .toString()
                                                .substring(0, tv_duration_time.getText()
                                                                              .toString()
                                                                              .indexOf("小"));
                courseLength = Integer.parseInt(string) * 60 * 60;
            } else {
                String string = tv_duration_time.getText()
                                                .toString()
                                                .substring(0, tv_duration_time.getText()
                                                                              .toString()
                                                                              .indexOf("分"));
                // Example: "45分钟" → "45" → 45 × 60 = 2700 seconds.
                courseLength = Integer.parseInt(string) * 60;
            }
            // This local String hides the int field of the same name. From here on, "price" means
            // the text typed into the price box.
            String price = et_put_price.getText()
                                       .toString()
                                       .trim();
            String forDays = et_put_days.getText()
                                        .toString()
                                        .trim();
            String recordBeginStr = tv_record_begin_time.getText()
                                                        .toString()
                                                        .trim();
            String recordEndStr = tv_record_end_time.getText()
                                                    .toString()
                                                    .trim();
            // Most keys go out as fixed values or empty strings. allowBackView starts empty here,
            // and the later json calls with the same key supply the playback window.
            PostRequest publishRequest = EasyHttp.post("/api/course/addCourseWare")
                                                 .json("allowBackView", "")
                                                 .json("answerTeacherId", "")
                                                 .json("assistantTeacher", "")
                                                 .json("commonSourceId", "")
                                                 .json("courseDirectoryId", courseDirectoryId + "")
                                                 .json("courseId", courseid + "")
                                                 .json("courseSource", "0")
                                                 .json("courseWareName", et_title.getText()
                                                                                 .toString()
                                                                                 .trim())
                                                 .json("courseWareType", "3")
                                                 .json("cover", uploadEntity == null ? "" : uploadEntity.getSourcePath())
                                                 .json("detail", et_abstract.getText()
                                                                            .toString()
                                                                            .trim())
                                                 .json("fileSize", "")
                                                 .json("gmtCourseEnd", "")
                                                 .json("gmtCourseStart", tv_begin_time.getText()
                                                                                      .toString()
                                                                                      .trim())
                                                 .json("groupChatRight", "11")
                                                 .json("introduce", et_edit_synopsis.getText()
                                                                                    .toString()
                                                                                    .trim())
                                                 .json("liveId", "")
                                                 .json("liveLength", courseLength)
                                                 .json("playLength", "0")
                                                 .json("viewRight", "")
                                                 .json("projectid", "14");
            // A price is sent only when both the amount and the day count are filled in. Otherwise
            // the "price" key is left out altogether.
            if (!TextUtils.isEmpty(forDays) && !TextUtils.isEmpty(price)) {
                float p = Float.parseFloat(price);
                // The price is sent in hundredths, and the int cast drops any remainder. Example:
                // "12.5" with "30" days becomes "[1250,30]". Non-numeric text throws from
                // parseFloat or parseInt.
                publishRequest.json("price", "[" + (int) (p * 100) + "," + Integer.parseInt(forDays) + "]");
            }
            // The window is validated only when the playback row is visible, which is the state
            // the record switch sets.
            if (ll_put_record_coatiner.getVisibility() == View.VISIBLE) {
                // A JSON array of the two trimmed strings, quoted in order. Either string may be
                // empty.
                String playbackBeignAndEnd = "[\"" + recordBeginStr + "\",\"" + recordEndStr + "\"]";
                // Lesson end = start time in milliseconds + courseLength × 1000. The longest wheel
                // entry, 12 hours, is 43,200 s × 1000 = 43,200,000, which still fits in int
                // arithmetic.
                long course_end_timelims = DateFormatUtils.str2Long(tv_begin_time.getText()
                                                                                 .toString()
                                                                                 .trim(), true) + (courseLength * 1000);
                String course_end_timelims_str = DateFormatUtils.long2Str(course_end_timelims, true);
                LLog.w("course_end_timelims_str:  " + course_end_timelims_str);
                // The four branches cover which of the two record fields are filled in. A field
                // cleared through the picker holds spaces, which trim turns into empty, so it
                // counts as unset.
                if (!TextUtils.isEmpty(recordBeginStr) && !TextUtils.isEmpty(recordEndStr)) {
                    // Playback must start strictly after the lesson ends. Otherwise a toast is
                    // shown and nothing is sent.
                    if (DateFormatUtils.str2Long(recordBeginStr, true) > course_end_timelims) {
                        publishRequest.json("allowBackView", playbackBeignAndEnd);
                    } else {
                        Toast.makeText(this, "回看时间不能在上课时间内!", Toast.LENGTH_LONG)
                             .show();
                        return;
                    }
                    // When both times are set, the end must also come strictly after the start.
                    // Both checks must pass before the request is sent.
                    if (DateFormatUtils.str2Long(recordEndStr, true) > DateFormatUtils.str2Long(recordBeginStr, true)) {
                        publishRequest.json("allowBackView", playbackBeignAndEnd);
                    } else {
                        Toast.makeText(this, "结束时间小于开始时间!", Toast.LENGTH_LONG)
                             .show();
                        return;
                    }
                } else if (!TextUtils.isEmpty(recordBeginStr) && TextUtils.isEmpty(recordEndStr)) {
                    if (DateFormatUtils.str2Long(recordBeginStr, true) > course_end_timelims) {
                        publishRequest.json("allowBackView", playbackBeignAndEnd);
                    } else {
                        Toast.makeText(this, "回看时间小于开课时间!", Toast.LENGTH_LONG)
                             .show();
                        return;
                    }
                } else if (TextUtils.isEmpty(recordBeginStr) && !TextUtils.isEmpty(recordEndStr)) {
                    if (DateFormatUtils.str2Long(recordEndStr, true) > DateFormatUtils.str2Long(recordBeginStr, true)) {
                        publishRequest.json("allowBackView", playbackBeignAndEnd);
                    } else {
                        Toast.makeText(this, "结束时间小于开始时间!", Toast.LENGTH_LONG)
                             .show();
                        return;
                    }
                } else {
                    // Both fields are empty, so the array of two empty strings is sent without any
                    // time check.
                    publishRequest.json("allowBackView", playbackBeignAndEnd);
                }
            } else {
                // Without the playback row, allowBackView goes out as an empty string.
                publishRequest.json("allowBackView", "");
            }
            // On success the screen returns RESULT_OK to its caller and closes. On error the
            // server's message is shown, and the form stays open so the user can retry.
            publishRequest.execute(new SimpleCallBack<AddCourseWareEntity>() {
                @Override
                public void onError(ApiException e) {
                    HttpLog.e("###############　ApiException message: " + e.getCode());
                    Toast.makeText(ThPublishActivity.this, e.getMessage(), Toast.LENGTH_SHORT)
                         .show();
                }

                @Override
                public void onSuccess(AddCourseWareEntity response) {
                    Toast.makeText(ThPublishActivity.this, "课件编辑成功", Toast.LENGTH_SHORT)
                         .show();
                    // RESULT_OK tells the caller that a new entry was added.
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            });
        }
    }

    /**
     * Opens the image-only album for a single pick. Request code 23 must match the check in
     * onActivityResult.
     */
    private void chooseAlbums() {
        Matisse.from(this)
               .choose(MimeType.ofImage())
               .theme(R.style.Matisse_Dracula)
               .countable(false)
               .addFilter(new GifSizeFilter(320, 320, 5 * Filter.K * Filter.K))
               .maxSelectable(1)
               .originalEnable(true)
               .maxOriginalSize(10)
               .imageEngine(new PicassoEngine())
               .forResult(23);
    }

    /**
     * Two results arrive here in turn: the album pick (code 23) starts the crop, and the crop
     * result then goes on to compression and upload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first picked URI is used, which matches maxSelectable(1).
        if (requestCode == 23 && resultCode == RESULT_OK) {
            Uri uri = Matisse.obtainResult(data)
                             .get(0);
            beginCrop(uri);
        }
        // The crop result is read before resultCode is checked; a crop error is fetched but
        // nothing is done with it.
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri();
                LLog.w("resultUri:  " + resultUri.getPath());
                handleCropResult(resultUri);
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }
    }

    /**
     * Crops at a fixed 5:3 aspect with rotation and flipping turned off. The result comes back to
     * onActivityResult under the crop library's request code.
     */
    private void beginCrop(Uri uri) {
        LLog.w("source:  " + uri);

        LLog.w("source:  " + uri.getPath());
        // Only a File object is created; the crop call that follows is never given this path.
        photo_file = new File(getCacheDir(), "persion_photo" + System.currentTimeMillis());
        CropImage.activity(uri)
                 .setAspectRatio(5, 3)
                 .setAllowCounterRotation(false)
                 .setAllowRotation(false)
                 .setAllowFlipping(false)
                 .setBorderCornerLength(0)
                 .start(this);
    }

    /**
     * A null URI ends the chain quietly. Exceptions are printed and not reported to the user, so
     * in that case the cover neither changes nor uploads.
     */
    private void handleCropResult(Uri resultUri) {
        File file;
        if (resultUri == null) {
            return;
        }
        try {
            file = new File(resultUri.getPath());
            listExtra = new ArrayList<>();
            listExtra.add(file.getAbsolutePath());
            compressWithLs(listExtra);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Compresses into the folder from getPath. By Luban's ignoreBy rule, files under 50 KB are
     * left uncompressed. Success leads on to preview and upload.
     */
    private void compressWithLs(final List<String> photos) {

        Luban.with(this)
             .load(photos)
             .ignoreBy(50)
             .setTargetDir(getPath())
             .setCompressListener(new OnCompressListener() {
                 @Override
                 public void onStart() {
                 }

                 @Override
                 public void onSuccess(File file) {
                     // The rest is posted to the UI thread, so Glide and the ImageView run there
                     // whichever thread delivers the callback.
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

                 // A compression failure shows a message; no preview or upload happens.
                 @Override
                 public void onError(Throwable e) {
                     Toast.makeText(ThPublishActivity.this, "图片压缩失败", Toast.LENGTH_SHORT).show();
                 }
             })
             .launch();
    }

    /**
     * The preview and the upload both use the compressed file. Only a successful upload fills
     * uploadEntity, which pushCourseWare reads.
     */
    private void showResult(List<String> list, File file) {
        Glide.with(this)
             .load(file.getAbsolutePath())
             .dontAnimate()
             .placeholder(R.drawable.ic_content_no_data)
             .into(iv_course_cover);
        LLog.w("---头像的路径: " + file.getAbsolutePath());
        LLog.w("---大小: " + file.length());
        LLog.w("---name: " + file.getName());
        // The upload starts before compressFile is stored, but it does not depend on that field.
        postImageFile(file);
        compressFile = file;
    }

    private void postImageFile(File file) {
        // Multipart upload tagged with a business type. The ProgressDialogCallBack is built with a
        // null dialog.
        EasyHttp.post("/api/common/upload")
                .params("busType", "ware_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true)
                .execute(new ProgressDialogCallBack<UploadEntity>(null, false, false) {
                    @Override
                    public void onError(ApiException e) {
                        super.onError(e);
                        LLog.w("onError: " + e.getMessage());
                        Toast.makeText(ThPublishActivity.this, "封面上传失败", Toast.LENGTH_SHORT)
                             .show();
                    }

                    @Override
                    public void onSuccess(UploadEntity response) {
                        LLog.w("response: " + response);
                        // Keeps the data part of the reply; its source path becomes the "cover"
                        // value when publishing.
                        uploadEntity = response.getData();
                    }
                });
    }

    /**
     * Fixed folder on external storage; mkdirs creates it if needed. The same path is returned
     * whether or not the folder had to be created.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/Ulimt/photo/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        }
        return path;
    }

    /**
     * Bottom sheet with a wheel over timeList. The chosen label goes into the duration field only
     * when OK is pressed; cancel leaves the field as it was.
     */
    private void showChooseDurationTime() {
        // createDialog has already shown the dialog, so the views are looked up and set up while
        // it is on screen.
        final Dialog dialog = createDialog(R.layout.layout_choose_course_dir);
        wheelViewTime = (WheelView) dialog.findViewById(R.id.dir_wheelView);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        wheelViewTime.setItems(timeList);
        // Offset 1 with selection 3 sets the wheel's padding rows and its starting position; the
        // listener below only logs changes.
        wheelViewTime.setOffset(1);
        wheelViewTime.setSeletion(3);
        wheelViewTime.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int selectedIndex, String item) {
                super.onSelected(selectedIndex, item);
                LLog.d("selectedIndex" + selectedIndex + "=======item====" + item);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String seletedItem = wheelViewTime.getSeletedItem();
                tv_duration_time.setText(seletedItem);
                dialog.dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Clears first, so calling it again does not add duplicates. The order set here is the order
     * shown in the wheel.
     */
    private void initTime() {
        timeList.clear();
        timeList.add("10分钟");
        timeList.add("20分钟");
        timeList.add("30分钟");
        timeList.add("40分钟");
        timeList.add("45分钟");
        timeList.add("50分钟");
        timeList.add("60分钟");
        timeList.add("80分钟");
        timeList.add("90分钟");
        timeList.add("100分钟");
        timeList.add("120分钟");
        timeList.add("150分钟");
        timeList.add("3小时");
        timeList.add("4小时");
        timeList.add("5小时");
        timeList.add("6小时");
        timeList.add("8小时");
        timeList.add("10小时");
        timeList.add("12小时");
    }

    /**
     * Anchors the dialog at the bottom, full display width, at display height ÷ 3.5. For example,
     * a 1920-pixel-tall display gives 548. The dialog is shown here only when its window exists.
     */
    private Dialog createDialog(int res) {
        final Dialog dialog = new Dialog(this, R.style.ActionDialogStyle);
        View view = LayoutInflater.from(this)
                                  .inflate(res, null);
        Window window = dialog.getWindow();
        // If getWindow returns null, the content is not set and the dialog is returned without
        // being shown.
        if (null != window) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = getWindowManager().getDefaultDisplay()
                                                   .getWidth();
            layoutParams.height = (int) (getWindowManager().getDefaultDisplay()
                                                           .getHeight() / 3.5);
            window.setAttributes(layoutParams);
            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Built once in onCreate. It writes the current time into the start field straight away, and
     * that default satisfies checkMsg.
     */
    private void initTimerPicker_1() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        tv_begin_time.setText(beginTime);
        // Choosing a time rewrites the field in the same format that str2Long later parses.
        // Dismissing without a choice leaves the field unchanged.
        mTimerPicker_1 = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                tv_begin_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }

            @Override
            public void onNotSelected() {
            }
        }, "2018-11-06 18:00", beginTime);
        //允许点击屏幕或物理返回键关闭
        mTimerPicker_1.setCancelable(true);
        //允许显示时和分
        mTimerPicker_1.setCanShowPreciseTime(true);
        //允许循环滚动
        mTimerPicker_1.setScrollLoop(true);
        //允许滚动动画
        mTimerPicker_1.setCanShowAnim(true);
    }

    /**
     * Unlike the start picker, dismissing without a choice fills the field with spaces, which
     * pushCourseWare trims to empty and treats as no playback start.
     */
    private void initTimerPicker_2() {
        String beginTime_record = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        // Runs on every tap of the record-start field, so the field is reset to now each time.
        tv_record_begin_time.setText(beginTime_record);
        mTimerPicker_2 = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                tv_record_begin_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }

            @Override
            public void onNotSelected() {
                tv_record_begin_time.setText("       ");
            }
        }, "2018-11-06 18:00", beginTime_record);
        //允许点击屏幕或物理返回键关闭
        mTimerPicker_2.setCancelable(true);
        //允许显示时和分
        mTimerPicker_2.setCanShowPreciseTime(true);
        //允许循环滚动
        mTimerPicker_2.setScrollLoop(true);
        //允许滚动动画
        mTimerPicker_2.setCanShowAnim(true);
    }

    /**
     * Mirror of the record-start picker for the end field: it resets to now when built and fills
     * with spaces when dismissed without a choice.
     */
    private void initTimerPicker_3() {
        String endTime_record = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        tv_record_end_time.setText(endTime_record);
        mTimerPicker_3 = new CustomDatePicker(this, new CustomDatePicker.Callback() {

            @Override
            public void onTimeSelected(long timestamp) {
                tv_record_end_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }

            @Override
            public void onNotSelected() {
                tv_record_end_time.setText("       ");
            }
        }, "2018-11-06 18:00", endTime_record);
        //允许点击屏幕或物理返回键关闭
        mTimerPicker_3.setCancelable(true);
        //允许显示时和分
        mTimerPicker_3.setCanShowPreciseTime(true);
        //允许循环滚动
        mTimerPicker_3.setScrollLoop(true);
        //允许滚动动画
        mTimerPicker_3.setCanShowAnim(true);
    }

    /**
     * Removes the screen from the CrashHandler's activity registry, undoing the addActivity call
     * in onCreate.
     */
    @Override
    protected void onDestroy() {
        CrashHandler.getInstance()
                    .removeActivity(this);
        super.onDestroy();
    }

    /**
     * Title bar actions: left closes the screen without a result, and right starts the same
     * publish path as the publish button.
     */
    private class MeTitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            finish();
        }

        @Override
        public void onTitleClick(View v) {

        }

        @Override
        public void onRightClick(View v) {
            // The same validation and request as the publish button, so the two entry points
            // cannot drift apart.
            pushCourseWare();
        }
    }
}
