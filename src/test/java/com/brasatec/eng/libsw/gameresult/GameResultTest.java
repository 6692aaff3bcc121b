/*
 * Plays a full chapter 3 game in image mode, tapping the correct card each round until the game
 * starts its next activity. It then checks three things: the parameters handed to
 * GameResultActivity, the chapter record written for chapter 3, and the saved top result shown in
 * the rank table. GameTest.open and GameTest.idleUntil are reused so the game is built exactly as
 * in the game tests.
 */
package com.brasatec.eng.libsw.gameresult;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Locale;

import app.chapterinfo.ChapterInfoTable;
import app.chapterinfo.GameResultStore;
import app.learning.ChapterInfo;
import app.learning.GameResult;
import app.resource.ResourceIds;
import app.table.model.TableData;
import app.timing.RespondTimeStore;
import com.brasatec.eng.libsw.common.table.TextTable;
import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.game.GameTest;
import com.brasatec.eng.libsw.game.contents.theme.image.GameThemeImageAbContent;
import com.brasatec.eng.libsw.store.AppRun;
import param.ActivityParam;
import stubs.server.ReplacementServer;

/** A whole game in image mode (chapter 3, 20 words, every answer right) ends on the result screen. */
@RunWith(RobolectricTestRunner.class)
public class GameResultTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, tmp.newFolder("server"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void finishedGameIsSavedAndListedInTheTable() throws Exception {
        ActivityController<GameActivity> controller = GameTest.open(AppRun.startHome().get().getIntent(), 3, true);
        GameActivity game = controller.get();
        GameThemeImageAbContent a = game.findViewById(ResourceIds.game_theme_image_a_content);
        GameThemeImageAbContent b = game.findViewById(ResourceIds.game_theme_image_b_content);
        // A one-element array lets the lambda hand the started intent out to the test.
        Intent[] next = new Intent[1];
        GameTest.idleUntil(() -> {
            // Each poll taps the right card only while the cards are enabled, and polling ends
            // once the game has started another activity.
            if (a.isEnabled()) (a.isAnswer() ? a : b).performClick();
            return (next[0] = shadowOf(game).getNextStartedActivity()) != null;
        });
        // The game is destroyed before the checks so its timers stop; this controller belongs to
        // no list that a tearDown would clean up.
        controller.pause().stop().destroy();
        assertEquals(GameResultActivity.class.getName(), next[0].getComponent().getClassName());
        ActivityParam p = new ActivityParam();
        p.unpackIntentParam(next[0]);
        assertEquals(20, p.mWordHit);
        assertEquals(30, p.mStarCount); // 10 for 20 words, one bonus a quick hit
        // 20 hits and 30 stars at 10000 each give 500000.
        assertEquals(20 * 10000 + 30 * 10000, p.mGameScore);
        RespondTimeStore times = new RespondTimeStore();
        // The response times are synced before ChapterInfoTable reads chapter 3, whose best score
        // must equal the game's score.
        times.syncData(game);
        ChapterInfo chapter = new ChapterInfoTable(game, times).getChapterInfo(3);
        assertEquals(p.mGameScore, chapter.getMaxScore());
        assertEquals(0, chapter.getCountWeakWordsInNewestRecord()); // every word answered in time

        GameResultActivity result = Robolectric.buildActivity(GameResultActivity.class, next[0]).setup().get();
        GameResult saved = new GameResultStore(result).getTopGameResult().getGameResult(0);
        assertEquals(p.mGameScore, saved.getScore());
        assertEquals(3, saved.getChapterNo());
        TableData row = ((TextTable) result.findViewById(ResourceIds.game_result_rank)).getTableData(0);
        assertTrue(row.isHighlight());
        assertEquals("1", row.getName());
        // The score column uses US grouping, so 500000 shows as 500,000.
        assertEquals(String.format(Locale.US, "%,d", p.mGameScore), row.getData(0).mStringValue);
    }
}
