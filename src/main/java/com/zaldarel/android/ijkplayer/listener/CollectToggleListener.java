/*
 * Callback with one no-argument method for toggling collect.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface CollectToggleListener {
    void onTogglecollect();// 收藏
}
