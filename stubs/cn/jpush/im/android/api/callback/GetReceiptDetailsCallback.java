// Stand-in for JMessage's GetReceiptDetailsCallback: receives the users that have read a message.
package cn.jpush.im.android.api.callback;

import cn.jpush.im.android.api.model.UserInfo;

import java.util.List;

public abstract class GetReceiptDetailsCallback {

    public abstract void gotResult(int responseCode, String responseMessage, List<UserInfo> readUsers);
}
