package com.zaldarel.android.entity;

public class CWRelationCountEntity {
    private CWRelationCountEntity.DataBean data;

    public CWRelationCountEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int answeringQuestionCount;

        public int getAnsweringQuestionCount() {
            return answeringQuestionCount;
        }
    }
}
