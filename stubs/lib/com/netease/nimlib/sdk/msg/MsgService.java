/* Stand-in for the NIM SDK's message service (see NIMClient): unread counts kept in memory. */
package com.netease.nimlib.sdk.msg;

import java.util.LinkedHashMap;
import java.util.Map;

public class MsgService {
    /** account → unread messages from it */
    protected final Map<String, Integer> unread = new LinkedHashMap<>();

    public int getTotalUnreadCount() {
        int total = 0;
        for (int n : unread.values()) {
            total += n;
        }
        return total;
    }
}
