package com.zaldarel.android.entity;

public class CourseWareDetailEntity {
    private CourseWareDetailEntity.DataBean data;

    public CourseWareDetailEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String courseId;
        private String courseName;
        private String courseWareId;
        private String courseWareName;
        private String courseWareType;
        private String cover;
        private String detail;
        private String introduce;
        private boolean isFavorite;
        private boolean isInCart;
        private boolean isPay;
        private String price;
        private String videoAuditionSet;

        public String getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getCourseWareId() {
            return courseWareId;
        }

        public String getCourseWareName() {
            return courseWareName;
        }

        public String getCourseWareType() {
            return courseWareType;
        }

        public String getCover() {
            return cover;
        }

        public String getDetail() {
            return detail;
        }

        public String getIntroduce() {
            return introduce;
        }

        public boolean isIsFavorite() {
            return isFavorite;
        }

        public boolean isIsInCart() {
            return isInCart;
        }

        public boolean isIsPay() {
            return isPay;
        }

        public String getPrice() {
            return price;
        }

        public String getVideoAuditionSet() {
            return videoAuditionSet;
        }
    }
}
