// Stand-in for the Aliyun live pusher's AlivcResolutionEnum: the pushed video resolution.
package com.alivc.live.pusher;

public enum AlivcResolutionEnum {
    RESOLUTION_540P,
    RESOLUTION_720P,
    RESOLUTION_1080P
}
