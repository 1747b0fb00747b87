package com.zaldarel.android.websocket.entity;

import java.util.List;

public class TalkInitEntity {
    private List<TalkInitEntity.CameraListBean> camera_list;
    private List<TalkInitEntity.ClientListBean> client_list;
    private List<Integer> exam;
    private boolean is_checkin;
    private int online_count;
    private List<TalkInitEntity.RaiseListBean> raise_list;
    private TalkInitEntity.Room_configBean room_config;
    private TalkInitEntity.UserinfoBean userinfo;
    private List<TalkInitEntity.WindowInfoBean> windowInfo;

    public List<TalkInitEntity.CameraListBean> getCamera_list() {
        return camera_list;
    }

    public List<TalkInitEntity.ClientListBean> getClient_list() {
        return client_list;
    }

    public List<Integer> getExam() {
        return exam;
    }

    public boolean isIs_checkin() {
        return is_checkin;
    }

    public int getOnline_count() {
        return online_count;
    }

    public List<TalkInitEntity.RaiseListBean> getRaise_list() {
        return raise_list;
    }

    public TalkInitEntity.Room_configBean getRoom_config() {
        return room_config;
    }

    public TalkInitEntity.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public List<TalkInitEntity.WindowInfoBean> getWindowInfo() {
        return windowInfo;
    }

    public static class CameraListBean {
        private String name;
        private boolean open_cam;
        private int uid;

        public String getName() {
            return name;
        }

        public boolean isOpen_cam() {
            return open_cam;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof CameraListBean && ((CameraListBean) o).uid == uid;
        }

        @Override
        public int hashCode() {
            return uid;
        }
    }

    public static class ClientListBean {
        private String avatar;
        private boolean draw;
        private String groupid;
        private String name;
        private boolean open_cam;
        private boolean open_mic;
        private boolean raise;
        private boolean singleGag;
        private boolean stage;
        private int trophyNum;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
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

        public boolean isRaise() {
            return raise;
        }

        public void setRaise(boolean raise) {
            this.raise = raise;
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

    public static class RaiseListBean {
        private String avatar;
        private String name;
        private boolean open_cam;
        private boolean open_mic;
        private boolean raise;
        private int uid;

        public String getAvatar() {
            return avatar;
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

        public boolean isRaise() {
            return raise;
        }

        public void setRaise(boolean raise) {
            this.raise = raise;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof RaiseListBean && ((RaiseListBean) o).uid == uid;
        }

        @Override
        public int hashCode() {
            return uid;
        }

        public CameraListBean toCameraEntity() {
            CameraListBean bean = new CameraListBean();
            bean.uid = uid;
            bean.name = name;
            bean.open_cam = open_cam;
            return bean;
        }
    }

    public static class Room_configBean {
        private boolean allow_raise;
        private boolean checkin;
        private boolean gag;
        private boolean lock;
        private boolean mute;
        private String resolution;

        public boolean isAllow_raise() {
            return allow_raise;
        }

        public boolean isCheckin() {
            return checkin;
        }

        public boolean isGag() {
            return gag;
        }

        public void setGag(boolean gag) {
            this.gag = gag;
        }

        public boolean isLock() {
            return lock;
        }

        public boolean isMute() {
            return mute;
        }

        public String getResolution() {
            return resolution;
        }
    }

    public static class UserinfoBean {
        private boolean draw;
        private String groupid;
        private boolean is_black_list;
        private String name;
        private boolean open_cam;
        private boolean raise;
        private boolean singleGag;
        private boolean stage;
        private boolean takeoff;
        private int uid;

        public boolean isDraw() {
            return draw;
        }

        public String getGroupid() {
            return groupid;
        }

        public boolean isIs_black_list() {
            return is_black_list;
        }

        public String getName() {
            return name;
        }

        public void setOpen_cam(boolean open_cam) {
            this.open_cam = open_cam;
        }

        public boolean isRaise() {
            return raise;
        }

        public void setRaise(boolean raise) {
            this.raise = raise;
        }

        public boolean isSingleGag() {
            return singleGag;
        }

        public boolean isStage() {
            return stage;
        }

        public void setStage(boolean stage) {
            this.stage = stage;
        }

        public boolean isTakeoff() {
            return takeoff;
        }

        public int getUid() {
            return uid;
        }
    }

    public static class WindowInfoBean {
        private String title;
        private String wid;
        private int z;

        public String getTitle() {
            return title;
        }

        public String getWid() {
            return wid;
        }

        public int getZ() {
            return z;
        }
    }
}
