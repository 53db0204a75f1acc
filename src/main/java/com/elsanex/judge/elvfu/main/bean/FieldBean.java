/*
 * Holds one specialty field; only fid and the field text are readable, since pid has no getter.
 */
package com.elsanex.judge.elvfu.main.bean;

/**
 * 擅长领域（lawyer/getSonField 的一项）
 */
public class FieldBean {
    private String fid;
    private String pid;
    private String field;

    public String getFid() {
        return fid;
    }

    public String getField() {
        return field;
    }
}
