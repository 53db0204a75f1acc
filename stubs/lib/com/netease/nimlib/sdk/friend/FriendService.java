/* Stand-in for the NIM SDK's friend service (see NIMClient): friend fields kept in memory. */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.friend.constant.FriendFieldEnum;

import java.util.HashMap;
import java.util.Map;

public class FriendService {
    private final Map<String, Map<FriendFieldEnum, Object>> friends = new HashMap<>();

    public synchronized AbortableFuture<Void> updateFriendFields(String account, Map<FriendFieldEnum, Object> fields) {
        friends.computeIfAbsent(account, k -> new HashMap<>()).putAll(fields);
        return new AbortableFuture<>(null);
    }
}
