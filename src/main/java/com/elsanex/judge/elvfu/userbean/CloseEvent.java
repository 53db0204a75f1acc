/*
 * Immutable event that carries a type string and a list position; the constructor sets both once
 * and they are only read afterwards.
 */
package com.elsanex.judge.elvfu.userbean;

/**
 * "SEECOUNT"：该位置的咨询阅读量加一；"VIDEO"：结束快速咨询的等待
 */
public class CloseEvent {
    private String type;
    private int position;

    public CloseEvent(String type, int position) {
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
