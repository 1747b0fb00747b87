// Stand-in for the JMessage cloud's user record: a user known to this process by user name; note
// name/text, extras, no-disturb and birthday are kept here. There is no avatar and no friend list.
package cn.jpush.im.android.internal;

import android.text.TextUtils;

import java.io.File;
import java.util.Map;

import cn.jpush.im.android.api.callback.DownloadAvatarCallback;
import cn.jpush.im.android.api.callback.GetAvatarBitmapCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.jpush.im.api.BasicCallback;

public class UserInfoImpl extends UserInfo {

    private String noteName;
    private String noteText;
    private int noDisturb;
    private long birthday;

    UserInfoImpl(long userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }

    @Override
    public String getAppKey() {
        return "";
    }

    @Override
    public String getNotename() {
        return noteName;
    }

    @Override
    public String getNoteText() {
        return noteText;
    }

    @Override
    public String getDisplayName() {
        if (!TextUtils.isEmpty(noteName)) {
            return noteName;
        }
        return TextUtils.isEmpty(nickname) ? userName : nickname;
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
    public void getAvatarFileAsync(final DownloadAvatarCallback callback) {
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_NOT_FOUND, "user has no avatar", null);
            }
        });
    }

    @Override
    public void getAvatarBitmap(final GetAvatarBitmapCallback callback) {
        IMStore.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(IMStore.CODE_NOT_FOUND, "user has no avatar", null);
            }
        });
    }

    @Override
    public void getBigAvatarBitmap(GetAvatarBitmapCallback callback) {
        getAvatarBitmap(callback);
    }

    @Override
    public void setUserExtras(Map<String, String> extras) {
        this.extras.clear();
        if (extras != null) {
            this.extras.putAll(extras);
        }
    }

    @Override
    public void setUserExtras(String key, String value) {
        extras.put(key, value);
    }

    @Override
    public int getNoDisturb() {
        return noDisturb;
    }

    @Override
    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        this.noDisturb = noDisturb;
        IMStore.reply(callback);
    }

    @Override
    public int getBlacklist() {
        return 0;
    }

    @Override
    public void updateNoteName(String noteName, BasicCallback callback) {
        this.noteName = noteName;
        IMStore.reply(callback);
    }

    @Override
    public void updateNoteText(String noteText, BasicCallback callback) {
        this.noteText = noteText;
        IMStore.reply(callback);
    }

    @Override
    public boolean isFriend() {
        return false;
    }

    @Override
    public void removeFromFriendList(BasicCallback callback) {
        IMStore.result(callback, IMStore.CODE_NOT_FOUND, "not a friend");
    }

    @Override
    public long getBirthday() {
        return birthday;
    }

    @Override
    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
