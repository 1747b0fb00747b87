// Stand-in for JMessage's GroupInfo: an IM group as the stand-in's store holds it (see IMStore,
// LocalGroup); the changes go to the stand-in server's IM service.
package cn.jpush.im.android.api.model;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.im.api.BasicCallback;

public abstract class GroupInfo {

    protected long groupID;
    protected String groupName;
    protected String groupDescription;
    protected String groupOwner;
    protected int groupFlag;
    protected int noDisturb;
    protected File avatarFile;
    protected final List<UserInfo> groupMembers = new ArrayList<>();
    protected final List<UserInfo> groupKeepers = new ArrayList<>();

    public long getGroupID() {
        return groupID;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The group's notice. */
    public String getGroupDescription() {
        return groupDescription;
    }

    /** The user name of the owner. */
    public String getGroupOwner() {
        return groupOwner;
    }

    /** 1 for a class group. */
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

    /** 1 when the logged-in user muted this group. */
    public int getNoDisturb() {
        return noDisturb;
    }

    public abstract void setNoDisturb(int noDisturb, BasicCallback callback);

    /** Owner only. */
    public abstract void updateName(String groupName, BasicCallback callback);

    /** Owner only. */
    public abstract void updateDescription(String groupDescription, BasicCallback callback);

    /** Owner only; format is the picture's format name. */
    public abstract void updateAvatar(File avatar, String format, BasicCallback callback);
}
