package com.zaldarel.android.entity;

import java.util.List;

public class SpellGroupEntity {
    private SpellGroupEntity.DataBean data;

    public SpellGroupEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SpellGroupEntity.DataBean.ListBean> list;

        public List<SpellGroupEntity.DataBean.ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private long gmtEnd;
            private int groupCount;
            private int groupLimit;
            private String headPortrait;
            private String realName;

            public long getGmtEnd() {
                return gmtEnd;
            }

            public int getGroupCount() {
                return groupCount;
            }

            public int getGroupLimit() {
                return groupLimit;
            }

            public String getHeadPortrait() {
                return headPortrait;
            }

            public String getRealName() {
                return realName;
            }
        }
    }
}
