package com.zaldarel.android.websocket.entity;

import java.util.List;

public class TalkHistoryMsgEntity {
    private List<com.zaldarel.android.websocket.entity.TalkMsgEntity> chatlist;

    public List<com.zaldarel.android.websocket.entity.TalkMsgEntity> getChatlist() {
        return chatlist;
    }
}
