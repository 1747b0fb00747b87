package com.zaldarel.android.websocket.entity;

public class TalkCloseCameraEntity {
    private int uid;

    public int getUid() {
        return uid;
    }

    public TalkInitEntity.CameraListBean toCameraEntity() {
        TalkInitEntity.CameraListBean bean = new TalkInitEntity.CameraListBean();
        bean.setUid(uid);
        bean.setOpen_cam(false);
        return bean;
    }
}
