// Stand-in for the JMessage SDK's user profile: filled from the IM service's profile of the user
// (nickname, signature, user type "ut" and head portrait "hd" extras, friend and no-disturb state
// as the logged-in user sees them). Users set no IM avatar and no note text here (the app sets
// neither), so the avatar calls answer that there is none and the note text is null.
package cn.jpush.im.android.internal;

import android.graphics.Bitmap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;

import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public final class LocalUser extends UserInfo {

    private static final int CODE_NO_AVATAR = 871311;
    private int noDisturb;
    private boolean friend;

    LocalUser(String userName) {
        this.userName = userName;
    }

    void update(JsonObject profile) {
        userID = profile.get("userId").getAsLong();
        nickname = text(profile, "nickname");
        signature = text(profile, "signature");
        extras.put("ut", text(profile, "ut"));
        extras.put("hd", text(profile, "hd"));
        noDisturb = profile.get("noDisturb").getAsInt();
        friend = profile.get("isFriend").getAsBoolean();
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    @Override
    public String getNoteText() {
        return null;
    }

    @Override
    public File getAvatarFile() {
        return null;
    }

    @Override
    public File getBigAvatarFile() {
        return null;
    }

    @Override
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(CODE_NO_AVATAR, "user has no avatar", null);
            }
        });
    }

    @Override
    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        getAvatarBitmap(callback);
    }

    @Override
    public int getNoDisturb() {
        return noDisturb;
    }

    @Override
    public void setNoDisturb(int value, BasicCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("userName", userName);
        IMStore.setNoDisturb(body, value, set -> noDisturb = set, callback);
    }

    @Override
    public boolean isFriend() {
        return friend;
    }
}
