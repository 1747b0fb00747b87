package com.zaldarel.android.websocket.entity;

import java.io.Serializable;
import java.util.List;

public class AnswerSheetInfoEntity implements Serializable {
    private int answercount;
    private AnswerSheetInfoEntity.AnswerstateBean answerstate;
    private int choicecount;
    private int choicetype;
    private String dtype;
    private int step;
    private String trueanswer;

    public int getAnswercount() {
        return answercount;
    }

    public AnswerSheetInfoEntity.AnswerstateBean getAnswerstate() {
        return answerstate;
    }

    public int getChoicecount() {
        return choicecount;
    }

    public int getChoicetype() {
        return choicetype;
    }

    public String getDtype() {
        return dtype;
    }

    public int getStep() {
        return step;
    }

    public String getTrueanswer() {
        return trueanswer;
    }

    public static class AnswerstateBean implements Serializable {
        private int answerrate;
        private List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> choicearr;
        private int rightrate;

        public int getAnswerrate() {
            return answerrate;
        }

        public List<AnswerSheetInfoEntity.AnswerstateBean.ChoicearrBean> getChoicearr() {
            return choicearr;
        }

        public int getRightrate() {
            return rightrate;
        }

        public static class ChoicearrBean implements Serializable {
            private int choicerate;
            private String count;

            public int getChoicerate() {
                return choicerate;
            }

            public String getCount() {
                return count;
            }
        }
    }
}
