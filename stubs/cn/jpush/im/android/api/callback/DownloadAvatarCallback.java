// Stand-in for JMessage's DownloadAvatarCallback: receives the downloaded avatar file.
package cn.jpush.im.android.api.callback;

public abstract class DownloadAvatarCallback {
}
