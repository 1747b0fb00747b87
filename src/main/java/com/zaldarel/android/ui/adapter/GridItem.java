/*
 * A plain mutable holder for one course entry: its name, price, introduction, courseware count,
 * cover, type, course and classify ids, and teacher list. It has no logic beyond getters, setters
 * and toString. Int fields read 0 and object fields read null until they are set.
 */
package com.zaldarel.android.ui.adapter;

import com.zaldarel.android.entity.MyClassifyListEntity;

import java.util.List;

public class GridItem {

    private String courseName;
    /**
     * Kept as a whole int, so any fractional part has to be dropped before setPrice is called.
     */
    private int price;
    private String introduce;
    private int courseWareCount;
    private String cover;
    private String courseType;
    private int courseId;
    private int courseClassifyId;
    /**
     * The setter stores the list reference it is given, not a copy, so changes the caller makes to
     * that list show through getTeacherList.
     */
    private List<MyClassifyListEntity.DataBean.CourseSubListBean.TeacherListBean> teacherList;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    @Override
    public String toString() {
        // Prints every field, with unset strings shown as null and the teacher list shown through
        // its own toString. The field order here differs from the declaration order, with price
        // placed after courseClassifyId.
        return "GridItem{" +
                "courseName='" + courseName + '\'' +
                ", introduce='" + introduce + '\'' +
                ", courseWareCount=" + courseWareCount +
                ", courseId=" + courseId +
                ", courseClassifyId=" + courseClassifyId +
                ", price=" + price +
                ", courseType='" + courseType + '\'' +
                ", cover='" + cover + '\'' +
                ", teacherList=" + teacherList +
                '}';
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public List<MyClassifyListEntity.DataBean.CourseSubListBean.TeacherListBean> getTeacherList() {
        return teacherList;
    }

    public void setTeacherList(List<MyClassifyListEntity.DataBean.CourseSubListBean.TeacherListBean> teacherList) {
        this.teacherList = teacherList;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public int getCourseWareCount() {
        return courseWareCount;
    }

    public void setCourseWareCount(int courseWareCount) {
        this.courseWareCount = courseWareCount;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public int getCourseClassifyId() {
        return courseClassifyId;
    }

    public void setCourseClassifyId(int courseClassifyId) {
        this.courseClassifyId = courseClassifyId;
    }

}
