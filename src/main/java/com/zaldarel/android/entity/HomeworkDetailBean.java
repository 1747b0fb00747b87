package com.zaldarel.android.entity;

public class HomeworkDetailBean extends ListUserHomeworkListEntity.DataBean.ListBean {
    private long answerShowTime;
    private double checkPercent;
    private String courseName;
    private String homeworkType;
    private String questionShowWay;
    private String questionsAuthor;
    private int redoRemain;
    private int redoStatus;
    private int repeatdoNum;
    private int score;
    private int stuScore;

    public long getAnswerShowTime() {
        return answerShowTime;
    }

    public double getCheckPercent() {
        return checkPercent;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getHomeworkType() {
        return homeworkType;
    }

    public String getQuestionShowWay() {
        return questionShowWay;
    }

    public String getQuestionsAuthor() {
        return questionsAuthor;
    }

    public int getRedoRemain() {
        return redoRemain;
    }

    public int getRedoStatus() {
        return redoStatus;
    }

    public int getRepeatdoNum() {
        return repeatdoNum;
    }

    public int getScore() {
        return score;
    }

    public int getStuScore() {
        return stuScore;
    }
}
