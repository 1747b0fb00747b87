// Stand-in for the mp3recorder library's MP3Recorder (a microphone recording device): there is no
// microphone here. It opens its output file as the recorder does, writes no audio into it, keeps
// the recording state and writes start/stop to the log.
package com.czt.mp3recorder;

import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MP3Recorder {

    private static final String TAG = "MP3RecorderStandIn";

    private final File mRecordFile;
    private boolean mIsRecording;

    public MP3Recorder(File recordFile) {
        this.mRecordFile = recordFile;
    }

    public void startRecording() throws IOException {
        if (mIsRecording) {
            return;
        }
        File dir = mRecordFile.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        new FileOutputStream(mRecordFile).close();
        mIsRecording = true;
        Log.i(TAG, "start recording to " + mRecordFile);
    }

    public void stopRecording() {
        if (mIsRecording) {
            Log.i(TAG, "stop recording " + mRecordFile);
        }
        mIsRecording = false;
    }

    public boolean isRecording() {
        return mIsRecording;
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
