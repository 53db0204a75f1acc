/*
 * Read-only holder for a response code and a list of Minutes entries. MyVideoAdapter shows
 * lawyerName, insertDate, meetingTime and lawyerUrl. lawyerAddress, meeting and videoType are
 * reachable only through their getters.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

/**
 * 我的视频咨询（app/selAllMeetByLaw）
 */
public class MyVideoBean {
    private String code;
    private List<Minutes> minutes;

    public String getCode() {
        return code;
    }

    public List<Minutes> getMinutes() {
        return minutes;
    }

    /**
     * meetingTime can be turned into a seconds count with TimeUtils.getMiaoTime; for example,
     * 01:02:03 gives 3723.
     */
    public static class Minutes {
        private String lawyerName;
        private String insertDate;
        private String lawyerAddress;
        /** 订单编号 */
        private String meeting;
        private String videoType;
        /** 通话时长 时:分:秒 */
        private String meetingTime;
        private String lawyerUrl;

        public String getLawyerName() {
            return lawyerName;
        }

        public String getInsertDate() {
            return insertDate;
        }

        public String getLawyerAddress() {
            return lawyerAddress;
        }

        public String getMeeting() {
            return meeting;
        }

        public String getVideoType() {
            return videoType;
        }

        public String getMeetingTime() {
            return meetingTime;
        }

        public String getLawyerUrl() {
            return lawyerUrl;
        }
    }
}
