// Stand-in for JMessage's GetReceiptDetailsCallback: receives the users that have read a message.
package cn.jpush.im.android.api.callback;

public abstract class GetReceiptDetailsCallback {
}
