/*
 * Immutable event with a count and a position; only the position has a getter, so meetCount cannot
 * be read from outside.
 */
package com.elsanex.judge.elvfu.userbean;

/**
 * 预约会见已读：该行的未读数和位置
 */
public class MyMeetCountEvent {
    private int meetCount;
    private int position;

    public MyMeetCountEvent(int meetCount, int position) {
        this.meetCount = meetCount;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
