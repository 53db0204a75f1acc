/*
 * Immutable type and value pair, set once in the constructor.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 新建了日程
 */
public class SchedulEvent {
    private String type;
    private String value;

    public SchedulEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
