package com.zaldarel.android.entity;

public class BaiduFaceVilidate {
    private BaiduFaceVilidate.DataBean data;
    private boolean success;

    public BaiduFaceVilidate.DataBean getData() {
        return data;
    }

    public boolean isSuccess() {
        return success;
    }

    public static class DataBean {
        private boolean needValidate;
        private boolean registered;

        public boolean isNeedValidate() {
            return needValidate;
        }

        public boolean isRegistered() {
            return registered;
        }
    }
}
