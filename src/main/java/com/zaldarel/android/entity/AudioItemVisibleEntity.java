package com.zaldarel.android.entity;

public class AudioItemVisibleEntity {
    private AudioItemVisibleEntity.DataBean data;

    public AudioItemVisibleEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private boolean fileDisplay;
        private boolean homeworkDisplay;
        private boolean questionnaireDisplay;

        public boolean isFileDisplay() {
            return fileDisplay;
        }

        public boolean isHomeworkDisplay() {
            return homeworkDisplay;
        }

        public boolean isQuestionnaireDisplay() {
            return questionnaireDisplay;
        }
    }
}
