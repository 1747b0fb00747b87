package com.zaldarel.android.entity;

public class LoginQuestionEntity {
    private LoginQuestionEntity.DataBean data;

    public LoginQuestionEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String commonQuestionnaireId;

        public String getCommonQuestionnaireId() {
            return commonQuestionnaireId;
        }
    }
}
