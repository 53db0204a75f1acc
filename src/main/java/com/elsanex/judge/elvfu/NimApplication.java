package com.elsanex.judge.elvfu;

import android.app.Application;

public class NimApplication extends Application {
    /**
     * 抢单弹窗里的订单数：0 时推送打开抢单页，否则给已打开的弹窗加一页
     */
    public static int index = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        DemoCache.setContext(this);
    }
}
