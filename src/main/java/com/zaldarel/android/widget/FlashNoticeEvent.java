package com.zaldarel.android.widget;

/**
 * Posted when notices were read, so the unread notice count is fetched again.
 */
public class FlashNoticeEvent {
    private String message;

    public FlashNoticeEvent(String message) {
        this.message = message;
    }
}
