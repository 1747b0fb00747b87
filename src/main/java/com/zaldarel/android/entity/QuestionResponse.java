package com.zaldarel.android.entity;

import java.util.List;

public class QuestionResponse {
    private QuestionResponse.DataBean data;

    public QuestionResponse.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<QuestionResponse.DataBean.ListBean> list;

        public List<QuestionResponse.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String commonQuestionnaireId;
            private long gmtClose;
            private long gmtCreate;
            private String isQuestion;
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

            public String getIsQuestion() {
                return isQuestion;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
