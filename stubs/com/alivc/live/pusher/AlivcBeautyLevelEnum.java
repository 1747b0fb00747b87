// Stand-in for the Aliyun live pusher's AlivcBeautyLevelEnum: the beauty filter level.
package com.alivc.live.pusher;

public enum AlivcBeautyLevelEnum {
    BEAUTY_Normal
}
