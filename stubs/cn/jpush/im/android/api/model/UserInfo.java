// Stand-in for JMessage's UserInfo: an IM user's profile. The abstract part is the profile and
// relation services of the IM cloud (the stand-in makes no user: see IMStore).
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

    public String getExtra(String key) {
        return extras.get(key);
    }

    public abstract String getAppKey();

    public abstract String getNotename();

    public abstract String getNoteText();

    public abstract String getDisplayName();

    public abstract File getAvatarFile();

    public abstract File getBigAvatarFile();

    public abstract void getAvatarFileAsync(DownloadAvatarCallback callback);

    public abstract void getAvatarBitmap(GetAvatarBitmapCallback callback);

    public abstract void getBigAvatarBitmap(GetAvatarBitmapCallback callback);

    public abstract void setUserExtras(Map<String, String> extras);

    public abstract void setUserExtras(String key, String value);

    public abstract int getNoDisturb();

    public abstract void setNoDisturb(int noDisturb, BasicCallback callback);

    public abstract int getBlacklist();

    public abstract void updateNoteName(String noteName, BasicCallback callback);

    public abstract void updateNoteText(String noteText, BasicCallback callback);

    public abstract boolean isFriend();

    public abstract void removeFromFriendList(BasicCallback callback);

    public abstract long getBirthday();

    public abstract void setBirthday(long birthday);
}
