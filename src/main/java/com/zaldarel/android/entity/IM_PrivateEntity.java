package com.zaldarel.android.entity;

public class IM_PrivateEntity {
    private boolean isother;
    private boolean isplayaudio;
    private boolean myhaveread;
    private long time;

    public boolean isIsother() {
        return isother;
    }

    public void setIsother(boolean isother) {
        this.isother = isother;
    }

    public boolean isIsplayaudio() {
        return isplayaudio;
    }

    public void setIsplayaudio(boolean isplayaudio) {
        this.isplayaudio = isplayaudio;
    }

    public boolean isMyhaveread() {
        return myhaveread;
    }

    public void setMyhaveread(boolean myhaveread) {
        this.myhaveread = myhaveread;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
