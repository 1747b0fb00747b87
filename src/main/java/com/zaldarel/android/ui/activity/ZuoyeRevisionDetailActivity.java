/*
 * Shows a student the detail of one returned homework so it can be redone. onCreate reads the list
 * row passed in the "ListZuoyeEntity" extra, and each onResume fetches the exam detail for that
 * row's examId. The success callback stores the response in zuoYeDetailEntity and fills the text
 * views, the image grid and the file list. The grid and list click handlers and the submit button
 * all read that stored field, so they act on the latest successful fetch. When the extra is
 * missing, onCreate returns before the submit listener is set, and every fetch returns early.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.com.statusbarutil.StatusBarUtil;
import com.google.gson.Gson;
import com.hjq.bar.OnTitleBarListener;
import com.hjq.bar.TitleBar;
import com.zaldarel.android.R;
import com.zaldarel.android.base.BaseEyeActivity;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListZuoyeEntity;
import com.zaldarel.android.entity.ZuoYeDetailEntity;
import com.zaldarel.android.ui.adapter.ZuoyeDocListAdapter;
import com.zaldarel.android.utils.ActivityManager;
import com.zaldarel.android.utils.DateTimeUtils;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

/**
 * 重做作业详情
 */

public class ZuoyeRevisionDetailActivity extends BaseEyeActivity implements View.OnClickListener {


    @BindView(R.id.tb_title_bar)
    TitleBar tb_title_bar;

    @BindView(R.id.tv_zuoye_detail_title)
    TextView tv_zuoye_detail_title;
    @BindView(R.id.tv_zuoye_detail_teacher)
    TextView tv_zuoye_detail_teacher;
    @BindView(R.id.tv_zuoye_detail_time)
    TextView tv_zuoye_detail_time;
    @BindView(R.id.tv_zuoye_detail_detail)
    TextView tv_zuoye_detail_detail;
    @BindView(R.id.tv_submit_job)
    TextView tv_submit_job;

    @BindView(R.id.gv_zuoye_imgs)
    GridView gv_zuoye_imgs;
    @BindView(R.id.lv_zuoye_docs)
    ListView lv_zuoye_docs;
    @BindView(R.id.tv_reback_zuoye)
    TextView tv_reback_zuoye;


