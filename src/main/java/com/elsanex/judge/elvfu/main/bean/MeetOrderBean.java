/*
 * Carries a response with code, message and stuts strings plus a list of Appoint records, each
 * holding eleven String values behind getters and setters. The appoint list has no initializer,
 * unlike the leave list in FreeConsulBean, so getAppoint returns null until setAppoint is called.
 * Nothing here parses the time, date or region values; they pass through as text.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.List;

/**
 * 描述：调解预约Bean
 * <p>
 * 工程名：12348elvfu
 */
public class MeetOrderBean {

    private String code;
    private String message;
    private String stuts;

    /**
     * Null by default, so callers must check for null before iterating. setAppoint stores the
     * given list reference without copying it.
     */
    private List<Appoint> appoint;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getStuts() {
        return stuts;
    }

    public void setStuts(String stuts) {
        this.stuts = stuts;
    }

    public List<Appoint> getAppoint() {
        return appoint;
    }

    public void setAppoint(List<Appoint> appoint) {
        this.appoint = appoint;
    }

    /**
     * Appoint is a non-static inner class, so every instance belongs to an enclosing MeetOrderBean
     * and has to be created through one, for example bean.new Appoint().
     */
    public class Appoint {
        private String appoMobile;
        private String appoNum;
        private String appoTime;
        private String appoId;
        private String refuseReason;
        private String orderType;
        private String createDate;
        /**
         * provinceDic, cityDic and districtDic are three separate strings with no link between
         * them; each is set and read on its own.
         */
        private String provinceDic;
        private String cityDic;
        private String districtDic;
        /**
         * appostate and orderType are free text. No constants or checks here limit which values
         * they can hold.
         */
        private String appostate;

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

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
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
