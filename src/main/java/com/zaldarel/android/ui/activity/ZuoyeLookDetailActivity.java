/*
 * Shows one homework assignment and the student's own submission for it. onCreate reads the list
 * entry passed in the Intent under "ListZuoyeEntity", puts its title on the bar and calls
 * findExamDetailForStu. That method makes a GET request and fills the screen from the JSON reply
 * in two separate parts: the assignment's text, images and attachments come from "examInfo", and
 * the student's answer, images and attachments come from "examUser". In each part, tapping an
 * image opens an enlarged view, and tapping an attachment opens either a web view or a preview
 * screen. The parsed "examUser" object is kept in examUserBean, and the submit button needs it
 * before it can forward to the submit-check dialog.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ExamInfoBean;
import com.zaldarel.android.entity.ExamUserBean;
import com.zaldarel.android.entity.ListZuoyeEntity;
import com.zaldarel.android.ui.adapter.ZuoyeDocList2Adapter;
import com.zaldarel.android.ui.adapter.ZuoyeDocListMy2Adapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 作业内容
 */

public class ZuoyeLookDetailActivity extends BaseEyeActivity implements View.OnClickListener {

    /**
     * ButterKnife.bind in onCreate fills these view fields through
     * ZuoyeLookDetailActivity_ViewBinding. They have package access so that class can assign them,
     * and they are null until bind runs.
     */
    TitleBar tb_title_bar;
    TextView tv_zuoye_detail_title;//作业题目
    TextView tv_zuoye_my_answer;//作业回答
    TextView tv_zuoye_detail_teacher;//教师
    TextView tv_zuoye_detail_time;//发布时间
    TextView tv_zuoye_detail_detail;//详细信息
    TextView tv_submit_job;//点此提交作业
    //上传的图片
    GridView gv_zuoye_imgs;
    /**
     * Attachment list for the assignment itself, filled from the "examInfo" part of the reply.
     */
    ListView lv_zuoye_docs;
    //上传的图片
    GridView gv_zuoye_my_imgs;
    ListView lv_zuoye_my_docs;
    /**
     * Stays null until a response with an "examUser" object arrives; a tap on submit before that
     * fetches the detail again.
     */
    private ExamUserBean examUserBean;//我的作业模型
    /**
     * Supplies the bar title and the examId for the request. If it is null, onCreate returns
     * before any code that reads it.
     */
    private ListZuoyeEntity.DataBean.ListBean listZuoyeEntity;//作业列表模型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because bind looks the views up in it.
        setContentView(R.layout.activity_zuoye_look_detail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Every view field used below is null until this call.
        ButterKnife.bind(this);
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        Intent intent = getIntent();
        if(intent!=null) {
            listZuoyeEntity = (ListZuoyeEntity.DataBean.ListBean)intent.getSerializableExtra("ListZuoyeEntity");
        }

        // Without a list entry, the screen stays empty: no request is made and the submit button
        // gets no listener. So neither the request nor the click path ever runs with a null entry.
        if(listZuoyeEntity==null) return;
        tb_title_bar.setTitle(listZuoyeEntity.getTitle());

        // The request is asynchronous. The views are filled later in its callback, not before the
        // next line runs.
        findExamDetailForStu();

        tv_submit_job.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if(vId==R.id.tv_submit_job) {
            // The tap itself opens nothing. Once a reply has set examUserBean, a later tap
            // forwards it.
            if(examUserBean==null) {
                findExamDetailForStu();
                return;
            }
            // The receiving screen gets the whole parsed submission under the key "examUserBean".
            Bundle mBundle = new Bundle();
            mBundle.putSerializable("examUserBean", examUserBean);
            AppTools.startForwardActivity(this,SubmitJobCheckDialogActivity.class,mBundle,false);
        }
    }

