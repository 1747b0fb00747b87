// Stand-in for the ijkplayer decoder of PlayerBase: no native decoder on the JVM; it behaves as the
// stand-in BaseInternalPlayer and records the last volume asked for.
package com.kk.taurus.ijkplayer;

import com.kk.taurus.playerbase.player.BaseInternalPlayer;

public class IjkPlayer extends BaseInternalPlayer {

    public static float mLeftVolume = 1.0f;
    public static float mRightVolume = 1.0f;

    @Override
    public void setVolume(float left, float right) {
        super.setVolume(left, right);
        mLeftVolume = left;
        mRightVolume = right;
    }
}
