/*
 * Eagerly created singleton for screen navigation. Its one method opens the specialty-field screen
 * through AnimationUtil with a plain Intent and no extras.
 */
package com.elsanex.judge.elvfu.manager;

import android.app.Activity;
import android.content.Intent;

import com.elsanex.judge.elvfu.main.field.GoodFieldActivity;
import com.elsanex.judge.elvfu.utils.AnimationUtil;

/**
 * 页面跳转
 */
public class RouteManager {
    private static final RouteManager instance = new RouteManager();

    public static RouteManager getInstance() {
        return instance;
    }

    /** 擅长领域 */
    public void toGoodFieldActivity(Activity activity) {
        AnimationUtil.startActivity(activity, new Intent(activity, GoodFieldActivity.class));
    }
}
