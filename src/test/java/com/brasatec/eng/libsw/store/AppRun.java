/*
 * Test helpers that run the app the way a user starts it and let tests wait on its work. startHome
 * follows the chain of started screens from the launcher until home is reached. nextStarted and
 * idleUntil poll the main looper with real sleeps so background threads can progress. joinAndLogIn
 * registers on the local server and stores its answer, and finishLeftovers clears screens still
 * alive in the app's activity registry.
 */
package com.brasatec.eng.libsw.store;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.db.DatabaseHelper;
import app.util2.ActivityStackUtil;
import app.prefs2.AppPreferences;
import kr.co.pelvatix.voca.TestApp;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

/** The app as a user starts it: launcher, loading, home; then a join on the server and its login. */
public class AppRun {

    /** Taps the launcher and follows the screens the app opens (not the intro) until home is up. */
    public static ActivityController<HomeDummyActivity> startHome() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The database singleton outlives a test's files: drop it as the app's own restore does.
        DatabaseHelper.getInstance(app).initInstance();
        TestApp.installSigned(app);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // One 60-second deadline covers the whole chain of screens, not each screen.
        long end = System.currentTimeMillis() + 60_000;
        while (!intent.getComponent().getClassName().equals(HomeDummyActivity.class.getName())) {
            // setup() runs create, start and resume, so each screen starts the next one. An intent
            // naming MvIntroSlideActivity is not built; the loop just waits for the next started
            // screen.
            if (!intent.getComponent().getClassName().endsWith("MvIntroSlideActivity"))
                Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
            intent = nextStarted(end);
        }
        return Robolectric.buildActivity(HomeDummyActivity.class, intent).setup();
    }

    /**
     * Polls every 100 ms: runs the main looper, then takes the next recorded activity start.
     * Throws AssertionError once the deadline passes.
     */
    static Intent nextStarted(long end) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        throw new AssertionError("no next screen");
    }

    /** Joins on the server and stores the answer the way JoinActivity does. */
    public static void joinAndLogIn(Activity activity, int port) throws Exception {
        // nanoTime makes every email unique, so repeated joins do not collide; the email is
        // encrypted, then URL-encoded for the query string.
        String id = URLEncoder.encode(EncryptorDecryptor.encrypt("tester" + System.nanoTime() + "@example.com"), "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/join?name=tester&email=" + id).openConnection();
        try (InputStream in = c.getInputStream()) {
            // The whole response body, read as UTF-8, is stored as the login info.
            AppPreferences.setLoginInfo(activity, new String(in.readAllBytes(), StandardCharsets.UTF_8), true);
        }
    }

    /** Screens of earlier tests stay in the app's activity registry (a static): finish them. */
    public static void finishLeftovers() {
        for (Activity activity : ActivityStackUtil.filterAliveActivity()) activity.finish();
    }

    public static void idle() {
        // Runs only what is queued on the main looper now; it never waits for background threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper, with real sleeps for the app's threads, until the condition holds. */
    public static void idleUntil(java.util.concurrent.Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        // The condition is checked at least once, even when millis is 0. With 10_000 ms and 100 ms
        // sleeps that is about 100 checks; exceptions thrown by done propagate.
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }
}
