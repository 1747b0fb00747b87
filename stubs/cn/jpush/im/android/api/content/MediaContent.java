// Stand-in for JMessage's MediaContent: content backed by a file on this device. With no IM server,
// "downloading" hands back that local file.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.internal.IMStore;

public abstract class MediaContent extends MessageContent {

    private final String localPath;
    private final long fileSize;

    MediaContent(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        this.localPath = file.getAbsolutePath();
        this.fileSize = file.length();
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getFileSize() {
        return fileSize;
    }

    void deliverLocalFile(Message message, DownloadCompletionCallback callback) {
        IMStore.deliverDownload(message, new File(localPath), callback);
    }
}