    /**
     * Only the left (back) button acts, and it closes the screen. Taps on the title and the right
     * button are ignored.
     */
    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onTitleClick(View v) {

        }
        @Override
        public void onLeftClick(View v) {
            finish();
        }
        @Override
        public void onRightClick(View v) {

        }
    }


    /**
     * Requests the detail for listZuoyeEntity's examId and fills the views from the reply. The two
     * JSON keys are handled independently, so a missing key leaves its half of the screen as it
     * was. Each successful call builds new adapters and click listeners, replacing those from any
     * earlier call.
     */
    private void findExamDetailForStu() {

        SimpleCallBack<String> moreCallBack =
                new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        // On a failed request, only the error is logged. The screen and
                        // examUserBean keep their previous state.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        Gson gson = new Gson();
                        JSONObject jsonObject = null;
                        try {
                            // A reply that is not a JSON object throws JSONException and reaches
                            // the catch below without changing any view.
                            jsonObject = new JSONObject(response);
                            //examInfo是作业详情，可以看这个作业的要求
                            if (jsonObject.has("examInfo")) {
                                String examInfoJson = jsonObject.getString("examInfo");

                                // The "examInfo" value is read back as a JSON string and parsed by
                                // Gson into an ExamInfoBean.
                                Type examDetail = new TypeToken<ExamInfoBean>() {
                                }.getType();
                                final ExamInfoBean examInfoBean = gson.fromJson(examInfoJson, examDetail);
                                String teacherName = examInfoBean.getTeacherRealName();
                                // Uses the real name unless it is null or empty, then falls back
                                // to the nickname. For example, real name "" and nickname "abc"
                                // shows "abc".
                                if(TextUtils.isEmpty(teacherName)) teacherName = examInfoBean.getTeacherNickName();
                                tv_zuoye_detail_teacher.setText(teacherName);
                                tv_zuoye_detail_title.setText(examInfoBean.getTitle());
                                tv_zuoye_detail_detail.setText(examInfoBean.getDetail());
                                // The start time is shown as month-day and hour:minute, after the
                                // fixed prefix "布置于 ".
                                tv_zuoye_detail_time.setText("布置于 "+DateTimeUtils.format(examInfoBean.getGmtStart(),"MM-dd HH:mm"));

                                // The adapter shows one cell for each entry in examInfoBean's
                                // image list, or none when that list is null.
                                MyAdapter adapter = new MyAdapter(ZuoyeLookDetailActivity.this,examInfoBean);
                                gv_zuoye_imgs.setAdapter(adapter);

                                // The position indexes the same image list the adapter counts,
                                // read straight from the bean because getItem returns null.
                                gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(ZuoyeLookDetailActivity.this, EnlargeImageDetailActivity.class);
                                        intent.putExtra("imageUrl",
                                                AppConstant.getBaseUrl(getApplicationContext())+ examInfoBean.getImageList().get(position).getImageUrl());
                                        // Passes the tapped cell's position on screen and a fixed
                                        // size of 100 by 160 dp as extras, along with the image
                                        // URL.
                                        int[] location = new int[2];
                                        view.getLocationOnScreen(location);
                                        intent.putExtra("locationX", location[0]);
                                        intent.putExtra("locationY", location[1]);
                                        intent.putExtra("width", PUtil.dip2px(ZuoyeLookDetailActivity.this,100));
                                        intent.putExtra("height",PUtil.dip2px(ZuoyeLookDetailActivity.this,160));
                                        startActivity(intent);
                                        // Turns off the system's default transition for this
                                        // launch.
                                        overridePendingTransition(0, 0);
                                    }
                                });

                                //作业的附件列表
                                ZuoyeDocList2Adapter adapter1 = new ZuoyeDocList2Adapter(ZuoyeLookDetailActivity.this,examInfoBean);
                                lv_zuoye_docs.setAdapter(adapter1);
                                lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {//ListView点击事件，打开附件
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        // This is the raw relative file URL from the bean.
                                        String caption = examInfoBean.getFileList().get(position).getFileUrl();

                                        // URLs that end in ".mp3" or ".mp4" (case-sensitive) open
                                        // in MyWebviewActivity, with the base URL put in front.
                                        // Anything else, including a null or empty URL, goes to
                                        // PreviewActivity with the raw URL left unprefixed. For
                                        // example, "a/b.mp4" opens base+"a/b.mp4" in the web view,
                                        // while "a/b.pdf" sends "a/b.pdf" to the preview.
                                        if (!TextUtils.isEmpty(caption) && (caption.endsWith(".mp3") || caption.endsWith(".mp4"))) {
                                            String fileUrl = AppConstant.getBaseUrl(ZuoyeLookDetailActivity.this)+examInfoBean.getFileList().get(position).getFileUrl();
                                            String sourceName = examInfoBean.getFileList().get(position).getSourceName();
                                            Intent intent = new Intent(ZuoyeLookDetailActivity.this, MyWebviewActivity.class);
                                            intent.putExtra("TITLE", sourceName);
                                            intent.putExtra("URL", fileUrl);
                                            startActivity(intent);
                                        } else {
                                            String sourceName = examInfoBean.getFileList().get(position).getSourceName();
                                            final Intent intent = new Intent(ZuoyeLookDetailActivity.this, PreviewActivity.class);
                                            intent.putExtra("sourceName", sourceName);
                                            intent.putExtra("downloadUrl", caption);
                                            startActivity(intent);
                                        }
                                    }
                                });

                                LLog.w("examInfoBean: " + examInfoBean);
                            }
                            //examUser是作业回答之类的
                            if (jsonObject.has("examUser")) {
                                String examUserJson = jsonObject.getString("examUser");
                                Type examDetail2 = new TypeToken<ExamUserBean>() {
                                }.getType();
                                // A repeated fetch replaces any earlier value.
                                examUserBean = gson.fromJson(examUserJson, examDetail2);
                                LLog.w("examUserBean: "+ String.valueOf(examUserBean));

                                // The answer text is shown only when it is non-empty. Otherwise it
                                // is set to GONE so it takes no space in the layout.
                                if (!TextUtils.isEmpty(examUserBean.getDetail())) {//回答
                                    tv_zuoye_my_answer.setText(examUserBean.getDetail());
                                    tv_zuoye_my_answer.setVisibility(View.VISIBLE);
                                } else {
                                    tv_zuoye_my_answer.setVisibility(View.GONE);
                                }

                                // Same grid setup as for examInfo, but showing the images from the
                                // student's submission.
                                MyAdapter2 adapter = new MyAdapter2(ZuoyeLookDetailActivity.this,examUserBean);
                                gv_zuoye_my_imgs.setAdapter(adapter);
                                gv_zuoye_my_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        Intent intent = new Intent(ZuoyeLookDetailActivity.this, EnlargeImageDetailActivity.class);
                                        intent.putExtra("imageUrl",
                                                AppConstant.getBaseUrl(getApplicationContext())+ examUserBean.getImageList().get(position).getImageUrl());
                                        int[] location = new int[2];
                                        view.getLocationOnScreen(location);
                                        intent.putExtra("locationX", location[0]);
                                        intent.putExtra("locationY", location[1]);
                                        intent.putExtra("width", PUtil.dip2px(ZuoyeLookDetailActivity.this,100));
                                        intent.putExtra("height",PUtil.dip2px(ZuoyeLookDetailActivity.this,160));
                                        startActivity(intent);
                                        overridePendingTransition(0, 0);
                                    }
                                });

                                //我的附件列表
                                ZuoyeDocListMy2Adapter adapter1 = new ZuoyeDocListMy2Adapter(ZuoyeLookDetailActivity.this,examUserBean);
                                lv_zuoye_my_docs.setAdapter(adapter1);
                                // Routes the student's own attachments by the same ".mp3"/".mp4"
                                // rule as the assignment's attachments above.
                                lv_zuoye_my_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {//ListView点击事件，打开附件
                                    @Override
                                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                        String caption = examUserBean.getFileList().get(position).getFileUrl();

                                        if (!TextUtils.isEmpty(caption) && (caption.endsWith(".mp3") || caption.endsWith(".mp4"))) {
                                            String fileUrl = AppConstant.getBaseUrl(ZuoyeLookDetailActivity.this)+examUserBean.getFileList().get(position).getFileUrl();
                                            String sourceName = examUserBean.getFileList().get(position).getSourceName();
                                            Intent intent = new Intent(ZuoyeLookDetailActivity.this, MyWebviewActivity.class);
                                            intent.putExtra("TITLE", sourceName);
                                            intent.putExtra("URL", fileUrl);
                                            startActivity(intent);
                                        } else {
                                            String sourceName = examUserBean.getFileList().get(position).getSourceName();
                                            final Intent intent = new Intent(ZuoyeLookDetailActivity.this, PreviewActivity.class);
                                            intent.putExtra("sourceName", sourceName);
                                            intent.putExtra("downloadUrl", caption);
                                            startActivity(intent);
                                        }
                                    }
                                });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                };
        // The examId is turned into a string by concatenation. The callback above receives the raw
        // response body as a String.
        EasyHttp.get("/api/homework/findExamDetailForStu")
                .params("examId", "" + listZuoyeEntity.getExamId())
                .params("projectid", "42")
                .execute(moreCallBack);
    }

    /**
     * Image grid adapter for a submission. Its count is 0 when either the bean or its image list
     * is null. getItem returns null, so the click handlers index the bean's image list directly.
     */
    public class MyAdapter2 extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private final Context context;
        private ExamUserBean zuoYeDetailEntity;

        public MyAdapter2(Context context, ExamUserBean zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if(zuoYeDetailEntity==null) return 0;
            if(zuoYeDetailEntity.getImageList()==null) return 0;
            return zuoYeDetailEntity.getImageList().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The item id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new view is inflated on every call and convertView is never reused. Passing null
            // as the parent means the item's root layout parameters are replaced just below.
            convertView = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);//转换xml布局为view对象

            RelativeLayout rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            //自定义显示图片的高度和宽度，每行4张
            int wid = (int) ((PUtil.getScreenW(ZuoyeLookDetailActivity.this) - context.getResources().getDimension(R.dimen.dp_18)) / 4.f - context.getResources().getDimension(R.dimen.dp_6));
            // Width and height are both wid, so every cell is square.
            rl_layout.setLayoutParams(new LinearLayout.LayoutParams(wid, wid));
            ImageView iv_gridView_item = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
            // Loads the base URL plus the relative image URL, center-cropped, without a fade-in
            // animation, showing ic_no_pic until the image arrives.
            GlideUtils.load(context, AppConstant.getBaseUrl(getApplicationContext())+ zuoYeDetailEntity.getImageList().get(position).getImageUrl())
                    .dontAnimate().centerCrop().placeholder(R.mipmap.ic_no_pic).into(iv_gridView_item);
            return convertView;
        }
    }


    /**
     * Same as MyAdapter2, but for the assignment's ExamInfoBean. It gets an empty count under the
     * same null rules, written as one expression.
     */
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private final Context context;
        private ExamInfoBean zuoYeDetailEntity;

        public MyAdapter(Context context, ExamInfoBean zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return zuoYeDetailEntity==null || zuoYeDetailEntity.getImageList()==null ? 0: zuoYeDetailEntity.getImageList().size();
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
            // Inflates a new view each time, as in MyAdapter2.
            convertView = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);//转换xml布局为view对象

            RelativeLayout rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            //自定义显示图片的高度和宽度，每行4张
            int wid = (int) ((PUtil.getScreenW(ZuoyeLookDetailActivity.this) - context.getResources().getDimension(R.dimen.dp_18)) / 4.f - context.getResources().getDimension(R.dimen.dp_6));
            rl_layout.setLayoutParams(new LinearLayout.LayoutParams(wid, wid));
            ImageView iv_gridView_item = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
            // The position indexes examInfoBean's image list, the same list getCount measures.
            GlideUtils.load(context, AppConstant.getBaseUrl(getApplicationContext())+ zuoYeDetailEntity.getImageList().get(position).getImageUrl())
                    .dontAnimate().centerCrop().placeholder(R.mipmap.ic_no_pic).into(iv_gridView_item);
            return convertView;
        }
    }
}
