/*
 * Data holder for a response code and a list of Leaves rows. Most row fields have getters only.
 * Browse volume, reply count and unread dot also have setters, so callers can change a row already
 * shown in place.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

/**
 * 免费文字咨询列表（newCustApp/msgBoardList）
 */
public class FreeConsultsBean {
    private String code;
    private List<Leaves> leaves;

    public String getCode() {
        return code;
    }

    public List<Leaves> getLeaves() {
        return leaves;
    }

    /**
     * One consultation row. If nothing assigns them, reDot keeps the Java default of 0 and every
     * String field stays null.
     */
    public static class Leaves {
        private String lid;
        private String textTitle;
        private String fields;
        private String content;
        private String custName;
        /**
         * browseVolume and replayNums are strings, so a caller that increments them must parse the
         * number and write it back as text.
         */
        private String browseVolume;
        private String replayNums;
        private String leaveTime;
        private String custUrl;
        /** 律师新回复的未读数 */
        private int reDot;

        public String getLid() {
            return lid;
        }

        public String getTextTitle() {
            return textTitle;
        }

        public String getFields() {
            return fields;
        }

        public String getContent() {
            return content;
        }

        public String getCustName() {
            return custName;
        }

        public String getBrowseVolume() {
            return browseVolume;
        }

        public void setBrowseVolume(String browseVolume) {
            this.browseVolume = browseVolume;
        }

        public String getReplayNums() {
            return replayNums;
        }

        public void setReplayNums(String replayNums) {
            this.replayNums = replayNums;
        }

        public String getLeaveTime() {
            return leaveTime;
        }

        public String getCustUrl() {
            return custUrl;
        }

        public int getReDot() {
            return reDot;
        }

        public void setReDot(int reDot) {
            this.reDot = reDot;
        }
    }
}
