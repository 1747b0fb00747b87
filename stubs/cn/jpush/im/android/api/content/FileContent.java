// Stand-in for JMessage's FileContent: a file sent in a message, with its display name.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class FileContent extends MediaContent {

    private String fileName;

    public String getFileName() {
        return fileName;
    }

    @Override
    String downloadName() {
        return fileName;
    }

    public void downloadFile(Message message, DownloadCompletionCallback callback) {
        download(message, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }
}
