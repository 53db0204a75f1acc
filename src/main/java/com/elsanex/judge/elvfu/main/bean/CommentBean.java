/*
 * Holds one review record as twelve String fields, each reached through a getter and setter pair
 * that does no checking or conversion. You can create an instance empty and fill it with the
 * setters, or build it in one step with the all-fields constructor. Either way, counts and times
 * stay as the text supplied.
 */
package com.elsanex.judge.elvfu.main.bean;

/**
 * 描述：我的评价Bean
 * <p>
 * 工程名：12348elvfu
 */
public class CommentBean {
    /**
     * Every field is a String. So leaveTime, leaveTimes and replayNums are kept as text, and any
     * parsing into numbers or dates is left to the caller.
     */
    private String lid;//评论ID
    private String custUrl;//评论人头像
    private String content;//评论内容
    private String leaveTime;//评论时间
    private String leaveTimes;//评论人评论次数
    private String custName;//评论人姓名
    private String custId;//评论人ID
    private String custMobile;//评论人手机号
    private String lawyerName;//律师姓名
    private String lawyerId;//律师ID
    /**
     * Nothing in this class reads struts; it is only stored and returned exactly as given.
     */
    private String struts;
    private String replayNums;//回复数量

    /**
     * Leaves every field null until its setter is called, so the object can be created first and
     * filled in afterwards.
     */
    public CommentBean() {
    }

    /**
     * Arguments are assigned by position, in the order the fields are declared. All twelve are
     * String, so swapping two arguments still compiles and silently stores values in the wrong
     * fields. Null arguments are stored as null.
     */
    public CommentBean(String lid, String custUrl, String content, String leaveTime,
                       String leaveTimes, String custName, String custId, String custMobile,
                       String lawyerName, String lawyerId, String struts, String replayNums) {
        this.lid = lid;
        this.custUrl = custUrl;
        this.content = content;
        this.leaveTime = leaveTime;
        this.leaveTimes = leaveTimes;
        this.custName = custName;
        this.custId = custId;
        this.custMobile = custMobile;
        this.lawyerName = lawyerName;
        this.lawyerId = lawyerId;
        this.struts = struts;
        this.replayNums = replayNums;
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

    public String getLawyerName() {
        return lawyerName;
    }

    public void setLawyerName(String lawyerName) {
        this.lawyerName = lawyerName;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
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
}
