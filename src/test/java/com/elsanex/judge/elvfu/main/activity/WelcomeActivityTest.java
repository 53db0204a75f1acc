/*
 * Drives the sign-in screen against the rule's server by typing a mobile and a password and
 * clicking login through the signIn helper. A good account stores the user's id, lawyer id, auth
 * flag and token, then moves on to the main screen, and a later start skips the form. A wrong
 * password keeps the screen open and shows the server's toast. An empty mobile is stopped before
 * any request is recorded.
 */
package com.elsanex.judge.elvfu.main.activity;

import android.content.Intent;
import android.widget.EditText;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.config.preference.Preferences;
import com.elsanex.judge.elvfu.utils.GetUserInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Builds a new activity on each call and only clicks login. Any server reply arrives later, so
     * callers must wait for its effect before they check anything.
     */
    private WelcomeActivity signIn(String mobile, String password) {
        WelcomeActivity a = Robolectric.setupActivity(WelcomeActivity.class);
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) a.findViewById(R.id.et_password)).setText(password);
        a.findViewById(R.id.btn_login).performClick();
        return a;
    }

    @Test
    public void goodAccountStoresTheUserAndOpensMain() {
        WelcomeActivity a = signIn("13800000001", "abc12345");
        // Login is answered asynchronously, so waiting for isFinishing makes the intent and
        // preference checks below run after the reply has been handled.
        ServerRule.idleUntil(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", GetUserInfo.getData(a, "id", ""));
        assertEquals("101", GetUserInfo.getLawyerId(a));
        assertEquals("2", GetUserInfo.getData(a, "isAuth", ""));
        // The token in preferences must equal the one the server store holds for user 1, so any
        // non-empty token would not pass.
        assertEquals(rule.server.store.find("users", "id", "1").get("token"), Preferences.getUserToken());

        // signed in: the next start goes straight to the main screen
        WelcomeActivity again = Robolectric.setupActivity(WelcomeActivity.class);
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndStays() {
        WelcomeActivity a = signIn("13800000001", "wrong");
        ServerRule.idleUntil(() -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", GetUserInfo.getData(a, "id", ""));
    }

    @Test
    public void emptyMobileIsRefusedBeforeAnyRequest() {
        WelcomeActivity a = signIn("", "abc12345");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Zero recorded calls shows that the empty-mobile check runs on the client before anything
        // is sent.
        assertEquals(0, rule.server.calls.size());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
