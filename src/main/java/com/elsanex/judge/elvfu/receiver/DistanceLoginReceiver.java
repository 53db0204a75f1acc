/*
 * Turns a broadcast into a screen: the "msg" extra is forwarded to DistanceLoginHandleActivity,
 * which is started from the receiver's context.
 */
package com.elsanex.judge.elvfu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsanex.judge.elvfu.main.activity.DistanceLoginHandleActivity;

public class DistanceLoginReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg = intent.getStringExtra("msg");
        Intent intentLog = new Intent(context, DistanceLoginHandleActivity.class);
        // Needed because a receiver's context has no activity task to start into.
        intentLog.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intentLog.putExtra("msg", msg);
        context.startActivity(intentLog);

    }
}
