package com.zaldarel.android.entity;

public class AnswerAudioEntity {
    private AnswerAudioEntity.DataBean data;

    public AnswerAudioEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int commonSourceId;

        public int getCommonSourceId() {
            return commonSourceId;
        }
    }
}
