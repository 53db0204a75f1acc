/*
 * The start command (README): starts the backend stand-in, launches WelcomeActivity under
 * Robolectric, prints the texts on the sign-in screen and writes its picture, signs in with the
 * seeded account (or -Dstart.mobile / -Dstart.password), then does the same for the screen that
 * opens. Pictures go to target/start-*.png.
 */
package start;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsanex.judge.elvfu.R;
import com.elsanex.judge.elvfu.main.activity.WelcomeActivity;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs under Robolectric with native graphics so the views really draw into the bitmaps that
 * show() saves; the qualifiers set a 360x640 dp screen at xhdpi for the layouts to be measured
 * against.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        StubServer server = StubServer.start(0);
        // The property named by OkHttpUtils.SERVER_PROPERTY is set before WelcomeActivity is
        // built, so it is in place for any request the screens make.
        System.setProperty(OkHttpUtils.SERVER_PROPERTY, server.url());
        System.out.println("server stand-in at " + server.url());

        // setup() runs create, start, resume and makes the activity visible, so its views are laid
        // out and have a size before show() reads it.
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        show(welcome, "welcome");

        ((EditText) welcome.findViewById(R.id.et_mobile)).setText(System.getProperty("start.mobile", "13800000001"));
        ((EditText) welcome.findViewById(R.id.et_password)).setText(System.getProperty("start.password", "abc12345"));
        // The sign-in answer may come later than the click, so the loop polls: each pass runs the
        // main looper's queued tasks, checks for a started activity and sleeps 20 ms, so 500
        // passes give sign-in about 10 seconds.
        welcome.findViewById(R.id.btn_login).performClick();
        Intent next = null;
        for (int i = 0; i < 500 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(welcome).getNextStartedActivity();
            Thread.sleep(20);
        }
        // With no next screen, the latest toast is the only sign of why; Robolectric gives null
        // here when no toast was shown.
        if (next == null) {
            System.out.println("sign-in failed: " + ShadowToast.getTextOfLatestToast());
        } else {
            // Robolectric records the started intent but does not launch it, so the named class is
            // loaded and built with that same intent, which keeps its extras for the new screen.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity opened = Robolectric.buildActivity(cls, next).setup().get();
            // Fifty idle-and-sleep passes, about one second, give the new screen's work time to
            // fill its views before they are printed and drawn.
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            show(opened, "main");
        }
        server.stop();
    }

    /**
     * The path is relative to the working directory, so the target folder must already exist or
     * FileOutputStream throws; PNG is lossless, so the quality of 100 has no effect.
     */
    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName() + " ==");
        View root = activity.getWindow().getDecorView();
        print(root);
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/start-" + name + ".png";
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file);
    }

    /**
     * Walks the tree depth first in child order; an invisible or gone view is skipped along with
     * all its children, and buttons and edit texts print too because they are TextViews.
     */
    private static void print(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = t.getText().toString();
            // An empty field prints its hint in brackets, so the sign-in inputs still show up in
            // the output.
            if (text.isEmpty() && t.getHint() != null) {
                text = "[" + t.getHint() + "]";
            }
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
