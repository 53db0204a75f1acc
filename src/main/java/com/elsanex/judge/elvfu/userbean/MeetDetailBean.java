/*
 * Holds one detail record as a flat set of String fields, each with its own getter and setter:
 * status strings, location and identity fields, a second set of location fields prefixed lawyer,
 * and the record's own identifiers, times, reason and content. No logic joins fields, so a value
 * reads exactly as last set and is null until then. Callers can populate and read in any order,
 * and the bean performs no validation or conversion.
 */
package com.elsanex.judge.elvfu.userbean;

public class MeetDetailBean {


    /**
     * code, stuts and message are independent; the bean does not derive one from another or
     * enforce which must be present.
     */
    private String code;
    private String stuts;
    private String message;
    /**
     * These three location fields and the three lawyer-prefixed ones below are separate sets, so
     * filling one set leaves the other null.
     */
    private String provinceDic;
    private String cityDic;
    private String districtDic;
    /**
     * Stored as given; the bean does not check that it is a well-formed URL.
     */
    private String headImgUrl;
    private String appoName;
    private String custId;
    private String lawyerProvinceDic;
    private String lawyerCityDic;
    private String lawyerDistrictDic;
    private String lawyerUrl;
    private String lawyerName;
    private String lawyerId;
    /**
     * appoId and the fields after it share their names with fields of MyMeetBean.Appoint, but the
     * two classes are unrelated types, so values must be copied field by field between them.
     */
    private String appoId;
    private String orderType;
    private String epuipType;
    /**
     * appoNum is text like the rest, so any numeric use requires parsing and handling of null.
     */
    private String appoNum;
    private String appoMobile;
    /**
     * appoTime, appoDates and createDate are plain strings with no enforced format, so ordering or
     * comparing them needs parsing by the caller.
     */
    private String appoTime;
    private String appoDates;
    /**
     * Stays null unless set; nothing links it to appostate or to any other field.
     */
    private String refuseReason;
    private String caseContent;
    private String createDate;
    /**
     * appostate is distinct from stuts above, and each has its own accessor pair.
     */
    private String appostate;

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

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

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

    public String getHeadImgUrl() {
        return headImgUrl;
    }

    public void setHeadImgUrl(String headImgUrl) {
        this.headImgUrl = headImgUrl;
    }

    public String getAppoName() {
        return appoName;
    }

    public void setAppoName(String appoName) {
        this.appoName = appoName;
    }

    public String getCustId() {
        return custId;
    }

    public void setCustId(String custId) {
        this.custId = custId;
    }

    public String getLawyerProvinceDic() {
        return lawyerProvinceDic;
    }

    public void setLawyerProvinceDic(String lawyerProvinceDic) {
        this.lawyerProvinceDic = lawyerProvinceDic;
    }

    public String getLawyerCityDic() {
        return lawyerCityDic;
    }

    public void setLawyerCityDic(String lawyerCityDic) {
        this.lawyerCityDic = lawyerCityDic;
    }

    public String getLawyerDistrictDic() {
        return lawyerDistrictDic;
    }

    public void setLawyerDistrictDic(String lawyerDistrictDic) {
        this.lawyerDistrictDic = lawyerDistrictDic;
    }

    public String getLawyerUrl() {
        return lawyerUrl;
    }

    public void setLawyerUrl(String lawyerUrl) {
        this.lawyerUrl = lawyerUrl;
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

    public String getAppoId() {
        return appoId;
    }

    public void setAppoId(String appoId) {
        this.appoId = appoId;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getEpuipType() {
        return epuipType;
    }

    public void setEpuipType(String epuipType) {
        this.epuipType = epuipType;
    }

    public String getAppoNum() {
        return appoNum;
    }

    public void setAppoNum(String appoNum) {
        this.appoNum = appoNum;
    }

    public String getAppoMobile() {
        return appoMobile;
    }

    public void setAppoMobile(String appoMobile) {
        this.appoMobile = appoMobile;
    }

    public String getAppoTime() {
        return appoTime;
    }

    public void setAppoTime(String appoTime) {
        this.appoTime = appoTime;
    }

    public String getAppoDates() {
        return appoDates;
    }

    public void setAppoDates(String appoDates) {
        this.appoDates = appoDates;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getCaseContent() {
        return caseContent;
    }

    public void setCaseContent(String caseContent) {
        this.caseContent = caseContent;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getAppostate() {
        return appostate;
    }

    public void setAppostate(String appostate) {
        this.appostate = appostate;
    }

}
