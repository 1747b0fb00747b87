/*
 * Shows a student's submitted homework as a bottom sheet: the submitted text, a grid of submitted
 * images and a list of submitted files, all read from the ExamUserBean passed in the launching
 * intent. onCreate fills the views and wires the click handlers. Tapping an image opens an
 * enlarged view, and tapping a file opens either a web player or a preview depending on its
 * extension. Tapping the change area sends a GET request with the exam id, then either forwards
 * the same bean to SubmitJobChange2DialogActivity or shows an error dialog. The bean is kept in a
 * field and read by every handler after onCreate.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ExamUserBean;
import com.zaldarel.android.entity.ReflashZuoYeEvent;
import com.zaldarel.android.entity.ZuoYeFileAndImageBean;
import com.zaldarel.android.ui.adapter.ZuoyeDocMyAnswerListAdapter;
import com.zaldarel.android.utils.AppTools;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.PUtil;
import com.zaldarel.android.widget.ConfirmAlertDialog;
import com.zaldarel.android.widget.ScrollListView;
import com.zaldarel.android.widget.WrapGridView;
import com.zaldarel.android.widget.enlarge.EnlargeImageDetailActivity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.utils.HttpLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//点击作业弹出的最新提交记录
public class SubmitJobMyAnswerDialogActivity extends AppCompatActivity {
    @BindView(R.id.gv_zuoye_imgs)
    WrapGridView gv_zuoye_imgs;
    @BindView(R.id.lv_zuoye_docs)
    ScrollListView lv_zuoye_docs;
    @BindView(R.id.et_submit_content)
    TextView et_submit_content;
    @BindView(R.id.ll_zuoye_change)
    LinearLayout ll_zuoye_change;

    /**
     * Null when the intent carries no "ExamUserBean" extra. In that case onCreate stops after
     * sizing the window, so no views are filled and no listeners are set.
     */
    private ExamUserBean examUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, because binding looks the four
        // annotated views up in the inflated layout and fails if any is missing.
        setContentView(R.layout.activity_submitjob_myanswer_dialog);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (null != intent) {
            examUserBean = (ExamUserBean) intent.getSerializableExtra("ExamUserBean");
        }
        // Window sizing and outside-tap dismissal are applied before the null check, so the sheet
        // is shaped and can be closed even when no bean arrived.
        requestLayoutWindow();
        setFinishOnTouchOutside(true);
        if (null == examUserBean) return;
        // A null or empty detail hides the text view instead of showing a blank line.
        if (examUserBean.getDetail() == null || TextUtils.isEmpty(examUserBean.getDetail())) {
            et_submit_content.setVisibility(View.GONE);
        } else {
            et_submit_content.setVisibility(View.VISIBLE);
            et_submit_content.setText(examUserBean.getDetail());
        }

        // Image entries are copied into one local list that both the grid adapter and its click
        // listener index by position. A null or empty image list leaves it empty, so the grid
        // shows no cells.
        List<ZuoYeFileAndImageBean> beans = new ArrayList<ZuoYeFileAndImageBean>();

        if (examUserBean != null && examUserBean.getImageList() != null && examUserBean.getImageList().size() != 0) {
            for (int i = 0; i < examUserBean.getImageList().size(); i++) {
                ZuoYeFileAndImageBean zuoYeDetailEntity = new ZuoYeFileAndImageBean();
                zuoYeDetailEntity.fileSize = examUserBean.getImageList().get(i).getFileSize();
                zuoYeDetailEntity.imageId = examUserBean.getImageList().get(i).getImageId();
                zuoYeDetailEntity.imageUrl = examUserBean.getImageList().get(i).getImageUrl();
                zuoYeDetailEntity.sourceName = examUserBean.getImageList().get(i).getSourceName();
                beans.add(zuoYeDetailEntity);
            }
        }
        MyAdapter2 adapter2 = new MyAdapter2(this, beans);
        gv_zuoye_imgs.setAdapter(adapter2);
        gv_zuoye_imgs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on images without a URL are ignored. The stored path is relative, so the
                // base URL is prepended before it is handed on.
                if (!TextUtils.isEmpty(beans.get(position).getImageUrl())) {
                    Intent presonIntent = new Intent(SubmitJobMyAnswerDialogActivity.this, EnlargeImageDetailActivity.class);

                    presonIntent.putExtra("imageUrl", AppConstant.getBaseUrl(getApplicationContext()) + beans.get(position).getImageUrl());

                    int locationX = 0;
                    int locationY = 0;
                    int[] location = new int[2];
                    // Along with the image URL, the launched activity receives the tapped cell's
                    // on-screen position and a fixed 100 by 160 dp size converted to pixels.
                    view.getLocationOnScreen(location);
                    locationX = location[0];
                    locationY = location[1];
                    presonIntent.putExtra("locationX", locationX);
                    presonIntent.putExtra("locationY", locationY);
                    presonIntent.putExtra("width", PUtil.dip2px(SubmitJobMyAnswerDialogActivity.this, 100));
                    presonIntent.putExtra("height", PUtil.dip2px(SubmitJobMyAnswerDialogActivity.this, 160));

                    startActivity(presonIntent);
                    // Passing 0, 0 suppresses the default transition animation for the launched
                    // activity.
                    SubmitJobMyAnswerDialogActivity.this.overridePendingTransition(0, 0);
                }
            }
        });

        ZuoyeDocMyAnswerListAdapter adapter = new ZuoyeDocMyAnswerListAdapter(this, examUserBean);
        lv_zuoye_docs.setAdapter(adapter);
        lv_zuoye_docs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Relies on the file list adapter showing files in the same order as
                // getFileList(), because the tap position indexes that list directly.
                String downloadPath = examUserBean.getFileList().get(position).getFileUrl();


                /**
                 * 判断文件类型
                 * 如果是mp3或mp4
                 * 内部打开webview视频播放
                 */
                if (!TextUtils.isEmpty(downloadPath) && ((downloadPath.endsWith(".mp3")) || (downloadPath.endsWith(".mp4")))) {

                    // Paths ending in .mp3 or .mp4 open in MyWebviewActivity with the base URL
                    // prepended. For example, "a/b.mp4" becomes the base URL followed by
                    // "a/b.mp4", and the source name is used as the title.
                    String url = AppConstant.getBaseUrl(SubmitJobMyAnswerDialogActivity.this) + examUserBean.getFileList().get(position).getFileUrl();

                    String TITLE = examUserBean.getFileList().get(position).getSourceName();
                    Intent intent = new Intent(SubmitJobMyAnswerDialogActivity.this, MyWebviewActivity.class);

                    intent.putExtra("TITLE", TITLE);
                    intent.putExtra("URL", url);
                    startActivity(intent);
                } else {
                    // Every other path, including an empty one, goes to PreviewActivity as the raw
                    // path with no base URL added, together with the source name.
                    String SOURCE_NAME = examUserBean.getFileList().get(position).getSourceName();
                    Intent intent = new Intent(SubmitJobMyAnswerDialogActivity.this, PreviewActivity.class);
                    intent.putExtra("sourceName", SOURCE_NAME);
                    intent.putExtra("downloadUrl", downloadPath);
                    startActivity(intent);
                }
            }
        });

        ll_zuoye_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                findExamPageListForStu();
            }
        });
    }

    /**
     * Sends examId and a fixed projectid as query parameters. The response body is only logged:
     * any success forwards the same bean to SubmitJobChange2DialogActivity, and any failure shows
     * a dialog with the server message.
     */
    private void findExamPageListForStu() {
        EasyHttp.get("/api/homework/findExamEditableForStu")
                .params("examId", "" + examUserBean.getExamId())
                .params("projectid", "16")
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onError(ApiException e) {
                        HttpLog.e("###############　ApiException message: " + e.getMessage());
                        showExitIOSDiaglog(e.getCode(), SubmitJobMyAnswerDialogActivity.this, e.getMessage());
                    }

                    @Override
                    public void onSuccess(String response) {
                        LLog.w("findExamEditableForStu  response: " + response);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ExamUserBean", examUserBean);
                        AppTools.startForwardActivity(SubmitJobMyAnswerDialogActivity.this, SubmitJobChange2DialogActivity.class, bundle, true);
                    }
                });

    }

    /**
     * Builds a confirm dialog showing the error message. For code 722 the button gets a different
     * label and, when tapped, posts a ReflashZuoYeEvent on the default EventBus before finishing.
     * For any other code the button only finishes this activity.
     */
    public void showExitIOSDiaglog(int code, Activity context, String msg) {
        final ConfirmAlertDialog exit_dialog = new ConfirmAlertDialog(context).builder().setTitle("提示")
                .setMsg(msg)
                .setPositiveButton(code == 722 ? "重新加载" : "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (code == 722) {
                            EventBus.getDefault().post(new ReflashZuoYeEvent(""));
                        }
                        finish();
                    }
                });

        // After building, the title color, message color and button text size are set through the
        // dialog's public fields, and only then is the dialog shown.
        exit_dialog.txt_title.setTextColor(getResources().getColor(R.color.textColor_333));
        exit_dialog.txt_msg.setTextColor(getResources().getColor(R.color.textColor_666));

        exit_dialog.btn_pos.setTextSize(16);
        exit_dialog.show();
    }

    /**
     * 控制布局窗口的属性
     */
    private void requestLayoutWindow() {
        Display dis = this.getWindowManager().getDefaultDisplay();

        WindowManager.LayoutParams wl = this.getWindow().getAttributes();//获取参数
        // The height is 70% of the display height and the width is the full display width, both
        // truncated to int. On a 1080 by 1920 display the window is 1080 by 1344 px and anchored
        // to the bottom.
        wl.height = (int) (dis.getHeight() * 0.7F);
        wl.width = (int) (dis.getWidth() * 1);

        this.getWindow().setAttributes(wl);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Grid adapter for the image list, reading each entry by position from the shared list. Each
     * cell is a square whose side is derived from the screen width.
     */
    public class MyAdapter2 extends BaseAdapter {
        private List<ZuoYeFileAndImageBean> zuoYeDetailEntity;
        private LayoutInflater layoutInflater;
        private final Context context;

        public MyAdapter2(Context context, List<ZuoYeFileAndImageBean> zuoYeDetailEntity) {
            this.context = context;
            this.zuoYeDetailEntity = zuoYeDetailEntity;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // A null list counts as zero cells.
            return (zuoYeDetailEntity == null) ? 0 : zuoYeDetailEntity.size();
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
        public View getView(int position, View convertView, ViewGroup parent) {
            convertView = layoutInflater.inflate(R.layout.item_zuoye_img_container, null);

            RelativeLayout layout = (RelativeLayout) convertView.findViewById(R.id.rl_layout);
            ImageView mImage = (ImageView) convertView.findViewById(R.id.iv_gridView_item);

            //屏幕的宽度
            int screenW = PUtil.getScreenW(SubmitJobMyAnswerDialogActivity.this);
            float margin = getResources().getDimension(R.dimen.dp_18);
            // Screen width minus dp_18 is split into four columns, then dp_6 is taken off each
            // cell. With a 1080 px screen, dp_18 at 54 px and dp_6 at 18 px, w = (1080 - 54) / 4 =
            // 256.5 and imgw = (int)(256.5 - 18) = 238 px.
            float w = (screenW - margin) / 4f;
            int imgw = (int) (w - SubmitJobMyAnswerDialogActivity.this.getResources().getDimension(R.dimen.dp_6));
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(imgw, imgw);
            // Both sides are set to imgw so the cell is square. The image is then center-cropped
            // into it from the base URL plus its relative path, with ic_no_pic shown while
            // loading.
            layout.setLayoutParams(para);
            //展示图片
            GlideUtils.load(context, AppConstant.getBaseUrl(getApplicationContext()) + zuoYeDetailEntity.get(position).getImageUrl()).dontAnimate()
                    .centerCrop()
                    .placeholder(R.mipmap.ic_no_pic)
                    .into(mImage);

            return convertView;
        }
    }
}
