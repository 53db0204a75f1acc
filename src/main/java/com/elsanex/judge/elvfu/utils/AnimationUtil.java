/*
 * Starts an activity and replaces its transition with the platform fade-in and fade-out
 * animations.
 */
package com.elsanex.judge.elvfu.utils;

import android.app.Activity;
import android.content.Intent;

public class AnimationUtil {

    /** 带淡入淡出动画打开页面 */
    public static void startActivity(Activity activity, Intent intent) {
        activity.startActivity(intent);
        // This call must come right after startActivity to apply to that transition.
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
