/*
 * Drives the signed-in main screen's profile and call-history tabs, and the settings and
 * call-detail screens they lead to. The @Before step signs in and builds MainActivity, so each
 * test starts on the desk. Tabs are reached through ServerRule.fragment, and later screens through
 * next, which is given the expected class and returns the activity started from the previous
 * screen. Checks compare what the screens show with rows in the server store and with values in
 * GetUserInfo, such as duty status, deleted calls and the stored call id.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.activity.PersonalInfoActivity;
import com.elsanex.judge.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.judge.elvfu.login.RepasswordActivity;
import com.elsanex.judge.elvfu.main.activity.AboutOurActivity;
import com.elsanex.judge.elvfu.main.activity.LayerInfoActivity;
import com.elsanex.judge.elvfu.main.activity.MainActivity;
import com.elsanex.judge.elvfu.main.activity.MyOrderActivity;
import com.elsanex.judge.elvfu.main.activity.MySelfOrderActivity;
import com.elsanex.judge.elvfu.main.activity.NewScheduleActivity;
import com.elsanex.judge.elvfu.main.activity.SettingsActivity;
import com.elsanex.judge.elvfu.main.activity.VideoPoliceDetailActivity;
import com.elsanex.judge.elvfu.useractivity.AllMessageActivity;
import com.elsanex.judge.elvfu.useractivity.MyFreeActivity;
import com.elsanex.judge.elvfu.useractivity.MyMeetActivity;
import com.elsanex.judge.elvfu.useractivity.MyVideoActivity;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.view.tagView.FlowTagLayout;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static com.elsanex.judge.elvfu.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class DeskTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Built again for each test by open and used as the starting screen for every test.
     */
    private MainActivity main;

    @Before
    public void open() {
        ServerRule.signIn();
        main = Robolectric.setupActivity(MainActivity.class);
    }

    /**
     * The position must already be laid out; otherwise findViewHolderForAdapterPosition returns
     * null and the row cannot be read.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void profileTabShowsTheUserSetsDutyAndOpensSettings() {
        View tab = ServerRule.fragment(main, MyInfoFragment.class).getView();
        // The tab loads the user asynchronously, so the name is awaited before the sex,
        // organisation and field tags are read.
        idleUntil(() -> "张明".contentEquals(((TextView) tab.findViewById(R.id.tv_name)).getText()));
        assertEquals("男", ((TextView) tab.findViewById(R.id.tv_sex)).getText().toString());
        assertEquals("北京市东城区法律援助中心", ((TextView) tab.findViewById(R.id.tv_computer)).getText().toString());
        FlowTagLayout tags = tab.findViewById(R.id.fieldLayout);
        assertEquals(3, tags.getChildCount());
        assertEquals("劳动争议", ((TextView) tags.getChildAt(1)).getText().toString());

        // Each pair holds a popup item id and the status character it must store: '4' for albums,
        // '5' for photograph and '0' for duty. The char is turned into a one-character string for
        // the comparisons.
        for (int[] choice : new int[][]{{R.id.albums, '4'}, {R.id.photograph, '5'}, {R.id.tv_duty, '0'}}) {
            tab.findViewById(R.id.iv_duty).performClick();
            ServerRule.popupClick(choice[0]);
            String status = String.valueOf((char) choice[1]);
            // Both the local status and the server row for user 1 must change before the next
            // choice is opened.
            idleUntil(() -> status.equals(GetUserInfo.getData(main, "status", "")));
            assertEquals(status, rule.server.store.find("users", "id", "1").get("status"));
        }

        tab.findViewById(R.id.iv_title_right).performClick();
        SettingsActivity settings = next(main, SettingsActivity.class);
        settings.findViewById(R.id.infoLayout).performClick();
        Intent info = shadowOf(settings).getNextStartedActivity();
        assertEquals(PersonalInfoActivity.class.getName(), info.getComponent().getClassName());
        // The settings screen passes the signed-in mobile to the personal info screen as the
        // "account" extra.
        assertEquals("13800000001", info.getStringExtra("account"));
        settings.findViewById(R.id.passwordLayout).performClick();
        assertEquals(RepasswordActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.aboutLayout).performClick();
        assertEquals(AboutOurActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // Each row pairs a settings entry with the screen it must start. The last one opened, the
        // lawyer home, is kept for the check that follows.
        Object[][] rows = {{R.id.myFreeLayout, MyFreeActivity.class}, {R.id.myVideoLayout, MyVideoActivity.class},
                {R.id.myMeetLayout, MyMeetActivity.class}, {R.id.messageLayout, AllMessageActivity.class},
                {R.id.myOrderLayout, MyOrderActivity.class}, {R.id.selfOrderLayout, MySelfOrderActivity.class},
                {R.id.scheduleLayout, NewScheduleActivity.class},
                {R.id.lawyerInfoLayout, LayerInfoActivity.class}};
        Activity opened = null;
        for (Object[] row : rows) {
            settings.findViewById((Integer) row[0]).performClick();
            opened = next(settings, (Class<? extends Activity>) row[1]);
        }
        // Copied to an effectively final local so that the lambda below can read it.
        Activity lawyerHome = opened;
        idleUntil(() -> "北京德信律师事务所".equals(text(lawyerHome, R.id.tvComputer)));
    }

    @Test
    public void callRecordsPageAndOpenTheCustomersCalls() {
        RecyclerView all = ServerRule.fragment(main, CallHistoryAllFragment.class).getView().findViewById(R.id.recycler_view);
        RecyclerView missed = ServerRule.fragment(main, CallHistoryNoAllFragment.class).getView().findViewById(R.id.recycler_view);
        // The first page of the all list holds 10 rows, and the missed list holds 3.
        idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10
                && missed.getAdapter() != null && missed.getAdapter().getItemCount() == 3);
        assertEquals("未接通", rowText(missed, 0, R.id.tvTime));
        // a failed load-more is asked for again
        rule.once("term/loadPloCustLine.htmls", null);
        ServerRule.scrollToEnd(all);
        rule.answered("term/loadPloCustLine.htmls", 3);
        ServerRule.scrollToEnd(all);
        idleUntil(() -> all.getAdapter().getItemCount() == 12);
        // Scrolls back to the top so that row 1 is laid out before it is read.
        all.scrollToPosition(0);
        idleUntil(() -> all.findViewHolderForAdapterPosition(1) != null);
        // 冯十一 (custId 211): two calls
        assertEquals("冯十一 (2)", rowText(all, 1, R.id.tvName));
        all.findViewHolderForAdapterPosition(1).itemView.performClick();

        VideoPoliceDetailActivity detail = next(main, VideoPoliceDetailActivity.class);
        RecyclerView calls = detail.findViewById(R.id.mRecyclerView);
        idleUntil(() -> calls.getAdapter() != null && calls.getAdapter().getItemCount() == 2);
        idleUntil(() -> calls.findViewHolderForAdapterPosition(0) != null);
        // Takes the id of the last stored call for custId 211, because deleting row 0 of the
        // detail list must set udelete to "1" on that call.
        String mid = rule.server.store.table("calls").stream().filter(c -> "211".equals(c.get("custId")))
                .map(c -> (String) c.get("id")).reduce((a, b) -> b).get();
        calls.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvDelete).performClick();
        idleUntil(() -> calls.getAdapter().getItemCount() == 1);
        assertEquals("1", rule.server.store.find("calls", "id", mid).get("udelete"));

        // Dialling goes through a confirm dialog, then starts a dial intent with the customer's
        // number.
        detail.findViewById(R.id.phoneLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000011", dial.getDataString());

        // The row count before the audio call is the index where the new call row must appear.
        int before = rule.server.store.table("calls").size();
        detail.findViewById(R.id.audioLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The call screen starts only after a server reply, so it is awaited with peek, which
        // leaves the intent for next to take.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        AVChatActivity call = next(detail, AVChatActivity.class);
        assertEquals("语音通话", text(call, R.id.tvType));
        Map<String, Object> stored = rule.server.store.table("calls").get(before);
        assertEquals("音频", stored.get("type"));
        assertEquals("211", stored.get("custId"));
        // The stored mid is the new call's id with "#JFTChat" appended.
        assertEquals(stored.get("id") + "#JFTChat", GetUserInfo.getData(detail, "mid", ""));
    }

    @Test
    public void terminalCustomersCannotBeCalled() {
        RecyclerView all = ServerRule.fragment(main, CallHistoryAllFragment.class).getView().findViewById(R.id.recycler_view);
        idleUntil(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 10);
        all.findViewHolderForAdapterPosition(0).itemView.performClick();
        VideoPoliceDetailActivity terminal = next(main, VideoPoliceDetailActivity.class);
        // Row 0 opens a terminal entry. Clicking video there must neither show a new dialog nor
        // start any screen.
        assertEquals("自助终端", text(terminal, R.id.custName));
        Dialog before = ShadowDialog.getLatestDialog();
        terminal.findViewById(R.id.videoLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() == before);
        assertNull(shadowOf(terminal).getNextStartedActivity());
        assertNotNull(terminal);

        // a reply that comes after the records were left changes nothing
        CallHistoryAllFragment records = ServerRule.fragment(main, CallHistoryAllFragment.class);
        // A refresh starts with a code "0" reply queued, and then the fragment is removed at once.
        // settle lets the late reply be handled, and the test only requires that nothing throws.
        rule.once("term/loadPloCustLine.htmls", ServerRule.code("0"));
        records.onRefresh();
        main.getSupportFragmentManager().beginTransaction().remove(records).commitNow();
        ServerRule.settle(500);
    }
}
