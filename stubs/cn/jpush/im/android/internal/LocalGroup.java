// Stand-in for the JMessage SDK's group information: filled from the IM service's information of
// the group; changes go to the service first. The group avatar is downloaded when it changes.
package cn.jpush.im.android.internal;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.api.BasicCallback;

public final class LocalGroup extends GroupInfo {

    private String avatarMediaID;

    LocalGroup(long groupId) {
        groupID = groupId;
    }

    void update(JsonObject info) {
        groupName = info.get("groupName").getAsString();
        groupDescription = info.get("description").getAsString();
        groupOwner = info.get("owner").getAsString();
        groupFlag = info.get("flag").getAsInt();
        noDisturb = info.get("noDisturb").getAsInt();
        groupMembers.clear();
        for (JsonElement member : info.getAsJsonArray("members")) {
            groupMembers.add(IMStore.user(member.getAsJsonObject()));
        }
        groupKeepers.clear();
        for (JsonElement keeper : info.getAsJsonArray("keepers")) {
            groupKeepers.add(IMStore.knownUser(keeper.getAsString()));
        }
        JsonElement avatar = info.get("avatarMediaID");
        if (avatar != null && !avatar.isJsonNull() && !avatar.getAsString().equals(avatarMediaID)) {
            avatarMediaID = avatar.getAsString();
            IMStore.download(null, avatarMediaID, "avatar", new IMStore.Reply<File>() {
                @Override
                public void ok(File file) {
                    avatarFile = file;
                }

                @Override
                public void failed(int code, String message) {
                }
            });
        }
    }

    /** Sends a change of the group; its new information is taken in before the callback. */
    private void change(JsonObject body, final File avatar, final BasicCallback callback) {
        body.addProperty("groupId", groupID);
        IMStore.ask("/im/v1/group", body, new IMStore.Reply<JsonElement>() {
            @Override
            public void ok(JsonElement data) {
                if (avatar != null) {
                    avatarFile = avatar;
                    avatarMediaID = data.getAsJsonObject().get("avatarMediaID").getAsString();
                }
                update(data.getAsJsonObject());
                callback.gotResult(0, "ok");
            }

            @Override
            public void failed(int code, String message) {
                callback.gotResult(code, message);
            }
        });
    }

    @Override
    public void setNoDisturb(int value, BasicCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupId", groupID);
        IMStore.setNoDisturb(body, value, set -> noDisturb = set, callback);
    }

    @Override
    public void updateName(String name, BasicCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("groupName", name);
        change(body, null, callback);
    }

    @Override
    public void updateDescription(String description, BasicCallback callback) {
        JsonObject body = new JsonObject();
        body.addProperty("description", description);
        change(body, null, callback);
    }

    @Override
    public void updateAvatar(File avatar, String format, BasicCallback callback) {
        JsonObject body = new JsonObject();
        try {
            body.addProperty("avatar", Base64.getEncoder().encodeToString(Files.readAllBytes(avatar.toPath())));
        } catch (IOException e) {
            callback.gotResult(IMStore.CODE_NO_SERVICE, "avatar not readable: " + e.getMessage());
            return;
        }
        body.addProperty("format", format);
        change(body, avatar, callback);
    }
}
