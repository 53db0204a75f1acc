/*
 * Carries one edited profile value, pairing a numeric type code with the new text; both are set
 * only at construction.
 */
package com.elsanex.judge.elvfu.main.bean;

/**
 * 编辑页改好的一项：1 姓名，8 身份证号，9 执业资格证号，10 所在律所
 */
public class PersonalInfoBean {
    private int type;
    private String str;

    public PersonalInfoBean(int type, String str) {
        this.type = type;
        this.str = str;
    }

    public int getType() {
        return type;
    }

    public String getStr() {
        return str;
    }
}
