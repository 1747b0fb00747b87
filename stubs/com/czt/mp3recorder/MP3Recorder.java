// Stand-in for the mp3recorder library's MP3Recorder (a microphone recording device): there is no
// microphone here, so a recording hears nothing. From startRecording to stopRecording it records
// silence: the file gets silent MP3 frames (MPEG-1 Layer III, 128 kbit/s, 44.1 kHz) for the time
// that passed. Each request is logged.
package com.czt.mp3recorder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final String TAG = "MP3RecorderStandIn";
    /** One frame: its header, then side information and main data all zero (silence). */
    private static final int FRAME_BYTES = 417;
    private static final double FRAME_SECONDS = 1152 / 44100d;

    private final File mRecordFile;
    private volatile boolean recording;
    private long startMillis;

    public MP3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
    }

    public void startRecording() throws IOException {
        Log.i(TAG, "startRecording to " + mRecordFile + ": no microphone here, recording silence");
        new FileOutputStream(mRecordFile).close();
        startMillis = System.currentTimeMillis();
        recording = true;
    }

    public void stopRecording() {
        Log.i(TAG, "stopRecording " + mRecordFile);
        if (!recording) {
            return;
        }
        recording = false;
        int frames = Math.max(1, (int) ((System.currentTimeMillis() - startMillis) / 1000d / FRAME_SECONDS));
        byte[] frame = new byte[FRAME_BYTES];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0x64;
        try (FileOutputStream out = new FileOutputStream(mRecordFile)) {
            for (int i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            Log.w(TAG, "could not write " + mRecordFile, e);
        }
    }

    public boolean isRecording() {
        return recording;
    }

    /** Nothing is heard: the current level is 0. */
    public int getRealVolume() {
        return 0;
    }

    /** Nothing is heard: the loudest level so far is 0. */
    public int getMaxVolume() {
        return 0;
    }
}
