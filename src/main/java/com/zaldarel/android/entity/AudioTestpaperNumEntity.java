package com.zaldarel.android.entity;

public class AudioTestpaperNumEntity {
    private AudioTestpaperNumEntity.DataBean data;

    public AudioTestpaperNumEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int homeworkCount;

        public int getHomeworkCount() {
            return homeworkCount;
        }
    }
}
