/*
 * Forced-logout screen. It shows a dialog that cannot be cancelled, using the message from the
 * intent. Its only button clears the stored login state, logs out of the IM SDK and restarts at
 * the welcome screen.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.elsanex.judge.elvfu.DemoCache;
import com.elsanex.judge.elvfu.config.preference.Preferences;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

/**
 * 账号在别处登录：提示后退出登录，回到登录页
 */
public class DistanceLoginHandleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String msg = getIntent().getStringExtra("msg");
        // Cannot be cancelled, so back does not dismiss it; the button is the only way out. A
        // missing or empty message falls back to a default text.
        new AlertDialog.Builder(this)
                .setTitle("下线通知")
                .setMessage(msg == null || msg.isEmpty() ? "您的账号已在其他设备登录" : msg)
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> toLogin())
                .show();
    }

    private void toLogin() {
        // The local state is cleared first: the token, the saved user info and the cached account.
        // The SDK logout and the restart follow, so the welcome screen finds no session.
        Preferences.saveUserToken("");
        GetUserInfo.reset(this);
        DemoCache.clear();
        NIMClient.getService(AuthService.class).logout();
        WelcomeActivity.setIsFist(true);
        // NEW_TASK together with CLEAR_TASK removes the old task's activities, so back cannot
        // return to the logged-out session.
        startActivity(new Intent(this, WelcomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        finish();
    }
}
