/*
 * Plain event pairing a type string with a count; both are read through getters.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 擅长领域已选择：类型 "goodField" 和选中的个数
 */
public class GoodFiled {
    private String type;
    private int num;

    public GoodFiled(String type, int num) {
        this.type = type;
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public int getNum() {
        return num;
    }
}
