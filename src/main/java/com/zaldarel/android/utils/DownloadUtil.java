package com.zaldarel.android.utils;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Downloads course files with the system download manager into the public Download folder,
 * with a notification while it runs and when it is done.
 */
public class DownloadUtil {

    public static long downFiles(Context context, String url, String fileName) {
        String name = TextUtils.isEmpty(fileName) || "null".equals(fileName)
                ? Uri.parse(url).getLastPathSegment() : fileName;
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle(name);
        request.setDescription("文件下载");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        long id = manager.enqueue(request);
        ToastUtils.makeText(context, "开始下载，文件保存在" + Environment.DIRECTORY_DOWNLOADS + "/" + name, Toast.LENGTH_SHORT).show();
        return id;
    }
}
