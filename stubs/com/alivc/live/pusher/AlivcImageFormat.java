// Stand-in for the Aliyun live pusher's AlivcImageFormat: the pixel format of an external video stream.
package com.alivc.live.pusher;

public enum AlivcImageFormat {
    IMAGE_FORMAT_YUVNV12
}
