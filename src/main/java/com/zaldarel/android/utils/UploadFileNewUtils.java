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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String filePath;
    private String fileName;
    private String bustype;
    private OnUpLoadListener listener;

    public static UploadFileNewUtils with(Activity activity) {
        return new UploadFileNewUtils();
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
        File file = new File(filePath);
        String name = TextUtils.isEmpty(fileName) ? file.getName() : fileName;
        listener.start();
        EasyHttp.post("/api/common/upload")
                .params("busType", bustype)
                .params("file", file, name, new ProgressResponseCallBack() {
                    @Override
                    public void onResponseProgress(long bytesWritten, long contentLength, boolean done) {
                        // In KB; the total is kept at 1 or more so that dividing by it is safe.
                        final int current = (int) (bytesWritten / 1024);
                        final int total = Math.max(1, (int) (contentLength / 1024));
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onUpload(Math.min(current, total), total);
                            }
                        });
                    }
                })
                .timeStamp(true)
                .execute(new SimpleCallBack<UploadEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        LLog.w("upload onError: " + e.getMessage());
                        listener.onUploadFailed(e.getMessage());
                    }

                    @Override
                    public void onSuccess(UploadEntity entity) {
                        listener.onComplete(entity.getData().getCommonSourceId(), entity.getData().getSourcePath());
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
