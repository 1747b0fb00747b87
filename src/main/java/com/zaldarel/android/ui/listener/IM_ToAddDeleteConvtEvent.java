package com.zaldarel.android.ui.listener;

/**
 * Wraps one user name string, set in the constructor and only ever read after that.
 */
public class IM_ToAddDeleteConvtEvent {
    private String GetUserName;

    public IM_ToAddDeleteConvtEvent(String getUserName) {
        this.GetUserName = getUserName;
    }

    public String getUserName() {
        return GetUserName;
    }
}
