/*
 * Tests the law and lecture lists, the banner detail and the messages screen. `opened` reads the
 * URL a detail's WebView last loaded, keeps the path with its query, fetches that path from the
 * fake server, and returns the path, a newline and the body. Assertions can therefore match either
 * the query or the page content. The banner test turns the network off through the
 * ConnectivityManager shadow. The message test feeds incoming messages to the NIM MsgService, so
 * recent contacts exist.
 */
package com.elsanex.judge.elvfu.useractivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.loaded;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static com.elsanex.judge.elvfu.ServerRule.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h320dp")
public class LawInfoTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /** The page the detail's WebView opened, and that page as the server serves it. */
    private String opened(Activity detail) throws Exception {
        String url = shadowOf((WebView) detail.findViewById(R.id.wv_body)).getLastLoadedUrl();
        String path = url.substring(url.indexOf('/', url.indexOf("://") + 3));
        try (InputStream in = new URL(rule.server.url() + path).openStream()) {
            // The "\A" delimiter reads the whole stream as one token. Because the path is followed
            // by a newline, "docId=2\n" matches only at the end of the path.
            return path + "\n" + new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void lawListsPageAndOpenTheirDocuments() throws Exception {
        CheckLawActivity check = Robolectric.setupActivity(CheckLawActivity.class);
        RecyclerView laws = loaded(check, R.id.checkLawRecyclerView, 10);
        // a failed load-more is asked for again
        rule.once("newCustApp/lawDocList.htmls", null);
        ServerRule.scrollToEnd(laws);
        rule.answered("newCustApp/lawDocList.htmls", 2);
        ServerRule.scrollToEnd(laws);
        idleUntil(() -> laws.getAdapter().getItemCount() == 12);
        // Row 1 must be laid out before it can be clicked, so the list goes back to the top.
        laws.scrollToPosition(0);
        idleUntil(() -> laws.findViewHolderForAdapterPosition(1) != null);
        laws.findViewHolderForAdapterPosition(1).itemView.performClick();
        CheckLawDetailActivity law = next(check, CheckLawDetailActivity.class);
        assertEquals("民法典第五百七十七条", text(law, R.id.tv_title_name));
        // Row 1 opens document 2.
        assertTrue(opened(law).contains("docId=2\n"));

        MethodLectureActivity lectures = Robolectric.setupActivity(MethodLectureActivity.class);
        RecyclerView lectureList = loaded(lectures, R.id.methodRecyclerView, 3);
        lectureList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(opened(next(lectures, MethodLectureDetailActivity.class)).contains("如何签订一份有效的劳动合同"));

        CommonLawActivity common = Robolectric.setupActivity(CommonLawActivity.class);
        RecyclerView commonList = loaded(common, R.id.lawRecyclerView, 3);
        commonList.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(opened(next(common, CommonLawDetailActivity.class)).contains("借条应该怎么写"));
    }

    @Test
    public void bannerDetailOpensThePictureOrShowsTheOfflineView() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeBannerDetailActivity.class).putExtra("picId", "2");
        HomeBannerDetailActivity online = Robolectric.buildActivity(HomeBannerDetailActivity.class, intent).setup().get();
        assertTrue(opened(online).contains("视频咨询上线"));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the next screen shows the offline layout and hides the body.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeBannerDetailActivity offline = Robolectric.buildActivity(HomeBannerDetailActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, offline.findViewById(R.id.netWorkLayout).getVisibility());
        assertEquals(View.GONE, offline.findViewById(R.id.ll_body).getVisibility());
    }

    @Test
    public void messagesListRecentContactsOrTheEmptyState() {
        AllMessageActivity empty = Robolectric.setupActivity(AllMessageActivity.class);
        // With no recent contacts, the empty text is shown.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.emptyTv).getVisibility());

        MsgService msg = NIMClient.getService(MsgService.class);
        msg.receive("13900000002", "您好，材料已收到");
        msg.receive("13900000004", "明天下午可以面谈");
        AllMessageActivity messages = Robolectric.setupActivity(AllMessageActivity.class);
        ListView sessions = messages.findViewById(R.id.sessionList);
        assertEquals(View.GONE, messages.findViewById(R.id.emptyTv).getVisibility());
        assertEquals(2, sessions.getAdapter().getCount());
        // The newest conversation comes first.
        assertTrue(sessions.getAdapter().getItem(0).toString().contains("明天下午可以面谈"));
    }
}
