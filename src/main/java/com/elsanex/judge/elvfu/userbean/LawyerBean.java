/*
 * Read-only holder for a response code and a list of LawyerList entries. Each entry has contact,
 * identity, workplace and photo strings, plus a nested list of Fields objects that each hold one
 * field name. Every scalar value is a string, including workAge, so numeric use needs parsing.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

/**
 * 律师列表（custApp/loadLawyerList）
 */
public class LawyerBean {
    private String code;
    private List<LawyerList> lawyerList;

    public String getCode() {
        return code;
    }

    public List<LawyerList> getLawyerList() {
        return lawyerList;
    }

    public static class LawyerList {
        private String lawyerMob;
        private String lawyerId;
        private String stuts;
        private String lawyerName;
        private String address;
        private String workAge;
        private String practiseOrg;
        private String headUrl;
        /**
         * fields is a list of objects rather than plain names, so a caller that shows them must
         * join each getFieldName itself and handle a null list.
         */
        private List<Fields> fields;

        public String getLawyerMob() {
            return lawyerMob;
        }

        public String getLawyerId() {
            return lawyerId;
        }

        public String getStuts() {
            return stuts;
        }

        public String getLawyerName() {
            return lawyerName;
        }

        public String getAddress() {
            return address;
        }

        public String getWorkAge() {
            return workAge;
        }

        public String getPractiseOrg() {
            return practiseOrg;
        }

        public String getHeadUrl() {
            return headUrl;
        }

        public List<Fields> getFields() {
            return fields;
        }

        public static class Fields {
            private String fieldName;

            public String getFieldName() {
                return fieldName;
            }
        }
    }
}
