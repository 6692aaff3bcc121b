/*
 * Drives the settings screen end to end under Robolectric, against a local ReplacementServer
 * started fresh for each test. Each test reaches the screen as a user does: launcher, logged-in
 * home, then the settings button. Rows are tapped through the preference list, and list dialogs
 * are answered through their inflated rows. Each effect is then checked where the app reads it:
 * study preferences, the game result store, the speaker built from settings and the help page
 * served by the server. AppRun.finishLeftovers runs before and after each test so no screens carry
 * over.
 */
package com.brasatec.eng.libsw.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.Preference;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Locale;

import app.chapterinfo.GameResultStore;
import app.learning.GameResult;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.speech2.TtsSpeakerHolder;
import com.brasatec.eng.libsw.help.HelpActivity;
import com.brasatec.eng.libsw.store.AppRun;
import kr.co.pelvatix.voca.mv.HomeDummyActivity;
import stubs.server.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private Application app;
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppRun.finishLeftovers();
        // Each test gets an empty temporary data directory for the server, but the port is always
        // the same, so tearDown must stop the server before the next test starts one.
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, Files.createTempDirectory("server").toFile());
    }

    @After
    public void tearDown() {
        server.stop();
        AppRun.finishLeftovers();
    }

    /** From the launcher to home, logged in, then home's settings button. */
    private SettingsActivity openSettings() throws Exception {
        ActivityController<HomeDummyActivity> home = AppRun.startHome();
        AppRun.joinAndLogIn(home.get(), ReplacementServer.DEFAULT_PORT);
        home.get().findViewById(ResourceIds.action_home_left).performClick();
        // Robolectric does not launch a started activity by itself, so the intent is taken from
        // home's record and built below; SettingsActivity then sees exactly the extras home put
        // in.
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        // Runs the main looper's posted work so the preference screen is filled before any row is
        // tapped.
        AppRun.idle();
        return settings;
    }

    /** Taps the row of the preference with the given key string, as a user taps it in the list. */
    private static Preference tap(SettingsActivity settings, int keyRes) {
        // The settings fragment sits in android.R.id.content, and its preferences are shown in the
        // ListView android.R.id.list inside the fragment's view.
        SettingsActivity.SettingsFragment fragment = (SettingsActivity.SettingsFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        Preference preference = fragment.findPreference(settings.getString(keyRes));
        ListView list = fragment.getView().findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the Preference object and clicked through the list
            // as a user tap. If the key is not in the adapter, nothing is clicked and the
            // preference is still returned.
            if (list.getAdapter().getItem(i) == preference) list.performItemClick(null, i, i);
        }
        AppRun.idle();
        return preference;
    }

    /** Picks a row in the open list dialog of a CsListPreference. */
    private static void pickEntry(int position) {
        ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        ListAdapter adapter = rows.getAdapter();
        // A fresh row view is inflated for the position and clicked directly, so the pick goes
        // through that row's own click handling, not the ListView's item click.
        adapter.getView(position, null, rows).performClick();
        AppRun.idle();
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null if there
     * is none; this finds the dialog's list without knowing its id.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        return null;
    }

    @Test
    public void studySettingChangedInSettingsIsReadByStudy() throws Exception {
        SettingsActivity settings = openSettings();
        assertTrue(new AppPreferences(app).getStudyValueAutoFlip());

        // Auto-flip starts on, so one tap turns it off.
        tap(settings, StringRes.pref_study_key_page_auto_flip);

        // StudyActivity reads the page flip this way (StudyActivity:453).
        assertFalse(new AppPreferences(settings).getStudyValueAutoFlip());
    }

    @Test
    public void resetClearsStudyData() throws Exception {
        SettingsActivity settings = openSettings();
        // A stored game result and a changed preference give the reset something to clear and
        // something to restore.
        GameResult played = new GameResult();
        played.setChapterNo(1);
        played.setScore(900);
        played.setDate(System.currentTimeMillis());
        assertTrue(new GameResultStore(app).addGameResult(played));
        tap(settings, StringRes.pref_study_key_page_auto_flip);
        assertFalse(new AppPreferences(app).getStudyValueAutoFlip());

        tap(settings, StringRes.pref_app_key_reset);
        // Reset asks for confirmation, and the positive button starts it. The settings screen
        // finishes when reset is done, which is waited for up to 30 seconds with real sleeps.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idleUntil(settings::isFinishing, 30_000);

        // After reset there are no game results, auto-flip is back on, the initialized marker
        // equals the current app version, and a new SettingsActivity has been started.
        assertEquals(0, new GameResultStore(app).getPackage().getCount());
        assertTrue(new AppPreferences(app).getStudyValueAutoFlip());
        assertEquals(AppPreferences.APP_VERSION_CURRENT, new AppPreferences(app).getAppInitialized());
        Intent restarted = shadowOf(settings).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), restarted.getComponent().getClassName());
    }

    /** The engine and voice lists open before the engine is ready; the voice picked is the one study's speaker applies. */
    @Test
    public void voicePickedInSettingsIsTheVoiceStudySpeaks() throws Exception {
        // Both voices are registered with the TextToSpeech shadow before settings opens; the UK
        // one is later found by the name shown in its row label.
        Voice us = new Voice("en-us-x-local", Locale.US, Voice.QUALITY_VERY_HIGH, Voice.LATENCY_NORMAL, false, Collections.emptySet());
        Voice uk = new Voice("en-gb-x-local", Locale.UK, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Collections.emptySet());
        ShadowTextToSpeech.addVoice(us);
        ShadowTextToSpeech.addVoice(uk);
        SettingsActivity settings = openSettings();
        tap(settings, StringRes.pref_tts_key_pronunciation);
        // Until an engine is picked and initialised, the voice dialog has no rows; the dialog is
        // dismissed before the next tap.
        assertEquals(0, findList(ShadowDialog.getLatestDialog().getWindow().getDecorView()).getAdapter().getCount());
        ShadowDialog.getLatestDialog().dismiss();
        tap(settings, StringRes.pref_tts_key_engine);
        pickEntry(0);
        // The shadow never initialises the engine itself, so SUCCESS is delivered by hand to the
        // engine just created by picking row 0.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        tap(settings, StringRes.pref_tts_key_pronunciation);
        ListView rows = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        int ukRow = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            TextView label = rows.getAdapter().getView(i, null, rows).findViewById(ResourceIds.pref_list_row_text_view);
            if (label.getText().toString().equals("en-gb-x-local")) ukRow = i;
        }
        // ukRow is the row whose label matches the UK voice's name, and it stays -1 if no label
        // matches.
        pickEntry(ukRow);

        // Builds the speaker from the saved settings as study does. The newest TextToSpeech
        // instance is that speaker's engine, and after its init succeeds it must have applied the
        // voice picked above.
        TtsSpeakerHolder.createTTSHolderBySetting(app, null);
        TextToSpeech studyTts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        shadowOf(studyTts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(uk, shadowOf(studyTts).getCurrentVoice());
    }

    @Test
    public void userGuideOpensTheHelpPageFromTheServer() throws Exception {
        SettingsActivity settings = openSettings();
        tap(settings, StringRes.pref_app_key_support_user_guide);
        // Tapping the user guide row starts HelpActivity; its intent is taken from the settings
        // screen's record and built so the web view loads.
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), intent.getComponent().getClassName());

        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();
        WebView web = help.findViewById(ResourceIds.help_web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://127.0.0.1:8090/help/index.html", url);
        // A real HTTP request confirms that the test server serves the loaded URL with status 200.
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        page.disconnect();
    }
}
