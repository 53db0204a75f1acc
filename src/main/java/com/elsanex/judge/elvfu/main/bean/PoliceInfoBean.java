/*
 * Holds one officer record: String values such as loginName, realName, mobile, token and device
 * identifiers, plus several collections of IDs and names. The three ID collections are HashSets,
 * so each ID is kept once and iteration order is not defined. fieldDic, userAreas and userTrascope
 * are ArrayLists, which keep insertion order and allow repeats. Every collection starts empty
 * rather than null, and every getter returns the stored collection itself so callers can add to it
 * in place; setters replace the reference without copying.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 描述：警员信息Bean
 */
public class PoliceInfoBean {

    /**
     * legalPersonId and practiseOrg are declared apart from the other string fields, but placement
     * has no effect; they behave like every other plain property.
     */
    private String legalPersonId;
    private String practiseOrg;

    public String getLegalPersonId() {
        return legalPersonId;
    }

    public void setLegalPersonId(String legalPersonId) {
        this.legalPersonId = legalPersonId;
    }

    public String getPractiseOrg() {
        return practiseOrg;
    }

    public void setPractiseOrg(String practiseOrg) {
        this.practiseOrg = practiseOrg;
    }

    /**
     * A HashSet drops duplicate IDs: adding the same ID twice leaves one entry, so size() counts
     * distinct IDs, not additions.
     */
    private Set<String> areaIds = new HashSet<>();//县区ID
    private Set<String> trascopeIds = new HashSet<>();//场景ID
    private Set<String> fieldIds = new HashSet<>();//领域ID
    /**
     * fieldDic is a List while fieldIds is a Set. The two may differ in length, and no position in
     * fieldDic can be assumed to line up with an element of fieldIds.
     */
    private List<String> fieldDic = new ArrayList<>();//领域名字

    public Set<String> getFieldIds() {
        return fieldIds;
    }

    /**
     * Any Set implementation, or null, can be passed in. A null here makes getFieldIds return null
     * despite the empty default.
     */
    public void setFieldIds(Set<String> fieldIds) {
        this.fieldIds = fieldIds;
    }

    public List<String> getFieldDic() {
        return fieldDic;
    }

    public void setFieldDic(List<String> fieldDic) {
        this.fieldDic = fieldDic;
    }


    public Set<String> getAreaIds() {
        return areaIds;
    }

    public void setAreaIds(Set<String> areaIds) {
        this.areaIds = areaIds;
    }

    public Set<String> getTrascopeIds() {
        return trascopeIds;
    }

    public void setTrascopeIds(Set<String> trascopeIds) {
        this.trascopeIds = trascopeIds;
    }


    private String message;
    private String code;
    private String stuts;
    private String id;
    private String loginName;//警号
    private String realName;//姓名
    private String userUrl;//头像url
    private String mobile;//电话号码
    private String osType;//手机系统 sys=1 IOS sys=2 Android
    /**
     * deviceToken and channelId are distinct fields even though they carry the same comment. Each
     * has its own getter and setter, and neither is derived from the other.
     */
    private String deviceToken;//设备唯一ID
    private String channelId;//设备唯一ID
    private String token;//用户凭证
    private String alarmNum;//警员警情编号
    private String alNumView;//警情显示（110报警）
    /**
     * Several values come in pairs: sexDic with sexView, eduDic with eduIdView, jobDic with
     * jobView, and statusDic with status. Each member of a pair is stored on its own, and setting
     * one never updates the other.
     */
    private String sexDic;
    private String sexView;
    private String eduDic;
    private String eduIdView;
    private String jobDic;
    private String jobView;
    private String statusDic;
    private String status;
    private String areaView;//警区显示值
    private String affairScope;//警务范围
    /**
     * userAreas and userTrascope are Lists kept apart from the areaIds and trascopeIds Sets. No
     * method copies between them, so changing one leaves the other as it was.
     */
    private List<String> userAreas = new ArrayList<>();
    private List<String> userTrascope = new ArrayList<>();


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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getUserUrl() {
        return userUrl;
    }

    public void setUserUrl(String userUrl) {
        this.userUrl = userUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(String alarmNum) {
        this.alarmNum = alarmNum;
    }

    public String getAlNumView() {
        return alNumView;
    }

    public void setAlNumView(String alNumView) {
        this.alNumView = alNumView;
    }

    public String getSexDic() {
        return sexDic;
    }

    public void setSexDic(String sexDic) {
        this.sexDic = sexDic;
    }

    public String getSexView() {
        return sexView;
    }

    public void setSexView(String sexView) {
        this.sexView = sexView;
    }

    public String getEduDic() {
        return eduDic;
    }

    public void setEduDic(String eduDic) {
        this.eduDic = eduDic;
    }

    public String getEduIdView() {
        return eduIdView;
    }

    public void setEduIdView(String eduIdView) {
        this.eduIdView = eduIdView;
    }

    public String getJobDic() {
        return jobDic;
    }

    public void setJobDic(String jobDic) {
        this.jobDic = jobDic;
    }

    public String getJobView() {
        return jobView;
    }

    public void setJobView(String jobView) {
        this.jobView = jobView;
    }

    public String getStatusDic() {
        return statusDic;
    }

    public void setStatusDic(String statusDic) {
        this.statusDic = statusDic;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAreaView() {
        return areaView;
    }

    public void setAreaView(String areaView) {
        this.areaView = areaView;
    }

    public String getAffairScope() {
        return affairScope;
    }

    public void setAffairScope(String affairScope) {
        this.affairScope = affairScope;
    }

    public List<String> getUserAreas() {
        return userAreas;
    }

    public void setUserAreas(List<String> userAreas) {
        this.userAreas = userAreas;
    }

    public List<String> getUserTrascope() {
        return userTrascope;
    }

    public void setUserTrascope(List<String> userTrascope) {
        this.userTrascope = userTrascope;
    }
}
