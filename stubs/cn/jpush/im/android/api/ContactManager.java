// Stand-in for JMessage's ContactManager: the friend list lives in the IM cloud, which this
// stand-in has not, so the user has no friends.
package cn.jpush.im.android.api;

import java.util.ArrayList;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.internal.IMStore;

public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        final boolean loggedIn = IMStore.get().getMyInfo() != null;
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                if (loggedIn) {
                    callback.gotResult(IMStore.CODE_SUCCESS, IMStore.MSG_SUCCESS, new ArrayList<UserInfo>());
                } else {
                    callback.gotResult(IMStore.CODE_NOT_LOGGED_IN, IMStore.MSG_NOT_LOGGED_IN, null);
                }
            }
        });
    }
}
