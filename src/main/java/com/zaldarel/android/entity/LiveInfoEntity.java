package com.zaldarel.android.entity;

import java.io.Serializable;

public class LiveInfoEntity implements Serializable {
    private LiveInfoEntity.DataBean data;

    public LiveInfoEntity.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String answersheet;
        private String ask;
        private String attachment_push;
        private String checkin;
        private String exam;
        private String survey_push;

        public String getAnswersheet() {
            return answersheet;
        }

        public String getAsk() {
            return ask;
        }

        public String getAttachment_push() {
            return attachment_push;
        }

        public String getCheckin() {
            return checkin;
        }

        public String getExam() {
            return exam;
        }

        public String getSurvey_push() {
            return survey_push;
        }
    }
}
