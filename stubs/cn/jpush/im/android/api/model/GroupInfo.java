// Stand-in for JMessage's GroupInfo: an IM group as this process knows it (id, name, description,
// owner, members); updates are kept locally.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.internal.IMStore;
import cn.jpush.im.api.BasicCallback;

public class GroupInfo {

    private final long groupID;
    private String groupName;
    private String groupDescription;
    private String groupOwner;
    private int groupFlag;
    private int noDisturb;
    private File avatarFile;
    private final List<UserInfo> groupMembers = new ArrayList<>();
    private final List<UserInfo> groupKeepers = new ArrayList<>();

    public GroupInfo(long groupID) {
        this.groupID = groupID;
    }

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getGroupDescription() {
        return groupDescription;
    }

    public String getGroupOwner() {
        return groupOwner;
    }

    public int getGroupFlag() {
        return groupFlag;
    }

    public List<UserInfo> getGroupMembers() {
        return new ArrayList<>(groupMembers);
    }

    public List<UserInfo> getGroupKeepers() {
        return new ArrayList<>(groupKeepers);
    }

    public File getAvatarFile() {
        return avatarFile;
    }

    public int getNoDisturb() {
        return noDisturb;
    }

    public void setNoDisturb(int noDisturb, BasicCallback callback) {
        this.noDisturb = noDisturb;
        IMStore.reply(callback);
    }

    public void updateName(String groupName, BasicCallback callback) {
        this.groupName = groupName;
        IMStore.reply(callback);
    }

    public void updateDescription(String groupDescription, BasicCallback callback) {
        this.groupDescription = groupDescription;
        IMStore.reply(callback);
    }

    public void updateAvatar(File avatar, String format, BasicCallback callback) {
        this.avatarFile = avatar;
        IMStore.reply(callback);
    }
}
