package com.zaldarel.android.websocket.entity;

public class TalkOpenCameraEntity {
    private boolean isaudio;
    private int uid;

    public boolean isIsaudio() {
        return isaudio;
    }

    public int getUid() {
        return uid;
    }

    public TalkInitEntity.CameraListBean toCameraEntity() {
        TalkInitEntity.CameraListBean bean = new TalkInitEntity.CameraListBean();
        bean.setUid(uid);
        bean.setOpen_cam(true);
        return bean;
    }
}
