// Stand-in for the Aliyun live pusher's AlivcAudioAACProfileEnum: the AAC profile of the pushed audio.
package com.alivc.live.pusher;

public enum AlivcAudioAACProfileEnum {
    AAC_LC
}
