/*
 * Application entry point. It records the context in DemoCache first, then registers an
 * online-status observer that turns a kickout into a broadcast limited to this app.
 */
package com.elsanex.judge.elvfu;

import android.app.Application;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

public class NimApplication extends Application {
    /**
     * 抢单弹窗里的订单数：0 时推送打开抢单页，否则给已打开的弹窗加一页
     */
    public static int index = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.setContext(this);
        // Registered once in onCreate and never removed in the code shown, so it runs for the life
        // of the process.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(kickout, true);
    }

    /** 账号在另一台设备登录：发异地登录广播（DistanceLoginReceiver 接收） */
    private final Observer<StatusCode> kickout = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            if (code == StatusCode.KICKOUT) {
                // setPackage limits delivery to this app. The action name is built from the
                // package name, and the message travels as the "msg" extra.
                sendBroadcast(new Intent(getPackageName() + ".action.DISTANCE_LOGIN").setPackage(getPackageName())
                        .putExtra("msg", "您的账号已在另一台设备登录"));
            }
        }
    };
}
