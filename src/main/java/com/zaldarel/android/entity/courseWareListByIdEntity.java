/*
 * Holds a list of courseware entries, each with an int id, a name, a type string and a long
 * timestamp, all through plain getters and setters.
 */
package com.zaldarel.android.entity;

import java.util.List;

public class courseWareListByIdEntity {
    @Override
    public String toString() {
        return "courseWareListByIdEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Null until setData is called. getData returns the stored list itself, so changes made
     * through it alter this object.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @Override
        public String toString() {
            return "DataBean{" +
                    "courseWareId=" + courseWareId +
                    ", courseWareName='" + courseWareName + '\'' +
                    ", courseWareType='" + courseWareType + '\'' +
                    ", timeStamp=" + timeStamp +
                    '}';
        }

        private int courseWareId;
        private String courseWareName;
        private String courseWareType;
        /**
         * A long, unlike the int id, so values beyond 2147483647 fit.
         */
        private long timeStamp;

        public int getCourseWareId() {
            return courseWareId;
        }

        public void setCourseWareId(int courseWareId) {
            this.courseWareId = courseWareId;
        }

        public String getCourseWareName() {
            return courseWareName;
        }

        public void setCourseWareName(String courseWareName) {
            this.courseWareName = courseWareName;
        }

        public String getCourseWareType() {
            return courseWareType;
        }

        public void setCourseWareType(String courseWareType) {
            this.courseWareType = courseWareType;
        }

        public long getTimeStamp() {
            return timeStamp;
        }

        public void setTimeStamp(long timeStamp) {
            this.timeStamp = timeStamp;
        }
    }
}
