/*
 * Shows a course's multimedia attachment in a full-screen-flagged window sized to 90% of the
 * display. onCreate reads the course entity and a requested orientation from the intent and sorts
 * the display into long and short sides. It then sizes the window with requestLayoutWindow_1 and
 * hands the multimedia container to GloableWebUtils. The rotate button flips the requested
 * orientation and resizes the window, using the opposite side mapping in requestLayoutWindow_2.
 * The _height and _width fields are measured once and reused by both sizing methods.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.web.GloableWebUtils;

public class DocCourDialogActivity extends Activity implements View.OnClickListener {

    /**
     * These fields are filled by ButterKnife.bind through DocCourDialogActivity_ViewBinding.
     */
    ImageView iv_attachment_rec_back;
    ImageView iv_document_type;
    ImageView iv_no_content;
    ImageView iv_pictures;
    ImageView iv_attachment_rotate;
    RelativeLayout ll_top_contianer;
    LinearLayout ll_cant_look_container;


    Button bt_document_download;
    ListView listView_attachment;
    FrameLayout fl_child_container;

    FrameLayout doc_container;
    FrameLayout multi_media_container;
    TextView title;
    TextView tv_document_name;
    private CourseWareInfoEntity mCourseDetailEntity;
    /**
     * Long and short display sides in pixels; 0 means they have not been measured yet.
     */
    private int _height = 0;
    private int _width = 0;
    /**
     * Read from the intent with a default of 2 and passed to setRequestedOrientation. A value of 1
     * selects a tall window and hides the rotate button.
     */
    private int orientation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_dialog_attachment);
        // ButterKnife finds DocCourDialogActivity_ViewBinding by class name and fills the view
        // fields. Every view used below depends on this call running after setContentView.
        ButterKnife.bind(this);
        title.setText("");
        Intent intent = getIntent();
        if (intent != null) {
            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");
            orientation = intent.getIntExtra("intOrientation", 2);
        }
        // Without a course entity the activity returns here. The full-screen flags are set, but
        // there is no resizing, no orientation request and no click listener.
        if (mCourseDetailEntity == null) {
            return;
        }

        Display display = this.getWindowManager().getDefaultDisplay();
        // Display size sorted into long and short sides. Because _height is now nonzero,
        // requestLayoutWindow_1 skips its own sorting.
        _height = Math.max(display.getHeight(), display.getWidth());
        _width = Math.min(display.getHeight(), display.getWidth());
        // The rotate button is shown only when orientation is not 1, so the rotate branch of
        // onClick can run only in that case.
        if (orientation == 1) {
            iv_attachment_rotate.setVisibility(View.GONE);
        } else {
            iv_attachment_rotate.setVisibility(View.VISIBLE);
        }
        setRequestedOrientation(orientation);

        // Example: on a 1080 x 1920 display, _height is 1920 and _width is 1080. With orientation
        // 1 the window becomes 972 wide and 1728 tall; otherwise it becomes 1728 wide and 972
        // tall.
        requestLayoutWindow_1();

        iv_attachment_rec_back.setOnClickListener(this);
        iv_attachment_rotate.setOnClickListener(this);
        getAttachSource();
    }


    /**
     * setVisible hides every content panel first, so the multimedia container ends up as the only
     * one shown. detachSuperContainer is called before attachContainer receives the new container.
     */
    private void getAttachSource() {

        setVisible();
        multi_media_container.setVisibility(View.VISIBLE);
        GloableWebUtils.detachSuperContainer();
        GloableWebUtils.attachContainer(multi_media_container);

    }


    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
    }


    /**
     * Sizes the window to 90% of each display side: orientation 1 gives a tall window and any
     * other value a wide one. If the sides have not been measured yet, the fallback block sorts
     * them the same way onCreate does.
     */
    private void requestLayoutWindow_1() {
        if (_height == 0) {
            Display display = this.getWindowManager().getDefaultDisplay();
            _height = display.getHeight() > display.getWidth() ? display.getHeight() : display.getWidth();
            _width = display.getHeight() > display.getWidth() ? display.getWidth() : display.getHeight();
        }
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (orientation == 1) {
            lp.height = (int) (_height * 0.9F);
            lp.width = (int) (_width * 0.9F);
        } else {
            lp.height = (int) (_width * 0.9F);
            lp.width = (int) (_height * 0.9F);
        }
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Mirror of requestLayoutWindow_1 with the sides swapped: orientation 1 gives a wide window
     * and any other value a tall one. Rotating requires an orientation other than 1, so here this
     * yields the tall window that matches a portrait request.
     */
    private void requestLayoutWindow_2() {
        if (_height == 0) {
            Display display = this.getWindowManager().getDefaultDisplay();
            _height = display.getHeight() > display.getWidth() ? display.getHeight() : display.getWidth();
            _width = display.getHeight() > display.getWidth() ? display.getWidth() : display.getHeight();
        }
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        if (orientation == 1) {
            lp.height = (int) (_width * 0.9F);
            lp.width = (int) (_height * 0.9F);
        } else {
            lp.height = (int) (_height * 0.9F);
            lp.width = (int) (_width * 0.9F);
        }
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_attachment_rec_back:
                finish();
                break;
            case R.id.iv_attachment_rotate:
                Configuration config = this.getResources().getConfiguration(); // 获取设置的配置信息
                int offset = config.orientation; // 获取屏幕方向
                // The current configuration, not the orientation field, decides the direction, so
                // repeated taps alternate between the two. Any other configuration value leaves
                // the window unchanged.
                if (offset == Configuration.ORIENTATION_LANDSCAPE) {
                    // 当前横屏，切到竖屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    requestLayoutWindow_2();
                } else if (offset == Configuration.ORIENTATION_PORTRAIT) {
                    // 当前竖屏，切到横屏
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    requestLayoutWindow_1();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
