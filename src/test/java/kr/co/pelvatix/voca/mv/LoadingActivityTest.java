/*
 * Launches the app through Robolectric against a replacement server on a temporary folder and
 * checks where the start ends: home with chapters, the messaging page, the forced-update popup,
 * the fatal-error popup, or closing when the permission is refused. Each test starts the server,
 * installs a signature and then calls launch or follow. follow opens every activity the app
 * starts, records it in opened and idles the looper until a condition holds. find, popup and
 * homeChapters then read from what follow recorded, so they work only after a launch.
 */
package kr.co.pelvatix.voca.mv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.brasatec.eng.libintro.acitivity.mv.MvIntroSlideActivity;
import com.brasatec.eng.libsw.message.MessagingActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.db.DatabaseHelper;
import app.fcm.PendingFcmMessage;
import app.home.chapter.ChapterListAdapter;
import app.learning.ChapterInfo;
import app.learning.LanguageRegistry;
import app.learning.WordEntry;
import app.prefs2.AppPreferences;
import app.resource.ResourceIds;
import app.resources.ViewIds;
import app.timing.RespondTimeStore;
import data.AppDataInitializer;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.TestApp;
import stubs.server.ReplacementServer;

/** The start: launcher -> loading -> (intro over) home, against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class LoadingActivityTest {
    private static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private ReplacementServer server;
    private File serverData;
    /**
     * Every activity follow built, in the order it was started; find searches this list, so a test
     * that launches twice clears it between the two launches.
     */
    private final List<Activity> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The DB helper is a process-wide singleton; the app's own reset makes it open this run's english.db.
        DatabaseHelper.getInstance(app).initInstance();
        // Each test gets a fresh folder, so a server.properties written by one test never reaches
        // another.
        serverData = tmp.newFolder("server");
    }

    @After
    public void tearDown() {
        // The server may be null when a test failed before starting it; stopping it after each
        // test frees the port for the next test's start.
        if (server != null) server.stop();
    }

    @Test
    public void launcherShowsHomeWithChaptersFromWordData() throws Exception {
        startServer(null);
        TestApp.installSigned(app);
        launch(() -> find(HomeDummyActivity.class) != null);

        assertNull(find(MessagingActivity.class)); // no notification extras
        assertTrue(app.getDatabasePath("english.db").exists());
        ChapterListAdapter chapters = homeChapters();
        assertEquals(26, chapters.getCount()); // 508 words of ewl.ewx, 20 a chapter
        ChapterInfo first = chapters.getChapterInfo(0);
        assertEquals(1, first.getChapterNo());
        List<String> words = new WordListDao(app, new RespondTimeStore()).getWordList(first.getWordNoStart(), first.getWordNoEnd());
        assertEquals(20, words.size());
        assertEquals("apple", words.get(0));
        // 508 words make 25 full chapters of 20, which hold 500 words, and the 26th chapter (index
        // 25) gets the remaining 8.
        assertEquals(8, chapters.getChapterInfo(25).getAllocatedWordCount());
        // The study screens read meanings in the chosen language; korean comes from ewl.ewx's language entries.
        WordEntry apple = new WordListDao(app, new RespondTimeStore()).getEnglishContent("apple", AppDataInitializer.getInstance(app),
                new LanguageStore(app).getSupportLanguage(), LanguageRegistry.LanguageCode.EKorean);
        assertEquals("사과", apple.getDescription(true).getMeaning(0));
        assertFalse(AppPreferences.getPrefBoolean(app, "G_LOGGED_IN")); // no stored account: logged out
    }

    @Test
    public void tappedNotificationOpensItsPageOnMessaging() throws Exception {
        startServer(null);
        TestApp.installSigned(app);
        Intent tap = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The notification's extras go on the launcher intent itself, as the system would deliver
        // a tapped notification.
        tap.putExtra(PendingFcmMessage.EXT_URL, "http://127.0.0.1:8090/help/index.html");
        tap.putExtra(PendingFcmMessage.EXT_MESSAGE, "new words");
        // follow is used instead of launch because launch builds a fresh launcher intent, which
        // would not carry these extras.
        follow(tap, () -> find(MessagingActivity.class) != null);

        WebView web = find(MessagingActivity.class).findViewById(ResourceIds.messaging_web_view);
        assertEquals("http://127.0.0.1:8090/help/index.html", shadowOf(web).getLastLoadedUrl());
        PendingFcmMessage stored = new PendingFcmMessage(app);
        stored.loadFcmMessageFromPreference();
        // Once Messaging has opened the page, the message kept in preferences is marked as shown.
        assertTrue(stored.isShowed());
    }

    @Test
    public void serverMinVersionAboveAppShowsForcedUpdate() throws Exception {
        // Writes min_version_code=40 to server.properties before the server starts; the test
        // expects this to be above the app's version, so loading shows the update confirmation.
        startServer("40");
        TestApp.installSigned(app);
        launch(() -> popupShowing());

        TextView message = popup().getContentView().findViewById(R.id.confirmMessage);
        assertTrue(message.getText().toString().startsWith("현재 버전은 정상 동작하지"));
        // Cancelling the forced update closes loading without any screen after it.
        popup().getContentView().findViewById(R.id.cancelBtn).performClick();
        assertTrue(find(LoadingActivity.class).isFinishing());
        assertNull(find(HomeDummyActivity.class));
    }

    @Test
    public void wrongSignatureStopsAtFatalError() throws Exception {
        startServer(null);
        // Four arbitrary bytes stand for a certificate that is not the project's, which is what
        // makes the start fail.
        TestApp.install(app, new Signature(new byte[] {1, 2, 3, 4}));
        launch(() -> popupShowing());

        TextView message = popup().getContentView().findViewById(R.id.dialogMessage);
        assertEquals("패키지 정보가 손상되었습니다.", message.getText().toString());
        popup().getContentView().findViewById(R.id.dialogBtn).performClick();
        assertTrue(find(LoadingActivity.class).isFinishing());
        assertNull(find(HomeDummyActivity.class));
    }

    @Test
    public void introOnFirstStartOnlyAndWordDataKept() throws Exception {
        startServer(null);
        TestApp.installSigned(app);
        launch(() -> find(HomeDummyActivity.class) != null);
        Activity intro = find(MvIntroSlideActivity.class);
        ViewPager slides = intro.findViewById(ViewIds.intro_view_pager_slides);
        // The pager jumps to its last slide without animation; the idle that follows lets the
        // pager settle, so the start button's fragment exists before it is clicked.
        slides.setCurrentItem(slides.getAdapter().getCount() - 1, false);
        shadowOf(Looper.getMainLooper()).idle();
        intro.findViewById(ViewIds.mv_intro_fragmentFinish_button_start).performClick(); // the last slide's start
        assertTrue(intro.isFinishing());
        ChapterInfo first = homeChapters().getChapterInfo(0);
        // A score that a rebuilt database would not hold; the second launch must still report 80,
        // which proves english.db was kept.
        first.setMaxScore(80); // progress the first start's english.db keeps
        new ChapterInfoTable(app, new RespondTimeStore()).updateStudyRecords(first);

        // The first start's activities stay in memory, so opened is cleared so that find only sees
        // the screens of the second start.
        opened.clear();
        launch(() -> find(HomeDummyActivity.class) != null);
        assertNull(find(MvIntroSlideActivity.class));
        assertEquals(26, homeChapters().getCount());
        assertEquals(80, homeChapters().getChapterInfo(0).getMaxScore()); // reused, not rebuilt
    }

    @Test
    public void notificationPermissionDeniedClosesLoading() throws Exception {
        ShadowActivity.PermissionsRequest asked = startAskingNotificationPermission();
        // The system prompt is not simulated, so the user's answer is delivered by calling the
        // callback directly with the request's own code and permissions.
        find(LoadingActivity.class).onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});

        assertTrue(find(LoadingActivity.class).isFinishing());
        assertEquals("앱을 실행하려면 접근 권한을 허용해주세요.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void notificationPermissionGrantedGoesOnToHome() throws Exception {
        ShadowActivity.PermissionsRequest asked = startAskingNotificationPermission();
        // The permission is granted in the shadow app before the callback, so any check the
        // loading screen makes afterwards finds it granted.
        shadowOf(app).grantPermissions(POST_NOTIFICATIONS);
        find(LoadingActivity.class).onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});

        // follow gets no intent to open; it only picks up the screens loading starts after the
        // grant.
        follow(null, () -> find(HomeDummyActivity.class) != null);
    }

    /** On a device POST_NOTIFICATIONS is a dangerous permission, not granted at install: loading asks for it. */
    private ShadowActivity.PermissionsRequest startAskingNotificationPermission() throws Exception {
        PermissionInfo notifications = new PermissionInfo();
        notifications.name = POST_NOTIFICATIONS;
        notifications.protectionLevel = PermissionInfo.PROTECTION_DANGEROUS;
        // The permission info is registered before the launch so that the loading screen meets
        // POST_NOTIFICATIONS as a dangerous permission when it checks.
        shadowOf(app.getPackageManager()).addPermissionInfo(notifications);
        startServer(null);
        TestApp.installSigned(app);
        // The wait ends as soon as loading exists, because the request is made while the activity
        // is set up.
        launch(() -> find(LoadingActivity.class) != null);
        ShadowActivity.PermissionsRequest asked = shadowOf(find(LoadingActivity.class)).getLastRequestedPermission();
        assertArrayEquals(new String[] {POST_NOTIFICATIONS}, asked.requestedPermissions);
        return asked;
    }

    private ChapterListAdapter homeChapters() {
        // The cast depends on home's chapter list using a ChapterListAdapter; it throws a
        // NullPointerException if home was never opened.
        return (ChapterListAdapter) ((ListView) find(HomeDummyActivity.class).findViewById(ResourceIds.home_chapter_list)).getAdapter();
    }

    private PopupWindow popup() {
        // Returns the latest popup of the whole application, which need not belong to the current
        // screen.
        return shadowOf(app).getLatestPopupWindow();
    }

    private boolean popupShowing() {
        return popup() != null && popup().isShowing();
    }

    private void startServer(String minVersionCode) throws Exception {
        // A null version writes no file, so the server runs with whatever it does without one.
        if (minVersionCode != null) {
            try (FileWriter w = new FileWriter(new File(serverData, "server.properties"))) {
                w.write("min_version_code=" + minVersionCode + "\n");
            }
        }
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, serverData);
    }

    /** Taps the launcher and opens every screen the app starts until done holds (20 s at most). */
    private void launch(BooleanSupplier done) throws Exception {
        follow(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), done);
    }

    private void follow(Intent next, BooleanSupplier done) throws Exception {
        // The 20 s limit is wall-clock time, so slow server answers count against it.
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            // Drains every started intent that is queued; activities built here may start more,
            // which the next pass picks up.
            for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
                // An intent without a component, such as the permission prompt, is not opened but
                // still leaves the queue.
                if (next.getComponent() != null) // system screens (the permission prompt) are not the app's
                    opened.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get());
            }
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(app).getNextStartedActivity();
            // done is checked only when nothing more is queued, so the start counts as arrived
            // only when it has also gone quiet.
            if (next == null && done.getAsBoolean()) return;
            if (next == null) Thread.sleep(100);
        }
        // The message names every activity that was opened, to show how far the start got.
        throw new AssertionError("the start did not get there; opened " + opened);
    }

    private Activity find(Class<?> cls) {
        // Returns the first instance in start order, so after two launches without clearing
        // opened, the older screen would win.
        for (Activity a : opened) if (cls.isInstance(a)) return a;
        return null;
    }
}
