package com.zaldarel.android.entity;

public class DanmuColorEntity {
    private boolean choosen;
    private String colornum;

    public boolean isChoosen() {
        return choosen;
    }

    public void setChoosen(boolean choosen) {
        this.choosen = choosen;
    }

    public String getColornum() {
        return colornum;
    }

    public void setColornum(String colornum) {
        this.colornum = colornum;
    }
}
