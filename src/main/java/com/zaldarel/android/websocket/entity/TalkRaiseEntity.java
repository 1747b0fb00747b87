package com.zaldarel.android.websocket.entity;

public class TalkRaiseEntity {
    private TalkRaiseEntity.UserinfoBean userinfo;

    public TalkRaiseEntity.UserinfoBean getUserinfo() {
        return userinfo;
    }

    public TalkInitEntity.RaiseListBean toClientEntity() {
        TalkInitEntity.RaiseListBean bean = new TalkInitEntity.RaiseListBean();
        bean.setUid(userinfo.uid);
        bean.setName(userinfo.name);
        bean.setRaise(userinfo.raise);
        return bean;
    }

    public static class UserinfoBean {
        private String name;
        private boolean raise;
        private int uid;

        public boolean isRaise() {
            return raise;
        }

        public int getUid() {
            return uid;
        }
    }
}
