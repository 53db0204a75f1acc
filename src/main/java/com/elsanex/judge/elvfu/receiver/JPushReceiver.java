/*
 * Broadcast receiver for push custom messages: it ignores other actions, parses the extras JSON
 * and dispatches on pushType. Types 1 to 3, and the first grab-order push of type 0, open a screen
 * carrying the raw JSON as the "result" extra. Type 4 and later grab-order pushes are posted on
 * the default EventBus instead. NimApplication.index counts grab-order pushes so that only one
 * taken at index 0 launches the activity.
 */
package com.elsanex.judge.elvfu.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.elsanex.judge.elvfu.NimApplication;
import com.elsanex.judge.elvfu.eventbus.JpushBean;
import com.elsanex.judge.elvfu.main.activity.GrashOrderActivity;
import com.elsanex.judge.elvfu.useractivity.UserFreeConsultActivity;
import com.elsanex.judge.elvfu.useractivity.UserMeetsDeatilActivity;
import com.elsanex.judge.elvfu.userbean.CloseEvent;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送，附加字段的 pushType：
 * "0" 抢单 {"id","roomAddress"}：没有打开的抢单页时打开它，否则给它加一页；
 * "1" 视频会议邀请；"2" 律师回复了客户的免费咨询 {"id"}；"3" 客户的预约有变化 {"id"}；
 * "4" 客户的快速视频咨询已被律师接单，结束等待
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        Bundle bundle = intent.getExtras();
        String result = bundle.getString(JPushInterface.EXTRA_EXTRA);
        JSONObject order;
        try {
            order = new JSONObject(result);
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is logged and dropped with no visible effect.
            return;
        }
        // optString gives "" for a missing pushType, so missing or unknown values match no case
        // and are ignored.
        switch (order.optString("pushType")) {
            case "0":
                grabOrder(context, bundle, result, order);
                break;
            case "1":
                open(context, new Intent(context, JPushActivity.class), result);
                break;
            case "2":
                open(context, new Intent(context, UserFreeConsultActivity.class).putExtra("type", "two"), result);
                break;
            case "3":
                open(context, new Intent(context, UserMeetsDeatilActivity.class).putExtra("type", "two"), result);
                break;
            case "4":
                EventBus.getDefault().post(new CloseEvent("VIDEO", 0));
                break;
        }
    }

    private static void open(Context context, Intent screen, String result) {
        screen.putExtra("result", result);
        // NEW_TASK is required because startActivity is called from a receiver context rather than
        // from an activity.
        screen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(screen);
    }

    private static void grabOrder(Context context, Bundle bundle, String result, JSONObject order) {
        // At index 0 no grab-order screen has been started in the current count, so
        // GrashOrderActivity is launched with all push extras. Later pushes are posted as a
        // JpushBean with the message id, order id and room address for the open screen to add as a
        // page.
        if (NimApplication.index == 0) {
            Intent grab = new Intent(context, GrashOrderActivity.class);
            grab.putExtras(bundle);
            open(context, grab, result);
        } else {
            EventBus.getDefault().post(new JpushBean(false, true, bundle.getString(JPushInterface.EXTRA_MSG_ID),
                    order.optString("id"), order.optString("roomAddress")));
        }
        // Incremented on both paths, so a push launches the screen again only after index is set
        // back to 0.
        NimApplication.index++;
    }
}
