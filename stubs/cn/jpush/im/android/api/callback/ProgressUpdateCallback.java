// Stand-in for JMessage's ProgressUpdateCallback: receives the progress (0..1) of a transfer.
package cn.jpush.im.android.api.callback;

public abstract class ProgressUpdateCallback {

    public abstract void onProgressUpdate(double percent);
}
