package com.zaldarel.android.entity;

import java.io.Serializable;

public class SchoolPlatformInfo implements Serializable {
    private SchoolPlatformInfo.DataBean data;

    public SchoolPlatformInfo.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String contactNumber;
        private int isDisplaySpecialLabel;
        private int isLoginwindowRegister;
        private int isRegisterPhone;
        private int isRegisterRealName;
        private int isRegisterSourceClass;
        private int isRegisterSourceGrade;
        private int isRegisterSourceSchool;
        private String logo;
        private int schoolId;
        private String schoolName;

        public String getContactNumber() {
            return contactNumber;
        }

        public int getIsDisplaySpecialLabel() {
            return isDisplaySpecialLabel;
        }

        public int getIsLoginwindowRegister() {
            return isLoginwindowRegister;
        }

        public int getIsRegisterPhone() {
            return isRegisterPhone;
        }

        public int getIsRegisterRealName() {
            return isRegisterRealName;
        }

        public int getIsRegisterSourceClass() {
            return isRegisterSourceClass;
        }

        public int getIsRegisterSourceGrade() {
            return isRegisterSourceGrade;
        }

        public int getIsRegisterSourceSchool() {
            return isRegisterSourceSchool;
        }

        public String getLogo() {
            return logo;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
