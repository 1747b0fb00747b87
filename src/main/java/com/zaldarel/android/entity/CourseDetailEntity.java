package com.zaldarel.android.entity;

import java.util.List;

public class CourseDetailEntity {
    private CourseDetailEntity.DataBean data;

    public CourseDetailEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int activityId;
        private int budgetPrice;
        private String courseCount;
        private int courseId;
        private String courseName;
        private List<CourseDetailEntity.DataBean.CourseSubListBean> courseSubList;
        private String courseType;
        private String cover;
        private String deadline;
        private String detail;
        private String introduce;
        private boolean isFavorite;
        private boolean isLimit;
        private boolean isOpenSignUp;
        private boolean isPay;
        private int isShopBudget;
        private int marketPrice;
        private int oldPrice;
        private String parentCourseId;
        private int personNumCount;
        private int personNumLimit;
        private String playLengthCount;
        private int price;
        private String type;

        public int getActivityId() {
            return activityId;
        }

        public int getBudgetPrice() {
            return budgetPrice;
        }

        public String getCourseCount() {
            return courseCount;
        }

        public int getCourseId() {
            return courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public List<CourseDetailEntity.DataBean.CourseSubListBean> getCourseSubList() {
            return courseSubList;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getCover() {
            return cover;
        }

        public String getDeadline() {
            return deadline;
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

        public boolean isIsLimit() {
            return isLimit;
        }

        public boolean isIsOpenSignUp() {
            return isOpenSignUp;
        }

        public boolean isIsPay() {
            return isPay;
        }

        public int getIsShopBudget() {
            return isShopBudget;
        }

        public int getMarketPrice() {
            return marketPrice;
        }

        public int getOldPrice() {
            return oldPrice;
        }

        public String getParentCourseId() {
            return parentCourseId;
        }

        public int getPersonNumCount() {
            return personNumCount;
        }

        public int getPersonNumLimit() {
            return personNumLimit;
        }

        public String getPlayLengthCount() {
            return playLengthCount;
        }

        public int getPrice() {
            return price;
        }

        public String getType() {
            return type;
        }

        public static class CourseSubListBean {
            private int courseId;
            private String courseName;
            private String cover;
            private String introduce;
            private float marketPrice;

            public int getCourseId() {
                return courseId;
            }

            public String getCourseName() {
                return courseName;
            }

            public String getCover() {
                return cover;
            }

            public String getIntroduce() {
                return introduce;
            }

            public float getMarketPrice() {
                return marketPrice;
            }
        }
    }
}
