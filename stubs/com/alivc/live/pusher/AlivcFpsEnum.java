// Stand-in for the Aliyun live pusher's AlivcFpsEnum: the pushed frame rate.
package com.alivc.live.pusher;

public enum AlivcFpsEnum {
    FPS_12,
    FPS_20,
    FPS_25
}
