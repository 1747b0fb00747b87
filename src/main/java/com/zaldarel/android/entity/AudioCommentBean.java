package com.zaldarel.android.entity;

import java.util.List;

public class AudioCommentBean {
    private int commonCommentId;
    private String detail;
    private long gmtCreate;
    private String headPortrait;
    private int isPraise;
    private String nickname;
    private boolean openReply;
    private int praiseCount;
    private String realName;
    private int replyCount;
    private List<com.zaldarel.android.entity.ReplyListBean> replyList;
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

    public boolean isOpenReply() {
        return openReply;
    }

    public void setOpenReply(boolean openReply) {
        this.openReply = openReply;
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

    public int getReplyCount() {
        return replyCount;
    }

    public List<com.zaldarel.android.entity.ReplyListBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<com.zaldarel.android.entity.ReplyListBean> replyList) {
        this.replyList = replyList;
    }

    public int getUserId() {
        return userId;
    }
}
