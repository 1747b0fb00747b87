/*
 * Shows a dialog-style screen with the check result held in an ExamUserBean passed as the
 * "examUserBean" intent extra. onCreate sizes the window to the lower part of the screen, shows
 * the comment text, and copies the check images into a list that MyAdapter2 draws in the grid.
 * ZuoyeDocCheckListAdapter draws the check files in a list. Tapping an image opens an enlarged
 * view that starts from the tapped cell's screen position. Tapping a file sends mp3/mp4 URLs to a
 * web view and every other URL to a preview screen.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ExamUserBean;
import com.zaldarel.android.entity.ZuoYeFileAndImageBean;
import com.zaldarel.android.ui.adapter.ZuoyeDocCheckListAdapter;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.utils.StringUtils;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.WrapGridView;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;

import java.util.ArrayList;
import java.util.List;

public class SubmitJobCheckDialogActivity extends AppCompatActivity {
    @BindView(R.id.gv_zuoye_imgs)
    WrapGridView gv_zuoye_imgs;
    @BindView(R.id.lv_zuoye_docs)
    ScrollListView lv_zuoye_docs;
    @BindView(R.id.et_submit_content)
    TextView et_submit_content;
    /**
     * Set once in onCreate from the intent extra and read again by the file click listener; it is
     * null when the extra is absent.
     */
    private ExamUserBean examUserBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submitjob_check_dialog);
        ButterKnife.bind(this);

        // Binding must run first: the extra is read after the views are bound, so the early return
        // below still leaves a bound but empty layout.
        Intent intent = getIntent();
        if (intent != null) {
            examUserBean = (ExamUserBean) intent.getSerializableExtra("examUserBean");
        }

        // The window is shrunk below full screen, so a tap on the area outside it closes the
        // activity.
        setFinishOnTouchOutside(true);
        // Runs before the null check so the window takes its dialog size even when no data was
        // passed.
        requestLayoutWindow();
        if (examUserBean == null)
            return;
        // A null or empty comment hides the text view instead of showing a blank line.
        if (!TextUtils.isEmpty(examUserBean.getComment())) {
            et_submit_content.setText(examUserBean.getComment());
            et_submit_content.setVisibility(View.VISIBLE);
        } else
            et_submit_content.setVisibility(View.GONE);
        // Declared final because the grid click listener reads it; the same list backs MyAdapter2,
        // so a grid position indexes the same bean here and in the adapter.
        final List<ZuoYeFileAndImageBean> beans = new ArrayList<>();
        // Only fileSize, imageId, imageUrl and sourceName are copied from each check image; a null
        // or empty list leaves the grid with no cells.
        if (examUserBean.getCheckImageList() != null && examUserBean.getCheckImageList().size() != 0) {
            for (int i = 0; i < examUserBean.getCheckImageList().size(); i++) {
                ZuoYeFileAndImageBean zuoYeFileAndImageBean = new ZuoYeFileAndImageBean();
                zuoYeFileAndImageBean.fileSize = examUserBean.getCheckImageList().get(i).getFileSize();
                zuoYeFileAndImageBean.imageId = examUserBean.getCheckImageList().get(i).getImageId();
                zuoYeFileAndImageBean.imageUrl = examUserBean.getCheckImageList().get(i).getImageUrl();
                zuoYeFileAndImageBean.sourceName = examUserBean.getCheckImageList().get(i).getSourceName();
                beans.add(zuoYeFileAndImageBean);
            }
        }

        MyAdapter2 myAdapter = new MyAdapter2(this, beans);
        gv_zuoye_imgs.setAdapter(myAdapter);
        gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Cells whose bean has no image URL ignore taps.
                if (!TextUtils.isEmpty(beans.get(position).getImageUrl())) {
                    Intent intent = new Intent(SubmitJobCheckDialogActivity.this, EnlargeImageDetailActivity.class);
                    // Stored image URLs are relative, so the base URL is prefixed, as in
                    // MyAdapter2.getView.
                    intent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext()) + beans.get(position).getImageUrl());
                    // The tapped cell's on-screen corner, plus a 100 by 160 dp size converted to
                    // pixels, tells the enlarge screen where its image starts.
                    int[] location = new int[2];
                    view.getLocationOnScreen(location);
                    intent.putExtra("locationX", location[0]);
                    intent.putExtra("locationY", location[1]);
                    intent.putExtra("width", PUtil.dip2px(SubmitJobCheckDialogActivity.this, 100));
                    intent.putExtra("height", PUtil.dip2px(SubmitJobCheckDialogActivity.this, 160));
                    startActivity(intent);
                    // Passing 0 for both animations removes the default activity transition when
                    // the enlarged image opens.
                    overridePendingTransition(0,0);
                }
            }
        });

        ZuoyeDocCheckListAdapter zuoyeDocListAdapter = new ZuoyeDocCheckListAdapter(this, examUserBean);
        lv_zuoye_docs.setAdapter(zuoyeDocListAdapter);
        lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row position indexes getCheckFileList directly, so the document adapter must
                // list the files in that same order.
                String downloadUrl = examUserBean.getCheckFileList().get(position).getFileUrl();
                // Only a non-empty URL ending in ".mp3" or ".mp4" goes to the web view with the
                // base URL prefixed; anything else, including an empty URL, goes to
                // PreviewActivity with the URL as stored.
                if (!TextUtils.isEmpty(downloadUrl) && (downloadUrl.endsWith(".mp3") || downloadUrl.endsWith(".mp4"))) {
                    String url = AppConstant.getBaseUrl(SubmitJobCheckDialogActivity.this) + examUserBean.getCheckFileList().get(position).getFileUrl();
                    String sourceName = examUserBean.getCheckFileList().get(position).getSourceName();
                    Intent intent = new Intent(SubmitJobCheckDialogActivity.this, MyWebviewActivity.class);
                    intent.putExtra("TITLE", sourceName);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                } else {
                    String sourceName = examUserBean.getCheckFileList().get(position).getSourceName();
                    Intent intent = new Intent(SubmitJobCheckDialogActivity.this, PreviewActivity.class);
                    intent.putExtra("sourceName", sourceName);
                    intent.putExtra("downloadUrl", downloadUrl);
                    startActivity(intent);
                }


            }
        });

    }

    /**
     * Sets the window to 70% of the display height at full width and anchors it to the bottom; for
     * example, a 2000-pixel-tall display gives a window height of (int)(2000 * 0.7f) = 1400.
     */
    private void requestLayoutWindow() {
        //1.获取我们的Activity的窗口的宽度
        Display display = this.getWindowManager().getDefaultDisplay();
        //2.获取Activity窗口布局的参数（类似包裹我们布局的那个容器）
        WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
        //3.默认的情况这个宽度是屏幕的宽度（也就是设置我们指定的宽度的大小）
        layoutParams.height = (int) (display.getHeight() * 0.7f);
        layoutParams.width = (int) (display.getWidth() * 1.0f);
        // 将修改过的属性设置到我们指定的布局
        this.getWindow().setAttributes(layoutParams);
        this.getWindow().setGravity(Gravity.BOTTOM);

    }


    /**
     * Grid adapter that draws one image cell for each bean in the list it is given.
     */
    public class MyAdapter2 extends BaseAdapter {
        private final Context context;
        private List<ZuoYeFileAndImageBean> zuoYeDetailEntity;
        /**
         * 获取LayoutInflater对象
         * 该对象能将xml中定义的布局显示成view
         */
        private LayoutInflater layoutInflater;


        public MyAdapter2(Context context, List<ZuoYeFileAndImageBean> zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;
            this.layoutInflater = LayoutInflater.from(context);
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
            // The row id is simply its position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Each call inflates a new cell view, so the incoming convertView is replaced rather
            // than filled.
            convertView = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_gridView_item);
            FrameLayout frameLayout = (FrameLayout) convertView.findViewById(R.id.fl_gridView_onther);
            ImageView iv_onther = (ImageView) convertView.findViewById(R.id.iv_gridView_onther);

            // A bean with an image URL loads that image from the base URL, centre-cropped and
            // without a fade; otherwise the cell loads a file-type icon.
            if (!TextUtils.isEmpty(zuoYeDetailEntity.get(position).getImageUrl())) {
                frameLayout.setVisibility(View.GONE);
                GlideUtils.load(context, AppConstant.getBaseUrl(SubmitJobCheckDialogActivity.this.getApplicationContext()) + zuoYeDetailEntity.get(position).getImageUrl())
                        .dontAnimate()
                        .centerCrop()
                        .into(imageView);
            } else {
                // The overlay frame is hidden in this branch as well as the one above.
                frameLayout.setVisibility(View.GONE);
                //加载默认的图片
                try {
                    // The icon path is "/appstatic/images/icon_file/" plus the part of fileUrl
                    // returned by StringUtils.getAfterPrefix plus ".png"; ic_no_pic is shown while
                    // it loads.
                    GlideUtils.load(context, AppConstant.getBaseUrl(context) + "/appstatic/images/icon_file/" + StringUtils.getAfterPrefix(zuoYeDetailEntity.get(position).fileUrl) + ".png")
                            .dontAnimate()
                            .centerCrop()
                            .placeholder(R.mipmap.ic_no_pic)
                            .into(imageView);
                } catch (Exception e) {
                    // Any exception raised while building or starting the icon load is only
                    // logged, so the cell is still returned, just without the icon.
                    e.printStackTrace();
                }
            }

            return convertView;
        }

    }


}
