/*
 * Process-wide static holder for the application context and the signed-in account; clear resets
 * only the account.
 */
package com.elsanex.judge.elvfu;

import android.content.Context;

/**
 * 当前登录账号（手机号，即云信账号）
 */
public class DemoCache {
    private static Context context;
    private static String account;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        // Stores the application context rather than the caller, so an activity passed in is not
        // kept alive by this field.
        DemoCache.context = context.getApplicationContext();
    }

    public static String getAccount() {
        return account;
    }

    public static void setAccount(String account) {
        DemoCache.account = account;
    }

    public static void clear() {
        account = null;
    }
}
