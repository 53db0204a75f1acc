package com.elsanex.judge.elvfu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elsanex.judge.elvfu.NimApplication;
import com.elsanex.judge.elvfu.eventbus.JpushBean;
import com.elsanex.judge.elvfu.main.activity.GrashOrderActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送的抢单（附加字段为 {"id","roomAddress"}）：没有打开的抢单页时打开它，否则给它加一页
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String result = bundle.getString(JPushInterface.EXTRA_EXTRA);
        if (NimApplication.index == 0) {
            Intent grab = new Intent(context, GrashOrderActivity.class);
            grab.putExtras(bundle);
            grab.putExtra("result", result);
            grab.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(grab);
        } else {
            try {
                JSONObject order = new JSONObject(result);
                EventBus.getDefault().post(new JpushBean(false, true, bundle.getString(JPushInterface.EXTRA_MSG_ID),
                        order.optString("id"), order.optString("roomAddress")));
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
        }
        NimApplication.index++;
    }
}
