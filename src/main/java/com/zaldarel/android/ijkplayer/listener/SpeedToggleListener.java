/*
 * Callback with one no-argument method that signals a speed toggle.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface SpeedToggleListener {
    void onToggleSpeed();
}
