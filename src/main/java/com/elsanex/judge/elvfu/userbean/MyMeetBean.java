/*
 * Wraps a list of Appoint records together with three status strings. Appoint repeats the
 * identifier, time, location and content fields of MeetDetailBean and adds one int field, reDot,
 * the only non-String scalar in these classes. Callers set the status strings and the list through
 * setters and read them back unchanged. Each Appoint is a mutable holder whose fields start as
 * null, or as 0 for reDot.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

public class MyMeetBean {

    /**
     * code, stuts and message are stored independently of the list; the bean does not check them
     * against its contents.
     */
    private String code;
    private String stuts;
    private String message;
    /**
     * Null until setAppoint is called, so a caller can tell an unset list from an empty one only
     * by checking for null before checking for size zero.
     */
    private List<Appoint> appoint;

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

    /**
     * Returns the held reference, not a copy, so additions or removals made through it change this
     * bean.
     */
    public List<Appoint> getAppoint() {
        return appoint;
    }

    /**
     * Stores the caller's list by reference and accepts null.
     */
    public void setAppoint(List<Appoint> appoint) {
        this.appoint = appoint;
    }

    /**
     * Non-static inner class: each Appoint carries a hidden reference to a MyMeetBean and must be
     * created through an instance, such as bean.new Appoint().
     */
    public class Appoint {

        /**
         * Primitive int, so it reads 0 rather than null when never set, and a caller cannot tell
         * an explicit 0 from an unset value.
         */
        private int reDot;
        private String appoId;
        private String orderType;
        /**
         * epuipType and orderType are separate strings with no shared validation; the bean accepts
         * any value, including null.
         */
        private String epuipType;
        private String appoNum;
        private String appoMobile;
        private String appoTime;
        /**
         * appoTime, appoDates and createDate carry no enforced format, so sorting appointments by
         * them requires the caller to parse each string first.
         */
        private String appoDates;
        private String createDate;
        private String appostate;
        private String provinceDic;
        private String cityDic;
        private String districtDic;
        private String headImgUrl;
        private String appoName;
        private String custId;
        /**
         * The lawyer-prefixed location fields are independent of provinceDic, cityDic and
         * districtDic above; setting one group never fills the other.
         */
        private String lawyerProvinceDic;
        private String lawyerCityDic;
        private String lawyerDistrictDic;
        private String lawyerUrl;
        private String lawyerName;
        private String lawyerId;
        /**
         * refuseReason and caseContent are plain text like the rest and stay null unless set.
         */
        private String refuseReason;
        private String caseContent;

        public int getReDot() {
            return reDot;
        }

        public void setReDot(int reDot) {
            this.reDot = reDot;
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

        public String getLawyerCityDic() {
            return lawyerCityDic;
        }

        public void setLawyerCityDic(String lawyerCityDic) {
            this.lawyerCityDic = lawyerCityDic;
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
}
