/*
 * Mutable record of one call with a customer, filled through setters: creation time, media type,
 * direction, duration and mid. userName can only be written, since it has no getter.
 */
package com.elsanex.judge.elvfu.main.bean;

/**
 * 与一位客户的一次通话
 */
public class VideoPoliceBean {
    private String createdTime;
    private String type;
    private String callType;
    /**
     * Kept as a string; ScheduleAdapter treats "0" as a call that was not connected.
     */
    private String times;
    private String userName;
    private String mid;

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCallType() {
        return callType;
    }

    public void setCallType(String callType) {
        this.callType = callType;
    }

    public String getTimes() {
        return times;
    }

    public void setTimes(String times) {
        this.times = times;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }
}
