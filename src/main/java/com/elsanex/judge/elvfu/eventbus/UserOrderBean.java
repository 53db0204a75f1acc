/*
 * Immutable event pairing a result type string with a list position; both are readable through
 * getters.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 预约会见的处理结果："1" 已接受，"2" 已忽略，"3" 已完成；position 为列表中的位置
 */
public class UserOrderBean {
    private String type;
    private int position;

    public UserOrderBean(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
