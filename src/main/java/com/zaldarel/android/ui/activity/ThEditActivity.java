/*
 * Lets a user edit an existing courseware record. On start it loads the course's directory list
 * and then the courseware record, and fills the form with the record's title, introduction,
 * directory, cover, start time, duration, replay window and price plan. Both the title bar's right
 * action and the publish button check the form, turn the duration text back into seconds and build
 * a PUT to editCourseWare. That PUT starts from the loaded record and lays the edited fields over
 * it, and the screen closes on success. A new cover goes through picking, cropping, compression
 * and upload, and its uploaded path replaces the stored cover only after the upload succeeds.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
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
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareByIdEntity;
import com.zaldarel.android.entity.DirectoryListEntity;
import com.zaldarel.android.entity.UploadEntity;
import com.zaldarel.android.utils.DateTimeUtils;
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
import com.zhouyou.http.request.PutRequest;
import com.zhouyou.http.utils.HttpLog;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Form state lives mostly in the bound views. The submit paths read the visibility of the price
 * and replay containers, not the switch states, to decide what they send for price and
 * allowBackView.
 */
public class ThEditActivity extends Activity {

    /**
     * The left action closes the screen and the right action submits the edit, through
     * MeTitleBarListener.
     */
    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_edit_synopsis)
    EditText et_edit_synopsis;
    /**
     * Only the title bar submit path sends this field, as detail; the publish button sends back
     * the loaded record's detail instead.
     */
    @BindView(R.id.et_abstract)
    EditText et_abstract;
    @BindView(R.id.iv_course_cover)
    ImageView iv_course_cover;
    @BindView(R.id.tv_courseName)
    TextView tv_courseName;
    @BindView(R.id.tv_begin_time)
    TextView tv_begin_time;
    /**
     * Set to a number followed by 分钟 (minutes) or 小时 (hours), both by the load and by the duration
     * wheel. Submission cuts the number out before that unit and passes it to Integer.parseInt.
     */
    @BindView(R.id.tv_duration_time)
    TextView tv_duration_time;//时长
    @BindView(R.id.st_record)
    Switch st_record; //开启录播
    @BindView(R.id.tv_record_begin_time)
    TextView tv_record_begin_time;//录播开始时间
    @BindView(R.id.tv_record_end_time)
    TextView tv_record_end_time;//录播结束时间
    /**
     * When this container is not VISIBLE, submission sends allowBackView as an empty string,
     * whatever the record held.
     */
    @BindView(R.id.ll_put_record_coatiner)
    LinearLayout ll_put_record_coatiner;//录播时间容器
    @BindView(R.id.switch_price)
    Switch switch_price;
    /**
     * A form price goes into the request only while this container is VISIBLE.
     */
    @BindView(R.id.ll_put_price_coatiner)
    LinearLayout ll_put_price_coatiner;
    @BindView(R.id.et_put_price)
    EditText et_put_price;
    @BindView(R.id.et_put_days)
    EditText et_put_days;
    /**
     * Becomes visible only when the launching intent carries a non-zero price; its default
     * visibility comes from the layout.
     */
    @BindView(R.id.ll_switch_container)
    LinearLayout ll_switch_container;



    /**
     * Built again on every directory tap, so sheet items from an earlier opening never pile up.
     */
    private ActionSheetDialog directoryDialog=null;
    private RxPermissions rxPermissions;
    private File photo_file;
    private ArrayList<String> listExtra;
    private File compressFile;
    /**
     * -1 means no directory chosen, and checkMsg blocks submission in that state. The loaded
     * record or a pick from the directory sheet sets it.
     */
    private int courseDirectoryId=-1;
    /**
     * Starts at -1, but onCreate replaces it with the intent extra, which reads as 0 when absent.
     * It is sent as a query parameter and as a string in the PUT body.
     */
    private int courseId=-1;
    private int cwid=-1;
    private WheelView wheelViewTime;
    /**
     * Duration choices for the wheel dialog, filled by initTime before the dialog can open.
     */
    private List<String> timeList=new ArrayList<>();
    /**
     * Holds minutes after the record loads, then seconds once a submit path parses
     * tv_duration_time. For example, "45分钟" becomes 2700.
     */
    private int courseLength=-1;
    /**
     * Stays null until a cover upload succeeds. While it is null, submission sends the record's
     * original cover path.
     */
    private UploadEntity.DataBean uploadEntity = null;
    /**
     * The directory list from getDirectoryList. getCourseWareById and the directory sheet both
     * index into it.
     */
    private List<DirectoryListEntity.DataBean> directoryListEntity;
    private CustomDatePicker mTimerPicker_1;
    private CustomDatePicker mTimerPicker_2;
    private CustomDatePicker mTimerPicker_3;
    private CustomDatePicker mTimerPicker;
    /**
     * The loaded record. Both submit paths copy its untouched fields into the PUT, so they depend
     * on this having been set.
     */
    private CourseWareByIdEntity.DataBean courseWareByIdEntity;
    /**
     * Launch extra, used only to decide whether the price switch container is shown.
     */
    private int price;

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_publish);
        // Registers this activity with CrashHandler; onDestroy removes it again.
        CrashHandler.getInstance ().addActivity(this);
        StatusBarUtil.setImmersiveStatusBar (this, true);
        ButterKnife.bind (this);
        tb_title_bar.setOnTitleBarListener(new MeTitleBarListener());
        Intent intent = getIntent();
        if (intent!=null){
            // Missing extras read as 0 here, not as the field defaults of -1.
            courseId = intent.getIntExtra("courseId",0);
            cwid = intent.getIntExtra("cwid",0);
            price = intent.getIntExtra("price",0);
        }
        rxPermissions = new RxPermissions (this);
        tb_title_bar.setTitle("编辑课件");
        if (price!=0){
            ll_switch_container.setVisibility(View.VISIBLE);
        }
        // initTime must fill the wheel list before the dialog opens. initTimerPicker_1 writes the
        // current time into tv_begin_time, and the record's stored start later overwrites it.
        initTime();
        initTimerPicker_1();
        //录播开关监听
        st_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton compoundButton, boolean b) {
                // INVISIBLE keeps the layout space. Because submission checks this visibility, the
                // switch decides whether replay times are sent.
                if (b) {
                    ll_put_record_coatiner.setVisibility(View.VISIBLE);
                } else {
                    ll_put_record_coatiner.setVisibility(View.INVISIBLE);
                }
            }
        });
        switch_price.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged (CompoundButton compoundButton, boolean b) {
                // The same visibility rule gates whether the entered price and days replace the
                // loaded price plan.
                if (b) {
                    ll_put_price_coatiner.setVisibility(View.VISIBLE);
                } else {
                    ll_put_price_coatiner.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Begins the load chain. getCourseWareById runs only from this call's success, so the
        // directory list exists before the record's directory id is matched against it.
        getDirectoryList();


    }

    /**
     * GETs the directories for courseId with a fixed projectid. On success it stores the list and
     * loads the record. On error it only logs, so the form stays unfilled and courseWareByIdEntity
     * stays null.
     */
    private void getDirectoryList() {
        EasyHttp.get("/api/course/getDirectoryList")
                .params("courseId", "" +courseId)
                .params("projectid", "14")
                .execute(new SimpleCallBack<DirectoryListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: "+e.getCode());
                    }

                    @Override
                    public void onSuccess(DirectoryListEntity response) {
                        LLog.w("response  "+response);
                        directoryListEntity = response.getData();
                        getCourseWareById();
                    }
                });
    }

    /**
     * GETs the record for cwid and copies it into the form in a fixed order: replay window, price
     * plan, title and introduction, directory name, cover, then start time and duration.
     */
    private void getCourseWareById() {
        EasyHttp.get("/api/course/getCourseWareById")
                .params("courseWareId", "" +cwid)
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareByIdEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: "+e.getCode());
                    }

                    @Override
                    public void onSuccess(CourseWareByIdEntity response) {
                        LLog.w("getCourseWareById  response  "+response);
                        courseWareByIdEntity = response.getData();
                        LLog.w("getAllowBackView:  "+courseWareByIdEntity.getAllowBackView());
                        String allowBackView = courseWareByIdEntity.getAllowBackView();
                        // allowBackView is stored as a bracketed pair of quoted times. Splitting
                        // ["A","B"] on the comma gives ["A" and "B"], and stripping brackets,
                        // quotes and spaces leaves A and B.
                        if (!TextUtils.isEmpty(allowBackView)&&allowBackView.contains(",")){
                            ll_put_record_coatiner.setVisibility(View.VISIBLE);
                            st_record.setChecked(true);
                            String[] split = allowBackView.split(",");
                            // String.split drops trailing empty strings, so "A," yields one
                            // element; padding with "" keeps split[1] readable. A lone "," yields
                            // zero elements, which the length check below skips.
                            if (split.length == 1) {
                                split = new String[]{split[0], ""};
                            }
                            if (split.length!=0){
                                if (split[0]!=null){
                                    split[0] = split[0].replace("[","").replace("]","").replace("\"","").trim();
                                    if (!TextUtils.isEmpty(split[0])){
                                        tv_record_begin_time.setText(String.valueOf(split[0].trim()));
                                    }
                                }
                                if (split[1]!=null){
                                    split[1] = split[1].replace("[","").replace("]","").replace("\"","").trim();
                                    if (!TextUtils.isEmpty(split[1])){
                                        tv_record_end_time.setText(String.valueOf(split[1].trim()));
                                    }
                                }
                            }
                        }else {
                            // A non-empty value with no comma still counts as replay on. Both
                            // times get blank placeholders, which trim to empty on submit.
                            if (!TextUtils.isEmpty(allowBackView)){
                                tv_record_begin_time.setText("      ");
                                tv_record_end_time.setText("      ");
                                st_record.setChecked(true);
                            }else {
                                ll_put_record_coatiner.setVisibility(View.INVISIBLE);
                                st_record.setChecked(false);
                            }
                        }

                        String price = courseWareByIdEntity.getPrice();
                        // The price plan is "[amount,days]" with the amount in hundredths. For
                        // example, "[1990,30]" splits into 1990 and 30 after stripping.
                        if (!TextUtils.isEmpty(price)&&price.contains(",")){
                            ll_put_price_coatiner.setVisibility(View.VISIBLE);
                            switch_price.setChecked(true);
                            String[] split = price.split(",");
                            if (split.length!=0){
                                if (split[0]!=null){
                                    split[0] = split[0].replace("[","").replace("]","").replace("\"","").trim();
                                    if (!TextUtils.isEmpty(split[0])){
                                        // The float parse is cast to int and then integer-divided
                                        // by 100, so 1990 shows as 19 and the remainder is
                                        // dropped.
                                        int  price_int = (int )Float.parseFloat(split[0]);
                                        price_int = price_int / 100;
                                        et_put_price.setText(""+price_int);

                                    }
                                }
                                if (split[1]!=null){
                                    split[1] = split[1].replace("[","").replace("]","").replace("\"","").trim();
                                    if (!TextUtils.isEmpty(split[1])){
                                        et_put_days.setText(split[1]);
                                    }
                                }
                            }
                        }else {
                            // A non-empty plan with no comma turns the switch on with both price
                            // fields empty.
                            if (!TextUtils.isEmpty(price)){
                                et_put_price.setText("");
                                et_put_days.setText("");
                                switch_price.setChecked(true);
                            }else {
                                ll_put_price_coatiner.setVisibility(View.INVISIBLE);
                                switch_price.setChecked(false);
                            }
                        }
                        et_title.setText(courseWareByIdEntity.getCourseWareName());
                        et_edit_synopsis.setText(courseWareByIdEntity.getIntroduce());
                        // If no directory in the loaded list has this id, tv_courseName keeps its
                        // old text, but courseDirectoryId still takes the record's value.
                        courseDirectoryId = courseWareByIdEntity.getCourseDirectoryId();
                        for (int i=0;i<directoryListEntity.size();i++){
                            if (directoryListEntity.get(i).getCourseDirectoryId()==courseDirectoryId){
                                tv_courseName.setText(directoryListEntity.get(i).getDirectoryName());
                                break;
                            }

                        }
                        // The record stores the cover as a path relative to the base URL, so the
                        // two are joined for Glide.
                        if (!TextUtils.isEmpty(courseWareByIdEntity.getCover())){
                            Glide.with(ThEditActivity.this).load(AppConstant.getBaseUrl(getApplicationContext())+courseWareByIdEntity.getCover())
                                    .dontAnimate().placeholder(R.drawable.ic_content_no_data).into(iv_course_cover);
                        }
                        long getGmtCourseEndTimeStamp = courseWareByIdEntity.getGmtCourseEndTimeStamp();
                        long getGmtCourseStartTimeStamp = courseWareByIdEntity.getGmtCourseStartTimeStamp();
                        // The duration is in whole minutes. For example, an end 5,400,000 ms after
                        // the start gives 90.
                        long timeStamp = (getGmtCourseEndTimeStamp - getGmtCourseStartTimeStamp)/(1000*60);
                        String format = DateTimeUtils.format(courseWareByIdEntity.getGmtCourseStartTimeStamp(), "yyyy-MM-dd HH:mm");
                        // A negative span means the end precedes the stored start; the creation
                        // time is then used as the start for both the span and the shown start
                        // text.
                        if (timeStamp<0){
                            timeStamp = (getGmtCourseEndTimeStamp-courseWareByIdEntity.getGmtCreateTimeStamp())/(1000*60);
                            format = DateTimeUtils.format(courseWareByIdEntity.getGmtCreateTimeStamp(),"yyyy-MM-dd HH:mm");
                        }
                        tv_begin_time.setText(format);
                        LLog.w("timeStamp  "+timeStamp);
                        courseLength = (int)timeStamp;
                        // The check is strictly over 60, and hours use integer division. So 60
                        // shows as "60分钟", while 90 shows as "1小时" and would be resubmitted as
                        // 3600 seconds.
                        if (timeStamp>60){
                            tv_duration_time.setText(timeStamp/60+"小时");
                        }else {
                            tv_duration_time.setText(timeStamp+"分钟");
                        }

                    }
                });
    }


    /**
     * Title bar handlers: the left action closes the screen, the title does nothing, and the right
     * action validates and submits.
     */
    private class MeTitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View view) {
            finish();
        }

        @Override
        public void onTitleClick(View view) {
        }

        @Override
        public void onRightClick(View view) {
            // checkMsg returns true when a field is missing, so the submit runs only on false.
            boolean b = checkMsg();
            if (!b){
                // Converts the duration text into seconds. For example, "3小时" takes "3" before 小
                // to give 10800, and "45分钟" takes "45" before 分 to give 2700.
                if (tv_duration_time.getText().toString().contains("小时")){
                    String substring = tv_duration_time.getText().toString().substring(0, tv_duration_time.getText().toString().indexOf("小"));
                    courseLength = Integer.parseInt(substring)*60*60;;
                }else {
                    String substring = tv_duration_time.getText().toString().substring(0, tv_duration_time.getText().toString().indexOf("分"));
                    courseLength = Integer.parseInt(substring)*60;
                }
                // Starts from the loaded record so untouched fields go back unchanged. The title,
                // introduction, abstract, start time, directory and length come from the form, and
                // the cover prefers the uploaded path.
                PutRequest request = EasyHttp.put("/api/course/editCourseWare")
                        .json("allowBackView",courseWareByIdEntity.getAllowBackView())//回看权限
                        .json("answerTeacherId",courseWareByIdEntity.getAnswerTeacherId())//解答老师ID
                        .json("assistantTeacher",courseWareByIdEntity.getAssistantTeacher())//辅导老师
                        .json("commonSourceId", courseWareByIdEntity.getCommonSourceId())//公共课件id
                        .json("courseDirectoryId", ""+courseDirectoryId)//课程目录ID
                        .json("courseId", ""+courseId)//课程ID
                        .json("courseSource", courseWareByIdEntity.getCourseSource())//课件上下架
                        .json("courseWareId", ""+cwid)//课件编号
                        .json("courseWareName", et_title.getText().toString().trim())//课件名称
                        .json("courseWareType", courseWareByIdEntity.getCourseWareType())//课件类型
                        .json("cover", uploadEntity==null? courseWareByIdEntity.getCover():uploadEntity.getSourcePath())//封面
                        .json("detail", et_abstract.getText().toString().trim())//详情
                        .json("fileSize", courseWareByIdEntity.getFileSize())//文件大小
                        .json("gmtCourseEnd", courseWareByIdEntity.getGmtCourseEnd())//上课结束时间
                        .json("gmtCourseStart",tv_begin_time.getText().toString().trim())//上课开始时间
                        .json("groupChatRight","11")//发表看法权限
                        .json("introduce",et_edit_synopsis.getText().toString().trim())//简介
                        .json("liveId", courseWareByIdEntity.getLiveId())//直播id
                        .json("liveLength", courseLength)
                        .json("playLength", courseWareByIdEntity.getPlayLength())
                        .json("price", courseWareByIdEntity.getPrice())//收费方案
                        .json("viewRight", courseWareByIdEntity.getViewRight())//查看权限
                        .json("projectid","14");
                //收费方案
                String course_price = et_put_price.getText().toString().trim();
                // The form price is used only when price and days are both non-empty and the
                // container is visible. Price "12.5" and days "30" add a price entry "[1250,30]";
                // otherwise only the record's price is set. Days must parse as an int.
                String course_days = et_put_days.getText().toString().trim();
                if (!TextUtils.isEmpty(course_days) && !TextUtils.isEmpty(course_price) && ll_put_price_coatiner.getVisibility()==View.VISIBLE){
                    Float price_float = Float.parseFloat(course_price);
                    int price_floatint = (int) (price_float * 100);
                    request.json("price","["+price_floatint+","+Integer.parseInt(course_days)+"]");
                }
                // StrZHtime lists the begin time first, in the same ["begin","end"] shape that
                // getCourseWareById strips apart.
                String record_begin_time = tv_record_begin_time.getText().toString().trim();
                // Both times are trimmed, so the blank placeholders written by loading or by a
                // cleared picker count as empty here.
                String record_end_time = tv_record_end_time.getText().toString().trim();
                if (ll_put_record_coatiner.getVisibility()!=View.VISIBLE){
                    request.json("allowBackView","");
                }else {
                    // After this line, course is the class end in milliseconds: the parsed start
                    // plus courseLength seconds times 1000. For a 10:00 start and "90分钟", that is
                    // 5400 s, which gives 11:30.
                    String StrZHtime = "[\""+record_begin_time+"\""+","+"\""+record_end_time+"\"]";
                    //上课结束之后的时间戳
                    long course = DateFormatUtils.str2Long(tv_begin_time.getText().toString().trim(), true)+courseLength*1000;
                    String long2Str_course = DateFormatUtils.long2Str(course, true);
                    LLog.w("course_end_timelims_str:  "+long2Str_course);
                    //录播开始时间
                    if (!TextUtils.isEmpty(record_begin_time) && !TextUtils.isEmpty(record_end_time)){
                        // Four cases follow: both times set, only begin set, only end set, or
                        // neither set. Every failing check shows a toast and returns before the
                        // request is sent.
                        long str2Long = DateFormatUtils.str2Long(record_begin_time, true);
                        // The replay start must fall after the class end. When it does not, a toast
                        // appears and nothing is saved.
                        if (str2Long> course){
                            request.json("allowBackView",StrZHtime);
                        }else {
                            Toast.makeText(ThEditActivity.this,"回看时间不能在上课时间内!", Toast.LENGTH_LONG).show();
                            return;
                        }
                        // The end must also be strictly later than the begin. Equal times are
                        // rejected.
                        long str2Long1 = DateFormatUtils.str2Long(record_end_time, true);
                        if (str2Long1>str2Long){
                            request.json("allowBackView",StrZHtime);
                        }else {
                            Toast.makeText(ThEditActivity.this,"结束时间小于开始时间!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else if (!TextUtils.isEmpty(record_begin_time) && TextUtils.isEmpty(record_end_time)){
                        // With only a begin time, the same check against the class end applies and
                        // the end goes out as an empty string in the pair.
                        long str2Long = DateFormatUtils.str2Long(record_begin_time, true);
                        if (str2Long> course){
                            request.json("allowBackView",StrZHtime);
                        }else {
                            Toast.makeText(ThEditActivity.this,"回看时间不能在上课时间内!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else if (TextUtils.isEmpty(record_begin_time) && !TextUtils.isEmpty(record_end_time)){
                        long str2Long = DateFormatUtils.str2Long(record_end_time, true);
                        if (str2Long>DateFormatUtils.str2Long(record_begin_time,true)){
                            request.json("allowBackView",StrZHtime);
                        }else {
                            Toast.makeText(ThEditActivity.this,"结束时间小于开始时间!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else {
                        // With neither time set, the pair of empty strings is sent while replay
                        // stays switched on.
                        request.json("allowBackView",StrZHtime);
                    }
                }
                // On error the code only logs, so the screen stays open with its edits. On success
                // it shows a toast and closes.
                request.execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: "+e.getCode());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Toast.makeText(ThEditActivity.this, "课件编辑成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                });


            }
        }
    }

    /**
     * Checks the fields in this order: title, directory, introduction, start time, duration. It
     * toasts the first missing one and returns true. Price, abstract and replay fields are checked
     * only at submission.
     */
    private boolean checkMsg () {
        if (TextUtils.isEmpty (et_title.getText ().toString ().trim ())) {
            Toast.makeText (this, "请输入标题", Toast.LENGTH_SHORT).show ();
            return true;
        }
        if (courseDirectoryId==-1){
            Toast.makeText (this, "请选择章节", Toast.LENGTH_SHORT).show ();
            return true;
        }
        if (TextUtils.isEmpty (et_edit_synopsis.getText ().toString ().trim ())) {
            Toast.makeText (this, "请输入简介", Toast.LENGTH_SHORT).show ();
            return true;
        }
        // The start time and duration are not trimmed, unlike the title and introduction, so text
        // made only of spaces passes these two checks.
        if (TextUtils.isEmpty (tv_begin_time.getText ().toString ())) {
            Toast.makeText (this, "请输入时间", Toast.LENGTH_SHORT).show ();
            return true;
        }
        if (TextUtils.isEmpty (tv_duration_time.getText ().toString ())) {
            Toast.makeText (this, "请输入时长", Toast.LENGTH_SHORT).show ();
            return true;
        }

        return false;
    }

    /**
     * One handler for the cover, directory row, start time, duration, publish button and both
     * replay time fields.
     */
    @OnClick({R.id.iv_course_cover, R.id.rl_courseDir, R.id.tv_begin_time, R.id.tv_duration_time, R.id.bt_publish,R.id.tv_record_begin_time,R.id.tv_record_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_course_cover://封面照片
                // RxPermissions emits true only when both storage permissions are granted. Only
                // then does the album picker open.
                rxPermissions.request (Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe (new Consumer<Boolean> () {
                    @Override
                    public void accept (Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            chooseAlbums ();
                        } else {
                            Toast.makeText (ThEditActivity.this, "权限申请失败", Toast.LENGTH_SHORT).show ();
                        }
                    }
                });

                break;
            case R.id.rl_courseDir://课程目录
                directoryDialog = new ActionSheetDialog (this).builder ();
                // With no directories loaded, an empty sheet is shown and courseDirectoryId is
                // left unchanged.
                if (directoryListEntity==null || directoryListEntity.size()==0){
                    directoryDialog.show();
                }else {
                    for (int i=0;i<directoryListEntity.size();i++){
                        directoryDialog.addSheetItem (directoryListEntity.get (i).getDirectoryName (), null, new ActionSheetDialog.OnSheetItemClickListener () {
                            @Override
                            public void onClick (int which) {
                                // which is used as 1-based here, so the first sheet item maps to
                                // index 0 of the list.
                                LLog.w("directoryName  "+directoryListEntity.get(which-1).getDirectoryName());
                                courseDirectoryId = directoryListEntity.get(which-1).getCourseDirectoryId();
                                tv_courseName.setText(directoryListEntity.get(which-1).getDirectoryName());
                            }
                        });
                    }
                    directoryDialog.show();
                }

                break;
            case R.id.tv_begin_time://上课时间
                // The picker opens at the current time, not at the start time the field already
                // shows.
                String currentTime = DateTimeUtils.format (System.currentTimeMillis (), "yyyy-MM-dd HH:mm");
                mTimerPicker_1.show(currentTime);

                break;
            case R.id.tv_duration_time://上课时长
                showChooseDurationTime();
                break;
            case R.id.bt_publish://发布
                // Follows the same steps as onRightClick, with two differences: detail resends the
                // record's detail (an empty string when that is empty) instead of et_abstract, and
                // gmtCourseStart is sent untrimmed.
                boolean b = checkMsg();
                if (!b){
                    if (tv_duration_time.getText().toString().contains("小时")){
                        String substring = tv_duration_time.getText().toString().substring(0, tv_duration_time.getText().toString().indexOf("小"));
                        courseLength = Integer.parseInt(substring)*60*60;
                    }else {
                        String substring = tv_duration_time.getText().toString().substring(0, tv_duration_time.getText().toString().indexOf("分"));
                        courseLength = Integer.parseInt(substring)*60;
                    }
                    String detail = courseWareByIdEntity.getDetail();
                    PutRequest request = EasyHttp.put("/api/course/editCourseWare")
                            .json("allowBackView",courseWareByIdEntity.getAllowBackView())//回看权限
                            .json("answerTeacherId",courseWareByIdEntity.getAnswerTeacherId())//解答老师ID
                            .json("assistantTeacher",courseWareByIdEntity.getAssistantTeacher())//辅导老师
                            .json("commonSourceId", courseWareByIdEntity.getCommonSourceId())//公共课件id
                            .json("courseDirectoryId", ""+courseDirectoryId)//课程目录ID
                            .json("courseId", ""+courseId)//课程ID
                            .json("courseSource", courseWareByIdEntity.getCourseSource())//课件上下架
                            .json("courseWareId", ""+cwid)//课件编号
                            .json("courseWareName", et_title.getText().toString().trim())//课件名称
                            .json("courseWareType", courseWareByIdEntity.getCourseWareType())//课件类型
                            .json("cover", uploadEntity==null? courseWareByIdEntity.getCover():uploadEntity.getSourcePath())//封面
                            .json("detail", TextUtils.isEmpty(detail)?"":detail)//详情
                            .json("fileSize", courseWareByIdEntity.getFileSize())//文件大小
                            .json("gmtCourseEnd", courseWareByIdEntity.getGmtCourseEnd())//上课结束时间
                            .json("gmtCourseStart",tv_begin_time.getText().toString())//上课开始时间
                            .json("groupChatRight","11")//发表看法权限
                            .json("introduce",et_edit_synopsis.getText().toString().trim())//简介
                            .json("liveId", courseWareByIdEntity.getLiveId())//直播id
                            .json("liveLength", courseLength)
                            .json("playLength", courseWareByIdEntity.getPlayLength())
                            .json("price", courseWareByIdEntity.getPrice())//收费方案
                            .json("viewRight", courseWareByIdEntity.getViewRight())//查看权限
                            .json("projectid","14");

                    //收费方案
                    String course_price = et_put_price.getText().toString().trim();
                    String course_days = et_put_days.getText().toString().trim();
                    // The same price rule as the title bar path applies: both fields must be
                    // non-empty, the container must be visible, and the amount is scaled to
                    // hundredths.
                    if (!TextUtils.isEmpty(course_days) && !TextUtils.isEmpty(course_price) && ll_put_price_coatiner.getVisibility()==View.VISIBLE){
                        Float price_float = Float.parseFloat(course_price);
                        int price_floatint = (int) (price_float * 100);
                        request.json("price","["+price_floatint+","+Integer.parseInt(course_days)+"]");
                    }
                    String record_begin_time = tv_record_begin_time.getText().toString().trim();
                    String record_end_time = tv_record_end_time.getText().toString().trim();
                    if (ll_put_record_coatiner.getVisibility()!=View.VISIBLE){
                        request.json("allowBackView","");
                    }else {
                        // The same replay checks as the title bar path apply. Here this is the
                        // activity itself, so the toasts use it directly.
                        String StrZHtime = "[\""+record_begin_time+"\""+","+"\""+record_end_time+"\"]";
                        //上课结束之后的时间戳
                        long course = DateFormatUtils.str2Long(tv_begin_time.getText().toString().trim(), true)+courseLength*1000;
                        String long2Str_course = DateFormatUtils.long2Str(course, true);
                        LLog.w("course_end_timelims_str:  "+long2Str_course);
                        //录播开始时间
                        if (!TextUtils.isEmpty(record_begin_time) && !TextUtils.isEmpty(record_end_time)){
                            long str2Long = DateFormatUtils.str2Long(record_begin_time, true);
                            if (str2Long> course){
                                request.json("allowBackView",StrZHtime);
                            }else {
                                Toast.makeText(this,"回看时间不能在上课时间内!", Toast.LENGTH_LONG).show();
                                return;
                            }
                            long str2Long1 = DateFormatUtils.str2Long(record_end_time, true);
                            if (str2Long1>str2Long){
                                request.json("allowBackView",StrZHtime);
                            }else {
                                Toast.makeText(this,"结束时间小于开始时间!", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }else if (!TextUtils.isEmpty(record_begin_time) && TextUtils.isEmpty(record_end_time)){
                            long str2Long = DateFormatUtils.str2Long(record_begin_time, true);
                            if (str2Long> course){
                                request.json("allowBackView",StrZHtime);
                            }else {
                                Toast.makeText(this,"回看时间不能在上课时间内!", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }else if (TextUtils.isEmpty(record_begin_time) && !TextUtils.isEmpty(record_end_time)){
                            long str2Long = DateFormatUtils.str2Long(record_end_time, true);
                            if (str2Long>DateFormatUtils.str2Long(record_begin_time,true)){
                                request.json("allowBackView",StrZHtime);
                            }else {
                                Toast.makeText(this,"结束时间小于开始时间!", Toast.LENGTH_LONG).show();
                                return;
                            }
                        }else {
                            request.json("allowBackView",StrZHtime);
                        }
                    }
                    request.execute(new SimpleCallBack<String>() {
                        @Override
                        public void onError(ApiException e) {
                            HttpLog.e("###############　ApiException message: "+e.getCode());
                        }

                        @Override
                        public void onSuccess(String response) {
                            Toast.makeText(ThEditActivity.this, "课件编辑成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    });
                }
                break;
            case R.id.tv_record_begin_time://录播开始时间
                // The picker is rebuilt on every tap, and building it first writes the current
                // time into the field. So the picker opens at now and any earlier choice is
                // overwritten.
                initTimerPicker_2();
                mTimerPicker_2.show(tv_record_begin_time.getText().toString());
                break;
            case R.id.tv_record_end_time://录播结束时间
                // The end time picker behaves the same way. A not-selected callback leaves blank
                // text, which submission treats as empty.
                initTimerPicker_3();
                mTimerPicker_3.show(tv_record_end_time.getText().toString());
                break;
        }
    }

    /**
     * Opens a single-image picker. Request code 23 is what onActivityResult matches to begin
     * cropping.
     */
    private void chooseAlbums () {
        Matisse.from (ThEditActivity.this).choose (MimeType.ofImage ()).theme (R.style.Matisse_Dracula).countable (false).addFilter (new GifSizeFilter (320, 320, 5 * Filter.K * Filter.K)).maxSelectable (1).originalEnable (true).maxOriginalSize (10).imageEngine (new PicassoEngine ()).forResult (23);
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Two stages arrive here in turn: the picker result (code 23) starts the crop, and the
        // crop result then starts compression and upload.
        if (requestCode == 23 && resultCode == RESULT_OK) {
            List<Uri> result_uri = Matisse.obtainResult (data);
            // maxSelectable(1) makes the first URI the only pick.
            Uri source = result_uri.get (0);
            beginCrop (source);
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult (data);
            if (resultCode == RESULT_OK) {
                Uri resultUri = result.getUri ();
                LLog.w ("resultUri:  " + resultUri.getPath ());
                handleCropResult (resultUri);

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // On a crop error nothing further happens, and the cover and uploadEntity stay as
                // they were.
                Exception error = result.getError ();
            }
        }
    }

    /**
     * Starts the cropper at a fixed 5:3 aspect ratio with rotation and flipping turned off. Its
     * result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void beginCrop (Uri source) {
        LLog.w ("source:  " + source);
        LLog.w ("source:  " + source.getPath ());
        photo_file = new File (getCacheDir (), "persion_photo" + System.currentTimeMillis ());
        CropImage.activity (source).setAspectRatio (5, 3).setAllowCounterRotation (false).setAllowRotation (false).setAllowFlipping (false).setBorderCornerLength (0).start (this);
    }

    /**
     * Wraps the cropped file's path in a one-item list for Luban. Any exception is printed, and no
     * upload follows.
     */
    private void handleCropResult (Uri resultUri) {
        if (resultUri == null) {
            return;
        }
        try {
            File file = new File (resultUri.getPath ());
            listExtra=new ArrayList<>();
            listExtra.add (file.getAbsolutePath ());
            compressWithLs (listExtra);
        } catch (Exception e) {
            e.printStackTrace ();
        }
    }



    /**
     * 鲁班压缩图片
     *
     */
    private void compressWithLs (List<String> photos) {
        // Luban leaves images of 50 KB or less uncompressed and writes its output under getPath.
        // onSuccess hands the file to the UI thread because showResult updates an ImageView.
        Luban.with (this).load (photos).ignoreBy (50).setTargetDir (getPath ()).setCompressListener (new OnCompressListener () {
            @Override
            public void onStart () {

            }

            @Override
            public void onSuccess (File file) {
                runOnUiThread (new Runnable () {
                    @Override
                    public void run () {
                        try {
                            showResult (photos, file);
                        } catch (Exception e) {
                            e.printStackTrace ();
                        }
                    }
                });
            }

            // On a compression failure nothing is uploaded, so the stored cover stays in effect.
            @Override
            public void onError (Throwable e) {

            }
        }).launch ();
    }

    /**
     * Shows the compressed image at once, before the upload finishes. The submitted cover changes
     * only when postImageFile's success sets uploadEntity.
     */
    private void showResult (List<String> photos, File file) {
        Glide.with (this).load (file.getAbsolutePath ()).dontAnimate ().placeholder (R.drawable.ic_content_no_data).into (iv_course_cover);
        LLog.w ("---头像的路径: " + file.getAbsolutePath ());
        LLog.w ("---大小: " + file.length ());
        LLog.w ("---name: " + file.getName ());
        //上传图片
        postImageFile(file);
        compressFile = file;
    }

    /**
     * Uploads the file as a multipart post tagged ware_image. If a submit runs before this
     * returns, or the upload fails, the original or earlier uploaded cover path is sent.
     */
    private void postImageFile (File file) {
        PostRequest params = EasyHttp.post("/api/common/upload")
                .params("busType", "ware_image")
                .params("file", file, file.getName(), null)
                .timeStamp(true);
        (params).execute(new ProgressDialogCallBack<UploadEntity>(null, false, false) {
            @Override
            public void onError(ApiException e) {
                super.onError(e);
                LLog.w("onError: " + e.getMessage());
                Toast.makeText(ThEditActivity.this, "封面上传失败", Toast.LENGTH_SHORT).show();
            }
            @Override
            public void onSuccess(UploadEntity response) {
                LLog.w("response: " + response);
                uploadEntity = response.getData();
            }
        });
    }


    /**
     * mkdirs returns false when the folder already exists, and that result is ignored. The path is
     * returned in either case.
     */
    private String getPath () {
        String path = Environment.getExternalStorageDirectory () + "/Ulimt/photo/";
        File file = new File (path);
        if (!file.mkdirs ()) {

        }
        return path;
    }

    /**
     * Opens a bottom dialog with a wheel over timeList. OK copies the selected label into
     * tv_duration_time, and cancel closes the dialog without a change.
     */
    private void showChooseDurationTime() {
        Dialog dialog = createDialog (R.layout.layout_choose_course_dir);
        wheelViewTime = (WheelView) dialog.findViewById(R.id.dir_wheelView);
        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        // Offset 1 with selection 1 sets the wheel's starting position each time the dialog opens,
        // without regard to the current duration text.
        wheelViewTime.setItems (timeList);
        wheelViewTime.setOffset (1);
        wheelViewTime.setSeletion (1);
        wheelViewTime.setOnWheelViewListener (new WheelView.OnWheelViewListener () {
            @Override
            public void onSelected (int selectedIndex, String item) {
                super.onSelected (selectedIndex, item);
                LLog.d ("selectedIndex" + selectedIndex + "=======item====" + item);
            }
        });
        tv_ok.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                // Every label ends in 分钟 or 小时, which matches the two units the submit paths
                // parse.
                String seletedItem = wheelViewTime.getSeletedItem();
                tv_duration_time.setText(seletedItem);
                dialog.dismiss ();
            }
        });

        tv_cancel.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick (View view) {
                dialog.dismiss ();
            }
        });

    }

    /**
     * Clears the list first so a repeat call does not add duplicates. It holds 12 minute entries
     * followed by 7 hour entries.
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
     * Builds a dialog pinned to the bottom at full screen width and one 3.5th of the screen
     * height; a 1920 px high display gives 548 px. The content is set and the dialog shown only
     * when a window exists.
     */
    @SuppressLint("InflateParams")
    private Dialog createDialog (int layout) {
        Dialog dialog = new Dialog (this, R.style.ActionDialogStyle);
        View view = LayoutInflater.from (this).inflate (layout, null);
        Window window = dialog.getWindow ();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes ();
            //此处可以设置dialog显示的位置
            lp.gravity = Gravity.BOTTOM;
            lp.width = getWindowManager ().getDefaultDisplay ().getWidth ();
            lp.height = (int) (getWindowManager ().getDefaultDisplay ().getHeight () / 3.5);
            window.setAttributes (lp);
            //此处设置位置窗体大小
            dialog.setContentView (view);
            dialog.setCancelable (true);
            dialog.setCanceledOnTouchOutside (true);
            dialog.show ();
        }
        return dialog;
    }

    /**
     * Builds the start time picker once, during onCreate. Picking a time writes it to
     * tv_begin_time in the format that submission parses with str2Long.
     */
    private void initTimerPicker_1() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        tv_begin_time.setText(beginTime);
        final String endTime = "2018-11-06 18:00";
        mTimerPicker_1 = new CustomDatePicker(this,new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_begin_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }

            @Override
            public void onNotSelected () {

            }
        }, endTime, beginTime);
        mTimerPicker_1.setCancelable(true);
        mTimerPicker_1.setCanShowPreciseTime(true);
        mTimerPicker_1.setScrollLoop(true);
        mTimerPicker_1.setCanShowAnim(true);
    }
    /**
     * Builds the replay begin picker. A chosen time is written as text, and the not-selected case
     * writes blanks that trim to empty.
     */
    private void initTimerPicker_2() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        tv_record_begin_time.setText(beginTime);
        final String endTime = "2018-11-06 18:00";
        mTimerPicker_2 = new CustomDatePicker(this,new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_record_begin_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }

            @Override
            public void onNotSelected () {
                tv_record_begin_time.setText("       ");
            }
        }, endTime, beginTime);
        mTimerPicker_2.setCancelable(true);
        mTimerPicker_2.setCanShowPreciseTime(true);
        mTimerPicker_2.setScrollLoop(true);
        mTimerPicker_2.setCanShowAnim(true);
    }
    /**
     * Builds the replay end picker, which follows the same rules as the begin picker but for
     * tv_record_end_time.
     */
    private void initTimerPicker_3() {
        String beginTime = DateFormatUtils.long2Str(System.currentTimeMillis(), true);
        tv_record_end_time.setText(beginTime);
        final String endTime = "2018-11-06 18:00";
        mTimerPicker_3 = new CustomDatePicker(this,new CustomDatePicker.Callback() {
            @Override
            public void onTimeSelected(long timestamp) {
                tv_record_end_time.setText(DateFormatUtils.long2Str(timestamp, true));
            }

            @Override
            public void onNotSelected () {
                tv_record_end_time.setText("       ");
            }
        }, endTime, beginTime);
        mTimerPicker_3.setCancelable(true);
        mTimerPicker_3.setCanShowPreciseTime(true);
        mTimerPicker_3.setScrollLoop(true);
        mTimerPicker_3.setCanShowAnim(true);
    }



    @Override
    protected void onDestroy () {
        // Undoes the registration made in onCreate before the activity is torn down.
        CrashHandler.getInstance ().removeActivity(this);
        super.onDestroy ();
    }
}
