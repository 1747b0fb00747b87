/*
 * Holds a data object with four int counters, for new replies, unread notices, new homework and
 * new exams. They are read and written through plain getters and setters. The outer toString
 * prints the inner one's text.
 */
package com.zaldarel.android.entity;

public class StudyPageStatisticEntity {
    @Override
    public String toString() {
        return "StudyPageStatisticEntity{" +
                "data=" + data +
                '}';
    }

    /**
     * Null until setData is called, in which case toString prints data=null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private int newReplyCount;
        private int unreadNoticeCount;
        private int newHomeworkCount;
        private int newExamCount;

        public int getNewExamCount() {
            return newExamCount;
        }

        public void setNewExamCount(int newExamCount) {
            this.newExamCount = newExamCount;
        }

        /**
         * Only three counters are printed here; newExamCount does not appear, and the prefix is
         * the outer class's name.
         */
        @Override
        public String toString() {
            return "StudyPageStatisticEntity{" +
                    "newReplyCount=" + newReplyCount +
                    ", unreadNoticeCount=" + unreadNoticeCount +
                    ", newHomeworkCount=" + newHomeworkCount +
                    '}';
        }

        public int getNewReplyCount() {
            return newReplyCount;
        }

        public void setNewReplyCount(int newReplyCount) {
            this.newReplyCount = newReplyCount;
        }

        public int getUnreadNoticeCount() {
            return unreadNoticeCount;
        }

        public void setUnreadNoticeCount(int unreadNoticeCount) {
            this.unreadNoticeCount = unreadNoticeCount;
        }

        public int getNewHomeworkCount() {
            return newHomeworkCount;
        }

        public void setNewHomeworkCount(int newHomeworkCount) {
            this.newHomeworkCount = newHomeworkCount;
        }
    }
}
