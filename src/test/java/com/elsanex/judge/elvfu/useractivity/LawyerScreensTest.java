package com.elsanex.judge.elvfu.useractivity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.avchat.activity.AVChatActivity;
import com.elsanex.judge.elvfu.contact.activity.UserProfileActivity;
import com.netease.nimlib.sdk.avchat.AVChatManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.loaded;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static com.elsanex.judge.elvfu.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LawyerScreensTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void videoConsultFiltersOpensTheProfileAndCallsTheLawyer() {
        ServerRule.signIn();
        // The field list is answered once with a field without sub-fields, which the helper picks.
        rule.once("lawyer/getSonField.htmls", ServerRule.fieldWithoutSubFields());
        VideosActivity videos = Robolectric.setupActivity(VideosActivity.class);
        RecyclerView list = loaded(videos, R.id.lawyerRecyclerView, 10);
        // a failed load-more is asked for again
        rule.once("custApp/loadLawyerList.htmls", null);
        ServerRule.scrollToEnd(list);
        rule.answered("custApp/loadLawyerList.htmls", 2);
        ServerRule.scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // 5 list calls by the pick: first load, failed load-more, its retry, the refresh and the
        // field pick.
        refreshThenChooseAFieldWithoutSubFields(videos, videos, list, 5);
        videos.findViewById(R.id.checkLawyerIv).performClick();
        ServerRule.popupClick(R.id.checkLocationTv);
        // Region picker: province, then city, then district; 南山区 leaves one lawyer.
        ServerRule.choose(2, 1);
        assertTrue(ServerRule.options(2).contains("南山区"));
        ServerRule.pick(2, 1, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        list.getChildAt(0).performClick();

        UserProfileActivity profile = next(videos, UserProfileActivity.class);
        idleUntil(() -> text(profile, R.id.tvFields).contains("工程纠纷"));
        assertEquals("陈刚律师", text(profile, R.id.tvName));
        assertEquals("广东省深圳市南山区", text(profile, R.id.tvLocation));
        // A profile opened from the video list offers no meeting; one from the meeting list offers
        // no video.
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.tvMeet).getVisibility());
        profile.findViewById(R.id.tvVideo).performClick();

        AVChatActivity call = next(profile, AVChatActivity.class);
        assertEquals("13900000005", text(call, R.id.tvAccount));
        assertEquals("视频通话", text(call, R.id.tvType));
        assertEquals("13900000005", AVChatManager.getInstance().getCallingAccount());
        call.findViewById(R.id.tvHangUp).performClick();
        assertTrue(call.isFinishing());
        // Hanging up clears the account being called.
        assertNull(AVChatManager.getInstance().getCallingAccount());
    }

    @Test
    public void appointmentIsCheckedThenStored() {
        ServerRule.signIn();
        rule.once("lawyer/getSonField.htmls", ServerRule.fieldWithoutSubFields());
        MeetsActivity meets = Robolectric.setupActivity(MeetsActivity.class);
        RecyclerView list = loaded(meets, R.id.lawyerRecyclerView, 10);
        // 3 list calls by the pick: first load, the refresh and the field pick.
        refreshThenChooseAFieldWithoutSubFields(meets, meets, list, 3);
        list.getChildAt(1).performClick();
        UserProfileActivity profile = next(meets, UserProfileActivity.class);
        idleUntil(() -> text(profile, R.id.tvName).equals("李静律师"));
        assertEquals(android.view.View.GONE, profile.findViewById(R.id.tvVideo).getVisibility());
        profile.findViewById(R.id.tvMeet).performClick();

        CreateMeetsActivity create = next(profile, CreateMeetsActivity.class);
        assertEquals("执业证号:" + rule.server.store.find("lawyers", "id", "102").get("certificateNo"), text(create, R.id.tvCode));
        // The fifth time choice is stored as appoTime "5".
        create.findViewById(R.id.fiveTv).performClick();
        create.findViewById(R.id.commitTv).performClick();
        assertEquals("案件描述不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.descEt)).setText("借款纠纷 \uD83D\uDE00");
        create.findViewById(R.id.commitTv).performClick();
        assertEquals("案件描述不能包含表情", ShadowToast.getTextOfLatestToast());
        ((EditText) create.findViewById(R.id.descEt)).setText("朋友借款三年未还，想咨询起诉。");
        create.findViewById(R.id.commitTv).performClick();
        // Commit asks for confirmation before anything is stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(create::isFinishing);

        Map<String, Object> stored = rule.server.store.find("appointments", "caseContent", "朋友借款三年未还，想咨询起诉。");
        assertEquals("102", stored.get("lawyerId"));
        assertEquals("5", stored.get("appoTime"));
        assertEquals("1", stored.get("custId"));
        assertEquals("13800000001", stored.get("appoMobile"));
        assertEquals("0", stored.get("appostate"));

        // the customer's own list: newest first, the unseen refusal marked until it is opened
        MyMeetActivity my = Robolectric.setupActivity(MyMeetActivity.class);
        // The customer's own 8 appointments, newest first.
        RecyclerView mine = loaded(my, R.id.lawyerRecyclerView, 8);
        assertEquals("李静律师", rowText(mine, 0, R.id.tvName));
        assertEquals("已邀请", rowText(mine, 0, R.id.tvStaus));
        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        UserMeetsDeatilActivity detail = next(my, UserMeetsDeatilActivity.class);
        idleUntil(() -> text(detail, R.id.tvDesc).equals("案件描述:朋友借款三年未还，想咨询起诉。"));
        // Row 7 is appointment 1, refused, with one unseen mark.
        assertEquals("1", rowText(mine, 7, R.id.tvListMeetCount));
        mine.findViewHolderForAdapterPosition(7).itemView.performClick();
        UserMeetsDeatilActivity refused = next(my, UserMeetsDeatilActivity.class);
        idleUntil(() -> text(refused, R.id.tvReason).equals("原因:时间冲突"));
        idleUntil(() -> mine.findViewHolderForAdapterPosition(7).itemView.findViewById(R.id.tvListMeetCount).getVisibility() == View.INVISIBLE);
        // Opening it clears reDot on the server as well.
        assertEquals(0, ((Number) rule.server.store.find("appointments", "id", "1").get("reDot")).intValue());
    }

    /**
     * A refresh takes the old rows away before its answer; then a field without sub-fields is
     * chosen itself (the calls the server has had for the list by then).
     */
    private void refreshThenChooseAFieldWithoutSubFields(Activity screen, SwipeRefreshLayout.OnRefreshListener refresh, RecyclerView list, int calls) {
        // The list answer waits on this latch; without countDown the wait for 10 rows never ends.
        CountDownLatch gate = rule.hold("custApp/loadLawyerList.htmls");
        refresh.onRefresh();
        // The old rows must be gone while the answer is still held.
        idleUntil(() -> list.getChildCount() == 0);
        gate.countDown();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);
        screen.findViewById(R.id.checkLawyerIv).performClick();
        ServerRule.popupClick(R.id.checkGoodFieldTv);
        // First group, first entry: it has no sub-fields, so choosing it filters the list at once.
        ServerRule.pick(0, 0);
        // Waits until the server has had calls list requests, the last from the pick, before
        // refreshing again.
        rule.answered("custApp/loadLawyerList.htmls", calls);
        refresh.onRefresh();
        // Rows must also be laid out, since callers click children by index.
        idleUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 1);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void myVideoConsultsPageAndOpenTheDetail() {
        ServerRule.signIn();
        MyVideoActivity my = Robolectric.setupActivity(MyVideoActivity.class);
        RecyclerView list = loaded(my, R.id.lawyerRecyclerView, 10);
        // a failed load-more is asked for again
        rule.once("app/selAllMeetByLaw.htmls", null);
        ServerRule.scrollToEnd(list);
        rule.answered("app/selAllMeetByLaw.htmls", 2);
        ServerRule.scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);

        list.scrollToPosition(0);
        // One second lets the scroll settle, so row 3 has a view holder.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        UserVideoDeatilActivity detail = next(my, UserVideoDeatilActivity.class);
        assertEquals("订单编号:SP20261100004", text(detail, R.id.tvOrderNum));
        assertEquals("通话时长:00:00:00", text(detail, R.id.tvOrderTime));
        assertEquals(R.drawable.ic_user_no, shadowOf(((ImageView) detail.findViewById(R.id.ivStaus)).getDrawable()).getCreatedFromResId());
    }
}
