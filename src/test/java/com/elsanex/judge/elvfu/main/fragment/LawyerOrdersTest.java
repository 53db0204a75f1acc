/*
 * Covers the lawyer's order screens: the requests tab on the main screen, the meeting detail
 * opened from it, the video and meeting lists under my orders, self orders, free consultations and
 * new schedules. Most tests sign in, act through clicks, popups and dialogs, then check both the
 * list shown and the appointment, reply or schedule rows in the rule's server store. Replies are
 * steered with once, which sends a one-off reply, and with hold, a latch that keeps a request
 * waiting until countDown. Rows are read by adapter position, so a row is scrolled into view and
 * awaited before row or rowText touch it.
 */
package com.elsanex.judge.elvfu.main.fragment;

import android.app.Dialog;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.main.activity.FreeConsulActivity;
import com.elsanex.judge.elvfu.main.activity.MainActivity;
import com.elsanex.judge.elvfu.main.activity.MeetingActivity;
import com.elsanex.judge.elvfu.main.activity.MyOrderActivity;
import com.elsanex.judge.elvfu.main.activity.MySelfOrderActivity;
import com.elsanex.judge.elvfu.main.activity.NewScheduleActivity;
import com.elsanex.judge.elvfu.main.activity.OrderDeatilActivity;
import com.elsanex.judge.elvfu.main.activity.OrderMeetDeatilActivity;
import com.elsanex.judge.elvfu.main.activity.OrderVideoDeatilActivity;
import com.elsanex.judge.elvfu.useractivity.AllFreeActivity;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.loaded;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static com.elsanex.judge.elvfu.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LawyerOrdersTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Looks the row up in the server store on each call, so repeated checks inside idleUntil see
     * the latest state.
     */
    private Map<String, Object> appointment(String id) {
        return rule.server.store.find("appointments", "id", id);
    }

    /**
     * Throws NullPointerException when the position is not laid out, because the holder is null;
     * tests wait for the holder first.
     */
    private static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    @Test
    public void requestsTabPagesAcceptsAndRefusesWithAReason() {
        ServerRule.signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        UserOrderFragment tab = ServerRule.fragment(main, UserOrderFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.orderRecyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // a second stop at the end while the page is on its way asks for nothing more
        CountDownLatch gate = rule.hold("aioAppoint/findAppoints.htmls");
        ServerRule.scrollToEnd(list);
        // The first visible position after the first scroll is kept, to check that adding the page
        // does not move the list.
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        ServerRule.scrollToEnd(list);
        gate.countDown();
        idleUntil(() -> list.getAdapter().getItemCount() == 13);
        // Settling after the rows arrive gives any extra request time to appear in the call count.
        ServerRule.settle(300);
        assertEquals(2, rule.server.calls.stream().filter("aioAppoint/findAppoints.htmls"::equals).count());
        // the next page keeps the list where it was
        assertTrue(first > 0);
        assertEquals(first, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        list.scrollToPosition(0);
        idleUntil(() -> list.findViewHolderForAdapterPosition(2) != null);

        // accept row 1
        row(list, 1).findViewById(R.id.tvAccept).performClick();
        // Row 1 is appointment 3: accepting it sets its appostate to "1", and the button then
        // reads as accepted.
        idleUntil(() -> "1".equals(appointment("3").get("appostate")));
        idleUntil(() -> "已接受".equals(rowText(list, 1, R.id.tvAccept)));

        // refuse row 0 with a reason: it goes, and the pending row rebound after it shows its buttons
        row(list, 0).findViewById(R.id.tvIngore).performClick();
        ServerRule.popupClick(R.id.ll_poppay);
        idleUntil(() -> "2".equals(appointment("2").get("appostate")));
        assertEquals("费用问题", appointment("2").get("refuseReason"));
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        idleUntil(() -> "已接受".equals(rowText(list, 0, R.id.tvAccept)));
        assertEquals("接受", rowText(list, 1, R.id.tvAccept));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvIngore).getVisibility());
    }

    @Test
    public void unverifiedLawyerGetsTheVerificationDialogAndTheSpinnerStops() {
        ServerRule.signIn();
        // isAuth is overwritten with "1" after sign-in, whereas a good login stores "2".
        // Refreshing must then show the verification dialog, stop the spinner at once and send no
        // page request.
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "isAuth", "1");
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        UserOrderFragment tab = ServerRule.fragment(main, UserOrderFragment.class);
        SwipeRefreshLayout spinner = tab.getView().findViewById(R.id.orderRefreshLayout);
        spinner.setRefreshing(true);
        tab.onRefresh();
        assertFalse(spinner.isRefreshing());
        assertEquals("尊敬的用户您好，请先填写个人信息完成认证",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(rule.server.calls.contains("aioAppoint/findAppoints.htmls"));
    }

    @Test
    public void meetingDetailAcceptsRefusesAndFinishes() {
        ServerRule.signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        UserOrderFragment tab = ServerRule.fragment(main, UserOrderFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.orderRecyclerView);
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // Row 0 is appointment 2. Accepting it in the detail finishes the screen, and the tab's
        // row then shows the server change.
        row(list, 0).performClick();
        MeetingActivity meeting = next(main, MeetingActivity.class);
        assertEquals("13800000001", text(meeting, R.id.tvTel));
        meeting.findViewById(R.id.tvAccept).performClick();
        idleUntil(meeting::isFinishing);
        assertEquals("1", appointment("2").get("appostate"));
        idleUntil(() -> "已接受".equals(rowText(list, 0, R.id.tvAccept)));

        // Row 1 is now appointment 3. Refusing it with the popup reason removes it, so 10 rows
        // become 9.
        row(list, 1).performClick();
        MeetingActivity refuse = next(main, MeetingActivity.class);
        refuse.findViewById(R.id.tvIgnore).performClick();
        ServerRule.popupClick(R.id.ll_poppay);
        idleUntil(refuse::isFinishing);
        assertEquals("费用问题", appointment("3").get("refuseReason"));
        idleUntil(() -> list.getAdapter().getItemCount() == 9);

        // Row 0 is the accepted appointment 2, which shows the commit button. The first commit
        // gets code "0": the confirm dialog closes, the failure toast shows and the screen stays
        // open. The second commit sets appostate to "3", and the row leaves the list, taking it
        // from 9 to 8.
        row(list, 0).performClick();
        MeetingActivity finish = next(main, MeetingActivity.class);
        assertEquals(View.VISIBLE, finish.findViewById(R.id.layoutCommit).getVisibility());
        rule.once("aioAppoint/amendAppoints.htmls", ServerRule.code("0"));
        finish.findViewById(R.id.layoutCommit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        idleUntil(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(finish.isFinishing());
        finish.findViewById(R.id.layoutCommit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(finish::isFinishing);
        assertEquals("3", appointment("2").get("appostate"));
        idleUntil(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void myOrdersListVideosAndMeetingsWithTheirDetails() {
        ServerRule.signIn();
        MyOrderActivity orders = Robolectric.setupActivity(MyOrderActivity.class);
        // Both tabs of the orders screen load together, with three video rows and two meeting
        // rows.
        OrderVideoFragment videos = ServerRule.fragment(orders, OrderVideoFragment.class);
        OrderMeetFragment meets = ServerRule.fragment(orders, OrderMeetFragment.class);
        RecyclerView videoList = videos.getView().findViewById(R.id.orderRecyclerView);
        RecyclerView meetList = meets.getView().findViewById(R.id.orderRecyclerView);

        idleUntil(() -> videoList.getAdapter() != null && videoList.getAdapter().getItemCount() == 3
                && meetList.getAdapter() != null && meetList.getAdapter().getItemCount() == 2);

        row(videoList, 0).performClick();
        OrderVideoDeatilActivity video = next(orders, OrderVideoDeatilActivity.class);
        assertTrue(text(video, R.id.tvVideoLocation).contains("room-100"));

        row(meetList, 1).performClick();
        OrderMeetDeatilActivity meet = next(orders, OrderMeetDeatilActivity.class);
        assertEquals("忽略原因：距离太远", text(meet, R.id.tvReason));

        // a refresh answered with code "0" takes the old rows away
        rule.once("aioAppoint/findAppoints.htmls", ServerRule.code("0"));
        // Waiting on the child count checks that the visible rows themselves are gone, not only
        // that a request was made.
        meets.onRefresh();
        idleUntil(() -> meetList.getChildCount() == 0);
    }

    @Test
    public void selfOrdersOpenTheDetailAndRefreshStops() {
        // The screen is opened without signing in first.
        MySelfOrderActivity self = Robolectric.setupActivity(MySelfOrderActivity.class);
        RecyclerView list = loaded(self, R.id.orderRecyclerView, 10);
        SwipeRefreshLayout spinner = self.findViewById(R.id.orderRefreshLayout);
        spinner.setRefreshing(true);
        // The spinner is switched on by hand, so the check shows that onRefresh turns it off
        // straight away.
        self.onRefresh();
        assertFalse(spinner.isRefreshing());
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        row(list, 0).performClick();
        next(self, OrderDeatilActivity.class);
    }

    @Test
    public void freeConsultationReplyIsCheckedStoredAndCounted() {
        ServerRule.signIn();
        AllFreeActivity all = Robolectric.setupActivity(AllFreeActivity.class);
        RecyclerView list = loaded(all, R.id.allFreeRecyclerView, 10);
        // row 9 is "公司拖欠工资" (lid 3) with two replies
        list.scrollToPosition(9);
        idleUntil(() -> list.findViewHolderForAdapterPosition(9) != null);
        // Opening row 9 carries its title into the consultation screen, which loads the two
        // existing replies.
        row(list, 9).performClick();
        FreeConsulActivity consult = next(all, FreeConsulActivity.class);
        assertEquals("公司拖欠工资", text(consult, R.id.tvTitle));
        RecyclerView replies = loaded(consult, R.id.myRecycler, 2);
        // Sending with an empty comment makes no reply request.
        consult.findViewById(R.id.tvSend).performClick();
        assertFalse(rule.server.calls.contains("aioc/lawyerReplay.htmls"));
        ((EditText) consult.findViewById(R.id.etComment)).setText("建议先书面催告房东。");
        // After a real send, the reply list, the screen's count and row 9's tvMessage in the list
        // all go from 2 to 3, and the stored reply carries lawyer id 101.
        consult.findViewById(R.id.tvSend).performClick();
        idleUntil(() -> replies.getAdapter().getItemCount() == 3);
        assertEquals("3", text(consult, R.id.tvCount));
        assertEquals("3", ((TextView) row(list, 9).findViewById(R.id.tvMessage)).getText().toString());
        assertEquals("101", rule.server.store.find("replies", "message", "建议先书面催告房东。").get("lawyerId"));
    }

    @Test
    public void newScheduleIsStored() {
        ServerRule.signIn();
        NewScheduleActivity schedule = Robolectric.setupActivity(NewScheduleActivity.class);
        // The date is set on the DatePicker found in the dialog's view tree and confirmed with the
        // button whose text is "确定". Month 0 is January, so the label starts with 2027年01月15日.
        schedule.findViewById(R.id.tv_date).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        android.widget.DatePicker date = (android.widget.DatePicker) ServerRule.all(picker.getWindow().getDecorView()).stream()
                .filter(v -> v instanceof android.widget.DatePicker).findFirst().get();
        date.updateDate(2027, 0, 15);
        ServerRule.click(ServerRule.all(picker.getWindow().getDecorView()), "确定");
        assertTrue(text(schedule, R.id.tv_date).startsWith("2027年01月15日"));
        ((EditText) schedule.findViewById(R.id.et_name)).setText("第一看守所");
        ((EditText) schedule.findViewById(R.id.et_place)).setText("东城区某路1号");
        ((EditText) schedule.findViewById(R.id.et_content)).setText("会见当事人");
        // The saved schedule is found by custName, which holds the et_name text. It must carry
        // lawyer id 101, the picked start date and the content.
        schedule.findViewById(R.id.tv_finish).performClick();
        idleUntil(schedule::isFinishing);
        Map<String, Object> stored = rule.server.store.find("schedules", "custName", "第一看守所");
        assertEquals("101", stored.get("lawyerId"));
        assertTrue(((String) stored.get("startTime")).startsWith("2027年01月15日"));
        assertEquals("会见当事人", stored.get("scheContent"));
    }
}
