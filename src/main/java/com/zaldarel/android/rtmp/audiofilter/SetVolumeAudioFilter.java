package com.zaldarel.android.rtmp.audiofilter;

import me.lake.librestreaming.filter.softaudiofilter.BaseSoftAudioFilter;

public class SetVolumeAudioFilter extends BaseSoftAudioFilter {

    private float VolumeScale = 1.0f;
    public void setVolumeScale(float scale){
        VolumeScale = scale;
    }

    @Override
    public boolean onFrame(byte[] originalData, byte[] data, long presentationTimeUs, int sequenceNum) {
        // scale each 16-bit little-endian PCM sample in place
        for (int j = 0; j < SIZE; j+= 2){
            // The low byte is masked so it is not sign-extended, and the high byte keeps the sign.
            // For example, bytes 0x34, 0x12 give 0x1234.
            int sample = (originalData[j+1]) << 8 | originalData[j] & 0xff;
            // A scale above 1.0 can push the product past the short range, so it is clipped to
            // that range.
            int scaled = (int) ((short)sample * VolumeScale);
            short vol = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, scaled));
            originalData[j+1] = (byte)(vol >> 8);
            originalData[j] = (byte)(vol);
        }
        return false;
    }
}
