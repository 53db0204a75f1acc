/*
 * Event carrying the list position of a free consultation; only the position has a getter.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 律师回复了该位置的免费咨询
 */
public class FreeConsulEvent {
    private String type;
    private int position;

    public FreeConsulEvent(String type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
