package com.zaldarel.android.entity;

public class CourseActivityDetailEntity {
    private CourseActivityDetailEntity.DataBean data;

    public CourseActivityDetailEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int oldPrice;
        private int price;
        private int type;

        public int getOldPrice() {
            return oldPrice;
        }

        public int getPrice() {
            return price;
        }

        public int getType() {
            return type;
        }
    }
}
