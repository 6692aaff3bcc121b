/*
 * Runs the app's start on a Robolectric device and prints every screen it reaches. launch starts
 * the replacement server, installs the signed package and opens the launcher's activity, then
 * repeats three steps for each screen: print, waitForNextScreen, open. print reads the texts with
 * collect, which walks the view tree and captures what each leaf view draws. All steps share the
 * main looper, which they drive by hand, so posted work runs only when they idle it.
 */
package kr.co.pelvatix.voca;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubs.server.ReplacementServer;

/**
 * The app's start as a user has it: the replacement server runs, the launcher is tapped, and each
 * screen the app reaches is printed with its title and the texts it shows, on a Korean phone. Run it with
 * {@code mvn -B test -Dtest=LaunchApp} (not part of the test suite).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-rKR-w411dp-h891dp-xxhdpi")
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        // The server comes up before any screen so the app's requests have somewhere to go; the
        // finally stops it even when a screen throws, which frees the port for the next run.
        ReplacementServer server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, new File("target/server-data"));
        try {
            Application app = RuntimeEnvironment.getApplication();
            // Must come before the launch intent is used: LoadingActivityTest shows that a wrong
            // signature ends the start at a fatal error.
            TestApp.installSigned(app);
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = open(intent);
            // At most ten screens are followed; the loop ends early once a screen starts nothing
            // within 20 s, because next and then screen become null.
            for (int i = 0; i < 10 && screen != null; i++) {
                print(screen);
                Intent next = waitForNextScreen(screen, 20_000);
                screen = next == null ? null : open(next);
            }
        } finally {
            server.stop();
        }
    }

    static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name a component, since its class is loaded by name; setup takes the
        // activity through create, start, resume and visible before it is returned.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    static Intent waitForNextScreen(Activity screen, long timeoutMillis) throws InterruptedException {
        // The deadline is wall-clock time, and each pass spends at least 100 ms of it sleeping, so
        // there are at most about 200 passes. Each pass also moves the looper's clock on by 100
        // ms, so delayed posts on the main thread become due.
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // getNextStartedActivity removes the intent it returns, so each started screen is
            // handed back once, and only the first one per pass.
            Intent next = shadowOf(screen).getNextStartedActivity();
            if (next != null) return next;
            // Real sleep gives background threads, such as requests to the server, time to answer
            // before the next pass.
            Thread.sleep(100);
        }
        return null;
    }

    /** Prints the screen's class, its title and the texts its views draw. */
    static void print(Activity screen) {
        // Runs pending main-thread work first so that layout and posted text updates show up in
        // what is drawn.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = new ArrayList<>();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\"");
        System.out.println("   " + String.join(" | ", texts));
    }

    /** Draws each visible view that has no children on a canvas of its own that keeps the texts. */
    static void collect(View view, List<String> texts) {
        // A view that is INVISIBLE or GONE is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) return;
        // A ViewGroup with no children is not skipped: it falls through and is drawn like a leaf.
        if (view instanceof ViewGroup && ((ViewGroup) view).getChildCount() > 0) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
            return;
        }
        // Math.max(1, …) is needed because createBitmap rejects a zero width or height, which a
        // view that was never laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap) {
            // Every drawText and drawTextRun form is overridden so the text is caught whichever
            // form the view calls, and none of it reaches the bitmap.
            @Override public void drawText(String t, float x, float y, Paint p) { add(t); }
            @Override public void drawText(String t, int s, int e, float x, float y, Paint p) { add(t.substring(s, e)); }
            @Override public void drawText(CharSequence t, int s, int e, float x, float y, Paint p) { add(t.subSequence(s, e)); }
            @Override public void drawText(char[] t, int i, int n, float x, float y, Paint p) { add(new String(t, i, n)); }
            @Override public void drawTextRun(char[] t, int i, int n, int ci, int cn, float x, float y, boolean rtl, Paint p) { add(new String(t, i, n)); }
            @Override public void drawTextRun(CharSequence t, int s, int e, int cs, int ce, float x, float y, boolean rtl, Paint p) { add(t.subSequence(s, e)); }
            // Text is trimmed and blank runs are dropped, so spacing never adds an empty entry to
            // the " | " line.
            void add(CharSequence t) { if (t.toString().trim().length() > 0) texts.add(t.toString().trim()); }
        });
    }
}
