/*
 * Stand-in for the NIM SDK's message service (see NIMClient): conversations kept in memory, the
 * newest first. There is no IM server; receive() is how a message arrives.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class MsgService {
    private final LinkedList<RecentContact> recent = new LinkedList<>();

    public synchronized int getTotalUnreadCount() {
        int total = 0;
        for (RecentContact c : recent) {
            total += c.getUnreadCount();
        }
        return total;
    }

    public synchronized List<RecentContact> queryRecentContactsBlock() {
        return new ArrayList<>(recent);
    }

    /** A message from that account: its conversation moves to the top with one more unread. */
    public synchronized void receive(String account, String content) {
        int unread = 1;
        for (RecentContact c : recent) {
            if (c.getContactId().equals(account)) {
                unread += c.getUnreadCount();
                recent.remove(c);
                break;
            }
        }
        recent.addFirst(new RecentContact(account, content, unread));
    }
}
