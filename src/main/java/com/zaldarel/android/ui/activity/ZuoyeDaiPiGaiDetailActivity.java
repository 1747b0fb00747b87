/*
 * Shows one assignment to a student and reloads its details from
 * /api/homework/findExamDetailForStu each time the screen resumes. The assignment arrives as a
 * serialized list row in the launching intent. The response's "examInfo" part fills the title,
 * teacher, time and description texts, an image grid built by MyAdapter and a document list. Its
 * "examUser" part is kept in examUserBean, and the submit button later hands that bean to the
 * answer screen. Tapping an image opens a zoomed view. Tapping a document opens mp3 or mp4 files
 * in a web view and other files in a preview screen.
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
import com.zaldarel.android.utils.ActivityManager;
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

public class ZuoyeDaiPiGaiDetailActivity extends BaseEyeActivity implements View.OnClickListener {

    /**
     * Only the left button does anything: it closes the screen. Title and right clicks are
     * ignored.
     */
    private class TitleBarListener implements OnTitleBarListener {
        @Override
        public void onLeftClick(View v) {
            ZuoyeDaiPiGaiDetailActivity.this.finish();
        }

        @Override
        public void onTitleClick(View v) {
        }

        @Override
        public void onRightClick(View v) {
        }
    }

    /**
     * These view fields stay null until ButterKnife.bind in onCreate fills them, so nothing may
     * read them before that call.
     */
    TitleBar tb_title_bar;
    TextView tv_zuoye_detail_title;
    TextView tv_zuoye_detail_teacher;
    TextView tv_zuoye_detail_time;
    TextView tv_zuoye_detail_detail;
    TextView tv_submit_job;
    GridView gv_zuoye_imgs;
    ListView lv_zuoye_docs;
    /**
     * Holds the row read from the "ListZuoyeEntity" extra. It stays null when that extra is
     * absent, and both onCreate and onResume then skip all further setup.
     */
    private ListZuoyeEntity.DataBean.ListBean listZuoyeEntity;
    /**
     * Only a response carrying "examUser" sets this field. A later response without that key
     * leaves the earlier value in place.
     */
    private ExamUserBean examUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoye_look_daipigai_detail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Binding has to come right after setContentView, because the next lines already use
        // tb_title_bar and the other bound views.
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, ZuoyeDaiPiGaiDetailActivity.class.getSimpleName());
        tb_title_bar.setOnTitleBarListener(new ZuoyeDaiPiGaiDetailActivity.TitleBarListener());
        Intent intent = getIntent();
        if (intent != null) {
            listZuoyeEntity = (ListZuoyeEntity.DataBean.ListBean) intent.getSerializableExtra("ListZuoyeEntity");
        }
        // Returning here leaves the title unset and the submit button without a listener. onResume
        // checks the same field, so no request is sent either.
        if (listZuoyeEntity == null) {
            return;
        }
        tb_title_bar.setTitle(listZuoyeEntity.getTitle());
        tv_submit_job.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch sits in onResume rather than onCreate, so coming back from the answer, image
        // or document screens reloads the details.
        if (listZuoyeEntity != null) {
            findExamDetailForStu();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_submit_job gets this activity as its click listener, so the switch handles that
        // single id.
        int id = v.getId();
        switch (id) {
            case R.id.tv_submit_job:
                // examUserBean stays null until a successful response contains "examUser"; a tap
                // before that fetches the detail again.
                if (examUserBean == null) {
                    findExamDetailForStu();
                    break;
                }
                // The bean travels serialized under the key "ExamUserBean", and the started
                // activity is expected to read it back under that key.
                Bundle bundle = new Bundle();
                bundle.putSerializable("ExamUserBean", examUserBean);
                AppTools.startForwardActivity(ZuoyeDaiPiGaiDetailActivity.this, SubmitJobMyAnswerDialogActivity.class, bundle, false);
                break;
        }
    }

    //查看作业详情接口 /api/homework/findExamDetailForStu
    private void findExamDetailForStu() {
        // examId is turned into a string by appending "" to it. Every call sends a new request,
        // and each response that arrives rewrites the views and the adapters.
        EasyHttp.get("/api/homework/findExamDetailForStu").params("examId", listZuoyeEntity.getExamId() + "")
                .params("projectid", "42").execute(new SimpleCallBack<String>() {
            @Override
            public void onError(ApiException e) {
                // Failures are only logged. The views keep whatever an earlier response put in
                // them, and examUserBean keeps its value.
                HttpLog.e("###############　ApiException message: " + e.getMessage());
            }

            @Override
            public void onSuccess(String response) {
                LLog.w("ZuoYeDetailEntity  response: " + response);

                Gson gson = new Gson();
                try {
                    // Each of the two top-level keys is checked on its own, so a response with
                    // only one of them updates only its own part of the screen. Malformed JSON
                    // jumps to the catch block.
                    JSONObject jsonObject = new JSONObject(response);
                    String json = "";
                    if (jsonObject.has("examInfo")) {
                        json = jsonObject.getString("examInfo");
                        Type type = new TypeToken<ExamInfoBean>() {
                        }.getType();
                        final ExamInfoBean examInfoBean = gson.fromJson(json, type);

                        String teacherRealName = examInfoBean.getTeacherRealName();
                        // The real name wins unless it is null or empty. For example, a real name
                        // of "" with a nickname of "abc" shows "abc".
                        String teacherName = TextUtils.isEmpty(teacherRealName) ? examInfoBean.getTeacherNickName() : teacherRealName;
                        tv_zuoye_detail_teacher.setText(teacherName);
                        tv_zuoye_detail_title.setText(examInfoBean.getTitle());
                        tv_zuoye_detail_detail.setText(examInfoBean.getDetail());
                        // Builds the time label from gmtStart formatted with the pattern "MM-dd
                        // HH:mm", placed after the fixed prefix.
                        tv_zuoye_detail_time.setText("布置于 " + DateTimeUtils.format(examInfoBean.getGmtStart(), "MM-dd HH:mm"));
                        //作业图片列表
                        MyAdapter myAdapter = new MyAdapter(ZuoyeDaiPiGaiDetailActivity.this, examInfoBean);
                        // Every response installs a new adapter and click listener that both hold
                        // this response's examInfoBean. Taps therefore always index the list the
                        // grid is currently showing.
                        gv_zuoye_imgs.setAdapter(myAdapter);
                        gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                                Intent intent = new Intent(ZuoyeDaiPiGaiDetailActivity.this,
                                        EnlargeImageDetailActivity.class);
                                // Position i indexes the same imageList that MyAdapter counts and
                                // draws. The app base URL is prepended to the image's relative
                                // imageUrl.
                                intent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext()) + examInfoBean.getImageList().get(i).getImageUrl());
                                // The tapped cell's on-screen position is passed as locationX and
                                // locationY, together with fixed 100×160 dp sizes converted to
                                // pixels.
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                intent.putExtra("locationX", location[0]);
                                intent.putExtra("locationY", location[1]);

                                intent.putExtra("width", PUtil.dip2px(ZuoyeDaiPiGaiDetailActivity.this, 100));
                                intent.putExtra("height", PUtil.dip2px(ZuoyeDaiPiGaiDetailActivity.this, 160));
                                startActivity(intent);
                                // Passing 0 for both animations turns off the default window
                                // transition for this launch.
                                overridePendingTransition(0, 0);
                            }
                        });

                        //老师发布的资料列表
                        ZuoyeDocList2Adapter zuoyeDocListAdapter = new ZuoyeDocList2Adapter(ZuoyeDaiPiGaiDetailActivity.this, examInfoBean);
                        lv_zuoye_docs.setAdapter(zuoyeDocListAdapter);
                        lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                                String fileUrl = examInfoBean.getFileList().get(i).getFileUrl();
                                // Only a non-empty URL that ends in .mp3 or .mp4 takes this
                                // branch, and it gets the base URL in front. For example,
                                // "x/a.mp4" opens in the web view as base plus "x/a.mp4".
                                if (!TextUtils.isEmpty(fileUrl) && (fileUrl.endsWith(".mp3") || fileUrl.endsWith(".mp4"))) {
                                    String url = AppConstant.getBaseUrl(ZuoyeDaiPiGaiDetailActivity.this) + examInfoBean.getFileList().get(i).getFileUrl();
                                    String sourceName = examInfoBean.getFileList().get(i).getSourceName();
                                    Intent intent = new Intent(ZuoyeDaiPiGaiDetailActivity.this, MyWebviewActivity.class);
                                    intent.putExtra("TITLE", sourceName);
                                    intent.putExtra("URL", url);
                                    startActivity(intent);
                                } else {
                                    // Every other case, including null or empty URLs and names
                                    // like "x/a.pdf", goes to PreviewActivity. Here downloadUrl is
                                    // the fileUrl exactly as returned, with no base URL added.
                                    String sourceName = examInfoBean.getFileList().get(i).getSourceName();
                                    Intent intent = new Intent(ZuoyeDaiPiGaiDetailActivity.this, PreviewActivity.class);
                                    intent.putExtra("sourceName", sourceName);
                                    intent.putExtra("downloadUrl", fileUrl);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                    // This is parsed separately from "examInfo", so the submit button can become
                    // ready even when no assignment details came back.
                    if (jsonObject.has("examUser")) {
                        json = jsonObject.getString("examUser");
                        Type type = new TypeToken<ExamUserBean>() {
                        }.getType();
                        examUserBean = gson.fromJson(json, type);
                    }

                } catch (JSONException e) {
                    // The exception is only printed. Anything already applied before the failing
                    // key, such as views filled from "examInfo", stays on screen.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Draws one square cell for each entry in the assignment's imageList. getView loads each
     * cell's picture from the base URL plus that entry's relative path.
     */
    public class MyAdapter extends BaseAdapter {
        private final Context context;
        private ExamInfoBean zuoYeDetailEntity;
        private LayoutInflater layoutInflater;

        public MyAdapter(Context context, ExamInfoBean zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;//准备好的数据
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public Object getItem(int i) {
            // getItem is never used for data: the grid's click listener reads positions straight
            // from examInfoBean.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public int getCount() {
            // A null bean gives an empty grid. Otherwise the count follows imageList, so that list
            // must exist.
            return zuoYeDetailEntity == null ? 0 : zuoYeDetailEntity.getImageList().size();
        }

        @Override
        public View getView(int pos, View convertView, ViewGroup parent) {
            //把布局转化为view
            View view = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);
            // Each call inflates a new cell and ignores convertView, so cells are never reused
            // while scrolling.
            RelativeLayout rl_layout = (RelativeLayout) view.findViewById(R.id.rl_layout);
            ImageView iv_gridView_item = (ImageView) view.findViewById(R.id.iv_gridView_item);

            //每个格子的边长：屏幕宽度四等分后减去间距
            int screenW = (int) ((PUtil.getScreenW(ZuoyeDaiPiGaiDetailActivity.this) - getResources().getDimension(R.dimen.dp_18)) / 4
                    - getResources().getDimension(R.dimen.dp_6));
            // The side is computed in float and then cut down to int. For example, if the screen
            // is 1080 px, dp_18 resolves to 54 px and dp_6 to 18 px, then (1080 − 54) / 4 − 18 =
            // 238.5, which becomes 238 px.
            rl_layout.setLayoutParams(new LinearLayout.LayoutParams(screenW, screenW));

            // centerCrop fills the square cell, and the placeholder image shows until the picture
            // loads or when it fails to load.
            GlideUtils.load(context, AppConstant.getBaseUrl(getApplicationContext()) + zuoYeDetailEntity.getImageList().get(pos).getImageUrl())  //得到图片下表对应的图片的连接数据
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_no_pic)
                    .into(iv_gridView_item);
            return view;
        }
    }

}
