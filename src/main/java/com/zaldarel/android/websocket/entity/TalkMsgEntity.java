package com.zaldarel.android.websocket.entity;

public class TalkMsgEntity {
    private String content;
    private boolean isdanmu;
    private boolean isplaying;
    private long timestamp;
    private String type;
    private TalkMsgEntity.UserOnlineBean userOnline;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsdanmu() {
        return isdanmu;
    }

    public void setIsdanmu(boolean isdanmu) {
        this.isdanmu = isdanmu;
    }

    public boolean isIsplaying() {
        return isplaying;
    }

    public void setIsplaying(boolean isplaying) {
        this.isplaying = isplaying;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public TalkMsgEntity.UserOnlineBean getUserOnline() {
        return userOnline;
    }

    public void setUserOnline(TalkMsgEntity.UserOnlineBean userOnline) {
        this.userOnline = userOnline;
    }

    public static class UserOnlineBean {
        private String avatar;
        private String groupid;
        private String name;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
