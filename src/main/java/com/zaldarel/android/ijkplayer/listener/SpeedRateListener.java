/*
 * Callback that passes a speed rate to apply as a double.
 */
package com.zaldarel.android.ijkplayer.listener;

public interface SpeedRateListener {
    void onToggleSpeed(double rate);
}
