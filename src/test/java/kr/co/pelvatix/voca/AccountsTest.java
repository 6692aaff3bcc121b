/*
 * Runs the account screens the way a user taps through them, against a replacement server started
 * on a temporary folder. Each test then checks the info popups, dialogs, toasts and stored
 * preferences that result. join() is the backbone: from the login screen it reaches the join popup
 * and join screen and verifies the phone with the SMS code the server writes to its outbox. It
 * then returns the issued password, also read from the outbox. Screens are built with Robolectric
 * controllers and recorded in screens, so tearDown can destroy them newest first. home is set only
 * by startHome, and join, openJoin and their callers take a different path when it is null. Waits
 * go through settle, which advances the main looper while real time passes.
 */
package kr.co.pelvatix.voca;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.brasatec.eng.libsw.pelvatix.activity.UserInfoActivity;
import com.brasatec.eng.libsw.settings.SettingsActivity;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.chapterinfo.ContentUserDataDao;
import app.chapterinfo.WordListDao;
import app.db.DatabaseHelper;
import app.dialog3.AppUtils;
import app.prefs2.AppPreferences;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.timing.RespondTimeStore;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import stubs.server.ReplacementServer;

/**
 * The account jobs run as a user does them, against the replacement server: join, log in and out,
 * a refused password, find id and password by SMS code, B2B login, user info, withdraw, and the
 * study-data backup. SMS codes and issued passwords are read from the server's outbox.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    /**
     * join() signs up with this phone number, and the find-id and password-reset tests send their
     * SMS code to the same number.
     */
    private static final String ID = "tester01", PHONE = "01012345678";

    /**
     * The server's data root; the B2B test appends an accounts file here and restarts the server
     * on it.
     */
    @Rule public TemporaryFolder dir = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private ReplacementServer server;
    /**
     * Null until startHome runs; join and openJoin go through home's login action only when it is
     * set.
     */
    private ActivityController<HomeDummyActivity> home;
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Started on an empty folder, so every test begins with no accounts and an empty outbox.
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, dir.getRoot());
        TestApp.installSigned(app);
    }

    @After
    public void tearDown() {
        server.stop();
        // Screens are destroyed in reverse order of creation, newest first.
        for (int i = screens.size() - 1; i >= 0; i--) screens.get(i).pause().stop().destroy(); // leaves no screen registered
    }

    @Test
    public void joinThenLogInShowsLoggedInHome() throws Exception {
        startHome();
        String password = join(ID);
        assertTrue(homeShowsLoggedIn());
        tapHomeLogin();                                   // the logout prompt, confirmed
        popup().getContentView().findViewById(R.id.btnConfirmInfo).performClick();
        // The second tap, now logged out, starts the login screen instead of showing the prompt.
        LoginActivity login = open(tapHomeLogin(), LoginActivity.class);
        logIn(login, ID, password);
        assertEquals("로그인하였습니다.", info());
        closeInfo();
        // Closing the success popup finishes the login screen.
        assertTrue(login.isFinishing());
        // Home is resumed as it would be when the login screen closes, so it shows the new login
        // state.
        backHome();
        assertTrue(homeShowsLoggedIn());
        assertFalse(home.get().checkProLicenseUser() || home.get().checkAlreadyInLectureUser()); // the server grants no licence
    }

    @Test
    public void nextStartLogsInWithTheStoredToken() throws Exception {
        join(ID);
        startHome();
        assertTrue(ShadowToast.showedToast(getString(R.string.login_success)));
        assertTrue(homeShowsLoggedIn());
    }

    @Test
    public void wrongPasswordIsRefused() throws Exception {
        String password = join(ID);
        AppPreferences.SessionPrefs.logout();             // what home's logout does
        LoginActivity login = openLogin();
        // Appending "x" gives a wrong password for an id that exists.
        logIn(login, ID, password + "x");
        assertEquals("없는 아이디이거나 비밀번호가 일치하지 않습니다.", info());
        // The logged-in flag stays false after the refusal.
        assertFalse(AppPreferences.getPrefBoolean(app, "G_LOGGED_IN"));
    }

    @Test
    public void findIdWithCodeFromOutbox() throws Exception {
        join(ID);
        LoginActivity login = openLogin();
        // This login-screen button starts the find screen.
        login.findViewById(R.id.actionButton).performClick();
        FindIdActivity find = open(next(), FindIdActivity.class);
        type(find, R.id.fi_edit_phone, PHONE);
        // Sending makes the server write a code to its outbox; the wait ends when the popup
        // reports the code as sent.
        click(find, R.id.fi_btn_send_auth, () -> info().equals(getString(R.string.auth_num_sent)));
        type(find, R.id.fi_edit_auth_num, lastCode());
        click(find, R.id.fi_btn_find, () -> info().startsWith("아이디는"));
        // The result message embeds the joined id.
        assertEquals("아이디는 " + ID + "입니다.", info());
    }

    @Test
    public void withdrawThenSameLoginFails() throws Exception {
        startHome();
        String password = join(ID);
        // The withdraw row on the user info screen starts the withdraw screen.
        WithDrawActivity withdraw = open(next(tapUserInfoRow().findViewById(ResourceIds.tv_withdraw)), WithDrawActivity.class);
        type(withdraw, R.id.withdraw_password, password);
        // One second of real time, with the looper running, between the steps of this flow.
        pause();
        // The right button submits the typed password; the withdraw layout becomes visible once it
        // is accepted.
        click(withdraw, R.id.right_button, () -> withdraw.findViewById(R.id.withdraw_layout).getVisibility() == View.VISIBLE);
        pause();
        withdraw.findViewById(R.id.bottom_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButtonViewId).performClick();
        // Waits until a dialog with a message view shows the withdraw-complete text.
        settle(() -> ShadowDialog.getLatestDialog().findViewById(R.id.messageViewId) != null
                && getString(R.string.withdraw_complete_msg).equals(dialogText()));
        pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButtonViewId).performClick();
        // After confirming the completion dialog, home's action offers login again.
        assertFalse(homeShowsLoggedIn());
        LoginActivity login = open(tapHomeLogin(), LoginActivity.class);
        logIn(login, ID, password);
        // Logging in with the withdrawn id is refused with a message of its own, not the
        // wrong-password one.
        assertEquals("탈퇴한 계정입니다.", info());
    }

    @Test
    public void backupUploadedAndDownloadedBringsBookmarkBack() throws Exception {
        startHome();
        join(ID);
        ContentUserDataDao userData = new WordListDao(app, new RespondTimeStore()).getDaoContentUserData();
        // The word is the first entry of getWordList(1, 1); its bookmark is set and read through
        // the content user-data DAO.
        String word = new WordListDao(app, new RespondTimeStore()).getWordList(1, 1).get(0);
        userData.updateBookmark(word, true);              // as StudyActivity.toggleBookmark stores it
        assertTrue(userData.getContentUserData(word).isBookMarked());

        SettingsActivity settings = openSettings();
        tapRow(settings, StringRes.pref_app_key_upload_study_data);
        settle(() -> choice() != null);
        // The positive button of the yes/no dialog confirms the upload.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.positive_button).performClick();
        settle(() -> getString(R.string.upload_ok).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(getString(R.string.upload_ok), ShadowToast.getTextOfLatestToast());

        // The bookmark is cleared locally, so only the download can bring it back.
        userData.updateBookmark(word, false);
        assertFalse(userData.getContentUserData(word).isBookMarked());
        tapRow(settings, StringRes.pref_app_key_download_study_data);
        // The download dialog is waited on until its negative button is visible as well, and only
        // then confirmed.
        settle(() -> choice() != null && choice().findViewById(ResourceIds.negative_button).getVisibility() == View.VISIBLE);
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.positive_button).performClick();
        settle(() -> getString(R.string.transfer_ok).equals(ShadowToast.getTextOfLatestToast()));
        // A fresh DAO reads the database after the restore.
        ContentUserDataDao restored = new WordListDao(app, new RespondTimeStore()).getDaoContentUserData();
        assertTrue(restored.getContentUserData(word).isBookMarked());
    }

    @Test
    public void b2bLoginNeedsTheCompanyCodeAndHidesWithdraw() throws Exception {
        startHome();
        String password = join(ID);
        server.stop();                                    // the company code is set by hand on the server
        // Opened in append mode, so the line is added to the accounts file and the joined account
        // stays; the server is then restarted on the same folder.
        try (FileWriter w = new FileWriter(new File(dir.getRoot(), "accounts.properties"), true)) {
            w.write("1001.company=ACME77\n");
        }
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, dir.getRoot());
        tapHomeLogin();
        popup().getContentView().findViewById(R.id.btnConfirmInfo).performClick();
        LoginActivity login = open(tapHomeLogin(), LoginActivity.class);
        login.findViewById(R.id.changeB2BLayoutButton).performClick();
        // A wrong company code is refused with the same message as a bad password.
        type(login, R.id.companyCodeInput, "ACME78");
        logIn(login, R.id.b2bLoginButton, ID, password);
        assertEquals("없는 아이디이거나 비밀번호가 일치하지 않습니다.", info());
        type(login, R.id.companyCodeInput, "ACME77");
        logIn(login, R.id.b2bLoginButton, ID, password);
        assertEquals("로그인하였습니다.", info());
        closeInfo();
        backHome();
        UserInfoActivity info = tapUserInfoRow();
        assertEquals(ID + " 님", ((TextView) info.findViewById(ResourceIds.tv_user_name)).getText().toString());
        // After a B2B login, the withdraw row is present but invisible.
        assertEquals(View.INVISIBLE, info.findViewById(ResourceIds.tv_withdraw).getVisibility());
    }

    @Test
    public void passwordResetKeepsThePasswordRules() throws Exception {
        join(ID);
        AppPreferences.SessionPrefs.logout();
        LoginActivity login = openLogin();
        login.findViewById(R.id.findIdButton).performClick();
        FindIdActivity find = open(next(), FindIdActivity.class);
        // With the id typed as well as the phone, the flow ends in a confirm popup and then the
        // new-password fields instead of an id message.
        type(find, R.id.fi_edit_user_id, ID);
        type(find, R.id.fi_edit_phone, PHONE);
        click(find, R.id.fi_btn_send_auth, () -> info().equals(getString(R.string.auth_num_sent)));
        type(find, R.id.fi_edit_auth_num, lastCode());
        click(find, R.id.fi_btn_find, () -> popup().getContentView().findViewById(R.id.btnConfirmInfo) != null);
        popup().getContentView().findViewById(R.id.btnConfirmInfo).performClick();
        // Each rule's message is checked on its own input: the first two enter the same text
        // twice, so a mismatch is not what fails them, and the third differs only in its last
        // character.
        assertEquals(getString(R.string.alert_has_special_ch), changePass(find, "abcd1234", "abcd1234"));
        assertEquals(getString(R.string.alert_passwd_4_groups), changePass(find, "abcd!!!!", "abcd!!!!"));
        assertEquals(getString(R.string.alert_passwd_not_match), changePass(find, "Abcd12!!", "Abcd12!?"));
        // A password that passes every rule; its success message arrives later, so it is waited
        // on.
        changePass(find, "Abcd&12!", "Abcd&12!");
        settle(() -> "비밀번호가 변경되었습니다.".equals(info()));
        closeInfo();
        LoginActivity again = openLogin();
        logIn(again, ID, "Abcd&12!");
        assertEquals("로그인하였습니다.", info());
        closeInfo();
    }

    @Test
    public void joinRefusesBadAndTakenIdsAndAWrongCode() throws Exception {
        join(ID);
        AppPreferences.SessionPrefs.logout();
        JoinActivity join = openJoin("tester02");
        // A 4-character id is refused with a message read straight after the tap, with no wait.
        type(join, R.id.edit_id, "ab12");
        join.findViewById(R.id.txt_checkdup).performClick();
        assertEquals("아이디는 6~12자의 숫자, 영문만 사용가능합니다.", info());
        type(join, R.id.edit_id, ID);
        // An id that has already joined is reported as taken.
        click(join, R.id.txt_checkdup, () -> info().equals("이미 가입된 아이디입니다."));
        assertEquals("이미 가입된 아이디입니다.", info());
        type(join, R.id.edit_phone, "01099998888");
        click(join, R.id.txt_eh_go, () -> info().equals("인증번호가 발송되었습니다."));
        String code = lastCode();
        // A code that cannot match: if the real code is 123456 it types 654321, otherwise 123456.
        type(join, R.id.edit_auth_code, code.equals("123456") ? "654321" : "123456");
        click(join, R.id.txt_ok_auth_code, () -> info().equals("인증번호가 일치하지 않습니다."));
        assertEquals("인증번호가 일치하지 않습니다.", info());
        type(join, R.id.edit_auth_code, code);            // verified, then the number changed before joining
        click(join, R.id.txt_ok_auth_code, () -> join.findViewById(R.id.icv).getVisibility() == View.VISIBLE);
        type(join, R.id.edit_id, "tester02");
        click(join, R.id.txt_checkdup, () -> info().equals("사용 가능한 아이디입니다."));
        type(join, R.id.edit_phone, "01077776666");
        // The phone was changed after verification, so joining asks for verification again.
        click(join, R.id.txt_go, () -> info().equals("전화번호 인증이 필요합니다."));
        assertEquals("전화번호 인증이 필요합니다.", info());
    }

    @Test
    public void joinIntegratesTheNewIdIntoAnExistingAccount() throws Exception {
        String password = join(ID);
        AppPreferences.SessionPrefs.logout();
        // The second choice button takes the integration path into an existing account instead of
        // a new join.
        JoinActivity join = openJoin("tester02", R.id.kakao_iv);
        type(join, R.id.edit_id, ID);
        type(join, R.id.edit_login_password, password + "x");
        click(join, R.id.txt_go, () -> info().equals("아이디가 없거나 비밀번호가 일치하지 않습니다."));
        assertEquals("아이디가 없거나 비밀번호가 일치하지 않습니다.", info());
        type(join, R.id.edit_login_password, password);
        // The correct password opens the integration popup, which shows the existing id.
        click(join, R.id.txt_go, () -> popup().getContentView().findViewById(R.id.img_ok) != null);
        View integration = popup().getContentView();
        assertEquals(ID, ((TextView) integration.findViewById(R.id.txt_id_val_popup)).getText().toString());
        integration.findViewById(R.id.img_idagree).performClick();
        integration.findViewById(R.id.img_ok).performClick();
        settle(() -> info().equals("보카랜드 회원이 되셨습니다."));
        // The stored id is the existing account's, not the new one typed at login.
        assertEquals(ID, AppUtils.getIdstr(app, false));
        assertTrue(AppPreferences.getPrefBoolean(app, "G_LOGGED_IN"));
    }

    // ---- the user's steps ----

    /** Joins through the login screen's join popup; returns the password the server sent by SMS. */
    private String join(String id) throws Exception {
        // openJoin has already tried logging in with this id, which is how the join screen was
        // reached.
        JoinActivity join = openJoin(id);
        type(join, R.id.edit_id, id);
        click(join, R.id.txt_checkdup, () -> info().equals("사용 가능한 아이디입니다."));
        type(join, R.id.edit_phone, PHONE);
        click(join, R.id.txt_eh_go, () -> info().equals("인증번호가 발송되었습니다."));
        type(join, R.id.edit_auth_code, lastCode());
        click(join, R.id.txt_ok_auth_code, () -> join.findViewById(R.id.icv).getVisibility() == View.VISIBLE);
        join.findViewById(R.id.img_terms_of_use_agreement).performClick();
        join.findViewById(R.id.img_personal_information_collection_and_use_agreement).performClick();
        click(join, R.id.txt_go, () -> info().equals("보카랜드 회원이 되셨습니다."));
        assertTrue(AppPreferences.getPrefBoolean(app, "G_LOGGED_IN"));
        closeInfo();
        assertTrue(join.isFinishing());
        // When home exists, it is resumed after the join screen closes.
        if (home != null) backHome();
        List<String> outbox = server.outbox();
        // The greedy ".*: " drops everything up to and including the last colon and space, so a
        // line "x: y" yields "y".
        return outbox.get(outbox.size() - 1).replaceAll(".*: ", "");
    }

    private JoinActivity openJoin(String id) throws Exception {
        return openJoin(id, R.id.naver_iv);
    }

    /** An unknown id at login opens the join popup; both agreements open the join screen; then new join or integration. */
    private JoinActivity openJoin(String id, int choice) throws Exception {
        LoginActivity login = home != null ? open(tapHomeLogin(), LoginActivity.class)
                : openLogin();
        // An id the server does not know, with any password, brings up the join popup instead of a
        // refusal.
        logIn(login, id, "Any1!pass");
        View popup = popup().getContentView();
        popup.findViewById(R.id.terms_check).performClick();
        popup.findViewById(R.id.privacy_check).performClick();
        popup.findViewById(R.id.continueButton).performClick();
        JoinActivity join = open(next(), JoinActivity.class);
        // The default choice button leads to a new join; openJoin(id, R.id.kakao_iv) leads to
        // integration.
        join.findViewById(choice).performClick();
        pause();
        return join;
    }

    private void logIn(LoginActivity login, String id, String password) throws Exception {
        logIn(login, R.id.loginButton, id, password);
    }

    private void logIn(LoginActivity login, int button, String id, String password) throws Exception {
        type(login, R.id.idInput, id);
        type(login, R.id.passwordInput, password);
        // The login result always shows in a popup, so the wait ends when one is showing.
        click(login, button, () -> popup() != null && popup().isShowing());
    }

    private String changePass(FindIdActivity find, String password, String again) throws Exception {
        type(find, R.id.fi_edit_new_pass, password);
        type(find, R.id.fi_edit_new_pass_check, again);
        find.findViewById(R.id.fi_btn_change_pass).performClick();
        return info();
    }

    private void startHome() throws Exception {
        DatabaseHelper.getInstance(app).initInstance();    // as after a restore: the helper opens this test's files
        // The launcher intent is opened as any Activity class, without checking which screen it
        // is.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), Activity.class);
        Intent homeIntent = null;
        // The loop keeps taking started intents while more are queued, so screens started after
        // home are built too, and home is built last.
        while (homeIntent == null || shadowOf(app).peekNextStartedActivity() != null) { // the intro comes over home
            Intent next = next();
            if (HomeDummyActivity.class.getName().equals(next.getComponent().getClassName())) homeIntent = next;
            else open(next, Activity.class);
        }
        home = track(Robolectric.buildActivity(HomeDummyActivity.class, homeIntent).setup());
        ShadowDialog.getLatestDialog().dismiss();          // the backup notice
    }

    /** Leaves home as another screen comes over it, and comes back to it. */
    private void backHome() {
        // Pause, stop, restart, resume: the lifecycle home goes through when a screen over it
        // closes.
        home.pause().stop().restart().resume();
    }

    /** Taps home's login/logout action; returns the screen it starts, if any. */
    private Intent tapHomeLogin() throws Exception {
        home.get().findViewById(ResourceIds.action_home_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Null when the tap only showed the logout prompt instead of starting a screen.
        return shadowOf(app).getNextStartedActivity();
    }

    /** Logged in, the action offers the logout prompt; logged out, it opens the login screen. */
    private boolean homeShowsLoggedIn() throws Exception {
        // A started screen means the action was login, so the user is logged out; otherwise the
        // logout prompt must be showing, and it is cancelled.
        if (tapHomeLogin() != null) return false;
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.btnConfirmInfo) != null);
        popup().getContentView().findViewById(R.id.btnCancelInfo).performClick();
        return true;
    }

    private SettingsActivity openSettings() throws Exception {
        home.get().findViewById(ResourceIds.action_home_left).performClick();
        return open(next(), SettingsActivity.class);
    }

    private UserInfoActivity tapUserInfoRow() throws Exception {
        SettingsActivity settings = openSettings();
        tapRow(settings, StringRes.pref_app_key_user_info);
        return open(next(), UserInfoActivity.class);
    }

    /** Taps the settings row of that key as a user does: an item click on the preference list. */
    private void tapRow(SettingsActivity settings, int keyRes) throws Exception {
        // The settings preferences live in a PreferenceFragment placed in the content view; its
        // rows are in the list with the platform list id.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ListView list = fragment.getView().findViewById(android.R.id.list);
        String key = getString(keyRes);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && key.equals(((Preference) item).getKey())) {
                // The row's view comes from the adapter, and the click goes through
                // performItemClick as a real tap would.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        // No row with that key exists in the list.
        throw new AssertionError("no settings row " + key);
    }

    // ---- plumbing ----

    private <T extends Activity> T open(Intent intent, Class<T> cls) throws Exception {
        // Passing Activity.class accepts any started class; any other class must match the started
        // one exactly.
        Class<? extends Activity> started = Class.forName(nonNull(intent).getComponent().getClassName()).asSubclass(Activity.class);
        if (cls != Activity.class) assertEquals(cls, started);
        // Tracked so that tearDown destroys it.
        return cls.cast(track(Robolectric.buildActivity(started, intent).setup()).get());
    }

    private static Intent nonNull(Intent intent) {
        assertNotNull("no screen started", intent);
        return intent;
    }

    private LoginActivity openLogin() throws Exception {
        return open(new Intent(app, LoginActivity.class), LoginActivity.class);
    }

    private <C extends ActivityController<? extends Activity>> C track(C screen) {
        screens.add(screen);
        return screen;
    }

    private Intent next() throws Exception {
        // settle does not fail on timeout, so an intent that never comes is reported here by
        // nonNull.
        settle(() -> shadowOf(app).peekNextStartedActivity() != null);
        return nonNull(shadowOf(app).getNextStartedActivity());
    }

    private Intent next(View tapped) throws Exception {
        tapped.performClick();
        return next();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The user closes a message that is showing, taps, and waits until done holds. */
    private void click(Activity screen, int id, Check done) throws Exception {
        // A popup that is still showing is dismissed first, as a user would close it before
        // tapping.
        if (popup() != null && popup().isShowing()) popup().dismiss();
        screen.findViewById(id).performClick();
        settle(done);
    }

    /** Runs the main looper, its clock going with real time, until done holds (30 s at most). */
    private static void settle(Check done) throws Exception {
        long end = System.currentTimeMillis() + 30_000;
        // Stops quietly at 30 s; a timeout surfaces through the caller's next assertion.
        while (!done.holds() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static void pause() throws Exception {
        long end = System.currentTimeMillis() + 1000;
        // One second of real time passes with the looper running.
        settle(() -> System.currentTimeMillis() > end);
    }

    private void closeInfo() {
        popup().getContentView().findViewById(R.id.btnCloseInfo).performClick();
    }

    private PopupWindow popup() {
        return shadowOf(app).getLatestPopupWindow();
    }

    private String info() {
        PopupWindow p = popup();
        TextView text = p == null ? null : p.getContentView().findViewById(R.id.txtInfo);
        // Empty when there is no popup or no text view, so the equals checks in waits return false
        // instead of throwing.
        return text == null ? "" : text.getText().toString();
    }

    /** The yes/no dialog of the backup rows, once it shows. */
    private static android.app.Dialog choice() {
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog that has a positive button counts as the choice; anything else
        // gives null.
        return d != null && d.isShowing() && d.findViewById(ResourceIds.positive_button) != null ? d : null;
    }

    private static String dialogText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.messageViewId)).getText().toString();
    }

    private String lastCode() throws Exception {
        List<String> outbox = server.outbox();
        // Keeps the six digits at the end of the last outbox line, so "... 123456" yields
        // "123456"; a line that does not end in six digits comes back unchanged.
        return outbox.get(outbox.size() - 1).replaceAll(".*(\\d{6})$", "$1");
    }

    private String getString(int res) {
        return app.getString(res);
    }

    /**
     * holds may throw, so the wait lambdas can call helpers that throw Exception.
     */
    private interface Check {
        boolean holds() throws Exception;
    }
}
