// Stand-in for librestreaming's StreamAVOption: the address and video settings of an RTMP push.
package me.lake.librestreaming.ws;

public class StreamAVOption {
    public String streamUrl;
    public int cameraIndex;
    public boolean noAudio;
    public int videoBitrate;
    public int videoFramerate;
    public int videoWidth;
    public int videoHeight;
    public int previewWidth;
    public int previewHeight;

    @Override
    public String toString() {
        return streamUrl + " camera " + cameraIndex + " " + videoWidth + "x" + videoHeight + "@" + videoFramerate
                + " " + videoBitrate + "bps, preview " + previewWidth + "x" + previewHeight + (noAudio ? ", no audio" : "");
    }
}
