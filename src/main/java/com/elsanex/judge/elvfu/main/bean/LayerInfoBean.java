/*
 * Holds one lawyer profile as String values plus a list named fields and a code value, all reached
 * through plain getters and setters. The only constructor takes thirty-two arguments in a fixed
 * order and copies each into its field. There is no no-argument constructor, so an instance cannot
 * be created empty and then filled by setters alone. sexDic is the one field the constructor does
 * not set. No method validates, converts or relates values to each other; values such as isAuth
 * and age are stored as text.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：律师信息Bean
 * <p>
 * 工程名：12348elvfu
 */
public class LayerInfoBean {

    /**
     * Not a constructor parameter, so it stays null after construction until setSexDic assigns it.
     */
    private String sexDic;
    private String lawyerId;
    /**
     * headUrl and httpHeadUrl are separate fields with no code linking them; setting one leaves
     * the other unchanged.
     */
    private String headUrl;
    private String idCardUrl;
    private String idCardBackUrl;
    private String certificateUrl;
    private String certificateSonUrl;
    private String httpHeadUrl;
    private String isAuth;

    private String realName;
    private String mobile;
    /**
     * province, city and district each have a matching provinceDic, cityDic and districtDic field.
     * Each member of a pair is set and read on its own, so updating one never touches its partner.
     */
    private String provinceDic;
    private String province;
    private String cityDic;

    private String city;
    private String districtDic;
    private String district;
    private String idCard;
    private String certificateNo;
    /**
     * age and workAge are Strings, so any arithmetic or comparison needs parsing by the caller.
     * Non-numeric text is accepted and stored unchanged.
     */
    private String age;
    private String practiseOrg;
    private String content;
    private String lawyerIntro;
    private String workAge;
    /**
     * isDireCons, isAppCons, isLeave and isInterview are Strings rather than booleans. They hold
     * whatever text the caller supplies and must be compared as strings.
     */
    private String isDireCons;
    private String isAppCons;
    private String isLeave;
    private String isInterview;
    private String stuts;
    /**
     * These two fields are declared among the methods, but declaration order has no effect on
     * behaviour. The constructor sets both, like the other fields.
     */
    private String thisAfternoon;
    private String tomorrowMorning;


    public String getThisAfternoon() {
        return thisAfternoon;
    }

    public void setThisAfternoon(String thisAfternoon) {
        this.thisAfternoon = thisAfternoon;
    }

    public String getTomorrowMorning() {
        return tomorrowMorning;
    }

    public void setTomorrowMorning(String tomorrowMorning) {
        this.tomorrowMorning = tomorrowMorning;
    }

    /**
     * The empty-list initializer runs before the constructor body. The only constructor always
     * overwrites it with its fields argument, so the starting list is whatever the caller passes,
     * including null.
     */
    private List<String> fields = new ArrayList<>();
    private String code;

    /**
     * Arguments are matched by position only. Every one except fields is a String, so swapping two
     * of them compiles and silently stores values in the wrong places. The list argument is stored
     * by reference, so later changes the caller makes to that list show through getFields.
     */
    public LayerInfoBean(String lawyerId, String headUrl, String idCardUrl,
                         String idCardBackUrl, String certificateUrl,
                         String certificateSonUrl, String httpHeadUrl, String isAuth,
                         String realName, String mobile, String provinceDic,
                         String province, String cityDic, String city,
                         String districtDic, String district, String idCard,
                         String certificateNo, String age, String practiseOrg,
                         String content, String lawyerIntro, String workAge,
                         String isDireCons, String isAppCons, String isLeave,
                         String isInterview, String stuts, String thisAfternoon,
                         String tomorrowMorning, List<String> fields, String code) {
        this.lawyerId = lawyerId;
        this.headUrl = headUrl;
        this.idCardUrl = idCardUrl;
        this.idCardBackUrl = idCardBackUrl;
        this.certificateUrl = certificateUrl;
        this.certificateSonUrl = certificateSonUrl;
        this.httpHeadUrl = httpHeadUrl;
        this.isAuth = isAuth;
        this.realName = realName;
        this.mobile = mobile;
        this.provinceDic = provinceDic;
        this.province = province;
        this.cityDic = cityDic;
        this.city = city;
        this.districtDic = districtDic;
        this.district = district;
        this.idCard = idCard;
        this.certificateNo = certificateNo;
        this.age = age;
        this.practiseOrg = practiseOrg;
        this.content = content;
        this.lawyerIntro = lawyerIntro;
        this.workAge = workAge;
        this.isDireCons = isDireCons;
        this.isAppCons = isAppCons;
        this.isLeave = isLeave;
        this.isInterview = isInterview;
        this.stuts = stuts;
        this.thisAfternoon = thisAfternoon;
        this.tomorrowMorning = tomorrowMorning;
        this.fields = fields;
        this.code = code;

    }

