/*
 * Immutable event with a count and a position; only the position has a getter, so freeCount cannot
 * be read from outside.
 */
package com.elsanex.judge.elvfu.userbean;

/**
 * 我的咨询已读：该行的未读数和位置
 */
public class MyFreeCountEvent {
    private int freeCount;
    private int position;

    public MyFreeCountEvent(int freeCount, int position) {
        this.freeCount = freeCount;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
