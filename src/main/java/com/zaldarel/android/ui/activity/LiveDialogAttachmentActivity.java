package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareAttachListEntity;
import com.zaldarel.android.ijkplayer.control.AttachmentVideoController;
import com.zaldarel.android.ui.adapter.CommomSourceAdapter;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;

/**
 * 课件附件窗口：带 "attachEntity" 时直接打开这个附件；否则按 "cwid" 列出课件的全部附件，点一项在窗口内打开，
 * “返回列表”按钮回到列表。按扩展名选择显示方式：图片、文档阅读器、音视频播放，其它只显示文件名
 */
public class LiveDialogAttachmentActivity extends Activity implements TbsReaderView.ReaderCallback {
    ImageView iv_attachment_rec_back;
    TextView title;
    RelativeLayout ll_top_contianer;
    ListView listView_attachment;
    ImageView iv_no_content;
    ImageView iv_pictures;
    FrameLayout multi_media_container;
    ImageView iv_document_type;
    TextView tv_document_name;
    Button bt_document_download;
    LinearLayout ll_cant_look_container;
    FrameLayout fl_child_container;
    FrameLayout doc_container;
    ProgressBar ps_attach_loadding;
    Button btn_attach_switch;
    FrameLayout iv_music;
    TextView tv_num_left;
    TextView tv_num_left_page;
    TextView tv_num_right;
    TextView tv_num_right_page;
    ImageView doc_img_contianer;
    FrameLayout ll_attach_container;
    WebView web_ppt_container;
    LinearLayout ll_num_container;

    private int cwid;
    private ArrayList<CourseWareAttachListEntity.DataBean> attachList;
    private AttachmentVideoController videoController;
    private TbsReaderView mTbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_attachment);
        ButterKnife.bind(this);
        requestLayoutWindow();
        iv_attachment_rec_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_attach_switch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showList();
            }
        });
        ll_num_container.setVisibility(View.GONE);
        web_ppt_container.setVisibility(View.GONE);
        doc_img_contianer.setVisibility(View.GONE);
        videoController = new AttachmentVideoController(multi_media_container, this);
        videoController.init();

        Intent intent = getIntent();
        cwid = intent.getIntExtra("cwid", 0);
        CourseWareAttachListEntity.DataBean attachEntity = (CourseWareAttachListEntity.DataBean) intent.getSerializableExtra("attachEntity");
        if (attachEntity != null) {
            btn_attach_switch.setVisibility(View.GONE);
            showAttachment(attachEntity);
        } else {
            getWareAttachList(cwid);
        }
    }

    /**
     * 窗口占屏幕的 0.9，居中
     */
    private void requestLayoutWindow() {
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        p.height = (int) (d.getHeight() * 0.9F);
        p.width = (int) (d.getWidth() * 0.9F);
        getWindow().setAttributes(p);
        getWindow().setGravity(Gravity.CENTER);
    }

    private void getWareAttachList(int courseWareId) {
        ps_attach_loadding.setVisibility(View.VISIBLE);
        EasyHttp.get("/api/common/getWareAttachList")
                .params("courseWareId", courseWareId + "")
                .params("projectid", "14")
                .execute(new SimpleCallBack<CourseWareAttachListEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        ps_attach_loadding.setVisibility(View.GONE);
                        LLog.e("###############　ApiException message: " + e.getMessage());
                        attachList = null;
                        showList();
                    }

                    @Override
                    public void onSuccess(CourseWareAttachListEntity response) {
                        ps_attach_loadding.setVisibility(View.GONE);
                        attachList = response.getData();
                        showList();
                    }
                });
    }

    private void showList() {
        setVisible();
        title.setText("附件");
        btn_attach_switch.setVisibility(View.GONE);
        if (attachList == null || attachList.size() == 0) {
            iv_no_content.setVisibility(View.VISIBLE);
            return;
        }
        listView_attachment.setVisibility(View.VISIBLE);
        listView_attachment.setAdapter(new CommomSourceAdapter(this, attachList));
        listView_attachment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                btn_attach_switch.setVisibility(View.VISIBLE);
                showAttachment(attachList.get(position));
            }
        });
    }

    /**
     * 隐藏所有内容区，暂停播放并移除文档阅读器
     */
    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        iv_music.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
        videoController.pause();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            doc_container.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }
    }

    private void showAttachment(CourseWareAttachListEntity.DataBean attach) {
        setVisible();
        title.setText(attach.getSourceName());
        String url = attach.getSourcePath();
        if (url != null && !url.startsWith("http")) {
            url = AppConstant.getBaseUrl(this) + url;
        }
        String extension = attach.getOriginalSuffix() == null ? "" : attach.getOriginalSuffix();
        switch (extension) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                iv_pictures.setVisibility(View.VISIBLE);
                if (extension.equals("gif")) {
                    GlideUtils.load(this, url).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().into(iv_pictures);
                } else {
                    GlideUtils.load(this, url).asBitmap().dontAnimate().fitCenter().into(iv_pictures);
                }
                break;
            case "doc":
            case "docx":
            case "ppt":
            case "pps":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "txt":
                doc_container.setVisibility(View.VISIBLE);
                mTbsReaderView = new TbsReaderView(this, this);
                doc_container.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                downloadFile(url, attach.getSourceName() + "." + extension);
                break;
            case "mp3":
                // 音频同样用播放器播放，另显示音乐图
                iv_music.setVisibility(View.VISIBLE);
            case "flv":
            case "mp4":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                multi_media_container.setVisibility(View.VISIBLE);
                videoController.setDataSource(url);
                videoController.play();
                break;
            default:
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(attach.getSourceName());
                break;
        }
    }

    /**
     * 下载到缓存目录后用文档阅读器打开
     */
    private void downloadFile(String url, String name) {
        File file = new File(getCacheDir(), new File(name).getName());
        if (file.exists()) {
            file.delete();
        }
        ps_attach_loadding.setVisibility(View.VISIBLE);
        final TbsReaderView reader = mTbsReaderView;
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), file.getName()) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reader != mTbsReaderView) {
                                    return;
                                }
                                ps_attach_loadding.setVisibility(View.GONE);
                                openFile(response.body());
                            }
                        });
                    }

                    @Override
                    public void onError(Response<File> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (reader != mTbsReaderView) {
                                    return;
                                }
                                ps_attach_loadding.setVisibility(View.GONE);
                                Toast.makeText(getApplicationContext(), "附件加载失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });
    }

    private void openFile(File file) {
        // 下载期间换了别的附件时阅读器已移除
        if (mTbsReaderView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getAbsolutePath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        String path = file.getAbsolutePath();
        String format = path.substring(path.lastIndexOf(".") + 1);
        if (mTbsReaderView.preOpen(format, false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        videoController.destroy();
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
        }
        super.onDestroy();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object o, Object o2) {
    }
}
