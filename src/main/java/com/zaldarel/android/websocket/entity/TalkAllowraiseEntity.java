package com.zaldarel.android.websocket.entity;

public class TalkAllowraiseEntity {
    private boolean allow_raise;
    private String content;

    public boolean isAllow_raise() {
        return allow_raise;
    }

    public String getContent() {
        return content;
    }
}
