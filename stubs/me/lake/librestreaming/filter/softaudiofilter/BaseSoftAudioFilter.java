// Stand-in for librestreaming's BaseSoftAudioFilter: a filter over PCM frames of SIZE bytes (no
// audio is captured here, so no frame is ever passed to it).
package me.lake.librestreaming.filter.softaudiofilter;

public abstract class BaseSoftAudioFilter {

    protected int SIZE;

    public abstract boolean onFrame(byte[] originalData, byte[] data, long presentationTimeUs, int sequenceNum);
}
