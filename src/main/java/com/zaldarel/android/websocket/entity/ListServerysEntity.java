package com.zaldarel.android.websocket.entity;

import java.util.List;

public class ListServerysEntity {
    private List<ListServerysEntity.DataBean> data;

    public List<ListServerysEntity.DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String commonQuestionnaireId;
        private long gmtClose;
        private long gmtCreate;
        private long gmtOpen;
        private int isDisplayStudentStatistics;
        private String isQuestion;
        private String questionnaireType;
        private String title;

        public String getCommonQuestionnaireId() {
            return commonQuestionnaireId;
        }

        public long getGmtClose() {
            return gmtClose;
        }

        public long getGmtCreate() {
            return gmtCreate;
        }

        public long getGmtOpen() {
            return gmtOpen;
        }

        public int getIsDisplayStudentStatistics() {
            return isDisplayStudentStatistics;
        }

        public String getIsQuestion() {
            return isQuestion;
        }

        public String getQuestionnaireType() {
            return questionnaireType;
        }

        public String getTitle() {
            return title;
        }
    }
}
