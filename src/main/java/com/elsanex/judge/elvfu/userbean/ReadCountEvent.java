/*
 * Immutable event holding a type and a total unread count; neither field has a getter.
 */
package com.elsanex.judge.elvfu.userbean;

/**
 * 未读消息总数变化
 */
public class ReadCountEvent {
    private String type;
    private int totalUnread;

    public ReadCountEvent(String type, int totalUnread) {
        this.type = type;
        this.totalUnread = totalUnread;
    }
}
