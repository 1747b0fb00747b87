/*
 * Shows one homework assignment to a student. The list entry passed in the "ListZuoyeEntity"
 * intent extra supplies the exam id and the title. A GET request then fetches the full detail, and
 * its success callback fills the text views and wires up the image grid and the attachment list.
 * Tapping an image opens an enlarged view sized from the tapped cell's screen rectangle, while
 * tapping an attachment sends .mp3/.mp4 URLs to a web view and anything else to a preview screen.
 * The back key and the title bar's left button both finish the screen, and they return RESULT_OK
 * only when isCommit is true.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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
import com.google.gson.GsonBuilder;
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

public class ZuoyeDetailActivity extends BaseEyeActivity implements View.OnClickListener {

    /**
     * View fields are package-private so the generated binding class can assign them by id; they
     * stay null until ButterKnife.bind runs in onCreate.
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
     * The entry received from the launching screen. If it is null, onCreate returns before the
     * request is made, so no details load and the submit button gets no click listener.
     */
    private ListZuoyeEntity.DataBean.ListBean listZuoyeEntity;
    /**
     * Decides whether finishing reports RESULT_OK to the caller; it starts false.
     */
    private boolean isCommit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuoye_detail);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Binding has to come after setContentView because it looks views up in the inflated
        // layout; otherwise tb_title_bar is still null on the next lines and setOnTitleBarListener
        // throws.
        ButterKnife.bind(this);
        ActivityManager.addDestoryActivity(this, ZuoyeDetailActivity.class.getSimpleName());
        tb_title_bar.setOnTitleBarListener(new TitleBarListener());

        Intent intent = getIntent();
        if (intent != null) {
            listZuoyeEntity = (ListZuoyeEntity.DataBean.ListBean) intent.getSerializableExtra("ListZuoyeEntity");
        }
        // Guards every later use of listZuoyeEntity, since the title and the request both read
        // from it.
        if (listZuoyeEntity==null){
            return;
        }
        tb_title_bar.setTitle(listZuoyeEntity.getTitle());

        findExamDetailForStu();
        tv_submit_job.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit_job:
                Bundle bundle = new Bundle();
                bundle.putSerializable("ListZuoyeEntity", listZuoyeEntity);

                // The exam id becomes text by concatenation with an empty string, so an id of 57
                // is passed as "57".
                SubmitJobDialogActivity.startToAcitivity(ZuoyeDetailActivity.this,listZuoyeEntity.getExamId()+"");
                break;
        }
    }

    /**
     * 返回键的事件监听
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for KEYCODE_BACK consumes the key, so the superclass's default back
        // handling never runs for it.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (isCommit) {
                    setResult(RESULT_OK);
                }
                finish();
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void findExamDetailForStu() {
        // The exam id is sent as a text query parameter. Both params are added before execute,
        // which sends the request asynchronously.
        EasyHttp.get("/api/homework/findExamDetailForStu")
                .params("examId", listZuoyeEntity.getExamId() + "")
                .params("projectid", "42")
                .execute(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {// 请求失败的回调
                        // On failure the error is only logged, and the views keep whatever the
                        // layout shows by default.
                        HttpLog.e("###############" + "\u3000ApiException message: " + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object response) {// 请求成功
                        LLog.w("ZuoYeDetailEntity  response: " + response);
                        //json转换对象
                        Gson gson = new GsonBuilder().create();
                        // The untyped response is turned back into JSON text via toString and
                        // parsed. The chained getData().getExamInfo() calls below assume both
                        // levels are present.
                        final ZuoYeDetailEntity zuoYeDetailEntity = gson.fromJson(response.toString(), ZuoYeDetailEntity.class);

                        String teacherRealName = zuoYeDetailEntity.getData().getExamInfo().getTeacherRealName();
                        // Falls back to the nickname when the real name is null or empty.
                        if (TextUtils.isEmpty(teacherRealName)) {
                            teacherRealName = zuoYeDetailEntity.getData().getExamInfo().getTeacherNickName();
                        }
                        tv_zuoye_detail_teacher.setText(teacherRealName);
                        tv_zuoye_detail_title.setText(zuoYeDetailEntity.getData().getExamInfo().getTitle());
                        tv_zuoye_detail_detail.setText(zuoYeDetailEntity.getData().getExamInfo().getDetail());
                        // The start time is shown as month-day hour:minute after the fixed prefix.
                        tv_zuoye_detail_time.setText("布置于 " + DateTimeUtils.format(zuoYeDetailEntity.getData().getExamInfo().getGmtStart(), "MM-dd HH:mm"));
                        final MyAdapter myadapter = new MyAdapter(ZuoyeDetailActivity.this, zuoYeDetailEntity);
                        gv_zuoye_imgs.setAdapter(myadapter);
                        gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // getGlobalVisibleRect fills the cell's visible area in screen
                                // coordinates. For example, left 40 and right 200 give a width of
                                // 160, which is passed on with the top-left corner.
                                Rect location = new Rect();
                                view.getGlobalVisibleRect(location);
                                Intent intent = new Intent(ZuoyeDetailActivity.this, EnlargeImageDetailActivity.class);
                                intent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext())
                                        + zuoYeDetailEntity.getData().getExamInfo().getImageList().get(position).getImageUrl());
                                intent.putExtra("locationX", location.left);
                                intent.putExtra("locationY", location.top);
                                intent.putExtra("width", location.right - location.left);
                                intent.putExtra("height", location.bottom - location.top);
                                ZuoyeDetailActivity.this.startActivity(intent);
                                // Passing 0 for both animations suppresses the default window
                                // transition when the enlarged screen opens.
                                ZuoyeDetailActivity.this.overridePendingTransition(0, 0);
                            }
                        });

                        //附件
                        final ZuoyeDocListAdapter mAdapter = new ZuoyeDocListAdapter(ZuoyeDetailActivity.this,zuoYeDetailEntity);
                        lv_zuoye_docs.setAdapter(mAdapter);
                        lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The clicked position is used directly as an index into the file
                                // list.
                                String fileUrl = zuoYeDetailEntity.getData().getExamInfo().getFileList().get(position).getFileUrl();
                                if (!TextUtils.isEmpty(fileUrl)) {
                                    // The suffix check is case-sensitive, so a URL ending ".MP4"
                                    // falls through to the preview branch.
                                    if (fileUrl.endsWith(".mp3") || fileUrl.endsWith(".mp4")) {
                                        String url = AppConstant.getBaseUrl(ZuoyeDetailActivity.this) +
                                                zuoYeDetailEntity.getData().getExamInfo().getFileList().get(position).getFileUrl();
                                        String title = zuoYeDetailEntity.getData().getExamInfo().getFileList().get(position).getSourceName();
                                        Intent intent = new Intent(ZuoyeDetailActivity.this, MyWebviewActivity.class);
                                        intent.putExtra("TITLE", title);
                                        intent.putExtra("URL", url);
                                        ZuoyeDetailActivity.this.startActivity(intent);
                                        return;
                                    }
                                }
                                String sourceName = zuoYeDetailEntity.getData().getExamInfo().getFileList().get(position).getSourceName();
                                Intent intent = new Intent(ZuoyeDetailActivity.this, PreviewActivity.class);
                                intent.putExtra("sourceName", sourceName);
                                // Unlike the media branch, the preview receives fileUrl without
                                // the base URL prefix. Null or empty URLs also end up here.
                                intent.putExtra("downloadUrl", fileUrl);
                                ZuoyeDetailActivity.this.startActivity(intent);
                            }
                        });

                    }
                });
    }

    /**
     * Only the left button has behaviour, and it mirrors the back key so both exits report the
     * same result.
     */
    private class TitleBarListener implements OnTitleBarListener {

        @Override
        public void onLeftClick(View v) {
            if (isCommit) {
                setResult(RESULT_OK);
            }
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
     * Fills the image grid with one square cell per entry in the exam's image list, loading each
     * image from the base URL plus its relative path.
     */
    public class MyAdapter extends BaseAdapter {
        private final Context context;
        private LayoutInflater layoutInflater;
        private ZuoYeDetailEntity zuoYeDetailEntity;

        public MyAdapter(Context context, ZuoYeDetailEntity zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;
            layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            // Returns 0 when no entity was given; otherwise the image list itself must be
            // non-null.
            return zuoYeDetailEntity==null?0:zuoYeDetailEntity.getData().getExamInfo().getImageList().size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated on every call, and the passed-in convertView is ignored.
            convertView = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);
            RelativeLayout rl_layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            ImageView iv_gridView_item = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
            int w = PUtil.getScreenW(ZuoyeDetailActivity.this);
            // Four columns share the screen width minus dp_18, and dp_6 is taken off each. With a
            // 1080 px screen, dp_18 = 54 px and dp_6 = 18 px, this gives (1080 - 54) / 4 - 18 =
            // 238.5, truncated to 238.
            int item_w = (int) ((w - getResources().getDimension(R.dimen.dp_18)) / 4.0f - getResources().getDimension(R.dimen.dp_6));

            // LinearLayout params are used, with equal width and height, so each cell is square.
            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(item_w, item_w);
            rl_layout.setLayoutParams(params2);
            // Center-crop fills the square without distortion, and the placeholder shows until the
            // image arrives or if loading fails.
            GlideUtils.load(this.context,
                    AppConstant.getBaseUrl(getApplicationContext())+zuoYeDetailEntity.getData().getExamInfo().getImageList().get(position).getImageUrl())
                    .dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_no_pic)
                    .into(iv_gridView_item);

            return convertView;
        }
    }

}
