// Stand-in for the Aliyun live pusher's AlivcSoundFormat: the sample format of an external audio stream.
package com.alivc.live.pusher;

public enum AlivcSoundFormat {
    SOUND_FORMAT_S16
}