    /**
     * List row handed over by the caller. Its examId keys every fetch and its title heads the bar;
     * it is null when the extra is absent.
     */
    private ListZuoyeEntity.DataBean.ListBean listZuoyeEntity;
    /**
     * Latest successful response, replaced on each fetch. It stays null until the first onSuccess,
     * which is why the submit click checks it before use.
     */
    private ZuoYeDetailEntity zuoYeDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoye_revisioni_detail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Binding must come after setContentView, because the views are looked up in the inflated
        // layout; the title bar listener just below needs tb_title_bar bound.
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, ZuoyeRevisionDetailActivity.class.getSimpleName());
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());
        Intent intent = getIntent();
        if (intent != null) {
            listZuoyeEntity = (ListZuoyeEntity.DataBean.ListBean) intent.getSerializableExtra("ListZuoyeEntity");
        }
        // Without the list row there is nothing to show: the title stays unset, the submit button
        // gets no listener, and findExamDetailForStu returns at once.
        if (listZuoyeEntity == null) {
            return;
        }
        tb_title_bar.setTitle(listZuoyeEntity.getTitle());

        tv_submit_job.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate reloads the detail each time the screen comes back
        // to the foreground, for example after another activity started from here closes.
        findExamDetailForStu();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hands the latest fetched detail to the submit screen as Gson JSON. Until a fetch has
            // succeeded, a tap fetches it again instead.
            case R.id.tv_submit_job://提交作业
                if (zuoYeDetailEntity == null) {
                    findExamDetailForStu();
                    break;
                }

                Bundle bundle = new Bundle();
                bundle.putParcelable("ZuoYeDetailEntity", zuoYeDetailEntity);
                Gson gson = new Gson();
                String json = gson.toJson(zuoYeDetailEntity);
                SubmitJobRevisionDialogActivity.startToActivity(this, json);
                break;
        }
    }

    /*
     * 获取作业详情
     *
     * */
    private void findExamDetailForStu() {
        // onResume calls this even when onCreate returned early, so the missing-row case has to be
        // checked again here.
        if (listZuoyeEntity == null) {
            return;
        }
        // examId is turned into a string by concatenation, so an id of 105 is sent as "105";
        // projectid is a fixed value.
        EasyHttp.get("/api/homework/findExamDetailForStu")
                .params("examId", listZuoyeEntity.getExamId() + "")
                .params("projectid", "42")
                .execute(new SimpleCallBack<ZuoYeDetailEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged. The views keep their earlier text, and
                        // zuoYeDetailEntity keeps its earlier value, which is null if no fetch has
                        // succeeded yet.
                        HttpLog.e("###############　ApiException message: " + e.getMessage());

                    }

                    @Override
                    public void onSuccess(ZuoYeDetailEntity response) {
                        LLog.w("ZuoYeDetailEntity  response: " + response);

                        //保存作业对象
                        zuoYeDetailEntity = response;

                        //处理老师名字
                        String teacherNickName = response.getData().getExamInfo().getTeacherRealName();
                        // The real name is preferred; the nickname is used only when the real name
                        // is null or empty.
                        if (TextUtils.isEmpty(teacherNickName)) {
                            teacherNickName = response.getData().getExamInfo().getTeacherNickName();
                        }

                        tv_zuoye_detail_teacher.setText(teacherNickName);
                        tv_zuoye_detail_title.setText(response.getData().getExamInfo().getTitle());
                        tv_zuoye_detail_detail.setText(response.getData().getExamInfo().getDetail());
                        // The start time is shown after a fixed prefix, using the pattern MM-dd
                        // HH:mm.
                        tv_zuoye_detail_time.setText("布置于 "+ DateTimeUtils.format( response.getData().getExamInfo().getGmtStart(),"MM-dd HH:mm"));

                        //驳回内容
                        tv_reback_zuoye.setText(response.getData().getExamUser().getCheckRemark());

                        // A new adapter is built from each response, so a refetch on resume
                        // replaces the grid's cells instead of adding to them.
                        final MyAdapter adapter = new MyAdapter(ZuoyeRevisionDetailActivity.this, response);
                        gv_zuoye_imgs.setAdapter(adapter);
//点击显示
                        gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                                Rect frameRect = new Rect();
                                // The tapped cell's bounds on screen go out as locationX,
                                // locationY, width and height. For example, a cell from left 20 to
                                // right 260 gives a width of 240.
                                view.getGlobalVisibleRect(frameRect);

                                Intent intent = new Intent(ZuoyeRevisionDetailActivity.this, EnlargeImageDetailActivity.class);
                                // Image URLs are relative, so the AppConstant base URL is
                                // prepended, the same way MyAdapter builds each thumbnail. The
                                // grid position indexes the image list directly.
                                intent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext()) + zuoYeDetailEntity.getData().getExamInfo().getImageList().get(position).getImageUrl());
                                intent.putExtra("locationX", frameRect.left);
                                intent.putExtra("locationY", frameRect.top);
                                intent.putExtra("width", frameRect.right - frameRect.left);
                                intent.putExtra("height", frameRect.bottom - frameRect.top);
                                startActivity(intent);
                                overridePendingTransition(0, 0);
                            }
                        });

                        //文件
                        final ZuoyeDocListAdapter docAdapter = new ZuoyeDocListAdapter(ZuoyeRevisionDetailActivity.this, response);
                        lv_zuoye_docs.setAdapter(docAdapter);

                        //点击事件
                        lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The list position indexes getFileList directly, which relies on
                                // ZuoyeDocListAdapter showing the files in the same order.
                                String fileUrl = zuoYeDetailEntity.getData().getExamInfo().getFileList().get(position).getFileUrl();
                                //判断是否为视频或音频
                                if (!TextUtils.isEmpty(fileUrl) &&
                                        (fileUrl.endsWith(".mp3")
                                                || fileUrl.endsWith(".mp4"))) {
                                    // Files ending in .mp3 or .mp4 (a case-sensitive check) open
                                    // in MyWebviewActivity, with the base URL prepended and the
                                    // source name as the title.
                                    String url = AppConstant.getBaseUrl(ZuoyeRevisionDetailActivity.this) + zuoYeDetailEntity.getData().
                                            getExamInfo().getFileList().get(position).getFileUrl();
                                    String sourceName = zuoYeDetailEntity.getData().
                                            getExamInfo().getFileList().get(position).getSourceName();
                                    Intent intent = new Intent(ZuoyeRevisionDetailActivity.this, MyWebviewActivity.class);
                                    intent.putExtra("TITLE", sourceName);
                                    intent.putExtra("URL", url);
                                    startActivity(intent);
                                } else {
                                    // Every other file goes to PreviewActivity with the raw
                                    // fileUrl and no base URL prefix. This includes a null or
                                    // empty URL.
                                    String cleanupSourceName = zuoYeDetailEntity.getData().
                                            getExamInfo().getFileList().get(position).getSourceName();
                                    Intent intent = new Intent(ZuoyeRevisionDetailActivity.this, PreviewActivity.class);
                                    intent.putExtra("sourceName", cleanupSourceName);
                                    intent.putExtra("downloadUrl", fileUrl);
                                    startActivity(intent);
                                }
                            }
                        });
                    }
                });
    }


    /**
     * Only the left button does anything here: it closes the screen.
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


    //作业图片部分
    public class MyAdapter extends BaseAdapter {
        private LayoutInflater layoutInflater;
        private final Context context;
        private ZuoYeDetailEntity zuoYeDetailEntity;

        /**
         * Holds its own reference to the response, separate from the activity's field, so showing
         * newer data needs a new adapter.
         */
        public MyAdapter(Context context, ZuoYeDetailEntity response) {
            this.context = context;
            zuoYeDetailEntity = response;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // The cell count is the size of the image list; it is zero only when no response was
            // given.
            return zuoYeDetailEntity == null ? 0 : zuoYeDetailEntity.getData().getExamInfo().getImageList().size();
        }

        @Override
        public Object getItem(int position) {
            // No item object is exposed; the click handler indexes the image list by position
            // instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A new cell is inflated on every call and convertView is ignored, so cells are not
            // reused between positions.
            convertView = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);

            RelativeLayout rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            ImageView iv_gridView_item = (ImageView) convertView.findViewById(R.id.iv_gridView_item);


            // Square side length: screen width minus dp_18, divided by four, minus dp_6. For
            // example, a 1080 px screen with dp_18 = 54 px and dp_6 = 18 px gives (1080 − 54) / 4
            // − 18 = 238.5, truncated to 238.
            int cellSize = (int) (((PUtil.getScreenW(ZuoyeRevisionDetailActivity.this) - getResources().getDimension(R.dimen.dp_18)) / 4) - getResources().getDimension(R.dimen.dp_6));
            rl_layout.setLayoutParams(new LinearLayout.LayoutParams(cellSize, cellSize));
            // Loads the base URL plus the relative image URL, center-cropped with no animation,
            // and shows ic_no_pic while the image loads.
            GlideUtils.load(context, AppConstant.getBaseUrl(getApplicationContext()) + zuoYeDetailEntity.getData().getExamInfo().getImageList().get(position).getImageUrl()).dontAnimate().centerCrop().placeholder(R.mipmap.ic_no_pic).into(iv_gridView_item);

            return convertView;
        }
    }
}
