/* Stand-in for the NIM SDK's sign-in (see NIMClient): remembers the account signed in. */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public class AuthService {
    private static String account;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        return new AbortableFuture<>(info);
    }

    public void logout() {
        account = null;
    }

    /** The account signed in, or null. */
    public static String getAccount() {
        return account;
    }
}
