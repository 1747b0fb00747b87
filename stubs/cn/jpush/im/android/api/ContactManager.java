// Stand-in for JMessage's ContactManager: the friend list lives in the IM cloud, which this
// stand-in has not; with nobody logged in the request is refused.
package cn.jpush.im.android.api;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.internal.IMStore;

public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        IMStore.refuse("getFriendList", new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
            }
        });
    }
}
