/*
 * Carries a response made of code and stuts strings plus a list of Leave entries, each holding
 * seven String values behind getters and setters. The list starts empty, so reading it before any
 * assignment gives an empty list rather than null. getLeave returns the stored list itself, so
 * adding to it changes the bean directly.
 */
package com.elsanex.judge.elvfu.main.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：免费咨询Bean
 * <p>
 * 工程名：12348elvfu
 */
public class FreeConsulBean {

    private String code;
    private String stuts;

    /**
     * setLeave replaces this list outright. Passing null there makes getLeave return null from
     * then on, despite the empty default.
     */
    private List<Leave> leave = new ArrayList<>();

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

    public List<Leave> getLeave() {
        return leave;
    }

    public void setLeave(List<Leave> leave) {
        this.leave = leave;
    }

    /**
     * Leave is a non-static inner class, so each instance is tied to an enclosing FreeConsulBean
     * and must be created through one, for example outer.new Leave().
     */
    public class Leave {
        private String address;
        private String lawyerHead;
        private String lawyerId;
        private String lawyerName;
        private String message;
        private String replyTime;
        private String lawyermob;


        public String getLawyermob() {
            return lawyermob;
        }

        public void setLawyermob(String lawyermob) {
            this.lawyermob = lawyermob;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public void setLawyerId(String lawyerId) {
            this.lawyerId = lawyerId;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLawyerHead() {
            return lawyerHead;
        }

        public void setLawyerHead(String lawyerHead) {
            this.lawyerHead = lawyerHead;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public void setLawyerName(String lawyerName) {
            this.lawyerName = lawyerName;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(String replyTime) {
            this.replyTime = replyTime;
        }
    }
}
