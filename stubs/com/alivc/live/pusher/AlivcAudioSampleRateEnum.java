// Stand-in for the Aliyun live pusher's AlivcAudioSampleRateEnum: the sample rate of the pushed audio.
package com.alivc.live.pusher;

public enum AlivcAudioSampleRateEnum {
    AUDIO_SAMPLE_RATE_44100
}
