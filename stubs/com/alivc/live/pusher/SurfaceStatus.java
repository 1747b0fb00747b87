// Stand-in for the Aliyun live pusher's SurfaceStatus: the state of the preview surface.
package com.alivc.live.pusher;

public enum SurfaceStatus {
    UNINITED,
    CREATED,
    CHANGED,
    DESTROYED,
    RECREATED
}
