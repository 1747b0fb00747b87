// Stand-in for the EasyHttp library: downloads a file with GET into savePath/saveName.
package com.zhouyou.http.request;

import android.os.Handler;

import com.zhouyou.http.callback.CallBack;
import com.zhouyou.http.callback.DownloadProgressCallBack;
import com.zhouyou.http.exception.ApiException;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.nio.file.Files;

import okhttp3.Response;

public class DownloadRequest extends BaseRequest<DownloadRequest> {
    private String savePath;
    private String saveName;

    public DownloadRequest(String url) {
        super(url);
    }

    public DownloadRequest savePath(String savePath) {
        this.savePath = savePath;
        return this;
    }

    public DownloadRequest saveName(String saveName) {
        this.saveName = saveName;
        return this;
    }

    /** Writes the body to the file and returns its path; progress goes to the main thread. */
    @Override
    protected Object call(Type type, CallBack<?> callBack, Handler main) throws Exception {
        try (Response response = send()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiException(null, response.code(), "下载失败: " + response.code());
            }
            File dir = new File(savePath != null ? savePath : System.getProperty("java.io.tmpdir"));
            String name = saveName;
            if (name == null || name.isEmpty()) {
                name = response.request().url().pathSegments().get(response.request().url().pathSize() - 1);
            }
            dir.mkdirs();
            File file = new File(dir, name);
            final long total = response.body().contentLength();
            final DownloadProgressCallBack<?> progress =
                    callBack instanceof DownloadProgressCallBack ? (DownloadProgressCallBack<?>) callBack : null;
            try (InputStream in = response.body().byteStream(); OutputStream out = Files.newOutputStream(file.toPath())) {
                byte[] buffer = new byte[8192];
                long read = 0;
                long lastPercent = -1;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    read += n;
                    long percent = total > 0 ? read * 100 / total : read;
                    if (progress != null && percent != lastPercent) {
                        lastPercent = percent;
                        final long bytes = read;
                        final boolean done = total > 0 && read >= total;
                        main.post(() -> progress.update(bytes, total, done));
                    }
                }
            }
            return file.getAbsolutePath();
        }
    }

    @Override
    protected void deliver(CallBack<?> callBack, Object value) {
        if (callBack instanceof DownloadProgressCallBack) {
            ((DownloadProgressCallBack<?>) callBack).onComplete((String) value);
        } else {
            super.deliver(callBack, value);
        }
    }
}
