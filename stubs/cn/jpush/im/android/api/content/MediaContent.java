// Stand-in for JMessage's MediaContent: content backed by a file. A sent file is uploaded with its
// message; a received one is downloaded from the stand-in server's IM service into the app's files
// (see IMStore), and its local path is kept.
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internal.IMStore;

public abstract class MediaContent extends MessageContent {

    private String localPath;
    private long fileSize;
    /** The file's id at the IM service (null until it is uploaded). */
    private String mediaID;

    MediaContent() {
    }

    MediaContent(File file) {
        localPath = file.getAbsolutePath();
        fileSize = file.length();
    }

    /** The file on this device, or null while it is not downloaded. */
    public String getLocalPath() {
        return localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getMediaID() {
        return mediaID;
    }

    /** The name the downloaded file gets. */
    String downloadName() {
        return mediaID;
    }

    /** The file, from this device or else downloaded; the callback runs on the main thread. */
    void download(Message message, final DownloadCompletionCallback callback) {
        if (localPath != null && new File(localPath).exists()) {
            IMStore.post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete(0, "ok", new File(localPath));
                }
            });
            return;
        }
        IMStore.download(message, mediaID, downloadName(), new IMStore.Reply<File>() {
            @Override
            public void ok(File file) {
                localPath = file.getAbsolutePath();
                callback.onComplete(0, "ok", file);
            }

            @Override
            public void failed(int code, String message) {
                callback.onComplete(code, message, null);
            }
        });
    }
}
