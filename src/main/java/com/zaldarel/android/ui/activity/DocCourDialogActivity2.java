/*
 * Downloads a course document into the app cache and shows it in a TbsReaderView inside a
 * dialog-style window. onCreate sizes the window, reads the course entity from the intent and
 * calls getAttachSource, which adds the reader view and builds the preview URL. downloadFile
 * fetches that URL with OkGo and drives the progress bar from progress callbacks. Once the file is
 * saved, openFile asks the reader to preopen the file's extension before opening it. onDestroy
 * cancels the tagged request and tears down the reader view, whose field openFile checks before
 * use.
 */
package com.zaldarel.android.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.CourseWareInfoEntity;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;

import java.io.File;

public class DocCourDialogActivity2 extends Activity implements View.OnClickListener, TbsReaderView.ReaderCallback {

    ImageView iv_attachment_rec_back;
    ImageView iv_document_type;
    ImageView iv_no_content;
    ImageView iv_pictures;
    RelativeLayout ll_top_contianer;
    LinearLayout ll_cant_look_container;


    Button bt_document_download;
    ListView listView_attachment;
    FrameLayout fl_child_container;

    FrameLayout doc_container;
    FrameLayout multi_media_container;
    TextView title;
    TextView tv_document_name;
    ProgressBar cp_progress;
    /**
     * Created in getAttachSource and set to null in onDestroy; openFile skips opening while it is
     * null.
     */
    public TbsReaderView mTbsReaderView;
    private CourseWareInfoEntity mCourseDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_dialog_attachment);
        ButterKnife.bind(this);
        title.setText("");
        // The window is sized before the entity check, so it is 90% of the display even when no
        // entity arrives.
        requestLayoutWindow();

        Intent intent = getIntent();
        if (intent != null) {

            mCourseDetailEntity = (CourseWareInfoEntity) intent.getSerializableExtra("courseDetailEntity");

        }
        // Without an entity no listener is set and nothing is downloaded, so the back image does
        // nothing.
        if (mCourseDetailEntity == null) {
            return;
        }


        iv_attachment_rec_back.setOnClickListener(this);
        getAttachSource();
    }


    private void getAttachSource() {

        setVisible();

        //获取文档的
        mTbsReaderView = new TbsReaderView(this, this);
        // The reader fills doc_container, which becomes the only visible content panel.
        doc_container.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        doc_container.setVisibility(View.VISIBLE);


        String token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        // busId and sourceId come from the entity's data, so getData() must be non-null or this
        // line throws. The token is read from SharedPreferences under AppConstant.TOKEN and
        // appended as the last query parameter.
        String url = AppConstant.getBaseUrl(this) + "/api/common/previewAttachment" + "?busType=" + "doc" + "&busId=" + mCourseDetailEntity.getData().getCourseWareId() + "&sourceId=" + mCourseDetailEntity.getData().getCommonSourceId() + "&token=" + token;

        downloadFile(url);



    }


    private void downloadFile(String url) {

        // Only the last path segment of the entity's file name is used. For example,
        // "docs/week1.pdf" becomes week1.pdf in the cache directory, the same place FileCallback
        // writes to.
        File file = new File(mCourseDetailEntity.getData().getFileName());
        final String fileName = file.getName();
        String localFileName = getCacheDir().getAbsolutePath()+"/" + fileName;
        LLog.w("localFileName:  " + localFileName);
        File localFile = new File(localFileName);
        // Deleting any earlier copy means a failed download cannot leave an old file to be opened,
        // because onError opens nothing.
        if (localFile.exists()) {
            localFile.delete();
        }

        cp_progress.setVisibility(View.VISIBLE);

        // Tagging the request with the activity lets onDestroy cancel it through cancelTag.
        OkGo.<File>get(url).tag(this).execute(new FileCallback(getCacheDir().getAbsolutePath(), fileName) {

            @Override
            public void onSuccess(final Response<File> response) {
                onLoadFinished();
                // openFile touches the reader view, so it is posted through runOnUiThread. That
                // call runs it at once when already on the UI thread.
                if (response.body().exists()) {
                    DocCourDialogActivity2.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openFile(response.body().getAbsolutePath());
                        }
                    });

                }
            }

            @Override
            public void downloadProgress(Progress progress) {
                LLog.e("onError:downloadProgress ---" + progress.currentSize);
                // totalSize is 0 or -1 while the length is unknown. Dividing then would give no
                // usable percentage. For example, 512 of 2048 bytes gives 25. At 100 the bar is
                // hidden instead of updated.
                if (progress.totalSize > 0) {
                    int speed = (int) ((float) progress.currentSize / (float) progress.totalSize * 100);
                    if (speed >= 100) {
                        onLoadFinished();
                    } else {
                        cp_progress.setProgress(speed);
                    }
                }

            }

            @Override
            public void onError(Response<File> response) {
                LLog.e("onError: " + response.getException());
                onLoadFinished();
                Toast.makeText(DocCourDialogActivity2.this, "下载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void onLoadFinished() {

        cp_progress.setVisibility(View.GONE);
    }

    /**
     * Checks again that the file exists, then asks the reader to preopen the file's extension.
     * openFile is called only when preOpen returns true; otherwise the container stays empty.
     */
    private void openFile(String absolutePath) {
        File file = new File(absolutePath);
        LLog.w("file:  " + file.length());
        if (!file.exists()) {
            return;
        }

        if (mTbsReaderView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", absolutePath);
            // The bundle carries the file path and, as tempPath, the external storage root.
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            String ext = parseFormat(absolutePath);
            boolean result = mTbsReaderView.preOpen(ext, false);
            LLog.e(file.getName() + "文件格式:" + ext + "预加载结果" + result);
            if (result) {
                mTbsReaderView.openFile(bundle);
            }
        }
    }

    /**
     * Returns the text after the last dot, so "/cache/week1.pdf" gives "pdf". With no dot,
     * lastIndexOf returns -1 and the whole path is returned.
     */
    private String parseFormat(String absolutePath) {
        return absolutePath.substring(absolutePath.lastIndexOf(".") + 1);
    }


    /**
     * Hides all six content panels so the caller can then show exactly one.
     */
    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
    }


    /**
     * Uses the current display width and height as they stand, so the window follows the current
     * orientation. For example, 1080 x 1920 gives a window of 972 x 1728.
     */
    private void requestLayoutWindow() {
        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.height = (int) (display.getHeight() * 0.9F);
        lp.width = (int) (display.getWidth() * 0.9F);
        this.getWindow().setAttributes(lp);
        this.getWindow().setGravity(Gravity.CENTER);
    }


    @Override
    public void onClick(View v) {

        finish();

    }

    @Override
    protected void onDestroy() {
        // Cancelling first keeps late download callbacks from reaching the progress bar and the
        // reader after teardown. The reader is then stopped, removed and set to null, so a posted
        // openFile finds nothing to open.
        OkGo.getInstance().cancelTag(this);
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            doc_container.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }
        super.onDestroy();
    }

    /**
     * Reader events arrive here and are ignored.
     */
    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }
}
