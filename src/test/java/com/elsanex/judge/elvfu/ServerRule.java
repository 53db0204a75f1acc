package com.elsanex.judge.elvfu;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elsanex.judge.elvfu.utils.GetUserInfo;

import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.rules.ExternalResource;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/** A fresh backend stand-in for each test, with the app pointed at it. */
public class ServerRule extends ExternalResource {
    public StubServer server;

    @Override
    protected void before() throws Throwable {
        server = StubServer.start(0);
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(OkHttpUtils.SERVER_PROPERTY);
        server.stop();
    }

    /** Stores the seeded account as the sign-in does. */
    public static void signIn() {
        String[][] user = {{"id", "1"}, {"mobile", "13800000001"}, {"realName", "张明"}, {"lawyerId", "101"}, {"isAuth", "2"}};
        for (String[] kv : user) {
            GetUserInfo.putData(RuntimeEnvironment.getApplication(), kv[0], kv[1]);
        }
    }

    /** Chooses in the open picker dialog, level by level, then confirms. */
    public static void pick(int... indexes) {
        choose(indexes);
        click(all(ShadowDialog.getLatestDialog().getWindow().getDecorView()), "确定");
    }

    /** Chooses in the open picker dialog, level by level. */
    public static void choose(int... indexes) {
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
        List<View> out = new ArrayList<>();
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(all(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** Runs the main looper until the condition holds (replies arrive from other threads). */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
