package com.zaldarel.android.entity;

import java.util.List;

public class IM_FriendAddEntity {
    private IM_FriendAddEntity.DataBean data;

    public IM_FriendAddEntity.DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<IM_FriendAddEntity.DataBean.ListBean> list;
        private int total;

        public List<IM_FriendAddEntity.DataBean.ListBean> getList() {
            return list;
        }

        public int getTotal() {
            return total;
        }

        public static class ListBean {
            private int dealresult;
            private String fromUserId;
            private String headPortrait;
            private String realName;

            public int getDealresult() {
                return dealresult;
            }

            public void setDealresult(int dealresult) {
                this.dealresult = dealresult;
            }

            public String getFromUserId() {
                return fromUserId;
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
