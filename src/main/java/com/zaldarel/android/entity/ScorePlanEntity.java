package com.zaldarel.android.entity;

import java.util.List;

public class ScorePlanEntity {
    private ScorePlanEntity.DataBean data;

    public ScorePlanEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<ScorePlanEntity.DataBean.ListBean> list;

        public List<ScorePlanEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String detail;
            private long gmtCreate;
            private int ruleId;
            private double score;

            public String getDetail() {
                return detail;
            }

            public long getGmtCreate() {
                return gmtCreate;
            }

            public int getRuleId() {
                return ruleId;
            }

            public double getScore() {
                return score;
            }
        }
    }
}
