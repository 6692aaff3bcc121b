/*
 * Runs GameActivity under Robolectric as the chapter screen would start it, with ReplacementServer
 * running and home already reached through AppRun.startHome. Each test opens a game with open,
 * reads its GameStatusManager by reflection through status, and waits with idleUntil. idleUntil
 * mixes looper idling with real sleeps because the game relies on both animators and timers.
 * Opened controllers are collected in games so that tearDown destroys them before the server
 * stops.
 */
package com.brasatec.eng.libsw.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.view.View;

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
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import app.daldevia.GameController;
import app.daldevia.GameStatusManager;
import app.game.view.BaseTargetView;
import app.resource.ResourceIds;
import com.brasatec.eng.libsw.game.contents.theme.image.GameThemeImageAbContent;
import com.brasatec.eng.libsw.store.AppRun;
import param.ActivityParam;
import stubs.server.ReplacementServer;

/** The word game as Chapter opens it, after the app's first start built the word data. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Holds every controller a test opens, including both themes of the simple/mole test, so that
     * tearDown can destroy all of them.
     */
    private final List<ActivityController<GameActivity>> games = new ArrayList<>();
    private Application app;
    private ReplacementServer server;
    private Intent home;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, tmp.newFolder("server"));
        // The intent home was started with; open unpacks the activity parameters from it as the
        // first link of the Home -> Chapter -> Game chain.
        home = AppRun.startHome().get().getIntent();
    }

    @After
    public void tearDown() {
        for (ActivityController<GameActivity> game : games) game.pause().stop().destroy(); // ends the game's timers
        server.stop();
    }

    @Test
    public void spokenTargetWordHitsAndWrongWordMisses() throws Exception {
        // Grants the microphone and registers a component answering
        // RecognitionService.SERVICE_INTERFACE; say later answers through the latest
        // ShadowSpeechRecognizer.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ComponentName asr = new ComponentName("com.google.android.googlequicksearchbox", "Asr");
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(asr);
        shadowOf(app.getPackageManager()).addIntentFilterForService(asr, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        GameActivity game = open(1, false);
        GameStatusManager status = status(game);
        View timer = game.findViewById(ResourceIds.game_theme_shoot_timeout_indicator);
        // The shoot timeout indicator becoming visible is taken as the sign that the first round
        // is running.
        idleUntil(() -> timer.getVisibility() == View.VISIBLE);

        say(game, "xylophone");
        // A wrong word ends the round as TargetNotExploded, with no hit and no score.
        idleUntil(() -> status.getGameStatus() == GameStatusManager.GameStatus.TargetNotExploded);
        assertEquals(0, status.getHitCount());
        assertEquals(0, status.getTotalScore());

        // Answering with the round's own target word counts one hit and gives a positive score.
        say(game, status.getTargetWord());
        idleUntil(() -> status.getHitCount() == 1);
        assertTrue(status.getTotalScore() > 0);
    }

    @Test
    public void imageModeTapOnAnswerCardScores() throws Exception {
        GameActivity game = open(1, true);
        GameStatusManager status = status(game);
        GameThemeImageAbContent a = game.findViewById(ResourceIds.game_theme_image_a_content);
        GameThemeImageAbContent b = game.findViewById(ResourceIds.game_theme_image_b_content);
        // The answer cards are enabled once a round is ready for a tap.
        idleUntil(() -> a.isEnabled());
        assertEquals(10, status.getStarCount()); // 20 words

        (a.isAnswer() ? a : b).performClick(); // at once: within the first reference time
        idleUntil(() -> status.getHitCount() == 1);
        assertEquals(10000, status.getTotalScore());
        assertEquals(11, status.getStarCount()); // the bonus star
        assertEquals(0, status.getMissCount());

        // next round: an answer 1225 ms after the start passes two references (500, 1000) and gets a quarter, no star
        idleUntil(() -> a.isEnabled());
        // Both start marks are set anew on the status manager so the answer looks late without any
        // real waiting. The word is then fed straight to the GameController taken from the private
        // gameManager field, bypassing the card tap.
        status.markStartTimeOfStarted();
        status.markStartTimeOfSpeaking(-1300);
        ((GameController) ReflectionHelpers.getField(game, "gameManager")).onSpeechRecognized(status.getTargetWord(), true);
        idleUntil(() -> status.getHitCount() == 2);
        // A quarter of 10000 is 2500, and with no bonus the star count stays at 11.
        assertEquals(10000 + 2500, status.getTotalScore());
        assertEquals(11, status.getStarCount());
    }

    @Test
    public void simpleAndMoleThemesStartAndShowTheTarget() throws Exception {
        // Pairs of target view id and timeout indicator id, in the same order as names.
        int[][] themes = {{ResourceIds.game_theme_simple_target, ResourceIds.game_theme_simple_timeout_indicator},
                {ResourceIds.game_theme_mole_target, ResourceIds.game_theme_mole_timeout_indicator}};
        String[] names = {"simple", "mole"};
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO); // else the countdown waits for the answer
        for (int i = 0; i < names.length; i++) {
            // commit writes synchronously, so the theme choice is stored before open builds the
            // activity.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString("pref_game_key_theme", names[i]).commit();
            GameActivity game = open(2, false);
            BaseTargetView target = game.findViewById(themes[i][0]);
            View timer = game.findViewById(themes[i][1]);
            idleUntil(() -> target.isTargetObjectExist() && timer.getVisibility() == View.VISIBLE);
            assertEquals(GameStatusManager.GameStatus.Started, status(game).getGameStatus());
        }
    }

    /**
     * Taps the ASR start button, which must be enabled, then answers through the latest shadow
     * recognizer with a single candidate word under RESULTS_RECOGNITION.
     */
    private void say(GameActivity game, String word) {
        View start = game.findViewById(ResourceIds.game_theme_shoot_asr);
        assertTrue(start.isEnabled());
        start.performClick();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList(word)));
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(results);
    }

    private GameActivity open(int chapterNo, boolean abImage) {
        games.add(open(home, chapterNo, abImage));
        return games.get(games.size() - 1).get();
    }

    /** Opens the game with the intent Chapter packs for chapterNo (Home -> Chapter -> Game). */
    public static ActivityController<GameActivity> open(Intent home, int chapterNo, boolean abImage) {
        // Copies home's parameters into p, packs them for chapterNo into a scratch intent and
        // unpacks that back, so p holds what Chapter passes on. The game intent then adds the two
        // flags, 0 and abImage.
        ActivityParam p = new ActivityParam();
        p.unpackIntentParam(home);
        Intent chapter = new Intent();
        ActivityParam.packIntentParam(chapter, p, chapterNo, 0, 0);
        p.unpackIntentParam(chapter);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class);
        ActivityParam.packIntentParam(intent, p, false, false, 0, abImage);
        // setup takes the activity through create, start and resume, so the game begins at once.
        return Robolectric.buildActivity(GameActivity.class, intent).setup();
    }

    public static GameStatusManager status(GameActivity game) {
        // Reads GameActivity's private gameManager field by reflection; renaming that field breaks
        // every test that uses status.
        return ((GameController) ReflectionHelpers.getField(game, "gameManager")).getGameStatusManager();
    }

    /** Idles the main looper (animators run on it) with real sleeps for the game's timers. */
    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // Gives up after 30 seconds of real time. Each pass advances the main looper's clock by
        // 100 ms, checks the condition, then sleeps 50 ms so that timers counted in real time can
        // fire.
        long end = System.currentTimeMillis() + 30_000;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.call()) return;
            Thread.sleep(50);
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("timed out");
    }
}
