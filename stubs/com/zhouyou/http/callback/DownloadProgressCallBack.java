// Stand-in for the EasyHttp library: callback of a file download (progress, then the saved path).
package com.zhouyou.http.callback;

public abstract class DownloadProgressCallBack<T> extends CallBack<T> {

    /** Bytes read so far and the total length (-1 when the server does not say). */
    public abstract void update(long bytesRead, long contentLength, boolean done);

    /** Called with the path of the saved file. */
    public abstract void onComplete(String path);

    @Override
    public void onSuccess(T t) {
    }
}
