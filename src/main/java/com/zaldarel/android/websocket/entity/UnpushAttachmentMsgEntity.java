package com.zaldarel.android.websocket.entity;

public class UnpushAttachmentMsgEntity {

}
