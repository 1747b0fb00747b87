package com.zaldarel.android.entity;

public class AudioNumEntity {
    private AudioNumEntity.DataBean data;

    public AudioNumEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int answeringQuestionCount;
        private int commentCount;
        private int fileCount;
        private int questionnaireCount;

        public int getAnsweringQuestionCount() {
            return answeringQuestionCount;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getFileCount() {
            return fileCount;
        }

        public int getQuestionnaireCount() {
            return questionnaireCount;
        }
    }
}
