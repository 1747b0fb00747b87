package com.zaldarel.android.websocket.entity;

public class TalkLoginsEntity {
    private int online_count;
    private TalkLoginsEntity.UserinfoBean userinfo;

    public int getOnline_count() {
        return online_count;
    }

    public TalkLoginsEntity.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public TalkInitEntity.ClientListBean toClientEntity() {
        TalkInitEntity.ClientListBean bean = new TalkInitEntity.ClientListBean();
        bean.setUid(userinfo.uid);
        bean.setName(userinfo.name);
        bean.setAvatar(userinfo.avatar);
        bean.setGroupid(userinfo.groupid);
        return bean;
    }

    public static class UserinfoBean {
        private String avatar;
        private String groupid;
        private String name;
        private int uid;

        public String getGroupid() {
            return groupid;
        }

        public String getName() {
            return name;
        }

        public int getUid() {
            return uid;
        }
    }
}
