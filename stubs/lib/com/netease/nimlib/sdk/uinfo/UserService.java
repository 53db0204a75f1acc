/* Stand-in for the NIM SDK's profile service (see NIMClient): profiles kept in memory by account. */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserService {
    private final Map<String, NimUserInfo> cached = new HashMap<>();
    private final Map<String, NimUserInfo> remote = new HashMap<>();

    /** The profile fetched before, or null. */
    public synchronized NimUserInfo getUserInfo(String account) {
        return cached.get(account);
    }

    public synchronized AbortableFuture<List<NimUserInfo>> fetchUserInfo(List<String> accounts) {
        List<NimUserInfo> out = new ArrayList<>();
        for (String account : accounts) {
            NimUserInfo info = remote(account);
            cached.put(account, info);
            out.add(info);
        }
        return new AbortableFuture<>(out);
    }

    /** Updates the profile of the account signed in. */
    public synchronized AbortableFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields) {
        remote(AuthService.getAccount()).update(fields);
        return new AbortableFuture<>(null);
    }

    private NimUserInfo remote(String account) {
        return remote.computeIfAbsent(account, NimUserInfo::new);
    }
}
