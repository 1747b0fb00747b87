package com.zaldarel.android.websocket;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * 小班课(LittleTalkActivity)的课堂聊天处理，与直播课共用 TalkmodelManager 的全部逻辑
 */
public class Talkmodel2Manager extends TalkmodelManager {

    public Talkmodel2Manager(Activity context, LinearLayout superContainer) {
        super(context, superContainer);
    }
}
