package com.zaldarel.android.agora;

import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 声网视频编码可选分辨率，按从小到大排列
 */
public class ConstantApp {

    public static final VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            new VideoEncoderConfiguration.VideoDimensions(160, 120),
            new VideoEncoderConfiguration.VideoDimensions(320, 180),
            new VideoEncoderConfiguration.VideoDimensions(320, 240),
            new VideoEncoderConfiguration.VideoDimensions(640, 360),
            new VideoEncoderConfiguration.VideoDimensions(640, 480),
            new VideoEncoderConfiguration.VideoDimensions(1280, 720)
    };
}
