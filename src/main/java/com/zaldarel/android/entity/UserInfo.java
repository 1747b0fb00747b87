/*
 * Pairs a user id with the SurfaceView that SmallAdapter places in a tile.
 */
package com.zaldarel.android.entity;

import android.view.SurfaceView;

public class UserInfo {
    public int uid;
    public SurfaceView view;
}
