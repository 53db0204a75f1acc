/*
 * Tests the lawyer tab of the main screen. The list pages from 10 to 12 rows, with a retry after a
 * failed load. Region and field filters chosen from the filter popup narrow it. Pull to refresh
 * drops the filter and clears the rows while the new request is held. Clicking a row starts the
 * profile with the lawyer's account and a mode extra.
 */
package com.elsanex.judge.elvfu.userserver;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.contact.activity.UserProfileActivity;
import com.elsanex.judge.elvfu.main.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;


import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class LawyerFragmentTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Test
    public void libraryPagesRefreshesFiltersAndOpensTheProfile() {
        ServerRule.signIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        LawyerFragment tab = ServerRule.fragment(main, LawyerFragment.class);
        RecyclerView list = tab.getView().findViewById(R.id.lawyerRecyclerView);
        // The adapter may be missing until the first page arrives, so both conditions are checked.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);

        // scrolling to the end loads page 2, and a failed load-more is asked for again
        rule.once("custApp/loadLawyerList.htmls", null);
        ServerRule.scrollToEnd(list);
        rule.answered("custApp/loadLawyerList.htmls", 2);
        ServerRule.scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);

        // region: 广东省 深圳市 南山区 (its name crosses a 1024-byte boundary of the asset)
        main.findViewById(R.id.checkLawyerIv).performClick();
        ServerRule.popupClick(R.id.checkLocationTv);
        // The picker's third column must list the district before it is picked.
        ServerRule.choose(2, 1);
        assertTrue(ServerRule.options(2).contains("南山区"));
        ServerRule.pick(2, 1, 1);
        idleUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("陈刚", text(list, R.id.lawyerNameTv));

        // field: 经济 → 劳动争议
        main.findViewById(R.id.checkLawyerIv).performClick();
        ServerRule.popupClick(R.id.checkGoodFieldTv);
        ServerRule.pick(2, 2);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // pull to refresh drops the filter, and the old rows go at once
        CountDownLatch gate = rule.hold("custApp/loadLawyerList.htmls");
        tab.onRefresh();
        idleUntil(() -> list.getChildCount() == 0);
        gate.countDown();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        list.getChildAt(0).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), next.getComponent().getClassName());
        // The extras come from the first row.
        assertEquals("13800000001", next.getStringExtra("account"));
        assertEquals("LSK", next.getStringExtra("mode"));
    }

    /**
     * Reads the first laid-out child rather than an adapter position, which is the top row after a
     * filter or refresh.
     */
    static String text(RecyclerView list, int id) {
        return ((android.widget.TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }
}
