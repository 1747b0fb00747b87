package com.zaldarel.android.entity;

public class JPushCount {
    private String push_exam_count;
    private String push_homework_count;
    private String push_question_count;

    public String getPush_exam_count() {
        return push_exam_count;
    }

    public void setPush_exam_count(String push_exam_count) {
        this.push_exam_count = push_exam_count;
    }

    public String getPush_homework_count() {
        return push_homework_count;
    }

    public void setPush_homework_count(String push_homework_count) {
        this.push_homework_count = push_homework_count;
    }

    public String getPush_question_count() {
        return push_question_count;
    }

    public void setPush_question_count(String push_question_count) {
        this.push_question_count = push_question_count;
    }
}
