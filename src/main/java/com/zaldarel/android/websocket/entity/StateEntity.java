package com.zaldarel.android.websocket.entity;

public class StateEntity {
    private boolean draw;
    private boolean openCam;
    private boolean openMic;
    private boolean singleGag;
    private boolean stage;
    private boolean trophy;
    private String uid;

    public boolean isDraw() {
        return draw;
    }

    public boolean isOpenCam() {
        return openCam;
    }

    public boolean isOpenMic() {
        return openMic;
    }

    public boolean isSingleGag() {
        return singleGag;
    }

    public boolean isStage() {
        return stage;
    }

    public boolean isTrophy() {
        return trophy;
    }

    public String getUid() {
        return uid;
    }
}
