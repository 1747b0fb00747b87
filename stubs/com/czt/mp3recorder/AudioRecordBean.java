// Stand-in for the mp3recorder library's AudioRecordBean: one recording, its recorder, file, start
// and end time and length in seconds.
package com.czt.mp3recorder;

public class AudioRecordBean {

    private MP3Recorder mRecorder;
    private String filePath;
    private String beginTime;
    private String endTime;
    private double recordSeconds;

    public MP3Recorder getmRecorder() {
        return mRecorder;
    }

    public void setmRecorder(MP3Recorder mRecorder) {
        this.mRecorder = mRecorder;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getRecordSeconds() {
        return recordSeconds;
    }

    public void setRecordSeconds(double recordSeconds) {
        this.recordSeconds = recordSeconds;
    }
}
