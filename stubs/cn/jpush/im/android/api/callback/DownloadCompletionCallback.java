// Stand-in for JMessage's DownloadCompletionCallback: receives the downloaded file of a message's content.
package cn.jpush.im.android.api.callback;

import java.io.File;

public abstract class DownloadCompletionCallback {

    public abstract void onComplete(int responseCode, String responseMessage, File file);
}
