/*
 * Drives the study screen end to end under Robolectric. Each test reaches it the way a user does:
 * through the launcher, the loading screens, the chapter screen and its study button. It then
 * checks what is spoken, drawn, stored and asked for. study() walks the launch chain once per test
 * instance and caches home's unpacked parameters in home, so later calls in the same test reuse
 * them. Every StudyActivity it builds is kept in opened, so closeFinished can take finished
 * screens through the rest of their lifecycle before the next one opens. On-screen checks use
 * drawnText, which records the text a view's draw pass produces, and waits use idleUntil, which
 * mixes shadow-looper time with real sleeps.
 */
package com.brasatec.eng.libsw.study;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import com.brasatec.eng.libsw.chapter.ChapterActivity;
import com.brasatec.eng.libsw.study.contents.StudyContentsPager;
import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.database.UserExperienceDao;
import app.db.DatabaseHelper;
import app.learning.ChapterInfo;
import app.learning.RestudyChapterInfo;
import app.learning.WordPackage;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.timing.RespondTimeStore;
import kr.co.pelvatix.voca.TestApp;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import param.ActivityParam;
import stubs.server.ReplacementServer;
import study.card.StudyCardView;
import userdata.UserExperience;
import userdata.UserExperienceList;

/**
 * Studying a chapter. The app is started from its launcher (the loading screen builds english.db
 * from assets/ewx/ewl.ewx), the chapter is opened with the intent home packs, and its study
 * button is tapped; the study screen gets the intent the chapter screen packs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "ko-rKR") // a Korean device: meanings in Korean
public class StudyTest {
    /**
     * A fresh folder per test that the replacement server uses as its data root, so no account or
     * study state carries over between tests.
     */
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;
    private ReplacementServer server;
    private ActivityParam home;
    /**
     * Every study screen built by study(), in creation order; it only grows within a test, and
     * closeFinished walks it.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        DatabaseHelper.getInstance(app).initInstance(); // the singleton outlives a test's files; the app's own reset
        // Started on the fixed default port and stopped in tearDown, only after the open screens
        // have been closed.
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, tmp.newFolder("server"));
        TestApp.installSigned(app);
        // The microphone permission is granted by default;
        // withoutMicrophonePermissionItAsksAndWaitsForTheAnswer revokes it to exercise the request
        // path.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() {
        // With all set to true, every screen still alive is taken through pause, stop and destroy,
        // finished or not, before the server stops.
        closeFinished(true);
        server.stop();
    }

    // ---- the job

    @Test
    public void firstWordIsShownWithItsKoreanMeaningAndSpoken() throws Exception {
        StudyActivity study = studyChapter(1);
        ShadowTextToSpeech tts = lastTts();
        // The engine's init was already answered in study(), but the word is only spoken once the
        // main looper runs, so this waits for any spoken text at all.
        idleUntil(() -> tts.getLastSpokenText() != null);
        assertEquals("apple", tts.getLastSpokenText());
        StudyCardView card = currentCard(study);
        idleUntil(card::isImageShowFinished); // meanings are drawn once the card has appeared
        // drawnText joins separately drawn pieces with '|', so the word and its meaning are
        // matched as substrings, and a failing assertion prints the whole drawn text.
        String shown = drawnText(card);
        assertTrue(shown, shown.contains("apple") && shown.contains("사과"));
    }

    @Test
    public void autoFlipMovesOnToTheSecondWordAndSpeaksIt() throws Exception {
        StudyActivity study = studyChapter(1);
        ShadowTextToSpeech tts = lastTts();
        // Drawing the whole decor view each round runs its children's computeScroll, which is what
        // moves the pager's page change forward.
        View frame = study.getWindow().getDecorView();
        // the display time is 5 s; the page change settles as frames are drawn
        idleUntil(() -> { drawnText(frame); return "book".equals(tts.getLastSpokenText()); }, 15_000);
        // Exactly two entries: the first word was spoken once and the third word has not been
        // reached yet.
        assertEquals(Arrays.asList("apple", "book"), tts.getSpokenTextList());
        assertEquals("book", currentCard(study).getTargetWord());
        assertTrue(drawnText(currentCard(study)).contains("책"));
        View indicator = study.findViewById(ResourceIds.study_contents_pager_indicator);
        // The bar for page 2 of 20 ends at width × 2 / 20, within 1 px; for example, an indicator
        // 400 px wide gives 40. barEnd records the right edge of the last rectangle drawn.
        assertEquals(indicator.getWidth() * 2 / 20f, barEnd(indicator), 1f); // second of 20 pages
    }

    @Test
    public void bookmarkIsSavedAndTappingAgainTakesItOff() throws Exception {
        StudyActivity study = studyChapter(1);
        // Waits until the pager has a current card, meaning the first page exists, before the
        // toolbar is touched.
        idleUntil(() -> currentCard(study) != null);
        study.findViewById(ResourceIds.action_study_bookmark).performClick();
        // A fresh DAO reads the database directly, so the count reflects what the tap stored, not
        // what the screen holds.
        WordListDao words = new WordListDao(app, new RespondTimeStore());
        assertEquals(1, words.getBookmarkWordsCount());
        ChapterInfo chapter = new ChapterInfoTable(app, new RespondTimeStore()).getChapterInfo(1);
        // Queried over chapter 1's word-number range; apple, at index 0, is the only word
        // bookmarked.
        WordPackage marked = words.getPackageBookmarked(chapter.getWordNoStart(), chapter.getWordNoEnd(), null,
                new LanguageStore(app).getSupportLanguage(), new AppPreferences(app).getAppTargetLanguageCode());
        assertEquals("apple", marked.getEnglishContent(0).getWord());

        // A second tap on the same button removes the bookmark, so the count drops back to 0.
        study.findViewById(ResourceIds.action_study_bookmark).performClick();
        assertEquals(0, words.getBookmarkWordsCount());
    }

    @Test
    public void finishingSavesTheStudyRecord() throws Exception {
        // Taken before the screen opens, so a correctly stamped start time can be no earlier than
        // this.
        long before = System.currentTimeMillis();
        StudyActivity study = studyChapter(1);
        idleUntil(() -> currentCard(study) != null);
        // The record is read right after the click, with no looper idle in between, so the save
        // must already have happened by the time performClick returns.
        study.findViewById(ResourceIds.study_action_back).performClick();
        assertTrue(study.isFinishing());
        // Up to five recent records are requested; exactly one means this study session was the
        // only one saved.
        UserExperienceList records = new UserExperienceDao(app).getRecentHistory(5);
        assertEquals(1, records.experienceCount());
        UserExperience saved = records.getUserExperience(0);
        assertEquals(1, saved.getChapterNo());
        assertEquals(UserExperience.ExperienceType.UxStudy, saved.getExperienceType());
        assertTrue(saved.getTimeStartExperience() >= before);
        assertTrue(saved.getTimeEndExperience() >= saved.getTimeStartExperience());
        assertFalse(saved.isCompleted()); // left on the first of 20 words
    }

    @Test
    public void speakingTheWordIsCountedInTheStudyRecord() throws Exception {
        // Registers a service that answers the RecognitionService intent so the screen finds a
        // recognizer; without it, the tap shows the install prompt instead (see
        // speechPracticeWithoutRecognizerOffersTheGoogleApp).
        registerRecognitionService();
        StudyActivity study = studyChapter(1);
        idleUntil(() -> currentCard(study) != null);
        study.findViewById(ResourceIds.study_asr).performClick();
        // Each tap creates a new recognizer, so the latest one is fetched again after the second
        // tap.
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // The result matches the current word, so this attempt counts as both a try and a success.
        recognizer.triggerOnResults(results("apple"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawnText(study.findViewById(ResourceIds.study_speech_visualizer)).contains("apple"));

        study.findViewById(ResourceIds.study_asr).performClick();
        recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        recognizer.triggerOnReadyForSpeech(new Bundle());
        // "orange" does not match "apple", so this counts as a try only: 2 tries and 1 success in
        // the saved record.
        recognizer.triggerOnResults(results("orange"));
        study.findViewById(ResourceIds.study_action_back).performClick();
        UserExperience saved = new UserExperienceDao(app).getRecentHistory(1).getUserExperience(0);
        assertEquals(2, saved.getCountTryASR());
        assertEquals(1, saved.getCountSuccessASR());
    }

    @Test
    public void descriptionOverlayShowsTheWordAndHoldsPagingUntilClosed() throws Exception {
        StudyActivity study = studyChapter(1);
        idleUntil(() -> currentCard(study) != null);
        ViewGroup main = study.findViewById(ResourceIds.study_main_layout);
        // The overlay is appended as the last child, so it is found at index before, and its
        // removal brings the count back to before.
        int before = main.getChildCount();
        study.findViewById(ResourceIds.study_description).performClick();
        assertEquals(before + 1, main.getChildCount());
        View overlay = main.getChildAt(before);
        String shown = drawnText(overlay);
        assertTrue(shown, shown.contains("She ate an apple after lunch.") && shown.contains("사과"));
        StudyContentsPager pager = study.findViewById(ResourceIds.study_contents_pager);
        // While the overlay is up, auto paging must be held so the word under the description does
        // not change.
        assertTrue(pager.isHoldPaging());

        overlay.performClick();
        idleUntil(() -> { drawnText(main); return main.getChildCount() == before; }); // after its fade
        assertFalse(pager.isHoldPaging());
    }

    // ---- rules the job rests on

    @Test
    public void bookmarkStudyHoldsOnlyTheBookmarkedWords() throws Exception {
        // A whole earlier study session bookmarks apple and leaves; the next study() call closes
        // that finished screen before opening the bookmark study.
        bookmarkFirstWordOfChapterOne();

        // The bookmark chapter number selects bookmark study, and the range 1 to 1 limits it to
        // chapter 1's words.
        StudyActivity bookmarks = study(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, 1, 1); // home's range with chapter 1 only
        idleUntil(() -> currentCard(bookmarks) != null);
        StudyContentsPager pager = bookmarks.findViewById(ResourceIds.study_contents_pager);
        // The adapter holds exactly one page: the single bookmarked word.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("apple", currentCard(bookmarks).getTargetWord());
    }

    @Test
    public void studyRepeatedOnceEndsByItselfAfterTheLastWordAndIsSaved() throws Exception {
        bookmarkFirstWordOfChapterOne();
        // the settings screen's choices: once, 3 seconds a word
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(StringRes.pref_study_key_repeat_time), "1")
                .putString(app.getString(StringRes.pref_study_key_word_display_time), "3000").commit();

        StudyActivity bookmarks = study(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, 1, 1);
        // One word shown for 3 s with a single repetition should end the screen on its own; the 10
        // s bound leaves room for startup and the save.
        idleUntil(bookmarks::isFinishing, 10_000);
        UserExperience saved = new UserExperienceDao(app).getRecentHistory(1).getUserExperience(0);
        assertEquals(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, saved.getChapterNo());
        // The word is spoken only once, so no second repetition started before the screen
        // finished.
        assertEquals(Arrays.asList("apple"), lastTts().getSpokenTextList());
    }

    @Test
    public void withoutMicrophonePermissionItAsksAndWaitsForTheAnswer() throws Exception {
        registerRecognitionService();
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO);
        StudyActivity study = studyChapter(1);
        idleUntil(() -> currentCard(study) != null);
        // The permission request is made as soon as the screen opens, before any tap.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(study).getLastRequestedPermission().requestedPermissions[0]);
        study.findViewById(ResourceIds.study_asr).performClick();
        // While the permission answer is pending, a tap on the microphone creates no recognizer.
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertNull(lastTts().getLastSpokenText()); // the word waits for the answer

        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The answer is delivered by hand; the permission is granted first so that any check made
        // in the callback sees it granted.
        study.onRequestPermissionsResult(1, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_GRANTED});
        idleUntil(() -> "apple".equals(lastTts().getLastSpokenText()));
    }

    @Test
    public void speechPracticeWithoutRecognizerOffersTheGoogleApp() throws Exception {
        // No recognition service is registered in this test, so the tap finds no recognizer and
        // offers the install dialog.
        StudyActivity study = studyChapter(1);
        idleUntil(() -> currentCard(study) != null);
        study.findViewById(ResourceIds.study_asr).performClick();
        assertNull(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(study.getString(StringRes.in_app_message_study_need_to_install_google_app), shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button starts the store-page intent; idling lets that start reach the
        // shadow application's queue.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("market://details?id=com.google.android.googlequicksearchbox", shadowOf(app).getNextStartedActivity().getDataString());
    }

    // ---- helpers

    private void bookmarkFirstWordOfChapterOne() throws Exception {
        StudyActivity study = studyChapter(1);
        idleUntil(() -> currentCard(study) != null);
        study.findViewById(ResourceIds.action_study_bookmark).performClick();
        // The back action saves and finishes this screen; it stays in opened until the next
        // study() call closes it.
        study.findViewById(ResourceIds.study_action_back).performClick();
    }

    /** Launcher -> loading (first start sets the words up) -> home's intent; then the chapter's "study all words". */
    private StudyActivity studyChapter(int chapterNo) throws Exception {
        // A range of 0 to 0 is the plain chapter study; only the bookmark study passes a real
        // range.
        return study(chapterNo, 0, 0);
    }

    private StudyActivity study(int chapterNo, int start, int end) throws Exception {
        // Finished screens from earlier calls reach onDestroy before a new chain of screens
        // starts.
        closeFinished(false);
        if (home == null) {
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // Each screen is built and set up in turn, which starts the next one; the loop ends at
            // home's intent, which is unpacked rather than built.
            while (!intent.getComponent().getClassName().equals(HomeDummyActivity.class.getName())) {
                // The intro slides are not built; their intent is dropped and the next started
                // intent is taken.
                if (!intent.getComponent().getClassName().endsWith("MvIntroSlideActivity"))
                    Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
                intent = nextStarted();
            }
            home = new ActivityParam();
            home.unpackIntentParam(intent);
        }
        Intent chapterIntent = new Intent(app, ChapterActivity.class);
        ActivityParam.packIntentParam(chapterIntent, home, chapterNo, start, end); // as HomeActivity.startChapterActivity
        ChapterActivity chapter = Robolectric.buildActivity(ChapterActivity.class, chapterIntent).setup().get();
        // The tap starts StudyActivity; its intent is taken exactly as the chapter screen packed
        // it.
        chapter.findViewById(ResourceIds.chapter_normal_study_all_words).performClick();
        ActivityController<StudyActivity> study = Robolectric.buildActivity(StudyActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        opened.add(study);
        // The engine's init callback is answered here with SUCCESS; every spoken-text check relies
        // on this call.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        return study.get();
    }

    /** Takes finished screens (all, at the end) through pause, stop and destroy as the system does. */
    private void closeFinished(boolean all) {
        // Screens that are already destroyed are skipped so no controller is destroyed twice; with
        // all set to false, only finishing screens are closed.
        for (ActivityController<?> c : opened)
            if ((all || c.get().isFinishing()) && !c.get().isDestroyed()) c.pause().stop().destroy();
    }

    /** Where the page indicator's bar ends. */
    private static float barEnd(View indicator) {
        // Each drawRect overwrites the stored value, so the result is the right edge of the last
        // rectangle drawn; if none is drawn, it stays 0.
        float[] right = new float[1];
        indicator.draw(new Canvas(Bitmap.createBitmap(indicator.getWidth(), indicator.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override public void drawRect(float l, float t, float r, float b, Paint p) { right[0] = r; }
        });
        return right[0];
    }

    private static ShadowTextToSpeech lastTts() {
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    private static StudyCardView currentCard(StudyActivity study) {
        // The pager's current view, or null until the first page exists, which is what the callers
        // wait on.
        return (StudyCardView) ((StudyContentsPager) study.findViewById(ResourceIds.study_contents_pager)).getCurrentView();
    }

    private void registerRecognitionService() {
        // The recognizer package and service class, registered together with an intent filter for
        // the recognition service action.
        ComponentName service = new ComponentName("com.google.android.googlequicksearchbox", "com.google.android.voicesearch.serviceapi.GoogleRecognitionService");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(service);
        shadowOf(app.getPackageManager()).addIntentFilterForService(service, new IntentFilter("android.speech.RecognitionService"));
    }

    private static Bundle results(String... words) {
        Bundle b = new Bundle();
        // The recognized words go under RESULTS_RECOGNITION, the key a recognition listener reads
        // its results from.
        b.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(words)));
        return b;
    }

    /** Draws the view as a frame does (its children's computeScroll runs too) and returns the text it drew. */
    private static String drawnText(View view) {
        StringBuilder sb = new StringBuilder();
        // The bitmap is at least 1×1 because a view not yet laid out has a zero size, which
        // createBitmap rejects.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            // Each drawText or drawTextRun override appends only the drawn range, followed by '|';
            // nothing is painted.
            @Override public void drawText(String t, float x, float y, Paint p) { sb.append(t).append('|'); }
            @Override public void drawText(String t, int s, int e, float x, float y, Paint p) { sb.append(t, s, e).append('|'); }
            @Override public void drawText(CharSequence t, int s, int e, float x, float y, Paint p) { sb.append(t, s, e).append('|'); }
            @Override public void drawText(char[] t, int i, int n, float x, float y, Paint p) { sb.append(t, i, n).append('|'); }
            // Text runs record only the drawn range i..n, not the wider context range.
            @Override public void drawTextRun(char[] t, int i, int n, int ci, int cn, float x, float y, boolean rtl, Paint p) { sb.append(t, i, n).append('|'); }
            @Override public void drawTextRun(CharSequence t, int s, int e, int cs, int ce, float x, float y, boolean rtl, Paint p) { sb.append(t, s, e).append('|'); }
        };
        view.draw(canvas);
        return sb.toString();
    }

    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        // A 30 s bound, longer than the default, because the loading screen builds the word
        // database before home starts.
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 30_000);
        return next[0];
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        idleUntil(done, 10_000);
    }

    /** Idles the main looper (its clock 100 ms a round, with a frame drawn), with real sleeps for the app's threads. */
    private static void idleUntil(Callable<Boolean> done, long millis) throws Exception {
        // The deadline is wall-clock time; the looper's clock is moved by 100 ms each round,
        // separately from it.
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The condition is checked only after an idle, so even a condition that is already
            // true costs one 100 ms round.
            if (done.call()) return;
            Thread.sleep(100);
        } while (System.currentTimeMillis() < end);
        // A stall ends the test with an AssertionError instead of returning.
        throw new AssertionError("timed out");
    }
}
