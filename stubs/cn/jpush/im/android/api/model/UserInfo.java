// Stand-in for JMessage's UserInfo: an IM user's profile as the stand-in's store holds it (see
// IMStore, LocalUser). The members the app only overrides in its own placeholder users, and never
// calls, are not served.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.api.BasicCallback;

public abstract class UserInfo {

    protected long userID;
    protected String userName;
    protected String nickname;
    protected String signature;
    protected final Map<String, String> extras = new HashMap<>();

    public long getUserID() {
        return userID;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSignature() {
        return signature;
    }

    /** An extra of the profile: "ut" the user type, "hd" the head portrait path. */
    public String getExtra(String key) {
        return extras.get(key);
    }

    /** The friend's note text (the remark given to a friend), or null. */
    public abstract String getNoteText();

    public abstract File getAvatarFile();

    public abstract File getBigAvatarFile();

    public abstract void getAvatarBitmap(GetAvatarBitmapCallback callback);

    public abstract void getBigAvatarBitmap(GetAvatarBitmapCallback callback);

    /** 1 when the logged-in user muted this user. */
    public abstract int getNoDisturb();

    public abstract void setNoDisturb(int noDisturb, BasicCallback callback);

    public abstract boolean isFriend();

    private static UnsupportedOperationException notServed() {
        return new UnsupportedOperationException("not served by the JMessage stand-in: the app never calls it");
    }

    public String getAppKey() {
        throw notServed();
    }

    public String getNotename() {
        throw notServed();
    }

    public String getDisplayName() {
        throw notServed();
    }

    public void getAvatarFileAsync(DownloadAvatarCallback callback) {
        throw notServed();
    }

    public void setUserExtras(Map<String, String> extras) {
        throw notServed();
    }

    public void setUserExtras(String key, String value) {
        throw notServed();
    }

    public int getBlacklist() {
        throw notServed();
    }

    public void updateNoteName(String noteName, BasicCallback callback) {
        throw notServed();
    }

    public void updateNoteText(String noteText, BasicCallback callback) {
        throw notServed();
    }

    public void removeFromFriendList(BasicCallback callback) {
        throw notServed();
    }

    public long getBirthday() {
        throw notServed();
    }

    public void setBirthday(long birthday) {
        throw notServed();
    }
}
