/*
 * Read-only holder for a response code and a list of Dts documents. CommonLawAdapter shows the
 * name, content, lawyer real name, creation date and lawyer head URL of each Dts as one row.
 */
package com.elsanex.judge.elvfu.userbean;

import java.util.List;

/**
 * 法条、学法讲堂、法律常识（newCustApp/lawDocList）
 */
public class LawBean {
    private String code;
    private List<Dts> dts;

    public String getCode() {
        return code;
    }

    public List<Dts> getDts() {
        return dts;
    }

    public static class Dts {
        /**
         * docId is the only Dts field that CommonLawAdapter does not display.
         */
        private String docId;
        private String docName;
        private String content;
        private String lawyerRealName;
        private String createDate;
        private String lawyerHeadUrl;

        public String getDocId() {
            return docId;
        }

        public String getDocName() {
            return docName;
        }

        public String getContent() {
            return content;
        }

        public String getLawyerRealName() {
            return lawyerRealName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getLawyerHeadUrl() {
            return lawyerHeadUrl;
        }
    }
}
