package com.zaldarel.android.entity;

public class ReplyListBean {
    private int commonCommentId;
    private String detail;
    private long gmtCreate;
    private String headPortrait;
    private int isPraise;
    private String nickname;
    private int praiseCount;
    private String realName;
    private int userId;

    public int getCommonCommentId() {
        return commonCommentId;
    }

    public String getDetail() {
        return detail;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public int getIsPraise() {
        return isPraise;
    }

    public void setIsPraise(int isPraise) {
        this.isPraise = isPraise;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public String getRealName() {
        return realName;
    }

    public int getUserId() {
        return userId;
    }
}
