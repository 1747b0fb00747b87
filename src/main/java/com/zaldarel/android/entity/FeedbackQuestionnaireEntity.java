package com.zaldarel.android.entity;

import java.io.Serializable;

public class FeedbackQuestionnaireEntity implements Serializable {
    private FeedbackQuestionnaireEntity.DataBean data;

    public FeedbackQuestionnaireEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private int courseWareId;
        private int questionnaireId;
        private String state;

        public int getCourseWareId() {
            return courseWareId;
        }

        public int getQuestionnaireId() {
            return questionnaireId;
        }

        public String getState() {
            return state;
        }
    }
}
