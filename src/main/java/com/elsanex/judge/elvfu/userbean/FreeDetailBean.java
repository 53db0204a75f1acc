/*
 * Holds one detail record as plain mutable state: top-level strings for status, the post and its
 * author, plus a list of nested Replays records, each with its own identifiers, time strings and
 * location fields. Every field is a String except the list, so any field that was never set reads
 * as null, and nothing checks or converts values. Callers fill an instance through the setters in
 * any order and read it back through the getters. No method touches more than one field.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

public class FreeDetailBean {

    /**
     * message and code are stored independently; nothing here ties one to the other or checks that
     * either is set.
     */
    private String message;
    private String code;
    private String lid;
    private String custName;
    private String custId;
    private String custMobile;
    /**
     * struts and stuts (declared below) are two distinct fields with separate accessors, so
     * writing one never changes the other.
     */
    private String struts;
    /**
     * Numeric-looking values here are kept as text like everything else, so a caller wanting
     * arithmetic must parse them and handle null or non-numeric strings.
     */
    private String replayNums;
    private String fields;
    private String browseVolume;
    private String content;
    private String custUrl;
    private String textTitle;
    /**
     * leaveTime and leaveTimes are separate fields; setting one leaves the other untouched, so a
     * reader must use the one the writer filled.
     */
    private String leaveTime;
    private String leaveTimes;
    private String stuts;


    /**
     * Null until setReplays is called; the bean neither creates an empty list nor copies one.
     */
    private List<Replays> replays;


    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
    public String getStuts() {
        return stuts;
    }

    public void setStuts(String stuts) {
        this.stuts = stuts;
    }

    public String getLid() {
        return lid;
    }

    public void setLid(String lid) {
        this.lid = lid;
    }

    public String getCustUrl() {
        return custUrl;
    }

    public void setCustUrl(String custUrl) {
        this.custUrl = custUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTextTitle() {
        return textTitle;
    }

    public void setTextTitle(String textTitle) {
        this.textTitle = textTitle;
    }

    public String getLeaveTime() {
        return leaveTime;
    }

    public void setLeaveTime(String leaveTime) {
        this.leaveTime = leaveTime;
    }

    public String getLeaveTimes() {
        return leaveTimes;
    }

    public void setLeaveTimes(String leaveTimes) {
        this.leaveTimes = leaveTimes;
    }

    public String getCustName() {
        return custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getCustMobile() {
        return custMobile;
    }

    public void setCustMobile(String custMobile) {
        this.custMobile = custMobile;
    }

    public String getStruts() {
        return struts;
    }

    public void setStruts(String struts) {
        this.struts = struts;
    }

    public String getReplayNums() {
        return replayNums;
    }

    public void setReplayNums(String replayNums) {
        this.replayNums = replayNums;
    }

    public String getFields() {
        return fields;
    }

    public void setFields(String fields) {
        this.fields = fields;
    }

    public String getBrowseVolume() {
        return browseVolume;
    }

    public void setBrowseVolume(String browseVolume) {
        this.browseVolume = browseVolume;
    }

    /**
     * Returns the stored reference itself, so changes made through it alter this bean's list.
     */
    public List<Replays> getReplays() {
        return replays;
    }

    /**
     * Keeps the caller's list by reference, so later edits to that list by the caller show up
     * here; null is accepted.
     */
    public void setReplays(List<Replays> replays) {
        this.replays = replays;
    }

    /**
     * Non-static inner class, so each Replays instance holds a reference to an enclosing
     * FreeDetailBean and can only be built through one, as in outer.new Replays().
     */
    public class Replays {

        private String rid;
        /**
         * parent_id keeps its underscore in both the field and the accessor names, so getParent_id
         * and setParent_id must be used as spelled.
         */
        private String parent_id;
        private String replayTimes;
        private String replayTime;
        private String replayType;
        private String lawyerName;
        private String lawyerUrl;
        private String provinceDic;
        private String cityDic;
        private String districtDic;
        private String lawyerId;
        private String message;

        public String getProvinceDic() {
            return provinceDic;
        }

        public void setProvinceDic(String provinceDic) {
            this.provinceDic = provinceDic;
        }

        public String getCityDic() {
            return cityDic;
        }

        public void setCityDic(String cityDic) {
            this.cityDic = cityDic;
        }

        public String getDistrictDic() {
            return districtDic;
        }

        public void setDistrictDic(String districtDic) {
            this.districtDic = districtDic;
        }

        public String getReplayTime() {
            return replayTime;
        }

        public void setReplayTime(String replayTime) {
            this.replayTime = replayTime;
        }

        public String getReplayTimes() {
            return replayTimes;
        }

        public void setReplayTimes(String replayTimes) {
            this.replayTimes = replayTimes;
        }

        public String getLawyerUrl() {
            return lawyerUrl;
        }

        public void setLawyerUrl(String lawyerUrl) {
            this.lawyerUrl = lawyerUrl;
        }

        public String getRid() {
            return rid;
        }

        public void setRid(String rid) {
            this.rid = rid;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getParent_id() {
            return parent_id;
        }

        public void setParent_id(String parent_id) {
            this.parent_id = parent_id;
        }


        public String getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(String lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getReplayType() {
            return replayType;
        }

        public void setReplayType(String replayType) {
            this.replayType = replayType;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }
    }
}
