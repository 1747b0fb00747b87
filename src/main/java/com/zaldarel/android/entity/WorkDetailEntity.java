package com.zaldarel.android.entity;

import java.util.List;

public class WorkDetailEntity {
    private WorkDetailEntity.DataBean data;

    public WorkDetailEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private WorkDetailEntity.DataBean.OpusBean opus;
        private WorkDetailEntity.DataBean.ReplyBean reply;

        public WorkDetailEntity.DataBean.OpusBean getOpus() {
            return opus;
        }

        public WorkDetailEntity.DataBean.ReplyBean getReply() {
            return reply;
        }

        public static class OpusBean {
            private int commentsClassifyId;
            private String commentsSource;
            private String detail;
            private String firstClassifyName;
            private long gmtCreate;
            private String headPortrait;
            private String nickname;
            private int popularityCount;
            private boolean praise;
            private int praiseCount;
            private String realName;
            private String secondClassifyName;
            private WorkDetailEntity.DataBean.OpusBean.SourceBean source;
            private String title;

            public int getCommentsClassifyId() {
                return commentsClassifyId;
            }

            public String getCommentsSource() {
                return commentsSource;
            }

            public String getDetail() {
                return detail;
            }

            public String getFirstClassifyName() {
                return firstClassifyName;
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

            public boolean isPraise() {
                return praise;
            }

            public int getPraiseCount() {
                return praiseCount;
            }

            public String getRealName() {
                return realName;
            }

            public String getSecondClassifyName() {
                return secondClassifyName;
            }

            public WorkDetailEntity.DataBean.OpusBean.SourceBean getSource() {
                return source;
            }

            public String getTitle() {
                return title;
            }

            public static class SourceBean {
                private String previewUrl;

                public String getPreviewUrl() {
                    return previewUrl;
                }
            }
        }

        public static class ReplyBean {
            private String detail;
            private long gmtCreate;
            private String headPortrait;
            private String nickname;
            private String realName;
            private List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> sourceList;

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

            public String getRealName() {
                return realName;
            }

            public List<WorkDetailEntity.DataBean.ReplyBean.SourceListBean> getSourceList() {
                return sourceList;
            }

            public static class SourceListBean {
                private String previewUrl;
                private long sourceLength;
                private String sourceName;
                private String sourceSuffix;

                public String getPreviewUrl() {
                    return previewUrl;
                }

                public long getSourceLength() {
                    return sourceLength;
                }

                public String getSourceName() {
                    return sourceName;
                }

                public String getSourceSuffix() {
                    return sourceSuffix;
                }
            }
        }
    }
}
