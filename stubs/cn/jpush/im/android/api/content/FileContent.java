// Stand-in for JMessage's FileContent: a file sent in a message, with its display name.
package cn.jpush.im.android.api.content;

import java.io.File;
import java.io.FileNotFoundException;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

public class FileContent extends MediaContent {

    private final String fileName;

    public FileContent(File file, String fileName) throws FileNotFoundException {
        super(file);
        this.fileName = fileName == null ? file.getName() : fileName;
    }

    public String getFileName() {
        return fileName;
    }

    public void downloadFile(Message message, DownloadCompletionCallback callback) {
        deliverLocalFile(message, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.file;
    }
}
