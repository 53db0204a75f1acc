/*
 * Immutable pair of a field type and its new value, with no getters.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 律师资料的一项已修改，如 "content" 个人简介
 */
public class LayerInfoEvent {
    private String type;
    private String value;

    public LayerInfoEvent(String type, String value) {
        this.type = type;
        this.value = value;
    }
}
