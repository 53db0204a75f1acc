/*
 * Call-history response made of a status code plus one Mlist entry per customer. Each entry
 * describes that customer's most recent call and how many calls there were in total.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.List;

/**
 * 通话记录（term/loadPloCustLine）：每位客户最近的一次通话
 */
public class VideoBean {
    private String code;
    private List<Mlist> mlist;

    public String getCode() {
        return code;
    }

    public List<Mlist> getMlist() {
        return mlist;
    }

    public static class Mlist {
        /**
         * Customer identity and contact data for the entry: id, mobile number, name and avatar
         * url.
         */
        private String custId;
        private String custMob;
        private String custName;
        private String custUrl;
        /** 通话秒数 */
        private String times;
        /** "视频" 或 "音频" */
        private String type;
        /** "呼出" 或 "呼入" */
        private String callType;
        /** 与该客户的通话次数 */
        private int count;
        private String createdTime;

        public String getCustId() {
            return custId;
        }

        public String getCustMob() {
            return custMob;
        }

        public String getCustName() {
            return custName;
        }

        public String getCustUrl() {
            return custUrl;
        }

        public String getTimes() {
            return times;
        }

        public String getType() {
            return type;
        }

        public String getCallType() {
            return callType;
        }

        public int getCount() {
            return count;
        }

        public String getCreatedTime() {
            return createdTime;
        }
    }
}
