// Stand-in for the Aliyun live pusher's AlivcQualityModeEnum: what the encoder favours.
package com.alivc.live.pusher;

public enum AlivcQualityModeEnum {
    QM_FLUENCY_FIRST
}
