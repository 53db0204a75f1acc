package com.elsanex.judge.elvfu.receiver;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.NimApplication;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.main.activity.GrashOrderActivity;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import cn.jpush.android.api.JPushInterface;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    private void push(String msgId, String orderId) {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单")
                .putExtra(JPushInterface.EXTRA_ALERT, "有新的视频咨询")
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"id\":\"" + orderId + "\",\"roomAddress\":\"room-" + orderId + "\"}"));
        idleUntil(() -> true);
    }

    /** The grab screen the first push opened. */
    private GrashOrderActivity opened() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(GrashOrderActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GrashOrderActivity.class, intent).setup().get();
    }

    private static View page(int index) {
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.viewPager);
        return pager.getChildAt(index);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedOrdersAreGrabbedByTheFirstLawyerOnly() {
        ServerRule.signIn();
        NimApplication.index = 0;
        push("m1", "501");
        GrashOrderActivity grab = opened();
        assertEquals("正在抢单中", text(page(0), R.id.singleStatusTv));
        push("m2", "502");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, NimApplication.index);
        assertEquals("1/2", text(page(0), R.id.positionTv));
        assertEquals("2/2", text(page(1), R.id.positionTv));

        // an ignored order stays ignored when a later push builds the pages anew
        page(0).findViewById(R.id.ignoreTv).performClick();
        push("m3", "502");
        assertEquals("已忽略", text(page(0), R.id.singleStatusTv));
        assertFalse(page(0).findViewById(R.id.acceptTv).isClickable());

        page(1).findViewById(R.id.acceptTv).performClick();
        idleUntil(grab::isFinishing);
        Map<String, Object> order = rule.server.store.find("grabOrders", "id", "502");
        assertEquals("101", order.get("lawyerId"));
        assertEquals("room-502", GetUserInfo.getData(grab, "address", ""));
        assertEquals(0, NimApplication.index);

        // the same order pushed again can no longer be grabbed
        push("m4", "502");
        GrashOrderActivity late = opened();
        page(0).findViewById(R.id.acceptTv).performClick();
        idleUntil(() -> "抢单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已被其他律师处理", text(page(0), R.id.singleStatusTv));
        assertFalse(late.isFinishing());
    }

    @Test
    public void meetingInvitationIsAcceptedOrRefused() {
        Intent intent = new Intent(app, JPushActivity.class)
                .putExtra("result", "{\"id\":\"801\",\"pushType\":\"1\",\"msgTitle\":\"视频会议邀请\",\"roomAddress\":\"room-801\"}");
        Activity accept = Robolectric.buildActivity(JPushActivity.class, intent).setup().get();
        assertEquals("视频会议邀请", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(accept.isFinishing());
        Map<String, Object> invite = rule.server.store.find("meetingInvites", "id", "801");
        idleUntil(() -> "room-801".equals(GetUserInfo.getData(accept, "address", "")));
        assertEquals("1", invite.get("isAccept"));
        assertEquals("1", invite.get("meetingStuts"));

        Activity refuse = Robolectric.buildActivity(JPushActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(refuse.isFinishing());
        idleUntil(() -> "0".equals(invite.get("isAccept")));
        assertEquals("2", invite.get("meetingStuts"));
    }
}
