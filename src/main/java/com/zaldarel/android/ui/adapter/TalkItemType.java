package com.zaldarel.android.ui.adapter;

/**
 * 聊天界面的多布局，总共分为3种
 */
public class TalkItemType {

    /**
     * 居中显示的文本（例如系统消息）
     */
    public static final int TYPE_TIP_CENTER = 0;
    /**
     * 居左显示的正常的聊天文本
     */
    public static final int TYPE_LEFT = 1;

    /**
     * 最新消息提醒的item
     */
    public static final int TYPE_NEW_MESSAGE = 2;


    /**
     * 总共三种布局
     */
    public static final int TYPE_COUNT = 3;

}
