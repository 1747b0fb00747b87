// Stand-in for the Aliyun live pusher's AlivcVideoEncodeGopEnum: the key frame interval.
package com.alivc.live.pusher;

public enum AlivcVideoEncodeGopEnum {
    GOP_TWO,
    GOP_THREE
}
