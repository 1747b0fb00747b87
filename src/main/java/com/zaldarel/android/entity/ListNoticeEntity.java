package com.zaldarel.android.entity;

import java.io.Serializable;
import java.util.List;

public class ListNoticeEntity implements Serializable {
    private ListNoticeEntity.DataBean data;

    public ListNoticeEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<ListNoticeEntity.DataBean.ListBean> list;

        public List<ListNoticeEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean implements Serializable {
            private int commonNoticeId;
            private String detail;
            private String fileName;
            private String filePath;
            private long gmtSend;
            private String headPortrait;
            private int questionnaireId;
            private String realName;
            private String state;
            private String title;

            public int getCommonNoticeId() {
                return commonNoticeId;
            }

            public String getDetail() {
                return detail;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFilePath() {
                return filePath;
            }

            public long getGmtSend() {
                return gmtSend;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public int getQuestionnaireId() {
                return questionnaireId;
            }

            public String getRealName() {
                return realName;
            }

            public String getState() {
                return state;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
