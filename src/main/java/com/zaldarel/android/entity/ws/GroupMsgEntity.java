/*
 * Holds one group message as plain data: a type string, text content, a timestamp and a nested
 * record describing an online user. Each field has a getter and setter with no validation or other
 * logic. The nested record's fields are named exactly as the keys in its sample comment,
 * underscores included, so keep the names aligned with that key list when editing.
 */
package com.zaldarel.android.entity.ws;

/**
 * A mutable bean. An instance that was never filled has null strings, a null userOnline and a zero
 * timestamp, because Java's defaults apply.
 */
public class GroupMsgEntity {
    private String type;
    private String content;
    /**
     * Stored as a long so values above 2147483647 fit without the overflow an int would suffer.
     */
    private long timestamp;
    /**
     * Stays null until setUserOnline is called, so callers must check it before reading the user's
     * fields.
     */
    private UserOnlineBean userOnline;
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public UserOnlineBean getUserOnline() {
        return userOnline;
    }

    public void setUserOnline(UserOnlineBean userOnline) {
        this.userOnline = userOnline;
    }

    /**
     * Declared static, so it can be created on its own without an enclosing GroupMsgEntity
     * instance.
     */
    public static class UserOnlineBean {
        /**
         * avatar : string
         * cam : true
         * client_id : 0
         * draw : true
         * groupid : string
         * login_time : 0
         * mic : true
         * name : string
         * open_cam : true
         * open_mic : true
         * platformId : 0
         * schoolId : 0
         * singleGag : true
         * stage : true
         * trophyNum : 0
         * uid : 0
         */

        private String avatar;
        /**
         * Each boolean flag is false until it is set, and its getter uses the is prefix, as in
         * isCam and isOpen_cam.
         */
        private boolean cam;
        private int client_id;
        private boolean draw;
        private String groupid;
        /**
         * The only long in this record; the other numeric fields are int.
         */
        private long login_time;
        private boolean mic;
        private String name;
        private boolean open_cam;
        private boolean open_mic;
        private int platformId;
        private int schoolId;
        private boolean singleGag;
        private boolean stage;
        private int trophyNum;
        /**
         * Held as an int, so a uid above 2147483647 would not fit here.
         */
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public boolean isCam() {
            return cam;
        }

        public void setCam(boolean cam) {
            this.cam = cam;
        }

        public int getClient_id() {
            return client_id;
        }

        public void setClient_id(int client_id) {
            this.client_id = client_id;
        }

        public boolean isDraw() {
            return draw;
        }

        public void setDraw(boolean draw) {
            this.draw = draw;
        }

        public String getGroupid() {
            return groupid;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public long getLogin_time() {
            return login_time;
        }

        public void setLogin_time(long login_time) {
            this.login_time = login_time;
        }

        public boolean isMic() {
            return mic;
        }

        public void setMic(boolean mic) {
            this.mic = mic;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isOpen_cam() {
            return open_cam;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }

        public boolean isOpen_mic() {
            return open_mic;
        }

        public void setOpen_mic(boolean open_mic) {
            this.open_mic = open_mic;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public void setSchoolId(int schoolId) {
            this.schoolId = schoolId;
        }

        public boolean isSingleGag() {
            return singleGag;
        }

        public void setSingleGag(boolean singleGag) {
            this.singleGag = singleGag;
        }

        public boolean isStage() {
            return stage;
        }

        public void setStage(boolean stage) {
            this.stage = stage;
        }

        public int getTrophyNum() {
            return trophyNum;
        }

        public void setTrophyNum(int trophyNum) {
            this.trophyNum = trophyNum;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
