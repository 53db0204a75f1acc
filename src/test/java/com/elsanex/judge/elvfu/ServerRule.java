package com.elsanex.judge.elvfu;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;

import cn.jpush.android.api.JPushInterface;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A fresh backend stand-in for each test, with the app pointed at it. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        // Each test starts its own server, so routes changed by once or hold never carry into the
        // next test.
        server = StubServer.start(0);
        // The app reads this system property to find the server, so it has to be set before any
        // request is made.
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        // Cleared before the server stops, so nothing later in the run is sent to a stopped
        // server.
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    /** A reply with that code and nothing else. */
    public static Map<String, Object> code(String code) {
        return Collections.singletonMap("code", code);
    }

    /** A field list whose only field has no sub-fields. */
    public static Map<String, Object> fieldWithoutSubFields() {
        // A LinkedHashMap keeps the keys in the order they are put, so the reply is written in
        // that order.
        Map<String, Object> field = new java.util.LinkedHashMap<>();
        field.put("fid", "30");
        field.put("pid", "0");
        field.put("field", "其他");
        field.put("sonfields", Collections.emptyList());
        Map<String, Object> reply = new java.util.LinkedHashMap<>(code("1"));
        reply.put("fields", Collections.singletonList(field));
        return reply;
    }

    /** The server answers that path once with the reply (null: the request fails), then as before. */
    public void once(String path, Object reply) {
        // The route in use is saved so that the first call can put it back.
        StubServer.Route real = server.route(path);
        server.route(path, req -> {
            // The real route is restored before this reply is given, so even a refused request is
            // answered normally the second time.
            server.route(path, real);
            if (reply == null) {
                throw new IOException("refused");
            }
            return reply;
        });
    }

    /** Waits until the server has answered that path n times and the app has taken the last answer. */
    public void answered(String path, int n) {
        // The server counts a call before the app's callback has run on the main looper, so the
        // extra half second lets that answer arrive.
        idleUntil(() -> server.calls.stream().filter(path::equals).count() == n);
        settle(500);
    }

    /** Holds the server's answers on that path until the latch is counted down. */
    public CountDownLatch hold(String path) {
        // The server's thread blocks in await until the test counts the latch down, then answers
        // as the route would have.
        CountDownLatch gate = new CountDownLatch(1);
        StubServer.Route real = server.route(path);
        server.route(path, req -> {
            gate.await();
            return real.handle(req);
        });
        return gate;
    }

    /** Stores the seeded account as the sign-in does. */
    public static void signIn() {
        // The same keys the sign-in writes to local storage; the lawyerId 101 is the lawyer row
        // the tests look up.
        String[][] user = {{"id", "1"}, {"mobile", "13800000001"}, {"realName", "张明"}, {"lawyerId", "101"}, {"isAuth", "2"}};
        for (String[] kv : user) {
            GetUserInfo.putData(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
        DemoCache.setAccount("13800000001");
        NIMClient.getService(AuthService.class).login(new LoginInfo("13800000001", "token"));
    }

    /** A push as the backend sends it: the push service's broadcast with its extra JSON. */
    public static void push(String msgId, String extra) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, msgId)
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, "新订单")
                .putExtra(JPushInterface.EXTRA_ALERT, "有新的视频咨询")
                .putExtra(JPushInterface.EXTRA_EXTRA, extra));
        // Always true, so this only runs the main looper once, which delivers the broadcast to its
        // receivers.
        idleUntil(() -> true);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Starts the activity the last one asked for. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Fails if the last started activity is of another class, then starts it with the very
        // intent that was sent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The list once its adapter holds that many rows. */
    public static RecyclerView loaded(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        // Waits for an exact count, so a list that loads too many rows times out instead of
        // passing.
        idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        return list;
    }

    /** Flings the list to its end and lets it settle, as a user's scroll does. */
    public static void scrollToEnd(RecyclerView list) {
        // 20000 pixels goes well past any test list; three seconds of looper time let the scroll
        // and any load it starts finish.
        list.smoothScrollBy(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The tab of that class in the activity. */
    public static <T extends Fragment> T fragment(FragmentActivity a, Class<T> cls) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        // Only fragments the manager holds now are searched.
        throw new AssertionError("no " + cls);
    }

    /** Chooses in the open picker dialog, level by level, then confirms. */
    public static void pick(int... indexes) {
        choose(indexes);
        // Confirms with the first view in the dialog whose text is "确定".
        click(all(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "确定");
    }

    /** Chooses in the open picker dialog, level by level. */
    public static void choose(int... indexes) {
        // ListViews are taken in tree order, one per level: pick(2, 1, 1) clicks row 2 in the
        // first list and row 1 in the second and third. Lists beyond the given indexes are left
        // alone.
        int level = 0;
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof ListView && level < indexes.length) {
                ((ListView) v).performItemClick(null, indexes[level], indexes[level]);
                level++;
            }
        }
    }

    /** Clicks a view of the latest popup window. */
    public static void popupClick(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** The texts of a picker level's options. */
    public static List<String> options(int level) {
        // level counts down as ListViews pass, so level 1 reads the second list in tree order; the
        // texts are each item's String.valueOf.
        List<String> texts = new ArrayList<>();
        for (View v : all(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (v instanceof ListView && level-- == 0) {
                ListView list = (ListView) v;
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    texts.add(String.valueOf(list.getAdapter().getItem(i)));
                }
            }
        }
        return texts;
    }

    /** Clicks the first shown view whose text is that. */
    public static void click(List<View> views, String text) {
        // Only TextViews match, and only on equal text. Views are searched in the order from all,
        // so a parent's match comes before its children's.
        for (View v : views) {
            if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The view and all below it. */
    public static List<View> all(View v) {
        // Depth first: a view comes before its children, and children in index order.
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper for that long, so that replies on their way arrive. */
    public static void settle(long millis) {
        // Wall-clock time: the looper keeps running until that many real milliseconds have passed.
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        // After ten real seconds the wait fails with an AssertionError rather than hanging the
        // test.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // The looper runs before each check, so even a condition that already holds lets
            // queued work run once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Replies are made on other threads; the short sleep gives them time to post to the
            // main looper.
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
