package com.zaldarel.android.ui.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.utils.GlideUtils;

import java.io.File;

/**
 * 作业文件预览："sourceName" 为文件名，"downloadUrl" 为地址（不带域名时补上平台地址）。
 * 图片直接显示，文档下载后用文档阅读器打开，其它类型只显示文件名
 */
public class PreviewActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    ImageView iv_back;
    TextView tv_title;
    ImageView iv_preview_pic;
    FrameLayout fl_preview_doc;
    TextView tv_preview_name;
    ProgressBar pb_preview;
    private TbsReaderView mTbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        iv_back = findViewById(R.id.iv_back);
        tv_title = findViewById(R.id.tv_title);
        iv_preview_pic = findViewById(R.id.iv_preview_pic);
        fl_preview_doc = findViewById(R.id.fl_preview_doc);
        tv_preview_name = findViewById(R.id.tv_preview_name);
        pb_preview = findViewById(R.id.pb_preview);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        String sourceName = getIntent().getStringExtra("sourceName");
        String downloadUrl = getIntent().getStringExtra("downloadUrl");
        if (sourceName == null) sourceName = "";
        tv_title.setText(sourceName);
        if (downloadUrl == null) {
            tv_preview_name.setText(sourceName);
            tv_preview_name.setVisibility(View.VISIBLE);
            return;
        }
        if (!downloadUrl.startsWith("http")) {
            downloadUrl = AppConstant.getBaseUrl(this) + downloadUrl;
        }
        String name = sourceName.length() > 0 ? sourceName : downloadUrl;
        String extension = name.substring(name.lastIndexOf(".") + 1).toLowerCase();
        switch (extension) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
                iv_preview_pic.setVisibility(View.VISIBLE);
                GlideUtils.load(this, downloadUrl).asBitmap().dontAnimate().fitCenter().into(iv_preview_pic);
                break;
            case "doc":
            case "docx":
            case "ppt":
            case "pptx":
            case "xls":
            case "xlsx":
            case "pdf":
            case "txt":
                fl_preview_doc.setVisibility(View.VISIBLE);
                mTbsReaderView = new TbsReaderView(this, this);
                fl_preview_doc.addView(mTbsReaderView, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                downloadFile(downloadUrl, new File(name).getName());
                break;
            default:
                tv_preview_name.setText(sourceName);
                tv_preview_name.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void downloadFile(String url, String name) {
        File file = new File(getCacheDir(), name);
        if (file.exists()) {
            file.delete();
        }
        pb_preview.setVisibility(View.VISIBLE);
        OkGo.<File>get(url)
                .tag(this)
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), name) {
                    @Override
                    public void onSuccess(final Response<File> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pb_preview.setVisibility(View.GONE);
                                openFile(response.body());
                            }
                        });
                    }

                    @Override
                    public void onError(Response<File> response) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                pb_preview.setVisibility(View.GONE);
                                tv_preview_name.setText("文件加载失败");
                                tv_preview_name.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
    }

    private void openFile(File file) {
        // 下载完成前页面已关闭
        if (mTbsReaderView == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", file.getAbsolutePath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        String path = file.getAbsolutePath();
        if (mTbsReaderView.preOpen(path.substring(path.lastIndexOf(".") + 1), false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    @Override
    protected void onDestroy() {
        OkGo.getInstance().cancelTag(this);
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            mTbsReaderView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object o, Object o2) {
    }
}
