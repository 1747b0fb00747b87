// Stand-in for JMessage's MediaContent: content backed by a file on this device. Downloads go
// through the IM cloud: with nobody logged in (see IMStore) they are refused.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.internal.IMStore;

public abstract class MediaContent extends MessageContent {

    private String localPath;
    private long fileSize;

    public String getLocalPath() {
        return localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    void download(final DownloadCompletionCallback callback) {
        IMStore.refuse("download " + localPath, new Runnable() {
            @Override
            public void run() {
                callback.onComplete(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
            }
        });
    }
}
