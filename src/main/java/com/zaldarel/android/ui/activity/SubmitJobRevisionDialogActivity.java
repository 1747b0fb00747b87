/*
 * Shows a bottom-anchored, dialog-style screen for one submitted piece of work, built from the
 * JSON string that startToActivity passes as the "jsonBean" extra. onCreate parses that string
 * with Gson and sizes the window. It then fills a text view, an image grid fed by MyAdapter2 and a
 * document list fed by ZuoyeDocRevisionListAdapter, all from the same parsed entity. A tap on a
 * grid cell opens an enlarged image, and a tap on a document opens either a web view or a preview
 * screen. The change row hands off to SubmitJobChangeDialogActivity and closes this screen.
 */
package com.zaldarel.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ZuoYeDetailEntity;
import com.zaldarel.android.entity.ZuoYeFileAndImageBean;
import com.zaldarel.android.ui.adapter.ZuoyeDocRevisionListAdapter;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.WrapGridView;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

//提交作业的对话框， 有作业说明，作业图片，作业附件，作业更改框
public class SubmitJobRevisionDialogActivity extends AppCompatActivity {

    /**
     * The four view fields are package-private so that SubmitJobRevisionDialogActivity_ViewBinding
     * can assign them, and they stay null until ButterKnife.bind runs in onCreate.
     */
    WrapGridView gv_zuoye_imgs;
    ScrollListView lv_zuoye_docs;
    TextView et_submit_content;
    LinearLayout ll_zuoye_change;
    /**
     * Parsed once in onCreate and read later by the list and button listeners; it stays null if
     * the extra is missing or Gson returns null for it.
     */
    private ZuoYeDetailEntity zuoYeDetailEntity;

    /**
     * The extra carries the entity as raw JSON, and onCreate finishes at once when it is absent,
     * so callers must supply it.
     */
    public static void startToActivity(Context contex, String jsonBean) {
        Intent intent = new Intent(contex, SubmitJobRevisionDialogActivity.class);
        intent.putExtra("jsonBean", jsonBean);
        contex.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitjob_revision_dialog);
        // Binding must come before any view field is used below, or those fields are still null.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent.getStringExtra("jsonBean") != null) {
            Gson gson = new Gson();
            zuoYeDetailEntity = gson.fromJson(intent.getStringExtra("jsonBean"), ZuoYeDetailEntity.class);
            // Window setup runs before the null check, so a payload that parses to null still gets
            // the sized window, just with empty, unwired views.
            setFinishOnTouchOutside(true);
            requestLayoutWindow();

            if(zuoYeDetailEntity==null){
                return;
            }

