/*
 * Carries a response with code, stuts and message strings plus a list of MeetingMinutes entries,
 * each holding five String values behind getters and setters. The list has no initializer, so
 * getMeetingMinutes returns null until setMeetingMinutes assigns one.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.List;

public class VideoOrderBean {

    private String code;
    private String stuts;
    private String message;

    /**
     * Stored by reference: the list passed to setMeetingMinutes is the same object later returned,
     * so changes made through either reference show up in both places.
     */
    private List<MeetingMinutes> meetingMinutes;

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

    public List<MeetingMinutes> getMeetingMinutes() {
        return meetingMinutes;
    }

    public void setMeetingMinutes(List<MeetingMinutes> meetingMinutes) {
        this.meetingMinutes = meetingMinutes;
    }

    /**
     * MeetingMinutes is a non-static inner class, so each instance needs an enclosing
     * VideoOrderBean to be created, for example bean.new MeetingMinutes().
     */
    public class MeetingMinutes {
        private String mmtId;
        private String roomAddress;
        private String meetingTime;
        private String createDate;
        private String videoType;

        public String getMmtId() {
            return mmtId;
        }

        public void setMmtId(String mmtId) {
            this.mmtId = mmtId;
        }

        public String getRoomAddress() {
            return roomAddress;
        }

        public void setRoomAddress(String roomAddress) {
            this.roomAddress = roomAddress;
        }

        public String getMeetingTime() {
            return meetingTime;
        }

        public void setMeetingTime(String meetingTime) {
            this.meetingTime = meetingTime;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setVideoType(String videoType) {
            this.videoType = videoType;
        }
    }
}
