/*
 * Runs as one manual JUnit method rather than a check. Robolectric's main looper does not run on
 * its own, so each step advances it by a set time before reading the result. All output goes to
 * standard out with an [app] prefix. The server is stopped in finally even when a step throws.
 */
package com.obdavex.app.communitymanager.dev;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdavex.app.communitymanager.client.StartActivity;
import com.obdavex.app.communitymanager.http.Config;
import com.obdavex.stubserver.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * "Start the app" under Robolectric (README): starts the stand-in server, points Config.BASE_URL at it,
 * opens the launcher StartActivity, lets its 1-second route run, opens the screen it routes to,
 * prints that screen's views and writes a PNG of it. Not matched by surefire's *Test includes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession {
    @Test
    public void launch() throws Exception {
        // Port 0 lets the system choose a free port, and url() reports the address that results.
        StubServer server = new StubServer().start(0);
        try {
            // BASE_URL is a static field, so it has to be set before StartActivity makes any
            // request.
            Config.BASE_URL = server.url();
            System.out.println("[app] stub server " + Config.BASE_URL);
            Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
            // 1100 ms covers the launcher's one-second route with 100 ms to spare. A shorter idle
            // would leave the next activity unstarted, and the launcher itself would be shown.
            ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // When the launcher started nothing, the launcher is reported. Otherwise the started
            // class is loaded by its component name and built with the same intent, so its extras
            // reach it.
            Activity shown = next == null ? start : Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            // Lets work that was queued while the screen was set up run before its views are read.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            View decor = shown.getWindow().getDecorView();
            System.out.println("[app] screen " + shown.getClass().getName());
            dump(decor, "  ");
            // Width and height come from the decor view after layout. Native graphics mode makes
            // draw produce real pixels, and a zero size would make createBitmap throw.
            Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bmp));
            // The screenshot.dir system property overrides the folder. mkdirs does nothing when
            // the folder already exists.
            File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
            dir.mkdirs();
            File png = new File(dir, "app_session.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality value of 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("[app] screenshot " + png.getAbsolutePath());
        } finally {
            server.stop();
        }
    }

    /**
     * Prints the text of visible TextViews that have text, indenting by two more spaces per level.
     * The visibility check returns before recursing, so a hidden group hides its whole subtree.
     */
    private static void dump(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            System.out.println("[app]" + indent + v.getClass().getSimpleName() + " \"" + ((TextView) v).getText() + "\"");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), indent + "  ");
        }
    }
}