    public String getSexDic() {
        return sexDic;
    }

    public void setSexDic(String sexDic) {
        this.sexDic = sexDic;
    }

    public String getLawyerId() {
        return lawyerId;
    }

    public void setLawyerId(String lawyerId) {
        this.lawyerId = lawyerId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getIdCardUrl() {
        return idCardUrl;
    }

    public void setIdCardUrl(String idCardUrl) {
        this.idCardUrl = idCardUrl;
    }

    public String getIdCardBackUrl() {
        return idCardBackUrl;
    }

    public void setIdCardBackUrl(String idCardBackUrl) {
        this.idCardBackUrl = idCardBackUrl;
    }

    public String getCertificateUrl() {
        return certificateUrl;
    }

    public void setCertificateUrl(String certificateUrl) {
        this.certificateUrl = certificateUrl;
    }

    public String getCertificateSonUrl() {
        return certificateSonUrl;
    }

    public void setCertificateSonUrl(String certificateSonUrl) {
        this.certificateSonUrl = certificateSonUrl;
    }

    public String getHttpHeadUrl() {
        return httpHeadUrl;
    }

    public void setHttpHeadUrl(String httpHeadUrl) {
        this.httpHeadUrl = httpHeadUrl;
    }

    public String getIsAuth() {
        return isAuth;
    }

    public void setIsAuth(String isAuth) {
        this.isAuth = isAuth;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProvinceDic() {
        return provinceDic;
    }

    public void setProvinceDic(String provinceDic) {
        this.provinceDic = provinceDic;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityDic() {
        return cityDic;
    }

    public void setCityDic(String cityDic) {
        this.cityDic = cityDic;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrictDic() {
        return districtDic;
    }

    public void setDistrictDic(String districtDic) {
        this.districtDic = districtDic;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getCertificateNo() {
        return certificateNo;
    }

    public void setCertificateNo(String certificateNo) {
        this.certificateNo = certificateNo;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getPractiseOrg() {
        return practiseOrg;
    }

    public void setPractiseOrg(String practiseOrg) {
        this.practiseOrg = practiseOrg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLawyerIntro() {
        return lawyerIntro;
    }

    public void setLawyerIntro(String lawyerIntro) {
        this.lawyerIntro = lawyerIntro;
    }

    public String getWorkAge() {
        return workAge;
    }

    public void setWorkAge(String workAge) {
        this.workAge = workAge;
    }

    public String getIsDireCons() {
        return isDireCons;
    }

    public void setIsDireCons(String isDireCons) {
        this.isDireCons = isDireCons;
    }

    public String getIsAppCons() {
        return isAppCons;
    }

    public void setIsAppCons(String isAppCons) {
        this.isAppCons = isAppCons;
    }

    public String getIsLeave() {
        return isLeave;
    }

    public void setIsLeave(String isLeave) {
        this.isLeave = isLeave;
    }

    public String getIsInterview() {
        return isInterview;
    }

    public void setIsInterview(String isInterview) {
        this.isInterview = isInterview;
    }

    public String getStuts() {
        return stuts;
    }

    public void setStuts(String stuts) {
        this.stuts = stuts;
    }

    /**
     * Returns the stored list itself, so adding or removing elements through it changes this
     * bean's data.
     */
    public List<String> getFields() {
        return fields;
    }

    /**
     * Replaces the list reference outright, with no copying and no null check.
     */
    public void setFields(List<String> fields) {
        this.fields = fields;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


}
