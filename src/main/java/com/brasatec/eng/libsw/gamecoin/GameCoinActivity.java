/*
 * Shows the player's coin total on a board above a list of ways to earn coins, and grants coins
 * when an invite is sent. CoinManager holds the count; refreshCoinViews copies it into the board
 * and into the two taldavan entries of the adapter's package, disabling both at MAX_COIN_COUNT. A
 * click on the share row starts an invite, and its result comes back through onActivityResult. On
 * success, grantCoinReward adds coins, saves them and records a PendingReward, which
 * playPendingAnimation then uses once to animate the board and play a sound. The sound player
 * exists only between onStart and onStop.
 */
package com.brasatec.eng.libsw.gamecoin;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.common.FontSizes;
import app.taldavan.TaldavanAdapter;
import app.cynovia.TaldavanData;
import app.cynovia.TaldavanManager;
import coin.CoinManager;
import invite.InviteSender;
import sound2.SoundPlayer;
import display.DisplayUtils;
import analytics.Analytics;
import app.font.Typefaces;
import app.util2.Logger;
import color.ColorResolver;
import kr.co.pelvatix.voca.BaseActivity;
import param.ActivityParam;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.appinvite.AppInviteInvitation;
import com.brasatec.eng.libsw.common.view.button.ColoredButton;
import com.brasatec.eng.libsw.gamecoin.coiners.GameTaldavanList;
import com.brasatec.eng.libsw.gamecoin.coiners.view.GameTaldavanItem;
import com.brasatec.eng.libsw.gamecoin.status.GameCoinBoard;

/**
 * Screen listing the coiners under a coin board. Taldavan ID 0 is the reward-ad taldavan and ID 1 the
 * share taldavan; the same numbers are used as list indexes for the reward animation position.
 */
public class GameCoinActivity extends BaseActivity implements GameTaldavanItem.TaldavanItemListener {

    /**
     * Log tag for the invite result messages.
     */
    private static final String TAG = "GameCoinActivity";

    /**
     * Filled from the launch intent in onCreate. It supplies the chapter number for analytics and
     * the share title, message and dynamic link used by onClick.
     */
    private ActivityParam launchParams = new ActivityParam();
    private GameCoinBoard coinBoard;
    private GameTaldavanList taldavanList;
    private TaldavanAdapter adapter;
    private CoinManager coinData;
    /**
     * Set by grantCoinReward and cleared by playPendingAnimation; null means there is no animation
     * waiting.
     */
    private PendingReward pendingReward;
    /**
     * Created in onStart and released and nulled in onStop; playRewardCoin recreates it if it is
     * null.
     */
    private SoundPlayer rewardSound;

    private Analytics inviteLogger;

    /**
     * Forwards volume changes only while a player exists; between onStop and the next onStart they
     * are dropped.
     */
    @Override
    protected void onVolumeChanged(int leftVol, int rightVol) {
        if (rewardSound != null) {
            rewardSound.setVolume(leftVol, rightVol);
        }
    }

    private void initRewardSound() {
        // Releases any existing player's sound pool before it is replaced, so calling this twice
        // does not leave an old pool held.
        releaseRewardSound();

        rewardSound = new SoundPlayer(this, 1);
        rewardSound.prepare();
    }

    /**
     * Returns null when the adapter has no taldavan package yet; every caller then skips its update.
     */
    private TaldavanData getTaldavanData(int taldavanID) {
        TaldavanManager cmgr = adapter.getTaldavanPackage();
        if (cmgr == null) {
            return null;
        }

        return cmgr.getTaldavanDataByID(taldavanID);
    }

    /**
     * Adds 25 coins for a successful invite (row 1, animation type 8) or 15 for the other case
     * (row 0, animation type 5). It stores the start count on the board before adding, so the
     * board has both the old and new totals. For example, at 40 coins the board's animation count
     * becomes 40 and the manager's count rises by 25 from there.
     */
    private void grantCoinReward(boolean invite) {
        pendingReward = new PendingReward();
        if (invite) {
            int prevCoinCount = coinData.getCoinCount();
            coinBoard.setAnimCoinCount(prevCoinCount);
            coinData.addCoin(25);
            coinData.updateLastShareTime();

            // The row index passed here equals the taldavan ID, so the animation starts at the
            // share row's item.
            pendingReward.topPos = GameTaldavanList.getTaldavanItemRelativeTopPos(this, 1);
            pendingReward.animType = 8;
        } else {
            int prevCoinCount = coinData.getCoinCount();
            coinBoard.setAnimCoinCount(prevCoinCount);
            coinData.addCoin(15);
            coinData.updateLastRewardAdTime();

            pendingReward.topPos = GameTaldavanList.getTaldavanItemRelativeTopPos(this, 0);
            pendingReward.animType = 5;
        }

        // Persist first, then redraw the board and notify the list so the new total and taldavan
        // states show.
        coinData.syncCoinStatus(this);
        // This refresh also reapplies the MAX_COIN_COUNT rule, so a reward that fills the total
        // disables both rows at once.
        refreshCoinViews(true);
    }

