/*
 * Runs account flows against the per-test server with the seeded user signed in: a password change
 * guarded by a code the server stores for the mobile number, which signs the user out and changes
 * which password sign-in accepts; the about screen's pages, dial confirmation, advice form and
 * share panel; and a sign-in on another device, which leads back to sign-in with the session
 * cleared.
 */
package com.elsanex.judge.elvfu.login;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.ServerRule;
import com.elsanex.judge.elvfu.config.preference.Preferences;
import com.elsanex.judge.elvfu.main.activity.AboutInnerActivity;
import com.elsanex.judge.elvfu.main.activity.AboutOurActivity;
import com.elsanex.judge.elvfu.main.activity.DistanceLoginHandleActivity;
import com.elsanex.judge.elvfu.main.activity.GiveAdviceActivity;
import com.elsanex.judge.elvfu.main.activity.UserHelpActivity;
import com.elsanex.judge.elvfu.main.activity.WelcomeActivity;
import com.elsanex.judge.elvfu.utils.GetUserInfo;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.elsanex.judge.elvfu.ServerRule.idleUntil;
import static com.elsanex.judge.elvfu.ServerRule.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Rule
    public ServerRule rule = new ServerRule();
    /**
     * Screens started from the application context rather than an activity are read from here.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() {
        ServerRule.signIn();
        // A non-empty token is stored so the tests can see sign-out reset it to an empty string.
        Preferences.saveUserToken("token");
    }

    private static void type(RepasswordActivity a, String password, String again, String code) {
        ((EditText) a.findViewById(R.id.et_newPwd)).setText(password);
        ((EditText) a.findViewById(R.id.et_reNewPwd)).setText(again);
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        // The outcome, whether a toast, a server change or a finish, is left to the caller to
        // check.
        a.findViewById(R.id.tv_setting).performClick();
    }

    private boolean signsIn(String password) {
        WelcomeActivity welcome = Robolectric.setupActivity(WelcomeActivity.class);
        ((EditText) welcome.findViewById(R.id.et_mobile)).setText("13800000001");
        ((EditText) welcome.findViewById(R.id.et_password)).setText(password);
        welcome.findViewById(R.id.btn_login).performClick();
        // Either a finished sign-in screen or the wrong-credentials toast ends the wait.
        idleUntil(() -> welcome.isFinishing() || "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast keeps a later call from matching this one and returning early.
        ShadowToast.reset();
        return welcome.isFinishing();
    }

    @Test
    public void passwordChangeNeedsTheCodeThenSignsOut() {
        RepasswordActivity change = Robolectric.setupActivity(RepasswordActivity.class);
        change.findViewById(R.id.btn_reg).performClick();
        // The code is read from the server's store, where the request just put it.
        idleUntil(() -> rule.server.store.find("smsCodes", "mobile", "13800000001") != null);
        String code = (String) rule.server.store.find("smsCodes", "mobile", "13800000001").get("code");
        idleUntil(() -> !change.findViewById(R.id.btn_reg).isClickable());

        type(change, "newpass123", "newpass124", code);
        // The mismatch is caught before any request, so the toast is there without idling.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // The wrong code never equals the real one: if the real code is 000000 the test sends
        // 111111, otherwise 000000.
        type(change, "newpass123", "newpass123", code.equals("000000") ? "111111" : "000000");
        idleUntil(() -> "请求失败".equals(ShadowToast.getTextOfLatestToast()));
        // The rejected change leaves the seeded password in place.
        assertEquals("abc12345", rule.server.store.find("users", "id", "1").get("password"));

        type(change, "newpass123", "newpass123", code);
        idleUntil(change::isFinishing);
        assertEquals("newpass123", rule.server.store.find("users", "id", "1").get("password"));
        // Sign-out sends the user to the welcome screen and clears the token and stored user id.
        Intent welcome = shadowOf(change).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        assertEquals("", Preferences.getUserToken());
        assertEquals("", GetUserInfo.getData(change, "id", ""));
        // The old password no longer signs in; the new one does.
        assertFalse(signsIn("abc12345"));
        assertTrue(signsIn("newpass123"));
    }

    @Test
    public void aboutOpensItsPagesDialsTakesAdviceAndShares() {
        AboutOurActivity about = Robolectric.setupActivity(AboutOurActivity.class);
        about.findViewById(R.id.aboutLayout).performClick();
        next(about, AboutInnerActivity.class);
        about.findViewById(R.id.helpLayout).performClick();
        UserHelpActivity help = next(about, UserHelpActivity.class);
        // The help page is a web view whose loaded URL must end with the asserted page.
        assertTrue(shadowOf((WebView) help.findViewById(R.id.wv_body)).getLastLoadedUrl().endsWith("/lawyerVsDown.jsp"));

        about.findViewById(R.id.connectLayout).performClick();
        // Tapping contact opens a confirm dialog, and only its OK starts the dial intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertEquals("tel:4000000000", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.adviceLayout).performClick();
        GiveAdviceActivity advice = next(about, GiveAdviceActivity.class);
        advice.findViewById(R.id.tv_finish).performClick();
        assertEquals("意见建议不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) advice.findViewById(R.id.et_content)).setText("希望增加夜间咨询。");
        // Reset so the count below covers only toasts from the real submit.
        ShadowToast.reset();
        advice.findViewById(R.id.tv_finish).performClick();
        idleUntil(advice::isFinishing);
        Map<String, Object> stored = rule.server.store.find("advice", "mobile", "13800000001");
        assertEquals("希望增加夜间咨询。", stored.get("advice"));
        // Exactly one toast is shown for a successful submit.
        assertEquals(1, ShadowToast.shownToastCount());

        about.findViewById(R.id.shareLayout).performClick();
        AlertDialog panel = ShadowAlertDialog.getLatestAlertDialog();
        // The share panel lists six targets, and index 3 is checked by its label before it is
        // tapped.
        assertEquals(6, panel.getListView().getAdapter().getCount());
        assertEquals("微信", panel.getListView().getAdapter().getItem(3));
        shadowOf(panel).clickOnItem(3);
        assertEquals("WEIXIN 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signedInElsewhereLeadsBackToSignIn() {
        // another device signs in with the account
        NIMClient.getService(AuthService.class).loginOnOtherDevice(new LoginInfo("13800000001", "token2"));
        // Runs the main looper so the other-device sign-in is handled.
        idleUntil(() -> true);
        // The notice screen is started from the application context, so it is read from the
        // application's shadow.
        Intent notice = shadowOf(app).getNextStartedActivity();
        assertEquals(DistanceLoginHandleActivity.class.getName(), notice.getComponent().getClassName());
        DistanceLoginHandleActivity handle = Robolectric.buildActivity(DistanceLoginHandleActivity.class, notice).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您的账号已在另一台设备登录", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog signs out: the screen finishes, starts the welcome screen and
        // clears the token and stored user id.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleUntil(handle::isFinishing);
        assertEquals(WelcomeActivity.class.getName(), shadowOf(handle).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", Preferences.getUserToken());
        assertEquals("", GetUserInfo.getData(handle, "id", ""));
    }
}
