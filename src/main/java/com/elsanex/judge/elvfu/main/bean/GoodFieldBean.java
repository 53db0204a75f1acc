/*
 * Pair of a specialty field id and its display name, both set only in the constructor.
 */
package com.elsanex.judge.elvfu.main.bean;

/**
 * 擅长领域的 id 和名称
 */
public class GoodFieldBean {
    private String id;
    private String name;

    public GoodFieldBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
