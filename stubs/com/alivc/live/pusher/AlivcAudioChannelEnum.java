// Stand-in for the Aliyun live pusher's AlivcAudioChannelEnum: the channel count of the pushed audio.
package com.alivc.live.pusher;

public enum AlivcAudioChannelEnum {
    AUDIO_CHANNEL_TWO
}
