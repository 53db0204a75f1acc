/*
 * Immutable event holding a head image URL and a flag string.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 个人信息已保存：新的头像地址
 */
public class MyInfoEvent {
    private String headUrl;
    private String flag;

    public MyInfoEvent(String headUrl, String flag) {
        this.headUrl = headUrl;
        this.flag = flag;
    }
}
