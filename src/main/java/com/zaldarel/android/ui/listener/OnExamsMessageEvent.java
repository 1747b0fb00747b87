package com.zaldarel.android.ui.listener;

import com.zaldarel.android.websocket.TalkExamsEntity;

/**
 * Wraps a TalkExamsEntity reference in a field named courseWareInfoEntity; the constructor and
 * setter store whatever reference they are passed, including null.
 */
public class OnExamsMessageEvent {
    private TalkExamsEntity courseWareInfoEntity;

    public OnExamsMessageEvent(TalkExamsEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }

    public TalkExamsEntity getCourseWareInfoEntity() {
        return courseWareInfoEntity;
    }

    public void setCourseWareInfoEntity(TalkExamsEntity courseWareInfoEntity) {
        this.courseWareInfoEntity = courseWareInfoEntity;
    }
}
