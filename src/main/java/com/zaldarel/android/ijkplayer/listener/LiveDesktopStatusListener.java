/*
 * Callback that reports the desktop status as a boolean flag.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface LiveDesktopStatusListener {
    void onDesktopStatus(boolean isDesktop);
}
