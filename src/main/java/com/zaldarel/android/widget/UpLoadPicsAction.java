package com.zaldarel.android.widget;

import android.content.Context;

import com.zaldarel.android.entity.UploadEntity;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads feedback pictures one after another and collects the source ids the server returns.
 * The listener hears of each finished picture (a failed one adds no id) and of the end.
 */
public class UpLoadPicsAction {

    public interface OnUpLoadListener {
        void onStart();

        void onUpdate(int pos, List<Integer> sourceidlist);

        void onComplete(List<Integer> sourceidlist);
    }

    private Context mcontext;
    private OnUpLoadListener onUpLoadListener;
    private final List<Integer> sourceIds = new ArrayList<>();

    public void setMcontext(Context mcontext) {
        this.mcontext = mcontext;
    }

    public void setOnUpLoadListener(OnUpLoadListener onUpLoadListener) {
        this.onUpLoadListener = onUpLoadListener;
    }

    public void execute(List<String> paths) {
        sourceIds.clear();
        if (onUpLoadListener != null) {
            onUpLoadListener.onStart();
        }
        upload(new ArrayList<>(paths), 0);
    }

    private void upload(final List<String> paths, final int pos) {
        if (pos >= paths.size()) {
            if (onUpLoadListener != null) {
                onUpLoadListener.onComplete(sourceIds);
            }
            return;
        }
        File file = new File(paths.get(pos));
        EasyHttp.post("/api/common/upload")
                .params("busType", "feedback_image")
                .params("file", file, file.getName(), null)
                .execute(new SimpleCallBack<UploadEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        next();
                    }

                    @Override
                    public void onSuccess(UploadEntity entity) {
                        if (entity != null && entity.getData() != null) {
                            sourceIds.add(entity.getData().getCommonSourceId());
                        }
                        next();
                    }

                    private void next() {
                        if (onUpLoadListener != null) {
                            onUpLoadListener.onUpdate(pos, sourceIds);
                        }
                        upload(paths, pos + 1);
                    }
                });
    }
}
