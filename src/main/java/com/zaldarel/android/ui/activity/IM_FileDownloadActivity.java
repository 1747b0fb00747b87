/*
 * Shows a JPush IM file message that the application object holds. It picks an icon from the file
 * name, shows the name and size, and for office and PDF names embeds a TbsReaderView that opens
 * the local copy, downloading the file first if there is none. The download button downloads again
 * with a progress ring. The forward button stores the message on the application and opens the
 * forward chooser. The screen adds itself to IMCacheActivityListUtil's list in onCreate and
 * removes itself in onDestroy.
 */
package com.zaldarel.android.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.callback.ProgressUpdateCallback;
import cn.jpush.im.android.api.content.FileContent;
import cn.jpush.im.android.api.enums.ContentType;

import com.example.com.statusbarutil.StatusBarUtil;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldarel.android.R;
import com.zaldarel.android.UlimtApplication;
import com.zaldarel.android.utils.FileSizeUtil;
import com.zaldarel.android.utils.IMCacheActivityListUtil;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.ToastUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class IM_FileDownloadActivity extends AppCompatActivity implements View.OnClickListener, TbsReaderView.ReaderCallback {

    ImageView iv_filetype, iv_back;
    LinearLayout ll_noshow, ll_alllayout;
    TextView tv_filename, tv_download, tv_forword, tv_title;
    DonutProgress donut_progress;
    cn.jpush.im.android.api.model.Message filemessage;
    FileContent fileContent;
    TbsReaderView mTbsReaderView;

    /**
     * Acts only on what 291, which initview posts when the file already has a local path, so the
     * label shows it is downloaded and the button is disabled. The no-argument Handler binds to
     * the looper of the thread that builds it, here the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 291) {
                tv_download.setText("已下载");
                tv_download.setEnabled(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_filedownload);
        StatusBarUtil.setImmersiveStatusBar(this, true);
        StatusBarUtil.setStatusBarColor(this, 0x00000000);
        // The contains check keeps a repeated onCreate from adding the same activity twice.
        if (!IMCacheActivityListUtil.activityList.contains(this)) {
            IMCacheActivityListUtil.addActivity(this);
        }
        getintentdata();
        initview();
    }

    private void getintentdata() {
        // The application holds the file content from the screen that starts this one; a screen
        // recreated in a new process finds none and closes in initview.
        filemessage = UlimtApplication.getInstance().getFilemessage();
        fileContent = UlimtApplication.getInstance().getFilecontent();
    }

    private void initview() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        ll_alllayout = (LinearLayout) findViewById(R.id.ll_alllayout);
        ll_noshow = (LinearLayout) findViewById(R.id.ll_noshow);
        iv_filetype = (ImageView) findViewById(R.id.iv_filetype);
        tv_filename = (TextView) findViewById(R.id.tv_filename);
        tv_download = (TextView) findViewById(R.id.tv_download);
        donut_progress = (DonutProgress) findViewById(R.id.donut_progress);
        tv_forword = findViewById(R.id.tv_forword);
        // 监听
        iv_back.setOnClickListener(this);
        tv_download.setOnClickListener(this);
        tv_forword.setOnClickListener(this);
        // This runs before the null check below, so it tests fileContent for null itself.
        if (fileContent != null && fileContent.getLocalPath() != null) {
            handler.sendEmptyMessage(291);
        }
        if (fileContent == null) {
            finish();
            return;
        }
        Log.i("孙", "我的内容文件: " + fileContent.getFileName());
        // 判断 要显示的文件类型
        if (fileContent.getFileName().contains(".ppt") || fileContent.getFileName().contains(".pptx")) {
            iv_filetype.setImageResource(R.drawable.ic_im_file_ppt);
        } else if (fileContent.getFileName().contains(".doc") || fileContent.getFileName().contains(".docx")) {
            iv_filetype.setImageResource(R.drawable.ic_im_file_word);
        } else if (fileContent.getFileName().contains(".xls") || fileContent.getFileName().contains(".xlsx")) {
            iv_filetype.setImageResource(R.drawable.ic_im_file_excel);
        } else if (fileContent.getFileName().contains(".pdf")) {
            iv_filetype.setImageResource(R.drawable.ic_im_file_pdf);
        } else {
            iv_filetype.setImageResource(R.drawable.ic_im_file_no);
        }
        tv_title.setText(fileContent.getFileName());
        tv_filename.setText(fileContent.getFileName());
        // The size text is formatted by FileSizeUtil from the byte count in the content.
        tv_download.setText("下载(" + FileSizeUtil.FormetFileSize(fileContent.getFileSize()) + ")");

        // Called last, after every view is found, because showfile writes to ll_noshow and appends
        // to ll_alllayout.
        showfile(fileContent, ll_alllayout);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:// 关闭页面
                finish();
                break;
            case R.id.tv_download:// 下载文件
                ToastUtils.makeText(this, "开始下载..", Toast.LENGTH_SHORT).show();
                donut_progress.setVisibility(View.VISIBLE);
                // The completion callback only reacts to response code 0; any other code shows a
                // failure toast and leaves the ring visible.
                fileContent.downloadFile(filemessage, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int responseCode, String responseMessage, File file) {
                        if (responseCode == 0) {// 下载成功
                            ToastUtils.makeText(IM_FileDownloadActivity.this, "下载成功,文件保存到" + file.getPath(), Toast.LENGTH_SHORT).show();
                            tv_download.setText("已下载");
                            donut_progress.setVisibility(View.GONE);
                            tv_download.setEnabled(false);
                        } else {
                            ToastUtils.makeText(IM_FileDownloadActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Progress is registered on the message right after the download starts; the value
                // is multiplied by 100 for the ring, so 0.42 becomes 42.
                filemessage.setOnContentDownloadProgressCallback(new ProgressUpdateCallback() {
                    @Override
                    public void onProgressUpdate(double v) {
                        Log.i("孙", "下载进度v: " + v);
                        donut_progress.setProgress((float) v * 100);
                    }
                });
                break;
            case R.id.tv_forword:
                // The message is stored on the application before the chooser opens; the chooser
                // starts, with contenttype 3, only when the content type is file.
                UlimtApplication.getInstance().setFowordmessage(filemessage);
                if (filemessage.getContentType() == ContentType.file) {
                    startActivity(new Intent(this, IM_FowordChooseOneActivity.class).putExtra("contenttype", 3));
                }
                break;

        }
    }

    /**
     * Sorts names into three groups: video names and .mp3 show ll_noshow, and office, PDF and .pps
     * names embed a reader. Any other name leaves the layout as it is. Matching uses contains in
     * the same way as the icon choice.
     */
    private void showfile(FileContent fileContent, LinearLayout parent) {
        String fileName = fileContent.getFileName();
        // 视频
        if (fileName.contains(".flv") || fileName.contains(".mp4") || fileName.contains(".avi") || fileName.contains(".swf")
                || fileName.contains(".mov") || fileName.contains(".wmv") || fileName.contains(".mpg") || fileName.contains(".rmvb")) {
            ll_noshow.setVisibility(View.VISIBLE);
        }
        // pdf word excel ppt
        else if (fileName.contains(".ppt") || fileName.contains(".pptx") || fileName.contains(".doc") || fileName.contains(".docx")
                || fileName.contains(".xls") || fileName.contains(".xlsx") || fileName.contains(".pdf") || fileName.contains(".pps")) {

            // The activity passes itself as the reader callback; onCallBackAction does nothing, so
            // reader events are ignored.
            mTbsReaderView = new TbsReaderView(this, this);
            parent.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ll_noshow.setVisibility(View.GONE);
            if (fileContent.getLocalPath() != null) {// 文件已经下载过
                openFile(fileContent.getLocalPath(), mTbsReaderView);
            } else {// 文件未下载
                // This preview download runs on its own without the download button; on success it
                // opens the new local path, and any other code leaves the reader empty with no
                // message.
                fileContent.downloadFile(filemessage, new DownloadCompletionCallback() {
                    @Override
                    public void onComplete(int responseCode, String responseMessage, File file) {
                        if (responseCode == 0) {// 下载成功
                            openFile(fileContent.getLocalPath(), mTbsReaderView);
                        }
                    }
                });
            }
        }// 声音
        else if (fileName.contains(".mp3")) {
            ll_noshow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Needs an existing file and a non-null reader, otherwise it returns false. It passes the path
     * and the cache directory as the reader's temp path, asks preOpen whether the extension is
     * supported, and opens the file only then. It returns the preOpen result, or false if preOpen
     * or openFile throws.
     */
    private boolean openFile(String localPath, TbsReaderView parent) {
        boolean result = false;
        File file = new File(localPath);
        if (file.exists() && parent != null) {
            Bundle args = new Bundle();
            args.putString("filePath", localPath);
            args.putString("tempPath", getCacheDir().getAbsolutePath());
            Log.i("孙", "absPath: " + localPath);
            Log.i("孙", "getAbsolutePath: " + getCacheDir().getAbsolutePath());
            LLog.w("absPath: " + localPath);
            LLog.w("getAbsolutePath: " + getCacheDir().getAbsolutePath());
            // 加载插件中
            // 加载文件
            String format = parseFormat(localPath);
            try {
                boolean preOpen = parent.preOpen(format, false);
                Log.i("孙", "openFile文件: " + file.getName() + "文件格式:" + format + "预加载结果" + preOpen);
                if (preOpen) parent.openFile(args);
                result = preOpen;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    private String parseFormat(String fileName) {
        // Without a dot, lastIndexOf returns -1 and the whole string comes back, so "/data/file"
        // gives "/data/file".
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    @Override
    public void onCallBackAction(Integer arg0, Object arg1, Object arg2) {

    }

    /**
     * Returns false without touching the target if the source is missing. Otherwise it copies in
     * 1024-byte chunks into a target that is created or overwritten, closes both streams in
     * finally blocks even when a read or write fails, and passes any IOException to the caller.
     */
    public static boolean fileCopy(String filePathFrom, String filePathTo) throws IOException {
        if (!fileExists(filePathFrom)) {
            return false;
        }
        FileInputStream fileInputStream = new FileInputStream(new File(filePathFrom));
        try {
            byte[] buffer = new byte[1024];
            FileOutputStream fileOutputStream = new FileOutputStream(new File(filePathTo));
            try {
                int length;
                while ((length = fileInputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, length);
                }
            } finally {
                fileOutputStream.close();
            }
        } finally {
            fileInputStream.close();
        }
        return true;
    }

    public static boolean fileExists(final String path) {
        File file = new File(path);
        return file.exists();
    }

    @Override
    protected void onDestroy() {
        IMCacheActivityListUtil.activityList.remove(this);
        super.onDestroy();
        // The reader is stopped after super.onDestroy, so this runs after the activity's destroy
        // handling has finished.
        if (mTbsReaderView != null) mTbsReaderView.onStop();
    }
}
