/*
 * Stores the user token in a private shared-preferences file reached through DemoCache's context,
 * so DemoCache.setContext must run first.
 */
package com.elsanex.judge.elvfu.config.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.elsanex.judge.elvfu.DemoCache;

public class Preferences {
    private static final String KEY_USER_TOKEN = "token";

    public static void saveUserToken(String token) {
        getSharedPreferences().edit().putString(KEY_USER_TOKEN, token).apply();
    }

    public static String getUserToken() {
        // Returns an empty string when no token was saved, the same value that saving "" leaves
        // behind.
        return getSharedPreferences().getString(KEY_USER_TOKEN, "");
    }

    private static SharedPreferences getSharedPreferences() {
        return DemoCache.getContext().getSharedPreferences("elvfu", Context.MODE_PRIVATE);
    }
}
