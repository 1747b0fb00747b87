package com.zaldarel.android.entity;

import java.util.List;

public class ListCCWithPageEntity {
    private ListCCWithPageEntity.DataBean data;

    public ListCCWithPageEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ListCCWithPageEntity.DataBean.ListBean> list;

        public List<ListCCWithPageEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int commonCommentId;
            private String detail;
            private long gmtCreate;
            private String headPortrait;
            private String nickname;
            private int popularityCount;
            private String realName;
            private int replyCount;
            private String title;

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

            public String getNickname() {
                return nickname;
            }

            public int getPopularityCount() {
                return popularityCount;
            }

            public String getRealName() {
                return realName;
            }

            public int getReplyCount() {
                return replyCount;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
