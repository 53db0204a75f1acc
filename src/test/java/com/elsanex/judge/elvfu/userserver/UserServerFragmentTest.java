/*
 * Tests the customer home tab. Before each test the customer signs in and MainActivity is set up
 * with its home fragment. The tests cover banner loading and tapping, the quick video consult flow
 * (query dialog, waiting dialog with a countdown, decline, timeout and the limit on waiting
 * consults) and picking a field from the more-types tree. `consults` lists the quickVideos rows of
 * customer 1, `confirm` confirms the query and waits for the waiting dialog, `cancels` counts
 * cancelVideo calls, and `idleSeconds` advances the main looper's clock.
 */
package com.elsanex.judge.elvfu.userserver;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsanex.elvfu.uikit.common.ui.dialog.DialogMaker;
import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.main.activity.MainActivity;
import com.elsanex.judge.elvfu.useractivity.HomeBannerDetailActivity;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.elsanex.judge.elvfu.view.BannerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserServerFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();
    private MainActivity main;
    private UserServerFragment home;

    @Before
    public void openHome() {
        ServerRule.signIn();
        main = Robolectric.setupActivity(MainActivity.class);
        home = ServerRule.fragment(main, UserServerFragment.class);
    }

    private List<Map<String, Object>> consults() {
        return rule.server.store.table("quickVideos").stream().filter(v -> "1".equals(v.get("custId"))).collect(Collectors.toList());
    }

    /** Confirms the query dialog and waits for the waiting dialog. */
    private Dialog confirm() {
        Dialog query = ShadowDialog.getLatestDialog();
        query.findViewById(R.id.tv_ok).performClick();
        // The query dialog stays the latest until the waiting one appears, so the new dialog must
        // differ from it and also have timeTv.
        idleUntil(() -> ShadowDialog.getLatestDialog() != query && ShadowDialog.getLatestDialog().findViewById(R.id.timeTv) != null);
        return ShadowDialog.getLatestDialog();
    }

    private long cancels() {
        return rule.server.calls.stream().filter("custApp/cancelVideo.htmls"::equals).count();
    }

    private void idleSeconds(int s) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(s));
    }

    @Test
    public void bannerLoadsAndRefreshReloadsIt() {
        BannerView banner = home.getView().findViewById(R.id.banner);
        idleUntil(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        Map<String, Object> extra = new LinkedHashMap<>();
        extra.put("picUrl", "image/banner4.png");
        // A fourth banner is inserted into the store, and refresh must reload it.
        rule.server.store.insert("banners", extra);
        home.onRefresh();
        idleUntil(() -> banner.getAdapter().getCount() == 4);

        // a tap on page 3 opens that banner's detail
        banner.setCurrentItem(2, false);
        idleUntil(() -> true);
        long t = SystemClock.uptimeMillis();
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 80, 0));
        banner.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 80, 0));
        idleUntil(() -> true);
        HomeBannerDetailActivity detail = ServerRule.next(main, HomeBannerDetailActivity.class);
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.wv_body)).getLastLoadedUrl().endsWith("/appCFDetail.htmls?picId=3"));
    }

    @Test
    public void quickConsultWaitsDeclinesTimesOutAndIsLimitedToOne() {
        // a failed request closes the loading dialog
        rule.once("custApp/createdVideo.htmls", null);
        home.getView().findViewById(R.id.ll_work).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> !DialogMaker.isShowing());
        // the labour tile asks for 劳动争议 (16)
        home.getView().findViewById(R.id.ll_work).performClick();
        Dialog waiting = confirm();
        assertEquals("劳动争议", ((TextView) waiting.findViewById(R.id.typeTv)).getText().toString());
        Map<String, Object> first = consults().get(0);
        // The labour tile stores field 16, and the consult's id is saved as "mid".
        assertEquals("16", first.get("fields"));
        assertEquals("1", first.get("custId"));
        assertEquals(first.get("id"), GetUserInfo.getData(main, "mid", ""));
        idleSeconds(5);
        // After 5 seconds the countdown shows between 50 and 55 seconds left.
        int left = Integer.parseInt(((TextView) waiting.findViewById(R.id.timeTv)).getText().toString());
        assertTrue(left >= 50 && left <= 55);

        // 拒绝 cancels on the server, and the stopped timer sends no second cancel
        waiting.findViewById(R.id.tv_no).performClick();
        idleUntil(() -> "2".equals(first.get("meetingStuts")));
        idleSeconds(61);
        idleUntil(() -> true);
        assertEquals(1, cancels());
        assertNotEquals("律师正忙，请稍后重试!", ShadowToast.getTextOfLatestToast());

        // a second consult while one waits gets the limit message
        home.getView().findViewById(R.id.ll_marray).performClick();
        // A second consult is now waiting. The next tile is refused with the limit message, and
        // only two rows exist.
        confirm();
        home.getView().findViewById(R.id.ll_traffic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> main.getString(R.string.video_message_count).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, consults().size());

        // the countdown's end cancels the waiting one
        idleSeconds(61);
        idleUntil(() -> "2".equals(consults().get(1).get("meetingStuts")));
        assertEquals("律师正忙，请稍后重试!", ShadowToast.getTextOfLatestToast());

        // the countdown ends with the tab
        home.getView().findViewById(R.id.ll_work).performClick();
        confirm();
        // With the fragment removed while a consult waits, the test passes only if running past
        // the countdown throws nothing.
        main.getSupportFragmentManager().beginTransaction().remove(home).commitNow();
        idleSeconds(61);
        idleUntil(() -> true);
    }

    @Test
    public void moreCategoriesPickTheFieldFromTheTree() {
        home.getView().findViewById(R.id.ll_moretypes).performClick();
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The fourth top-level field has a single subfield, which is stored as field 18.
        assertEquals(Collections.singletonList("行政诉讼"), subList(3));
        ServerRule.pick(0, 3);
        confirm();
        assertEquals("18", consults().get(0).get("fields"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Chooses the parent in the picker and returns the options then shown in column 1.
     */
    private static List<String> subList(int parent) {
        ServerRule.choose(parent);
        return ServerRule.options(1);
    }
}
