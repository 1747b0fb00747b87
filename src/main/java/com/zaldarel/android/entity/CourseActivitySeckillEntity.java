package com.zaldarel.android.entity;

public class CourseActivitySeckillEntity {
    private CourseActivitySeckillEntity.DataBean data;

    public CourseActivitySeckillEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private CourseActivitySeckillEntity.DataBean.FlashBuyActivityBean flashBuyActivity;

        public CourseActivitySeckillEntity.DataBean.FlashBuyActivityBean getFlashBuyActivity() {
            return flashBuyActivity;
        }

        public static class FlashBuyActivityBean {
            private int flashBuyCount;
            private int flashBuyLimit;
            private long gmtEnd;
            private long gmtStart;
            private int oldPrice;
            private int price;

            public int getFlashBuyCount() {
                return flashBuyCount;
            }

            public int getFlashBuyLimit() {
                return flashBuyLimit;
            }

            public long getGmtEnd() {
                return gmtEnd;
            }

            public long getGmtStart() {
                return gmtStart;
            }

            public int getOldPrice() {
                return oldPrice;
            }

            public int getPrice() {
                return price;
            }
        }
    }
}
