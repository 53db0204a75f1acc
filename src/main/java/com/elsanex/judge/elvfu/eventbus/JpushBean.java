/*
 * Mutable holder for one pushed order. The ignore and singling flags can change after creation;
 * the push id, order id and room address are fixed when it is built.
 */
package com.elsanex.judge.elvfu.eventbus;

/**
 * 推送来的抢单：是否已忽略、是否还在抢单中、推送 id、订单 id、会议室地址
 */
public class JpushBean {
    private boolean ignore;
    private boolean singling;
    private String jPushId;
    private String id;
    private String roomAddress;

    /**
     * Fields are set in parameter order. Swapping the two booleans, or the two ids, still
     * compiles, so argument order must be checked at each call site.
     */
    public JpushBean(boolean ignore, boolean singling, String jPushId, String id, String roomAddress) {
        this.ignore = ignore;
        this.singling = singling;
        this.jPushId = jPushId;
        this.id = id;
        this.roomAddress = roomAddress;
    }

    public boolean isIgnore() {
        return ignore;
    }

    public void setIgnore(boolean ignore) {
        this.ignore = ignore;
    }

    public boolean isSingling() {
        return singling;
    }

    public void setSingling(boolean singling) {
        this.singling = singling;
    }

    public String getjPushId() {
        return jPushId;
    }

    public String getId() {
        return id;
    }

    public String getRoomAddress() {
        return roomAddress;
    }
}
