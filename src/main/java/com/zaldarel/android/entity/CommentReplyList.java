package com.zaldarel.android.entity;

import java.util.List;

public class CommentReplyList {
    private CommentReplyList.DataBean data;

    public CommentReplyList.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<com.zaldarel.android.entity.ReplyListBean> list;

        public List<com.zaldarel.android.entity.ReplyListBean> getList() {
            return list;
        }
    }
}
