/*
 * Stand-in for the NIM SDK's sign-in (see NIMClient): remembers the account signed in; another
 * device signing in with it puts this one offline.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {
    private static String account;

    /**
     * Accepts any token. NIM login checks it with the server.
     */
    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        return new AbortableFuture<>(info);
    }

    /**
     * Another device signs in with that account: when it is the one signed in here, this device
     * goes offline and its online-status observers get KICKOUT.
     */
    public void loginOnOtherDevice(LoginInfo info) {
        if (info.getAccount().equals(account)) {
            account = null;
            NIMClient.getService(AuthServiceObserver.class).report(StatusCode.KICKOUT);
        }
    }

    public void logout() {
        account = null;
    }

    /** The account signed in, or null. */
    public static String getAccount() {
        return account;
    }
}
