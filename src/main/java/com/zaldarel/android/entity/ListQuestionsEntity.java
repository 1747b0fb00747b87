package com.zaldarel.android.entity;

public class ListQuestionsEntity {
    public static class DataBean {

    }
}
