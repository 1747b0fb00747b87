package com.zaldarel.android.entity;

public class StudyRankListBean {
    private String headPortrait;
    private String nickName;
    private int rank;
    private String realName;
    private long studyTimeLength;

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRank() {
        return rank;
    }

    public String getRealName() {
        return realName;
    }

    public long getStudyTimeLength() {
        return studyTimeLength;
    }
}
