/*
 * Tests the free text consultation screens against ServerRule's fake server. Covered are the
 * all-consultations list (paging, retry, refresh and opening a detail, which counts a view),
 * creating a consultation (validation, storage and listing), and the user's own list (unread marks
 * tied to the "freeCount" preference). Each test signs in first. The tall screen qualifier lets
 * more rows be laid out at once, so their view holders exist. Helpers read text from a row's view
 * holder and fetch msgBoards rows from the store by id.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.loaded;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static com.elsanex.judge.elvfu.ServerRule.text;
import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class FreeConsultTest {
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void signIn() {
        ServerRule.signIn();
    }

    /**
     * findViewHolderForAdapterPosition is null for a row that is not laid out, so callers scroll
     * first or rely on the tall screen.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    private Map<String, Object> board(String lid) {
        return rule.server.store.find("msgBoards", "id", lid);
    }

    @Test
    public void allConsultationsPageRefreshAndOpenTheDetailCountingTheView() {
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "lawyerId", "");
        AllFreeActivity all = Robolectric.setupActivity(AllFreeActivity.class);
        RecyclerView list = loaded(all, R.id.allFreeRecyclerView, 10);
        assertEquals("宅基地使用权", rowText(list, 0, R.id.tvTitle));
        // a failed load-more is asked for again
        rule.once("newCustApp/msgBoardList.htmls", null);
        ServerRule.scrollToEnd(list);
        rule.answered("newCustApp/msgBoardList.htmls", 2);
        ServerRule.scrollToEnd(list);
        idleUntil(() -> list.getAdapter().getItemCount() == 12);
        // Refresh drops the second page, so the list returns to 10 rows.
        all.onRefresh();
        idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // row 9 is "公司拖欠工资" (lid 3) with two replies
        list.scrollToPosition(9);
        ServerRule.idleUntil(() -> list.findViewHolderForAdapterPosition(9) != null);
        list.findViewHolderForAdapterPosition(9).itemView.performClick();
        UserFreeConsultActivity3 detail = next(all, UserFreeConsultActivity3.class);
        RecyclerView replies = loaded(detail, R.id.myRecycler, 3);
        // The detail counts a view on board 3, and the list row shows the new count without being
        // reloaded by hand.
        idleUntil(() -> "13".equals(board("3").get("browseVolume")));
        idleUntil(() -> "13".equals(rowText(list, 9, R.id.countTv)));
        assertEquals("公司拖欠工资", rowText(replies, 0, R.id.tvTitle));
        assertEquals("可以向劳动争议仲裁委员会申请仲裁，时效为一年。", rowText(replies, 1, R.id.tvComment));
    }

    @Test
    public void newConsultationIsCheckedStoredAndListed() {
        AllFreeActivity all = Robolectric.setupActivity(AllFreeActivity.class);
        RecyclerView list = loaded(all, R.id.allFreeRecyclerView, 10);
        all.findViewById(R.id.tvSendFreeConsult).performClick();
        CreateTextConsultActivity create = next(all, CreateTextConsultActivity.class);
        // Waits for the field tree to arrive before the picker is opened; otherwise it would have
        // nothing to pick.
        idleUntil(() -> rule.server.calls.contains("lawyer/getSonField.htmls"));
        idleUntil(() -> true);
        create.findViewById(R.id.typeTv).performClick();
        // The picked field is shown by name and stored as fieldId 16.
        ServerRule.pick(2, 2);
        assertEquals("劳动争议", text(create, R.id.typeTv));
        ((EditText) create.findViewById(R.id.contentEt)).setText("加班费怎么计算？");
        // With no title set, commit is rejected by a toast and the screen stays open.
        create.findViewById(R.id.commitTv).performClick();
        assertEquals("咨询标题不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) create.findViewById(R.id.titleEt)).setText("加班费");
        create.findViewById(R.id.commitTv).performClick();
        idleUntil(create::isFinishing);
        // The new board is stored as id 13, with the signed-in customer's id 1.
        Map<String, Object> stored = board("13");
        assertEquals("加班费", stored.get("textTitle"));
        assertEquals("16", stored.get("fieldId"));
        assertEquals("1", stored.get("custId"));
        // The new consultation appears at the top of the list that is already open.
        idleUntil(() -> "加班费".equals(rowText(list, 0, R.id.tvTitle)));
        assertEquals("劳动争议", rowText(list, 0, R.id.tvField));
    }

    @Test
    public void myConsultationsShowUnreadMarksThatTheDetailClearsOnce() {
        // Three unread replies in total. Opening the row with 2 unread leaves 1.
        GetUserInfo.putData(RuntimeEnvironment.getApplication(), "freeCount", 3);
        MyFreeActivity my = Robolectric.setupActivity(MyFreeActivity.class);
        RecyclerView list = loaded(my, R.id.myFreeRecyclerView, 3);
        // lid 5, 3, 1: 0, 2 and 1 unread replies
        assertEquals("2", rowText(list, 1, R.id.tvListFreeCount));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        UserFreeConsultActivity3 detail = next(my, UserFreeConsultActivity3.class);
        loaded(detail, R.id.myRecycler, 3);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvListFreeCount)
                .getVisibility() == View.INVISIBLE);
        assertEquals(1, GetUserInfo.getData(detail, "freeCount", 0));

        // a refresh of the detail does not subtract the count again
        detail.onRefresh();
        idleUntil(() -> rule.server.calls.stream().filter("newCustApp/msgBoardReplay.htmls"::equals).count() == 2);
        idleUntil(() -> true);
        assertEquals(1, GetUserInfo.getData(detail, "freeCount", 0));

        // the server counts the replies as read
        my.onRefresh();
        idleUntil(() -> rule.server.calls.stream().filter("newCustApp/msgBoardList.htmls"::equals).count() == 2);
        idleUntil(() -> list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tvListFreeCount)
                .getVisibility() == View.INVISIBLE);
    }
}
