/*
 * Opens GameCoinActivity with the parameters that home and chapter 1 would pass, built the same
 * way as the game tests build theirs. It checks that a new user starts with
 * CoinManager.INIT_COIN_COUNT coins. It also checks that the list offers exactly two ways to earn
 * more, a rewarded ad and sharing the app, and that both are available.
 */
package com.brasatec.eng.libsw.gamecoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cynovia.TaldavanData;
import app.resource.ResourceIds;
import app.taldavan.TaldavanAdapter;
import coin.CoinManager;
import com.brasatec.eng.libsw.gamecoin.coiners.GameTaldavanList;
import com.brasatec.eng.libsw.store.AppRun;
import param.ActivityParam;
import stubs.server.ReplacementServer;

/** The coin screen opened with the intent Chapter packs for it (the code opens it only for the ad tier). */
@RunWith(RobolectricTestRunner.class)
public class GameCoinTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        // The server starts on its default port over a fresh temporary folder for each test and is
        // stopped in tearDown.
        server = ReplacementServer.start(ReplacementServer.DEFAULT_PORT, tmp.newFolder("server"));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void coinScreenListsTheWaysToGetCoins() throws Exception {
        ActivityParam p = new ActivityParam();
        p.unpackIntentParam(AppRun.startHome().get().getIntent());
        Intent intent = new Intent();
        ActivityParam.packIntentParam(intent, p, 1, 0, 0);
        // Unpacking the chapter intent back into p makes p carry chapter 1 before it is packed
        // again for the coin screen.
        p.unpackIntentParam(intent);
        intent = new Intent(RuntimeEnvironment.getApplication(), GameCoinActivity.class);
        ActivityParam.packIntentParam(intent, p); // as ChapterActivity.startGameCoinActivity
        GameCoinActivity coins = Robolectric.buildActivity(GameCoinActivity.class, intent).setup().get();

        assertEquals(CoinManager.INIT_COIN_COUNT, CoinManager.getInstance(coins).getCoinCount());
        // The adapter is reached through the GameTaldavanList view, and its package is searched by
        // TaldavanData ids.
        TaldavanAdapter list = (TaldavanAdapter) ((GameTaldavanList) coins.findViewById(ResourceIds.game_taldavan_list)).getAdapter();
        assertEquals(2, list.getCount());
        assertTrue(list.getTaldavanPackage().getTaldavanDataByID(TaldavanData.TaldavanID_RewardAD).isTaldavanAvailable());
        assertTrue(list.getTaldavanPackage().getTaldavanDataByID(TaldavanData.TaldavanID_ShareApp).isTaldavanAvailable());
    }
}