    private void initCloseButton() {
        ColoredButton btn = (ColoredButton) findViewById(
                ResourceIds.game_taldavan_close);

        btn.setBackgroundColor(ColorResolver.getColor(this, ColorRes.homeBkButtonRestudy));

        // The button's top colour strip is 1dp high.
        int topHeight = DisplayUtils.dpToPx(this, 1.0f);
        btn.setTopColor(ColorResolver.getColor(this, ColorRes.homeBkButtonRestudyTop),
                topHeight, 0, 0);

        btn.setButtonContents(1, null,
                getString(StringRes.in_app_display_result_button_close),
                ColorResolver.getColor(this, ColorRes.homeTextButtonRestart),
                FontSizes.getFontSizeChapterMainButton(this),
                Typefaces.get(this, "fonts/NotoSans-Regular.ttf"),
                null, 0, 0, null);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initStatusBoard() {
        coinBoard = (GameCoinBoard) findViewById(ResourceIds.game_coin_status);
        coinBoard.setMessage(getString(StringRes.in_app_display_taldavan_how_to_get_coins));
    }

    /**
     * The activity is the adapter's item listener, so row clicks arrive in onClick(int). prepare
     * runs before the adapter is attached to the list.
     */
    private void initTaldavanList() {
        taldavanList = (GameTaldavanList) findViewById(ResourceIds.game_taldavan_list);

        adapter = new TaldavanAdapter(this);
        adapter.setTaldavanItemListener(this);
        adapter.prepare();

        taldavanList.setAdapter(adapter);
    }

    private void initViews() {
        initStatusBoard();
        initCloseButton();
    }

    /**
     * Recreates the player if onStop released it, so a reward always gets a sound.
     */
    private void playRewardCoin() {
        if (rewardSound == null) {
            initRewardSound();
        }
        rewardSound.playRewardCoin();
    }

    /**
     * A success grants and animates at once; the failure branch passes false, so the toast shows
     * the send-failed text. The analytics event is logged in both cases, with 0 invites on
     * failure.
     */
    private void onInviteResult(boolean success, int invitedCount) {
        if (success) {
            grantCoinReward(true);
            playPendingAnimation();
        } else {
            showInviteResult(success);
        }

        inviteLogger.logEventInvite(launchParams.mChapterNo, success, invitedCount);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are left to the superclass.
        if (requestCode == InviteSender.REQUEST_CODE_INVITE) {
            if (resultCode == RESULT_OK) {
                // Get the invitation IDs of all sent messages
                Logger.i(TAG, "REQUEST_CODE_INVITE OK");
                String[] ids = AppInviteInvitation.getInvitationIds(resultCode, data);
                // A null ID array counts as 0 invited.
                onInviteResult(true, (ids != null)? ids.length : 0);
            } else {
                Logger.i(TAG, "REQUEST_CODE_INVITE Failed");
                onInviteResult(false, 0);
            }
        }
    }

    /**
     * Registered on the adapter in initTaldavanList.
     */
    @Override
    public void onClick(int taldavanID) {
        // Only the share taldavan (ID 1) reacts to clicks; no invite is sent when the launch intent
        // gave no dynamic link.
        switch (taldavanID) {
            case 1:
                if (launchParams.mFbDynamicLinkUrl != null) {
                    // The outcome of this call is handled in onActivityResult under
                    // InviteSender.REQUEST_CODE_INVITE.
                    InviteSender.sendInviteMessage(this,
                            launchParams.mSnsShareTitle,
                            launchParams.mSnsShareMessage,
                            Uri.parse(launchParams.mFbDynamicLinkUrl));
                }
        }
    }

    /**
     * The order matters: the layout is set before any findViewById, the params and coinData before
     * the first refresh, and analytics last, because only onInviteResult uses it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActionBarLayouts.activity_game_coin);

        Intent intent = getIntent();
        launchParams.unpackIntentParam(intent);

        coinData = CoinManager.getInstance(this);

        initViews();
        // The adapter must exist before refreshCoinViews, since getTaldavanData reads its taldavan
        // package.
        initTaldavanList();

        // false because nothing has been drawn yet, so the first draw picks up these values
        // without a notify or postInvalidate.
        refreshCoinViews(false);

        inviteLogger = Analytics.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Refreshes with a redraw so that coins changed while the screen was stopped show when it
     * returns.
     */
    @Override
    protected void onStart() {
        super.onStart();

        initRewardSound();  // -> Load resources

        refreshCoinViews(true);
    }

    @Override
    protected void onStop() {
        super.onStop();

        releaseRewardSound();   // -> Release resources
    }

    /**
     * A reward waiting to be animated: animType goes to GameCoinBoard.startRewardAnimation, and
     * topPos is the row's item top in pixels, measured from the list's parent.
     */
    class PendingReward {
        int animType;
        int topPos;
    }

    /**
     * Each taldavan refresh runs with no notify of its own; the adapter is notified once at the end,
     * and only when postInvalidate is set.
     */
    private void refreshCoinViews(boolean postInvalidate) {
        refreshCoinBoard(postInvalidate);
        // false here so that each row does not notify the adapter on its own; the single notify
        // below covers both.
        refreshShareTaldavan(false);
        refreshRewardAdTaldavan(false);

        if (postInvalidate) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Nulling the field tells onVolumeChanged and playRewardCoin that no player exists.
     */
    private void releaseRewardSound() {
        if (rewardSound != null) {
            rewardSound.releaseSoundPool();
            rewardSound = null;
        }
    }

    private void showInviteResult(boolean success) {
        String title = getString(StringRes.in_app_message_taldavan_invitation_sent);
        // On success the title text doubles as the message.
        String message = (success)?
                title : getString(StringRes.in_app_message_taldavan_invitation_send_failed);

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Uses the pending reward once; a second call does nothing until grantCoinReward sets a new
     * one.
     */
    private void playPendingAnimation() {
        if (pendingReward == null) {
            return;
        }

        coinBoard.startRewardAnimation(pendingReward.animType, pendingReward.topPos);
        playRewardCoin();

        pendingReward = null;
    }

    private void setTaldavanAvailability(int taldavanID, boolean available, boolean postUpdate) {
        TaldavanData data = getTaldavanData(taldavanID);
        if (data == null) {
            return;
        }

        data.setTaldavanAvailable(available);
        // GameTaldavanItem registers as this data's listener, and its onDataUpdated copies
        // isClickable into the view's clickable state.
        data.notifyDataChanged();

        if (postUpdate) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * At or above MAX_COIN_COUNT the taldavan is disabled with the "already full" message; below it,
     * the message is cleared and the taldavan enabled. refreshShareTaldavan applies the same rule to
     * ID 1.
     */
    private void refreshRewardAdTaldavan(boolean postNotifyDataChanges) {
        TaldavanData data = getTaldavanData(0);
        if (data == null) {
            return;
        }

        int coinCount = coinData.getCoinCount();
        // For example, a count equal to MAX_COIN_COUNT disables the row, and one coin less enables
        // it and clears the message.
        if (coinCount >= CoinManager.MAX_COIN_COUNT) {
            // -> Disable
            String disableMessage = getString(StringRes
                    .in_app_display_taldavan_share_content_unavailable_already_full);
            data.setContentCustomMessage(disableMessage);

            setTaldavanAvailability(0, false, postNotifyDataChanges);
        } else {
            data.setContentCustomMessage(null);

            // -> Enable
            setTaldavanAvailability(0, true, postNotifyDataChanges);
        }

        // Notifies again after the custom message and availability have both been set.
        data.notifyDataChanged();
    }

    /**
     * Applies the same rule and the same "already full" message as the reward-ad row, but to ID 1.
     */
    private void refreshShareTaldavan(boolean postNotifyDataChanges) {
        TaldavanData data = getTaldavanData(1);
        if (data == null) {
            return;
        }

        int coinCount = coinData.getCoinCount();
        if (coinCount >= CoinManager.MAX_COIN_COUNT) {
            // -> Disable
            String disableMessage = getString(StringRes
                    .in_app_display_taldavan_share_content_unavailable_already_full);
            data.setContentCustomMessage(disableMessage);

            setTaldavanAvailability(1, false, postNotifyDataChanges);
        } else {
            data.setContentCustomMessage(null);

            // -> Enable
            setTaldavanAvailability(1, true, postNotifyDataChanges);
        }

        data.notifyDataChanged();
    }

    /**
     * The count is always copied; postInvalidate, which schedules a redraw, runs only when asked,
     * and onCreate does not ask.
     */
    private void refreshCoinBoard(boolean postInvalidate) {
        int coinCount = coinData.getCoinCount();
        coinBoard.setCoinCount(coinCount);

        if (postInvalidate) {
            coinBoard.postInvalidate();
        }
    }
}
