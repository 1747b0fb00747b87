package com.zaldarel.android.websocket.entity;

import java.io.Serializable;

public class AttachmentMsgEntity implements Serializable {

}
