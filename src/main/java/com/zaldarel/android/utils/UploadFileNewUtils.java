package com.zaldarel.android.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.zaldarel.android.entity.UploadEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.body.ProgressResponseCallBack;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;

/**
 * Uploads one file to /api/common/upload under a business type and reports progress and the
 * stored file's id and path:
 * <pre>
 * UploadFileNewUtils.with(activity).loadFile(path, name).setBustype("exam_other_stu")
 *         .setUpLoadListener(listener).launch();
 * </pre>
 */
public class UploadFileNewUtils {

    private final Activity activity;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String filePath;
    private String fileName;
    private String bustype;
    private OnUpLoadListener listener;

    private UploadFileNewUtils(Activity activity) {
        this.activity = activity;
    }

    public static UploadFileNewUtils with(Activity activity) {
        return new UploadFileNewUtils(activity);
    }

    public UploadFileNewUtils loadFile(String filePath, String fileName) {
        this.filePath = filePath;
        this.fileName = fileName;
        return this;
    }

    public UploadFileNewUtils setBustype(String bustype) {
        this.bustype = bustype;
        return this;
    }

    public UploadFileNewUtils setUpLoadListener(OnUpLoadListener listener) {
        this.listener = listener;
        return this;
    }

    public void launch() {
        final OnUpLoadListener l = listener != null ? listener : new OnUpLoadListener() {
            @Override
            public void start() {
            }

            @Override
            public void onUpload(int current, int total) {
            }

            @Override
            public void onComplete(int fileId, String path) {
            }

            @Override
            public void onUploadFailed(String errorMsg) {
            }
        };
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            l.onUploadFailed("文件不存在");
            return;
        }
        String name = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
        l.start();
        EasyHttp.post("/api/common/upload")
                .params("busType", bustype)
                .params("file", file, name, new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(final long bytesWritten, final long contentLength, boolean done) {
                        if (contentLength <= 0) {
                            return;
                        }
                        // In KB, so that current * 100 stays within an int.
                        final int current = (int) (bytesWritten / 1024);
                        final int total = Math.max(1, (int) (contentLength / 1024));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (!activity.isFinishing()) {
                                    l.onUpload(Math.min(current, total), total);
                                }
                            }
                        });
                    }
                })
                .timeStamp(true)
                .execute(new SimpleCallBack<UploadEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.w("upload onError: " + e.getMessage());
                        l.onUploadFailed(e.getMessage());
                    }

                    @Override
                    public void onSuccess(UploadEntity entity) {
                        if (entity == null || entity.getData() == null) {
                            l.onUploadFailed("上传失败");
                            return;
                        }
                        l.onComplete(entity.getData().getCommonSourceId(), entity.getData().getSourcePath());
                    }
                });
    }

    public interface OnUpLoadListener {
        void start();

        /** Progress in KB. */
        void onUpload(int current, int total);

        void onComplete(int fileId, String path);

        void onUploadFailed(String errorMsg);
    }
}
