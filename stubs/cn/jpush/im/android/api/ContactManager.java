// Stand-in for JMessage's ContactManager: the friend list, from the stand-in server's IM service.
package cn.jpush.im.android.api;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.android.internal.IMStore;

public class ContactManager {

    public static void getFriendList(final GetUserInfoListCallback callback) {
        IMStore.ask("/im/v1/friends", null, new IMStore.Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                List<UserInfo> friends = new ArrayList<>();
                for (JsonElement friend : data.getAsJsonArray()) {
                    friends.add(IMStore.user(friend.getAsJsonObject()));
                }
                callback.gotResult(0, "ok", friends);
            }

            @Override
            public void failed(int code, String message) {
                callback.gotResult(code, message, null);
            }
        });
    }
}
