// Stand-in for JMessage's GroupInfo: an IM group's information. Groups come from the IM cloud,
// which this process cannot reach; with nobody logged in (see IMStore) each update is refused.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.android.internal.IMStore;
import cn.jpush.im.api.BasicCallback;

public class GroupInfo {

    private long groupID;
    private String groupName;
    private String groupDescription;
    private String groupOwner;
    private int groupFlag;
    private int noDisturb;
    private File avatarFile;
    private final List<UserInfo> groupMembers = new ArrayList<>();
    private final List<UserInfo> groupKeepers = new ArrayList<>();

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
        IMStore.refuse("group setNoDisturb", callback);
    }

    public void updateName(String groupName, BasicCallback callback) {
        IMStore.refuse("group updateName", callback);
    }

    public void updateDescription(String groupDescription, BasicCallback callback) {
        IMStore.refuse("group updateDescription", callback);
    }

    public void updateAvatar(File avatar, String format, BasicCallback callback) {
        IMStore.refuse("group updateAvatar", callback);
    }
}
