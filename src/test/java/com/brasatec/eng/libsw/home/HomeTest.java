/*
 * Drives the app from its launcher intent through loading to HomeDummyActivity under Robolectric,
 * then acts as a user on home. The user taps chapters, buttons and dialogs, and each test checks
 * which activity a tap starts. launchHome opens each started activity in turn and keeps the home
 * intent. logIn registers an account on ReplacementServer over HTTP and logs in through
 * LoginActivity. nextStarted and await poll the started-activity queue or the preferences while
 * idling the main looper. Every controller goes into opened so that tearDown can destroy it, and
 * the time zone changed by setLocalHour is restored there.
 */
package com.brasatec.eng.libsw.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.brasatec.eng.libsw.chapter.ChapterActivity;
import com.brasatec.eng.libsw.chapter.status.ChapterStatusLayout;
import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.help.HelpActivity;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.store.StoreActivity;
import com.brasatec.eng.libsw.study.StudyActivity;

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
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;
import java.util.function.BooleanSupplier;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.LanguageStore;
import app.chapterinfo.WordListDao;
import app.db.DatabaseHelper;
import app.home.chapter.ChapterCardView;
import app.home.chapter.ChapterListAdapter;
import app.learning.ChapterInfo;
import app.learning.LanguageRegistry;
import app.learning.RestudyChapterInfo;
import app.offers.SpecialOfferStore;
import app.prefs2.AppPreferences;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.timing.RespondTimeStore;
import data.AppDataInitializer;
import kr.co.pelvatix.voca.LoginActivity;
import kr.co.pelvatix.voca.R;
import kr.co.pelvatix.voca.TestApp;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;
import offer.ProvidedOffer;
import offer2.OfferManager;
import param.ActivityParam;
import specialoffer.SpecialOffer;
import stubs.server.ReplacementServer;

