// Stand-in for the mp3recorder library's MP3Recorder (a microphone recording device): there is no
// microphone here, so starting a recording fails with an IOException; each request is logged.
package com.czt.mp3recorder;

import android.util.Log;

import java.io.File;
import java.io.IOException;

public class MP3Recorder {

    private static final String TAG = "MP3RecorderStandIn";

    private final File mRecordFile;

    public MP3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
    }

    public void startRecording() throws IOException {
        Log.i(TAG, "startRecording to " + mRecordFile + ": no microphone here");
        throw new IOException("no microphone here");
    }

    public void stopRecording() {
        Log.i(TAG, "stopRecording " + mRecordFile);
    }

    /** Nothing is ever recorded. */
    public boolean isRecording() {
        return false;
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
