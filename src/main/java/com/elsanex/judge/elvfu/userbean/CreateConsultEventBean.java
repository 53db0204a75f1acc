/*
 * Carries four strings that are set only through the constructor; with no accessors or setters,
 * the values cannot change after construction.
 */
package com.elsanex.judge.elvfu.userbean;

public class CreateConsultEventBean {
        private String custId;
        private String textTitle;
        private String content;
        private String fieldId;

    public CreateConsultEventBean(String custId, String textTitle, String content, String fieldId) {
        this.custId = custId;
        this.textTitle = textTitle;
        this.content = content;
        this.fieldId = fieldId;
    }
}