            // The text view is shown only when there is an exam user with non-empty detail text;
            // otherwise it is removed from the layout.
            if (zuoYeDetailEntity.getData().getExamUser() != null && !TextUtils.isEmpty(zuoYeDetailEntity.getData().getExamUser().getDetail())) {
                et_submit_content.setVisibility(View.VISIBLE);
                et_submit_content.setText(zuoYeDetailEntity.getData().getExamUser().getDetail());
            } else {
                et_submit_content.setVisibility(View.GONE);
            }
            // Copies four fields of each image into a fresh bean list. The list stays empty when
            // there is no exam user or no images, which gives an empty grid, and it is final
            // because the click listener below reads it by position.
            final List<ZuoYeFileAndImageBean> beans = new ArrayList<>();
            if (zuoYeDetailEntity.getData().getExamUser()!=null&&zuoYeDetailEntity.getData().getExamUser().getImageList()!=null&&zuoYeDetailEntity.getData().getExamUser().getImageList().size()!=0) {
                for (int i = 0; i < zuoYeDetailEntity.getData().getExamUser().getImageList().size(); i ++){
                    ZuoYeFileAndImageBean zuoYeFileAndImageBean = new ZuoYeFileAndImageBean();
                    zuoYeFileAndImageBean.fileSize = zuoYeDetailEntity.getData().getExamUser().getImageList().get(i).getFileSize();
                    zuoYeFileAndImageBean.imageId = zuoYeDetailEntity.getData().getExamUser().getImageList().get(i).getImageId();
                    zuoYeFileAndImageBean.imageUrl = zuoYeDetailEntity.getData().getExamUser().getImageList().get(i).getImageUrl();
                    zuoYeFileAndImageBean.sourceName = zuoYeDetailEntity.getData().getExamUser().getImageList().get(i).getSourceName();
                    beans.add(zuoYeFileAndImageBean);
                }
            }
            MyAdapter2 adapter2 = new MyAdapter2(this, beans);
            gv_zuoye_imgs.setAdapter(adapter2);
            gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Cells with an empty image URL ignore the tap; the URL in the bean is
                    // relative and gets the base URL prefixed here.
                    if (!TextUtils.isEmpty(beans.get(position).getImageUrl())) {//查看图片
                        Intent intent= new Intent(SubmitJobRevisionDialogActivity.this, EnlargeImageDetailActivity.class);
                        intent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext()) + beans.get(position).getImageUrl());
                        // The start location is the tapped cell's, and the size is a fixed 100 by
                        // 160 dp.
                        int[] location = new int[2];
                        view.getLocationOnScreen(location);
                        intent.putExtra("locationX", location[0]);
                        intent.putExtra("locationY", location[1]);
                        intent.putExtra("width", PUtil.dip2px(SubmitJobRevisionDialogActivity.this, 100.0F));
                        intent.putExtra("height",PUtil.dip2px(SubmitJobRevisionDialogActivity.this,160.0F));
                        startActivity(intent);
                        // Passing zero for both animations suppresses the default activity
                        // transition.
                        overridePendingTransition(0, 0);
                    }
                }
            });

            ZuoyeDocRevisionListAdapter zuoyeDocRevisionListAdapter = new ZuoyeDocRevisionListAdapter(this, zuoYeDetailEntity);
            lv_zuoye_docs.setAdapter(zuoyeDocRevisionListAdapter);
            lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The row position is used directly as an index into the exam user's file
                    // list, so the list rows must come in the same order as that file list.
                    String sourceUrl = zuoYeDetailEntity.getData().getExamUser().getFileList().get(position).getFileUrl();
                    // The suffix check is case-sensitive: "a.mp3" goes to the web view with the
                    // base URL prefixed, while "a.MP3" or "a.pdf" goes to the preview screen with
                    // the URL exactly as stored.
                    if (!TextUtils.isEmpty(sourceUrl)&&(sourceUrl.endsWith(".mp3")||sourceUrl.endsWith(".mp4"))) {
                        final String downloadUrl = AppConstant.getBaseUrl(SubmitJobRevisionDialogActivity.this) + zuoYeDetailEntity.getData().getExamUser().getFileList().get(position).getFileUrl();
                        final String fileName = zuoYeDetailEntity.getData().getExamUser().getFileList().get(position).getSourceName();
                        Intent intent = new Intent(SubmitJobRevisionDialogActivity.this, MyWebviewActivity.class);
                        intent.putExtra("TITLE", fileName);
                        intent.putExtra("URL", downloadUrl);
                        startActivity(intent);
                    } else {
                        final String fileName = zuoYeDetailEntity.getData().getExamUser().getFileList().get(position).getSourceName();
                        Intent intent = new Intent(SubmitJobRevisionDialogActivity.this, PreviewActivity.class);
                        intent.putExtra("sourceName", fileName);
                        intent.putExtra("downloadUrl", sourceUrl);
                        startActivity(intent);
                    }
                }
            });
            // Hands the exam id, turned into a string, and the flag "1" to the change dialog, then
            // finishes so this dialog is not left beneath it.
            ll_zuoye_change.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("ZuoYeDetailEntity", zuoYeDetailEntity);//这里的bean要先实现序列化，然后再放置
                    bundle.putString("isRevision", "1");
                    SubmitJobChangeDialogActivity.startToActivity(SubmitJobRevisionDialogActivity.this
                            , zuoYeDetailEntity.getData().getExamInfo().getExamId() + "", "1");
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    /**
     * 调整dialog界面大小
     */
    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = getWindow().getAttributes(); // 获取对话框当前的参数值

        // Example: on a display 1920 px high and 1080 px wide, the window becomes 1344 px high and
        // 1080 px wide, anchored to the bottom edge.
        p.height = (int) (d.getHeight()*0.7F); // 高度设置为屏幕的0.7
        p.width = (int) (d.getWidth() * 1.0F); // 宽度设置为屏幕的1.0
        getWindow().setAttributes(p); // 设置生效
        getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * 查看作业图片的适配器
     */
    public class MyAdapter2 extends BaseAdapter {
        private final Context context;
        private List<ZuoYeFileAndImageBean> zuoYeDetailEntity;
        private LayoutInflater layoutInflater;

        public MyAdapter2(Context context, List<ZuoYeFileAndImageBean> zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return zuoYeDetailEntity == null ? 0 : zuoYeDetailEntity.size();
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

            // Every call inflates a new cell and rebuilds it from the bean at this position.
            View ve = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);
            RelativeLayout rl_layout = (RelativeLayout) ve.findViewById(R.id.rl_layout);
            ImageView imageView = ve.findViewById(R.id.iv_gridView_item);
            // 每行4张图片的边长
            int typeWidth2 = (int) ((PUtil.getScreenW(SubmitJobRevisionDialogActivity.this)
                    - getResources().
                    getDimension(R.dimen.dp_18)) / 4 - getResources().getDimension(R.dimen.dp_6));

            // The side is a quarter of the screen width after subtracting dp_18, minus dp_6,
            // truncated to int. For example, with a 1080 px screen, dp_18 at 54 px and dp_6 at 18
            // px, (1080 − 54) / 4 − 18 = 238.5, which gives a 238 px square cell.
            rl_layout.setLayoutParams(new LinearLayout.LayoutParams(typeWidth2, typeWidth2));
            // Glide loads the base URL plus the relative image path, center-cropped with no fade,
            // and shows the no-picture placeholder until the image arrives.
            GlideUtils.load(context, AppConstant.getBaseUrl(getApplicationContext()) + zuoYeDetailEntity.get(position).getImageUrl()).dontAnimate().centerCrop().placeholder(R.mipmap.ic_no_pic).into(imageView);
            return ve;
        }
    }
}
