/*
 * Shows one notice attachment, passed as a serialized list entry under the "ListNoticeEntity"
 * extra, in a window sized to 90% of the screen. Once storage permissions are granted, dealType
 * builds a preview URL from the base URL, notice id and stored token, and picks a viewer by file
 * extension. Glide loads images, documents are downloaded to the cache folder and opened in a
 * TbsReaderView, and audio and video play through the attachment video controller. Any other type
 * only shows the file name in a fallback panel. setVisible hides every panel and releases the
 * reader before one is chosen, and onDestroy cancels the download and frees the player and reader.
 */
package com.zaldarel.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.TbsReaderView;
import com.zaldarel.android.R;
import com.zaldarel.android.constant.AppConstant;
import com.zaldarel.android.entity.ListNoticeEntity;
import com.zaldarel.android.ijkplayer.control.AttachmentVideoController;
import com.zaldarel.android.utils.GlideUtils;
import com.zaldarel.android.utils.LLog;
import com.zaldarel.android.utils.SharePreUtil;
import com.zaldarel.android.utils.ToastUtils;

import io.reactivex.functions.Consumer;

import java.io.File;

public class LiveDialogNoticeAttachmentActivity extends Activity implements View.OnClickListener, TbsReaderView.ReaderCallback {
    @BindView(R.id.iv_attachment_rec_back)
    ImageView iv_attachment_rec_back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.iv_pictures)
    ImageView iv_pictures;
    @BindView(R.id.multi_media_container)
    FrameLayout multi_media_container;
    @BindView(R.id.ll_top_contianer)
    RelativeLayout ll_top_contianer;
    @BindView(R.id.listView_attachment)
    ListView listView_attachment;
    @BindView(R.id.ll_cant_look_container)
    LinearLayout ll_cant_look_container;
    @BindView(R.id.iv_document_type)
    ImageView iv_document_type;
    @BindView(R.id.tv_document_name)
    TextView tv_document_name;
    @BindView(R.id.bt_document_download)
    Button bt_document_download;
    @BindView(R.id.iv_no_content)
    ImageView iv_no_content;
    @BindView(R.id.doc_container)
    FrameLayout doc_container;
    @BindView(R.id.fl_child_container)
    FrameLayout fl_child_container;
    /**
     * Null when the extra is absent, in which case no permission request or preview happens.
     */
    private ListNoticeEntity.DataBean.ListBean listNoticeEntity;

    private AttachmentVideoController videoController;

    private RxPermissions rxPermissions;
    private final String TAG = "FileDisplayActivity";
    /**
     * Exists only while a document is shown; setVisible and onDestroy stop it, remove it from
     * doc_container and set it to null.
     */
    public TbsReaderView mTbsReaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_dialog_attachment);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        iv_attachment_rec_back.setOnClickListener(this);

        if (intent != null) {
            listNoticeEntity = (ListNoticeEntity.DataBean.ListBean) intent.getSerializableExtra("ListNoticeEntity");
            if (listNoticeEntity != null) {
                LLog.w("detail:  " + listNoticeEntity.getDetail());
            }

        }
        // Used only by requestExternalStorage.
        rxPermissions = new RxPermissions(this);
        // Created for every attachment, not just media; setVisible pauses it and onDestroy
        // destroys it.
        videoController = new AttachmentVideoController(multi_media_container, this);
        videoController.init();
        requestLayoutWindow();

        if (listNoticeEntity != null) {
            // The preview itself starts only after the permission result arrives in
            // requestExternalStorage.
            requestExternalStorage();
        }
    }

    /**
     * Resets the screen so no panel is shown, pauses playback and stops and detaches any reader
     * view, so dealType can show exactly one viewer without a leftover reader.
     */
    private void setVisible() {
        listView_attachment.setVisibility(View.GONE);
        iv_pictures.setVisibility(View.GONE);
        multi_media_container.setVisibility(View.GONE);
        ll_cant_look_container.setVisibility(View.GONE);
        iv_no_content.setVisibility(View.GONE);
        doc_container.setVisibility(View.GONE);
        if (videoController != null) {
            videoController.pause();
        }
        if (mTbsReaderView != null) {
            mTbsReaderView.onStop();
            doc_container.removeView(mTbsReaderView);
            mTbsReaderView = null;
        }
    }

    /**
     * 设置窗口居中显示
     */
    private void requestLayoutWindow() {
        Display d = this.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = this.getWindow().getAttributes();  //获取对话框当前的参数值
        // On a 1080 x 1920 display the window becomes 972 wide and 1728 high.
        p.height = (int) (d.getHeight() * 0.9F); //高度设置为屏幕的0.9
        p.width = (int) (d.getWidth() * 0.9F); //宽度设置为屏幕的0.9
        this.getWindow().setAttributes(p);     //设置生效
        this.getWindow().setGravity(Gravity.CENTER);
    }

    /**
     * Reading and writing storage are requested together; only a full grant reaches dealType, and
     * a denial shows a toast and leaves every panel as inflated.
     */
    public void requestExternalStorage() {
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            LLog.w("++++++++++++++++++++++++++++++++");
                            dealType();
                        } else {
                            ToastUtils.makeText(LiveDialogNoticeAttachmentActivity.this, "权限申请失败", 0).show();
                        }
                    }
                });
    }

    private void dealType() {
        String token = (String) SharePreUtil.getData(this, AppConstant.TOKEN, "");
        // The token goes in the query string, and this same URL feeds Glide, the video controller
        // and the document download.
        String attachmentPreview = AppConstant.getBaseUrl(this) + "/api/common/previewAttachment?busType=notice_attachment&busId="
                + listNoticeEntity.getCommonNoticeId() + "&token=" + token;
        // split takes a regex, so the dot is escaped. For example, report.final.pdf splits into
        // report, final and pdf. A name without a dot, such as readme, yields itself as the
        // extension, and trailing empty parts are dropped, so a. yields a.
        String[] fileNames = listNoticeEntity.getFileName().split("\\.");
        // 取最后一段作为扩展名
        String extension = fileNames[fileNames.length - 1];
        setVisible();
        // Matching is case-sensitive, so extensions such as PDF or JPG fall through to the default
        // panel.
        switch (extension) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
                iv_pictures.setVisibility(View.VISIBLE);
                if (extension.equals("gif")) {
                    // GIFs load as animations with the source data cached on disk; other images
                    // decode to a still bitmap without a fade-in.
                    GlideUtils.load(this, attachmentPreview)
                            .asGif()
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .into(iv_pictures);
                } else {
                    GlideUtils.load(this, attachmentPreview)
                            .asBitmap()
                            .dontAnimate()
                            .fitCenter()
                            .into(iv_pictures);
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
                LLog.w("----------------------------------------------");
                doc_container.setVisibility(View.VISIBLE);
                // A new reader is built for each document with this activity as its callback;
                // setVisible has already removed any earlier one.
                mTbsReaderView = new TbsReaderView(this, this);
                doc_container.addView(mTbsReaderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // The reader stays empty until the download finishes and openFile hands it the
                // cached file.
                downloadFile(attachmentPreview);
                break;
            case "flv":
            case "mp4":
            case "mp3":
            case "avi":
            case "swf":
            case "mov":
            case "wmv":
            case "mpg":
            case "rmvb":
                multi_media_container.setVisibility(View.VISIBLE);
                // Streams straight from the preview URL without saving a local copy.
                videoController.setDataSource(attachmentPreview);
                videoController.play();
                break;
            default:
                // Any other extension, including a name without a dot, only shows the file name.
                ll_cant_look_container.setVisibility(View.VISIBLE);
                tv_document_name.setText(listNoticeEntity.getFileName());
                break;
        }
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Saves the attachment into the app cache directory under its own file name, then opens it in
     * the reader on success. File.getName strips any folder part of the stored name, e.g.
     * docs/plan.pdf becomes plan.pdf. A cached copy from an earlier view is deleted first so the
     * file is fetched anew, and the request is tagged with the activity so onDestroy can cancel
     * it.
     */
    private void downloadFile(String attachmentPreview) {
        File file1 = new File(listNoticeEntity.getFileName());
        String name = file1.getName();
        String absolutePath = getCacheDir().getAbsolutePath() + File.separator + name;
        File file = new File(absolutePath);
        if (file.exists()) {
            file.delete();
        }
        GetRequest<File> request = OkGo.<File>get(attachmentPreview)
                .tag(this);
        request
                .execute(new FileCallback(getCacheDir().getAbsolutePath(), name) {  //文件下载时，需要指定下载的文件目录和文件名
                    @Override
                    public void onSuccess(final Response<File> response) {
                        Log.e(TAG, "onSuccess: 下载成功");
                        // Opens only if the file is actually on disk; openFile is posted to the UI
                        // thread because it drives the reader view.
                        if (response.body().exists()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openFile(response.body().getAbsolutePath());
                                }
                            });
                        }

                    }

                    @Override
                    public void onError(Response<File> response) {
                        // Failures are only logged, so the document panel stays visible but empty.
                        Log.e(TAG, "onError:downloadProgress ---" + response.getException().getMessage());
                        Log.e(TAG, "onError: 下载失败");
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        //这里回调下载进度
                        Log.e(TAG, "onError:downloadProgress ---" + progress.currentSize);

                    }
                });
    }

    /**
     * 打开自带文档阅读
     */
    private void openFile(String absolutePath) {
        // Does nothing when the file is gone or the reader has already been released, for instance
        // after setVisible or onDestroy.
        File mFile = new File(absolutePath);
        if (!mFile.exists()) {
            return;
        }
        if (mTbsReaderView != null) {
            Bundle bundle = new Bundle();
            bundle.putString("filePath", absolutePath);
            // The reader gets the file path plus the external storage root as its working folder.
            bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
            String format = parseFormat(absolutePath);
            // preOpen reports whether the reader can handle the format; a path ending in .pdf
            // gives format pdf. The file is opened only on true, otherwise the panel stays blank.
            boolean b = mTbsReaderView.preOpen(format, false);
            LLog.e(mFile.getName()+"文件格式:"+format+"预加载结果"+b);
            if (b) {
                mTbsReaderView.openFile(bundle);

            }
        }
    }

    /**
     * 简单获取文档类型
     */
    private String parseFormat(String fileStr) {
        // Takes the text after the last dot; with no dot lastIndexOf gives -1 and the whole string
        // is returned.
        return fileStr.substring(fileStr.lastIndexOf(".") + 1);
    }

    @Override
    protected void onDestroy() {
        // Cancels any download still running for this activity, then releases the player and
        // reader; an exception during this cleanup is logged so super.onDestroy still runs.
        try {
            OkGo.getInstance().cancelTag(this);
            if (videoController != null) {
                videoController.destroy();
                videoController = null;
            }
            if (mTbsReaderView != null) {
                mTbsReaderView.onStop();
                doc_container.removeView(mTbsReaderView);
                mTbsReaderView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the close button is registered with this listener, so any click here finishes the
        // activity.
        finish();
    }

    @Override
    public void onCallBackAction(Integer actionType, Object o, Object o2) {

    }
}
