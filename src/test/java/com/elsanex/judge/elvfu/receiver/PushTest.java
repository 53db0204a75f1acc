/*
 * Checks what the app does when a push arrives under Robolectric. ServerRule delivers each push as
 * a message id plus a JSON body. `opened` then takes the activity start that the push caused,
 * checks its target class and NEW_TASK flag, and builds the activity from that same intent. Order
 * pushes (pushType 0), meeting invitations (1), reply and appointment pushes (2 and 3) and the
 * taken push (4) are each covered. Every screen built through `opened` is kept in `started` and
 * destroyed after the test. The static NimApplication.index is reset to 0 before any order is
 * pushed.
 */
package com.elsanex.judge.elvfu.receiver;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.NimApplication;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.main.activity.GrashOrderActivity;
import com.elsanex.judge.elvfu.main.activity.MainActivity;
import com.elsanex.judge.elvfu.useractivity.UserFreeConsultActivity;
import com.elsanex.judge.elvfu.useractivity.UserMeetsDeatilActivity;
import com.elsanex.judge.elvfu.userserver.UserServerFragment;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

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
    /**
     * Controllers built by `opened`, in the order they started; the first test removes entry 0 to
     * end the first grab screen early.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /**
     * Builds an order push whose room address comes from the order id: order 502 gives "room-502",
     * which is later read back from the saved "address".
     */
    private void push(String msgId, String orderId) {
        ServerRule.push(msgId, "{\"pushType\":\"0\",\"id\":\"" + orderId + "\",\"roomAddress\":\"room-" + orderId + "\"}");
    }

    /** The grab screen the first push opened. */
    private GrashOrderActivity opened() {
        return opened(GrashOrderActivity.class);
    }

    /** The screen a push opened, started as Android does. */
    private <T extends Activity> T opened(Class<T> cls) {
        // getNextStartedActivity removes the intent from the queue, so each call matches exactly
        // one start; when no start is queued it returns null.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // A push arrives without a foreground activity, so the start must carry NEW_TASK.
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // Building from the captured intent gives the screen the extras that the push handler put
        // in.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        started.add(screen);
        return screen.get();
    }

    /** Ends the screens, so that they take no later test's events. */
    @After
    public void destroy() {
        started.forEach(ActivityController::destroy);
    }

    private static View page(int index) {
        // Reads the pager inside the most recent dialog, so it sees only the grab screen that
        // showed a dialog last.
        ViewPager pager = ShadowDialog.getLatestDialog().findViewById(R.id.viewPager);
        return pager.getChildAt(index);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedOrdersAreGrabbedByTheFirstLawyerOnly() {
        ServerRule.signIn();
        // The static counter carries over between tests, so it is reset here. Two distinct orders
        // bring it to 2, and a successful grab brings it back to 0.
        NimApplication.index = 0;
        push("m1", "501");
        GrashOrderActivity grab = opened();
        assertEquals("正在抢单中", text(page(0), R.id.singleStatusTv));
        // While a grab screen is open, a second order adds a page instead of starting another
        // screen.
        push("m2", "502");
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(2, NimApplication.index);
        assertEquals("1/2", text(page(0), R.id.positionTv));
        assertEquals("2/2", text(page(1), R.id.positionTv));

        // an ignored order stays ignored when a later push builds the pages anew
        page(0).findViewById(R.id.ignoreTv).performClick();
        // Re-pushes order 502 under a new message id, which rebuilds the pages.
        push("m3", "502");
        assertEquals("已忽略", text(page(0), R.id.singleStatusTv));
        assertFalse(page(0).findViewById(R.id.acceptTv).isClickable());

        page(1).findViewById(R.id.acceptTv).performClick();
        // Waits for the accept reply to finish the screen before the stored order is read.
        idleUntil(grab::isFinishing);
        Map<String, Object> order = rule.server.store.find("quickVideos", "id", "502");
        // The server records the grabbing lawyer on the order, and the room address is saved in
        // preferences under "address".
        assertEquals("101", order.get("lawyerId"));
        assertEquals("room-502", GetUserInfo.getData(grab, "address", ""));
        assertEquals(0, NimApplication.index);

        // the same order pushed again can no longer be grabbed
        push("m4", "502");
        // Order 502 already has a lawyer, so this accept is refused: a failure toast appears and
        // the screen stays open.
        GrashOrderActivity late = opened();
        page(0).findViewById(R.id.acceptTv).performClick();
        idleUntil(() -> "抢单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已被其他律师处理", text(page(0), R.id.singleStatusTv));
        assertFalse(late.isFinishing());

        // an accept whose reply comes after the exit was confirmed leaves the closed screen be
        started.remove(0).destroy();
        push("m5", "501");
        page(1).findViewById(R.id.acceptTv).performClick();
        // Closing asks for confirmation. Confirming dismisses the query and finishes the screen
        // while the accept reply is still pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.closeImage).performClick();
        Dialog query = ShadowDialog.getLatestDialog();
        query.findViewById(R.id.okTv).performClick();
        assertFalse(query.isShowing());
        assertTrue(late.isFinishing());
        // The server still records the grab that was sent before the screen closed.
        idleUntil(() -> "101".equals(rule.server.store.find("quickVideos", "id", "501").get("lawyerId")));
        ServerRule.settle(500);
    }

    @Test
    public void meetingInvitationIsAcceptedOrRefused() {
        // An invitation push opens JPushActivity with a dialog that shows the msgTitle.
        ServerRule.push("m5", "{\"id\":\"801\",\"pushType\":\"1\",\"msgTitle\":\"视频会议邀请\",\"roomAddress\":\"room-801\"}");
        // peek leaves the intent queued, so `opened` can still consume it and a second screen can
        // be built from it for the refusal.
        Intent intent = shadowOf(app).peekNextStartedActivity();
        Activity accept = opened(JPushActivity.class);
        assertEquals("视频会议邀请", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(accept.isFinishing());
        Map<String, Object> invite = rule.server.store.find("meetingInvites", "id", "801");
        idleUntil(() -> "room-801".equals(GetUserInfo.getData(accept, "address", "")));
        // Accepting sets isAccept to 1 and meetingStuts to 1; refusing sets them to 0 and 2.
        assertEquals("1", invite.get("isAccept"));
        assertEquals("1", invite.get("meetingStuts"));

        // A fresh screen built from the same invitation, used for the refusal path.
        Activity refuse = Robolectric.buildActivity(JPushActivity.class, intent).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_no).performClick();
        assertTrue(refuse.isFinishing());
        idleUntil(() -> "0".equals(invite.get("isAccept")));
        assertEquals("2", invite.get("meetingStuts"));
    }

    @Test
    public void replyAndAppointmentPushesOpenTheirDetails() {
        ServerRule.push("m6", "{\"pushType\":\"2\",\"id\":\"1\"}");
        UserFreeConsultActivity consult = opened(UserFreeConsultActivity.class);
        ServerRule.loaded(consult, R.id.myRecycler, 2);
        assertEquals("房屋租赁押金不退怎么办", ServerRule.text(consult, R.id.tvTitle));
        assertEquals("2", ServerRule.text(consult, R.id.tvMessage));
        // Opening the reply detail counts a view, so board 1's browse count reaches 11.
        idleUntil(() -> "11".equals(rule.server.store.find("msgBoards", "id", "1").get("browseVolume")));

        ServerRule.push("m7", "{\"pushType\":\"3\",\"id\":\"1\"}");
        UserMeetsDeatilActivity meet = opened(UserMeetsDeatilActivity.class);
        idleUntil(() -> ServerRule.text(meet, R.id.tvName).equals("李静律师"));
        assertEquals("北京市北京市东城区", ServerRule.text(meet, R.id.tvLocation));
        assertEquals("原因:时间冲突", ServerRule.text(meet, R.id.tvReason));
        // A refused appointment shows the refusal icon, checked by the resource its drawable was
        // created from.
        assertEquals(R.drawable.ic_user_refust, shadowOf(((ImageView) meet.findViewById(R.id.ivStaus)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void quickConsultIsTakenByTheFirstLawyerAndItsPushEndsTheWait() {
        ServerRule.signIn();
        NimApplication.index = 0;
        // The customer starts a quick consult from the home tile and confirms it; the waiting
        // dialog is the one that has timeTv.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ServerRule.fragment(main, UserServerFragment.class).getView().findViewById(R.id.ll_work).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.timeTv) != null);
        Dialog waiting = ShadowDialog.getLatestDialog();
        // The new consult's id is saved as "mid". The order push reuses that id and room address,
        // so the grab targets the same row.
        String mid = (String) GetUserInfo.getData(main, "mid", "");
        Map<String, Object> consult = rule.server.store.find("quickVideos", "id", mid);

        // the backend pushes the consult as an order: this lawyer takes it, a second one is too late
        String order = "{\"pushType\":\"0\",\"id\":\"" + mid + "\",\"roomAddress\":\"" + consult.get("roomAddress") + "\"}";
        ServerRule.push("m1", order);
        GrashOrderActivity grab = opened();
        page(0).findViewById(R.id.acceptTv).performClick();
        idleUntil(grab::isFinishing);
        assertEquals("101", consult.get("lawyerId"));
        // Changing the stored lawyerId to 102 makes the next accept come from another lawyer. That
        // accept fails, and 101 stays on the order.
        GetUserInfo.putData(main, "lawyerId", "102");
        ServerRule.push("m2", order);
        opened();
        page(0).findViewById(R.id.acceptTv).performClick();
        idleUntil(() -> "抢单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("101", consult.get("lawyerId"));

        // the taken push ends the customer's wait with no cancel
        ServerRule.push("m3", "{\"pushType\":\"4\",\"id\":\"" + mid + "\"}");
        assertFalse(waiting.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idleUntil(() -> true);
        assertFalse(rule.server.calls.contains("custApp/cancelVideo.htmls"));
        assertEquals("1", consult.get("meetingStuts"));
    }
}
