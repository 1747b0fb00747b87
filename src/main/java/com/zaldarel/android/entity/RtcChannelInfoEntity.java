package com.zaldarel.android.entity;

public class RtcChannelInfoEntity {
    public static class DataBean {

    }
}