/** Home's jobs, from the app's start: the launcher, loading (which builds the word data) and home. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Every controller opened through open or logIn, destroyed in tearDown in opening order.
     */
    private final List<ActivityController<? extends Activity>> opened = new ArrayList<>();
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The DB helper is a process-wide singleton; the app's own reset makes it open this run's english.db.
        DatabaseHelper.getInstance(app).initInstance();
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, tmp.newFolder("server"));
        TestApp.installSigned(app);
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        for (ActivityController<? extends Activity> c : opened) c.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void homeListsChaptersWithWordsAndLockState() throws Exception {
        HomeDummyActivity home = (HomeDummyActivity) launchHome().get();
        ListView list = home.findViewById(ResourceIds.home_chapter_list);
        ChapterListAdapter chapters = (ChapterListAdapter) list.getAdapter();

        assertEquals(26, chapters.getCount()); // 508 words of ewl.ewx, 20 a chapter
        int nextWord = 0;
        // The chapters must tile the word list: each one begins right after the previous one ends,
        // starting at word 0. WordListDao returns exactly end - start + 1 words for each inclusive
        // range.
        for (int i = 0; i < chapters.getCount(); i++) {
            ChapterInfo chapter = chapters.getChapterInfo(i);
            assertEquals(i + 1, chapter.getChapterNo());
            assertEquals(nextWord, chapter.getWordNoStart());
            List<String> words = new WordListDao(app, new RespondTimeStore()).getWordList(chapter.getWordNoStart(), chapter.getWordNoEnd());
            assertEquals(chapter.getWordNoEnd() - chapter.getWordNoStart() + 1, words.size());
            nextWord = chapter.getWordNoEnd() + 1;
            // the free tier locks from chapter 25 on only; before any study just chapter 1 can be started
            ChapterCardView card = (ChapterCardView) chapters.getView(i, null, list);
            // Index 24 is chapter 25, the first locked card, and only index 0 is able to study and
            // executable.
            assertEquals(i >= 24, card.isLockedChapter());
            assertEquals(i == 0 ? ChapterCardView.ChapterStatus.AbleToStudy : ChapterCardView.ChapterStatus.UnableToStudy, card.getChapterStatus());
            assertEquals(i == 0, chapters.isExecutable(i));
        }
        // Word 0 is the first entry of the loaded word list.
        assertEquals("apple", new WordListDao(app, new RespondTimeStore()).getWordList(0, 0).get(0));
    }

    @Test
    public void tappingChapterOneOpensItsScreen() throws Exception {
        ActivityController<? extends Activity> homeCtl = launchHome();
        logIn(homeCtl);
        ListView list = homeCtl.get().findViewById(ResourceIds.home_chapter_list);

        // The item click goes through the list's listener, and the intent it starts carries
        // chapter 1 in its packed parameters.
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = nextStarted();
        ActivityParam param = new ActivityParam();
        param.unpackIntentParam(intent);
        assertEquals(1, param.mChapterNo);
        Activity chapter = open(intent);

        assertTrue(chapter instanceof ChapterActivity);
        ChapterStatusLayout status = chapter.findViewById(ResourceIds.chapter_status_layout);
        // Chapter 1 holds 20 words.
        assertEquals(20, status.getWordCount());
        assertEquals(20, status.getWeakWordsCount()); // words not yet learnt count as weak
        // nextStarted takes each intent off the started queue, so each check sees only the
        // activity that the preceding click started.
        chapter.findViewById(ResourceIds.chapter_normal_study_all_words).performClick();
        assertEquals(StudyActivity.class.getName(), nextStarted().getComponent().getClassName());
        chapter.findViewById(ResourceIds.chapter_normal_start_word_game_asr).performClick();
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        chapter.findViewById(ResourceIds.chapter_normal_start_word_game_choice).performClick();
        assertEquals(GameActivity.class.getName(), nextStarted().getComponent().getClassName());
        chapter.findViewById(ResourceIds.action_chapter_help_button).performClick();
        assertEquals(HelpActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void lockedChapterTapOffersTheStoreAndStaysUnpaid() throws Exception {
        ActivityController<? extends Activity> homeCtl = launchHome();
        logIn(homeCtl);
        // the games of chapters 1-24 done, each written as a finished game writes its chapter record
        RespondTimeStore times = new RespondTimeStore();
        times.syncData(app);
        ChapterInfoTable table = new ChapterInfoTable(app, times);
        WordListDao words = new WordListDao(app, times);
        LanguageRegistry language = new LanguageStore(app).getSupportLanguage();
        // Each record is built from the chapter's word package in the supported language with
        // LanguageCode.EKorean, marked BySelf and saved through updateStudyRecords.
        for (int no = 1; no <= 24; no++) {
            ChapterInfo chapter = table.getChapterInfo(no);
            chapter.addStudyRecord(words.getPackage(chapter.getWordNoStart(), chapter.getWordNoEnd(),
                    AppDataInitializer.getInstance(app), language, LanguageRegistry.LanguageCode.EKorean),
                    ChapterInfo.StudyRecord.StudyRoute.BySelf);
            table.updateStudyRecords(chapter);
        }
        homeCtl.pause().stop().restart().resume(); // back on home, which reloads the records
        ListView list = homeCtl.get().findViewById(ResourceIds.home_chapter_list);
        ChapterListAdapter chapters = (ChapterListAdapter) list.getAdapter();

        // getView with a null view builds a fresh card for the index, and the ids passed are the
        // positions themselves.
        list.performItemClick(chapters.getView(23, null, list), 23, 23); // chapter 24: free, opens as before
        assertEquals(ChapterActivity.class.getName(), nextStarted().getComponent().getClassName());

        // With 24 chapters recorded, chapter 25 counts as executable, so the lock rather than the
        // study order decides this tap.
        assertTrue(chapters.isExecutable(24));
        list.performItemClick(chapters.getView(24, null, list), 24, 24); // chapter 25: locked
        assertEquals(app.getString(StringRes.in_app_message_home_move_to_google_playstore), latestMessage());
        // The locked tap starts nothing until the dialog's positive button is pressed.
        assertNull(shadowOf(app).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(StoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A freshly built card for index 24 is still locked after the store has opened.
        assertTrue(((ChapterCardView) chapters.getView(24, null, list)).isLockedChapter()); // still unpaid
    }

    @Test
    public void settingsOfferAndLoginButtonsAskForTheLoginFirst() throws Exception {
        ActivityController<? extends Activity> homeCtl = launchHome();
        Activity home = homeCtl.get();
        // Before login, the left action button and the special offer button both lead to
        // LoginActivity.
        home.findViewById(ResourceIds.action_home_left).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(ResourceIds.home_special_offer_button).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        logIn(homeCtl);
        // After login, the same two buttons open settings and the store.
        home.findViewById(ResourceIds.action_home_left).performClick();
        assertEquals(SettingsActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(ResourceIds.home_special_offer_button).performClick();
        assertEquals(StoreActivity.class.getName(), nextStarted().getComponent().getClassName());
        // logged in, the login button offers the logout, which logs out
        home.findViewById(ResourceIds.action_home_right).performClick();
        // Idling lets the logout popup appear; it is a popup window rather than an activity, and
        // its confirm button clears G_LOGGED_IN.
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnConfirmInfo).performClick();
        assertFalse(AppPreferences.getPrefBoolean(app, "G_LOGGED_IN"));
    }

    @Test
    public void restudyAndBookmarkButtonsOpenTheirChapters() throws Exception {
        ActivityController<? extends Activity> homeCtl = launchHome();
        logIn(homeCtl);
        Activity home = homeCtl.get();
        // nothing studied yet: the restudy tells so and starts nothing
        home.findViewById(ResourceIds.home_restudy).performClick();
        assertEquals(app.getString(StringRes.in_app_message_home_cant_move_into_integrated_study), latestMessage());
        assertNull(shadowOf(app).getNextStartedActivity());

        home.findViewById(ResourceIds.home_bookmark).performClick();
        Intent intent = nextStarted();
        ActivityParam param = new ActivityParam();
        param.unpackIntentParam(intent);
        // The bookmark screen is identified by CHAPTER_NO_BOOKMARK with extension start and end of
        // 1, and it holds no words for a new user.
        assertEquals(RestudyChapterInfo.CHAPTER_NO_BOOKMARK, param.mChapterNo);
        assertEquals(1, param.mChapterExtStart);
        assertEquals(1, param.mChapterExtEnd);
        Activity bookmarks = open(intent);
        ChapterStatusLayout status = bookmarks.findViewById(ResourceIds.chapter_status_layout);
        assertEquals(0, status.getWordCount());
        bookmarks.findViewById(ResourceIds.chapter_normal_study_all_words).performClick();
        // With no bookmarked words, the study button shows a message and starts nothing.
        assertEquals(app.getString(StringRes.in_app_message_chapter_no_words_for_bookmark_study), latestMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void backupNoticeShowsUntilTheUserOptsOut() throws Exception {
        launchHome();
        // On the first home start, the backup notice is the latest dialog and is showing.
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice instanceof app.dialog2.BackupNoticeDialog);
        assertTrue(notice.isShowing());
        ((CheckBox) notice.findViewById(R.id.checkBoxId)).setChecked(true);
        // Ticking the check box before Yes opts out, and the dialog closes.
        notice.findViewById(R.id.dialogYesButtonId).performClick();
        assertFalse(notice.isShowing());

        // ShadowDialog.reset clears the latest dialog, so the null below means the second home
        // start showed none.
        ShadowDialog.reset();
        // A copy of the intent that launchHome kept reopens home.
        open(new Intent(homeIntent));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void reminderAlarmPostsAMessageFromAGroup() throws Exception {
        launchHome();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = shadowOf(alarms).getScheduledAlarms();
        // Home schedules exactly one repeating alarm, with an hourly interval.
        assertEquals(1, scheduled.size());
        assertEquals(AlarmManager.INTERVAL_HOUR, scheduled.get(0).getIntervalMs());

        setLocalHour(18); // inside the reminder hours 15-22
        // Sending the alarm's PendingIntent runs the reminder path directly, and idle lets it
        // post.
        scheduled.get(0).operation.send();
        idle();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(nm).getAllNotifications();
        assertEquals(1, posted.size());
        String body = shadowOf(posted.get(0)).getContentText().toString();
        assertEquals(app.getString(R.string.remind_message_title), shadowOf(posted.get(0)).getContentTitle().toString());
        List<String> groupTexts = new ArrayList<>();
        // With no study recorded, the body may come from the regular, no-game or weekend group, so
        // any text from these passes.
        for (int id : new int[] {R.array.remind_messages_regular, R.array.remind_messages_having_no_game, R.array.remind_messages_weekend})
            groupTexts.addAll(Arrays.asList(app.getResources().getStringArray(id)));
        assertTrue(body, groupTexts.contains(body));
    }

    @Test
    public void homeStartsTheTimeBasedOffer() throws Exception {
        ActivityController<? extends Activity> homeCtl = launchHome();
        // the first start only marks the start of the offer service
        assertNull(OfferManager.getInstance(app).getLastOfferIfAvailable());

        // the mark dates from 4 minutes back: the invite quest is due 3 minutes after it
        SpecialOffer mark = new SpecialOffer(SpecialOffer.OfferID.MarkStartOfferService);
        // Backdating the mark by 4 minutes puts it past the 3-minute wait, and restarting home
        // runs the offer check again.
        long before = System.currentTimeMillis() - 4 * 60_000L;
        mark.setOfferedTime(before);
        mark.setOfferStartTime(before);
        mark.setOfferCloseTime(before);
        new SpecialOfferStore(app).addSpecialOffer(mark);
        homeCtl.pause().stop().restart().resume();

        ProvidedOffer offer = OfferManager.getInstance(app).getLastOfferIfAvailable();
        assertEquals(SpecialOffer.OfferID.InviteQuest, offer.mSpecialOffer.getOfferID());
        assertEquals(3, offer.mSpecialOffer.getQuestCountForCompletion());
        assertEquals("kr.co.pelvatix.voca.pro_upgrade_so1", offer.mSpecialOffer.getOfferSku());
    }

    // ---- the app's start and a user's steps ----

    private Intent homeIntent;

    /** Taps the launcher and opens each screen the app starts until home is open. */
    private ActivityController<? extends Activity> launchHome() throws Exception {
        // Starts from the launcher intent the package manager reports for this package, as a tap
        // on the app icon would.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        long end = System.currentTimeMillis() + 30_000;
        while (System.currentTimeMillis() < end) {
            // Opens every activity started so far, in order. The first whose class is
            // HomeDummyActivity ends the walk, and its intent is kept in homeIntent so it can be
            // reopened later.
            for (; next != null; next = shadowOf(app).getNextStartedActivity()) {
                open(next);
                if (next.getComponent().getClassName().equals(HomeDummyActivity.class.getName())) {
                    homeIntent = next;
                    ActivityController<? extends Activity> home = opened.get(opened.size() - 1);
                    idle();
                    return home;
                }
            }
            // When the queue is empty, the looper is idled. If still nothing has started, the loop
            // sleeps 100 ms of real time so work on other threads can progress, and after 30
            // seconds it fails.
            idle();
            next = shadowOf(app).getNextStartedActivity();
            if (next == null) Thread.sleep(100);
        }
        throw new AssertionError("home was not reached");
    }

    /** A user with an account taps home's login button and logs in, then comes back to home. */
    private void logIn(ActivityController<? extends Activity> homeCtl) throws Exception {
        // The account is first created on the server with a join request. Its email and password
        // are encrypted with EncryptorDecryptor and URL-encoded, and the server must answer 200.
        String query = "join?email=" + enc("b1user@example.com") + "&pass=" + enc("pass1234") + "&name=B1";
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/" + query).openConnection();
        assertEquals(200, c.getResponseCode());
        c.disconnect();

        // Home's login button starts LoginActivity, and home is paused and stopped as it would be
        // when covered.
        homeCtl.get().findViewById(ResourceIds.action_home_right).performClick();
        Intent loginIntent = nextStarted();
        homeCtl.pause().stop();
        ActivityController<? extends Activity> loginCtl = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup();
        opened.add(loginCtl);
        Activity login = loginCtl.get();
        ((EditText) login.findViewById(R.id.idInput)).setText("b1user@example.com");
        ((EditText) login.findViewById(R.id.passwordInput)).setText("pass1234");
        login.findViewById(R.id.loginButton).performClick();
        // Waits until the login has stored G_LOGGED_IN as true.
        await(() -> AppPreferences.getPrefBoolean(app, "G_LOGGED_IN"));
        login.finish();
        loginCtl.pause().stop();
        // Home is restarted and resumed as when returning from the closed login screen.
        homeCtl.restart().resume();
        idle();
    }

    private static String latestMessage() {
        // Idles the main looper first so that an alert posted by the last tap exists, then returns
        // the text of the latest alert dialog.
        idle();
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String enc(String plain) throws Exception {
        // Encrypts the plain text, then URL-encodes the result as UTF-8 so it travels unaltered as
        // a query value.
        return URLEncoder.encode(EncryptorDecryptor.encrypt(plain), StandardCharsets.UTF_8.name());
    }

    private Activity open(Intent intent) throws ClassNotFoundException {
        // The class is loaded by name from the intent's component, so any screen the app starts
        // can be opened; setup runs it up to resumed.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        opened.add(c);
        return c.get();
    }

    private Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the queue, and the one-element
        // array carries it out of the lambda.
        await(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // The condition is checked before any wait, so one already true returns at once; after 20
        // seconds of real time the test fails.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            idle();
            Thread.sleep(50);
        }
    }

    private static void idle() {
        // Runs every task already due on the main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's time zone is set so that the local time now is about the given hour. */
    static void setLocalHour(int hour) {
        long now = System.currentTimeMillis();
        // The UTC hour comes from epoch milliseconds. With 22 o'clock UTC and hour 18 the offset
        // is -4. An offset below -12 gains 24 and one above 14 loses 24, which keeps it within the
        // GMT offsets.
        int utcHour = (int) ((now / 3_600_000L) % 24);
        int offset = hour - utcHour;
        if (offset < -12) offset += 24;
        if (offset > 14) offset -= 24;
        // %+03d writes a sign and two digits, so -4 becomes GMT-04:00; minutes past the hour are
        // ignored, so the hour is only approximate.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", offset)));
    }
}
