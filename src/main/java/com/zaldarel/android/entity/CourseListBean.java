package com.zaldarel.android.entity;

public class CourseListBean {
    private int courseId;
    private String courseName;
    private String courseType;
    private String cover;
    private int price;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getCover() {
        return cover;
    }

    public int getPrice() {
        return price;
    }
}
