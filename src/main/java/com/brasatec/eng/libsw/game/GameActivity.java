/*
 * Runs one round-based speech or image quiz game and sends the player to a result screen when it
 * ends. onCreate unpacks the intent parameters, inflates the themed game layout and wires a
 * GameController, a SpeechUiController and the status board together. onStart checks the
 * record-audio permission, builds the sound player and starts the countdown, and onStop tears
 * these down again. Callbacks from the controller and the status manager never act directly: they
 * post numbered messages to a Handler, and dispatchMessage carries them out in posting order. The
 * game ends through the stop dialog or through the end-of-game message that opens
 * GameResultActivity, and both paths log analytics and finish.
 */
package com.brasatec.eng.libsw.game;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.util2.Logger;
import app.dialog.InAppAlertDialog;
import app.daldevia.GameController;
import app.daldevia.GameEventListener;
import app.daldevia.GameStatusManager;
import app.timing.RespondTimeStore;
import game.speech.ui.SpeechUiController;
import game.view.GameStatusListener;
import game.view.GameThemeResolver;
import game.view.GameView;
import sound.SoundTheme;
import sound.SoundThemeFactory;
import app.learning.RestudyChapterInfo;
import kr.co.pelvatix.voca.BaseActivity;
import analytics.Analytics;
import param.ActivityParam;
import data.AppDataInitializer;
import color.ColorResolver;
import store.AppStoreLauncher;
import appcheck.GoogleAppChecker;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.game.board.GameStatusBoard;
import com.brasatec.eng.libsw.game.contents.GameContentsLayout;
import com.brasatec.eng.libsw.game.contents.indicator.GameContentsIndicator;
import com.brasatec.eng.libsw.gameresult.GameResultActivity;

import java.lang.ref.WeakReference;

/**
 * Acts as both listeners that the controller reports to; onCreate registers it with setListener
 * and setGameControlListener only after prepareControlling succeeds.
 */
public class GameActivity extends BaseActivity implements GameStatusListener, GameEventListener {
    private final static String logTag = GameActivity.class.getName();

    /**
     * Init means no check has run yet. Started means a request is outstanding, and
     * requestRecordPermission refuses to issue a second one while in that state. Finished means an
     * outcome is known, and only Finished clears the status manager's checking-permission flag.
     */
    enum PermissionCheckStatus {Init, Started, Finished}

    /**
     * Filled from the launching intent in onCreate and read everywhere else, including when
     * packing the result intent.
     */
    private ActivityParam gameParams = new ActivityParam();

    // Game control
    private GameController gameManager;
    /**
     * Synced once in onCreate and handed to the GameController constructor, so it must exist
     * before the controller is built.
     */
    private RespondTimeStore gameDataSync;
    /**
     * Built in initSpeechUi, so it stays null if onCreate returns early after prepareControlling
     * fails.
     */
    private SpeechUiController gameUx;

    // Permissions
    private PermissionCheckStatus permissionStatus = PermissionCheckStatus.Init;
    /**
     * Written only through setPermissionStatus; speechRecognitionIsAllowed gates every speech
     * attempt on it.
     */
    private boolean permissionAllowed;

    // Sound
    private SoundTheme soundPlayer;

    // for message handling from another worker thread
    private final MessageHandler handler = new MessageHandler(this);

    // flag
    private boolean googleAppActivated;

    // Analytics
    private Analytics eventLogger;


    /**
     * Holds the activity weakly so that queued messages do not keep a finished activity reachable;
     * once the activity is collected, incoming messages are silently dropped.
     */
    private static class MessageHandler extends Handler {
        private final WeakReference<GameActivity> activityRef;

        public MessageHandler(GameActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            GameActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    /**
     * soundPlayer is null between onStop and the next onStart because releaseSoundPool clears it,
     * so volume changes in that window are ignored.
     */
    @Override
    protected void onVolumeChanged(int left, int right) {
        if (soundPlayer != null)
            soundPlayer.setVolume(left, right);
    }

    /**
     * Force-pauses the game before showing the dialog so play does not advance while the player
     * decides. Confirming commits the user experience and finishes with gameCompleted false.
     * Declining or cancelling lifts the forced pause.
     */
    private void showStopGameDialog() {
        // Captured as a final local so the anonymous listeners below can reach the same status
        // manager.
        final GameStatusManager gameStatusManager = gameManager.getGameStatusManager();
        gameStatusManager.setPauseGameByForce(true);

        InAppAlertDialog.ButtonListener onPositiveButtonClick = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                gameManager.commitUserExperience();
                dialog.dismiss();
                finishGame(false);
            }
        };

        InAppAlertDialog.ButtonListener onNegativeButtonClick = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                gameStatusManager.setPauseGameByForce(false);
                dialog.cancel();
            }
        };

        DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                gameStatusManager.setPauseGameByForce(false);
            }
        };

        InAppAlertDialog.create(
                this,
                InAppAlertDialog.DialogType.Confirmation,
                getString(StringRes.in_app_message_game_ask_stop_game_title),
                getString(StringRes.in_app_message_game_ask_stop_game),
                onPositiveButtonClick,
                onNegativeButtonClick,
                true,
                onCancel
        ).show();
    }

    /**
     * A positive value shows that number and plays the tick sound; zero or less starts the game.
     * For example, a value of 3 updates the display, while a value of 0 takes the else branch.
     */
    private void handleCountDown(int startNum) {
        if (startNum > 0) {
            // Count down before the game starts
            gameManager.updateGameStartCountDown(startNum);
            if (soundPlayer != null)
                soundPlayer.playSoundCountDown(false);
        } else {
            // Count down finished: start the game
            gameManager.setGameStarted(gameParams.mIncludeAD, gameParams.mCoinCountNeeded);

            gameManager.stopGameStartCountDown();
            gameManager.startNewGame();
            if (soundPlayer != null)
                soundPlayer.playSoundReplace();

            gameUx.prepareNewGame();
        }
    }

    /**
     * Image mode needs no microphone, so it is marked finished and allowed. It also sets
     * googleAppActivated to true so that speechRecognitionIsAllowed never offers the Google app
     * dialog in that mode. Otherwise a granted permission finishes the check at once, and a
     * missing one starts a request that leaves the status at Started.
     */
    private void checkPermissions() {
        // Image game mode skips the speech permission check
        if (gameParams.mAbImageGameMode) {
            setPermissionStatus(PermissionCheckStatus.Finished, true);
            googleAppActivated = true;
            return;
        }

        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        Logger.d("GameActivity, checkPermission, permissionCheck = " + permissionCheck);

        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            setPermissionStatus(PermissionCheckStatus.Finished, true);
        } else {
            requestRecordPermission();
        }

        // Evaluated whether or not a permission request is still pending, so availability and
        // permission are tracked separately.
        googleAppActivated = SpeechRecognizer.isRecognitionAvailable(this);
        Logger.d("GameActivity, checkPermission, mGoogleAppActivated = " + googleAppActivated);
    }

    /**
     * Any earlier player is released first so that only one sound pool exists. A player is created
     * on each onStart and released on each onStop.
     */
    private void createSoundPlayer() {
        releaseSoundPool();
        soundPlayer = SoundThemeFactory.createInstance(this, gameParams.mAbImageGameMode);
    }

    /**
     * Runs on the Handler's thread and receives codes posted by the listener callbacks below. 1 is
     * the next round (Closed without end), 2 and 3 come from Started, and 4 stops the timeout
     * ahead of 6 or 9. 5 carries the countdown value in arg1, 7 and 8 are hit and miss, and 10
     * ends the game. Unknown codes fall through with no effect.
     */
    private void dispatchMessage(Message msg) {

        switch (msg.what) {
            case 1: // next round
                /*
                 * try to start game
                 */
                gameManager.speechRecognitionIsAvailable();
                gameManager.startNewGame();

                if (soundPlayer != null)
                    soundPlayer.playSoundReplace();
                gameUx.prepareNewGame();
                break;
            case 2: // game started
                gameUx.newGameStarted();
                break;
            case 3: // start timeout watcher
                gameManager.startTimeOutCounter();
                break;
            case 4: // stop timeout watcher
                gameManager.stopTimeOutCounter();
                break;
            case 5: // start count down update
                // arg1 is the value that onGameStartCountDown packed into the message.
                handleCountDown(msg.arg1);
                break;
            case 6: // show answer
                // The UI controller shows the answer before the game controller does, and then the
                // answer sound plays.
                gameUx.displayAnswer();
                gameManager.displayAnswer();
                if (soundPlayer != null)
                    soundPlayer.playSoundShowAnswer();
                break;
            case 7: // answer hit
                // Only a hit disables the UX buttons; a miss in case 8 leaves them enabled.
                gameUx.disableUxButtons();
                gameManager.shootAnswer(true);
                if (soundPlayer != null)
                    soundPlayer.playSoundShooting(true);
                break;
            case 8: // answer missed
                gameManager.shootAnswer(false);
                if (soundPlayer != null)
                    soundPlayer.playSoundShooting(false);
                break;
            case 9: // target exploded
                if (soundPlayer != null)
                    soundPlayer.playSoundExploding();
                break;
            case 10: // game end
                // startResultActivity finishes this activity only if the result screen actually
                // launches.
                startResultActivity();
                break;
            case 11: // recognition ended
                gameUx.showStartAsrButton();
                break;
            case 12:
                gameUx.showStopAsrButton();
                break;
            case 13: // pending
                gameUx.clearRecognizedText();
                break;
            case 14: // target not exploded
                gameUx.targetNotExploded();
                break;
        }
    }

    /**
     * Records chapter, launch count, hit count, completion and game mode before finishing. Called
     * with false from the stop dialog and with true after the result screen starts.
     */
    private void finishGame(boolean gameCompleted) {
        final GameStatusManager gameStatusManager = gameManager.getGameStatusManager();
        eventLogger.logEventGame(
                gameParams.mChapterNo,
                gameStatusManager.getLaunchCount(),
                gameStatusManager.getHitCount(),
                gameCompleted,
                gameParams.mAbImageGameMode);

        finish();
    }

    /**
     * Initialises speech UX
     */
    private void initSpeechUi(GameView gameControlIf) {
        // Needs gameManager to be constructed already, which is why onCreate calls this only after
        // the controller has been prepared.
        gameUx = new SpeechUiController(this, gameManager, gameControlIf, gameParams.mAbImageGameMode);
        gameUx.initUx();
    }

    /**
     * Nulling the field makes every later soundPlayer null check skip playback until
     * createSoundPlayer runs again.
     */
    private void releaseSoundPool() {
        if (soundPlayer != null) {
            soundPlayer.releaseSoundPool();
            soundPlayer = null;
        }
    }

    /**
     * Sets the status to Started with permission not allowed, then asks the system. If a rationale
     * is expected, a notification dialog comes first, and both closing that dialog and cancelling
     * it trigger the request. Every request uses code 1, the only code onRequestPermissionsResult
     * handles.
     */
    private void requestRecordPermission() {
        Logger.d("GameActivity, requestPermission, mPermissionCheckStatus = " + permissionStatus);

        // Prevents stacking requests when speechRecognitionIsAllowed is called repeatedly while a
        // request is still open.
        if (permissionStatus == PermissionCheckStatus.Started)
            return;

        setPermissionStatus(PermissionCheckStatus.Started, false);

        // Android returns true here after an earlier denial when the user did not choose to stop
        // being asked.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.RECORD_AUDIO)) {
            InAppAlertDialog.ButtonListener onPositiveButtonClick = new InAppAlertDialog.ButtonListener() {
                @Override
                public void onClick(InAppAlertDialog dialog) {
                    // After the user sees the explanation, try again to request the permission.
                    ActivityCompat.requestPermissions(
                            GameActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO},
                            1);
                    dialog.dismiss();
                }
            };

            DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // After the user sees the explanation, try again to request the permission.
                    ActivityCompat.requestPermissions(
                            GameActivity.this,
                            new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET},
                            1);
                }
            };

            InAppAlertDialog.create(
                    this,
                    InAppAlertDialog.DialogType.Notification,
                    getString(StringRes.in_app_message_game_need_permission_for_speech_recognition),
                    onPositiveButtonClick,
                    null,
                    true,
                    onCancel
                    ).show();

        } else {
            // No explanation needed, we can request the permission.
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET},
                    1);

            // The callback method gets the
            // result of the request.
        }
    }

    /**
     * Commits the game result, then packs the launch parameters together with score, end time and
     * hit, miss, launch and star counts into the result intent.
     */
    private void startResultActivity() {
        gameManager.commitGameResult();

        final GameStatusManager gameStatusManager = gameManager.getGameStatusManager();
        Intent intentResult = new Intent(this, GameResultActivity.class);

        // Wall-clock milliseconds, passed to the result screen as the game end time.
        long endTime = System.currentTimeMillis();

        ActivityParam.packIntentParam(
                intentResult,
                gameParams,
                gameStatusManager.getTotalScore(),
                endTime,
                gameStatusManager.getLaunchCount(),
                gameStatusManager.getHitCount(),
                gameStatusManager.getMissCount(),
                gameStatusManager.getStarCount());

        // If startActivity throws, the failure is only logged: no analytics event is sent and this
        // activity stays open.
        try {
            startActivity(intentResult);
            finishGame(true);
        } catch (Exception e) {
            Logger.e(logTag, "can't start GameResultActivity");
        }
    }

    /**
     * Chapter 0 means a range, shown as its bounds; for example, a start of 11 and an end of 20
     * give "11~20". The bookmark chapter replaces the title with "bookmark" and leaves the
     * description null. Any other chapter shows its number, so 5 becomes "5".
     */
    private void setupActionBar(int chapterNo, int extRangeStart, int extRangeEnd) {
        String strTitle = getString(StringRes.title_action_bar);
        String strTitleDesc = null;
        if (chapterNo == 0) {
            strTitleDesc = Integer.toString(extRangeStart) + "~" + Integer.toString(extRangeEnd);
        } else if (chapterNo == RestudyChapterInfo.CHAPTER_NO_BOOKMARK) {
            strTitle = "bookmark";
        } else
            strTitleDesc = Integer.toString(chapterNo);

        initActionTitleBar(ActionBarLayouts.actionbar_other, ResourceIds.action_other_title_text, ResourceIds.action_other_layout, strTitle,
                ColorResolver.getColor(this, ColorRes.gameTextTitleMain),
                strTitleDesc, ColorResolver.getColor(this, ColorRes.gameTextTitleSub),
                false, null, ActionTitleView.ImagePosition.Right,
                ColorResolver.getColor(this, ColorRes.gameBkTitle),
                ColorResolver.getColor(this, ColorRes.gameBkTitleBottomUp),
                ColorResolver.getColor(this, ColorRes.gameBkTitleBottomDown));

        // The on-screen back button leads to the same stop dialog as the hardware back key in
        // onKeyDown.
        setActionClickListener(ResourceIds.action_other_back_button, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStopGameDialog();
            }
        });

        setActionImage(ResourceIds.action_other_back_button, DrawableIds.ic_back);
    }

    /**
     * The status manager is told a check is in progress for Init and Started, and that none is in
     * progress only for Finished.
     */
    private void setPermissionStatus(PermissionCheckStatus permissionStatus, boolean permissionAllowed) {
        this.permissionStatus = permissionStatus;
        this.permissionAllowed = permissionAllowed;

        if (permissionStatus == PermissionCheckStatus.Finished)
            gameManager.getGameStatusManager().setCheckingPermission(false);
        else
            gameManager.getGameStatusManager().setCheckingPermission(true);
    }

    /**
     * Every way out of this dialog, including going to the settings page, marks the check finished
     * with permission not allowed. A grant made in settings is picked up by checkPermissions on
     * the next onStart.
     */
    private void showPermissionSettingsDialog() {
        InAppAlertDialog.ButtonListener onPositiveButtonClick = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                AppStoreLauncher.toThisAppSettings(GameActivity.this);
                setPermissionStatus(PermissionCheckStatus.Finished, false);
                dialog.dismiss();
            }
        };

        InAppAlertDialog.ButtonListener onNegativeButtonClick = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                setPermissionStatus(PermissionCheckStatus.Finished, false);
                dialog.dismiss();
            }
        };

        DialogInterface.OnCancelListener onCancel = new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                setPermissionStatus(PermissionCheckStatus.Finished, false);
            }
        };

        InAppAlertDialog.create(
                this,
                InAppAlertDialog.DialogType.Confirmation,
                getString(StringRes.in_app_message_game_ask_move_to_setting_page_for_permission),
                onPositiveButtonClick,
                onNegativeButtonClick,
                true,
                onCancel
        ).show();
    }

    /**
     * Posts code 7 instead of acting here, so the hit is handled on the Handler's thread in queue
     * order.
     */
    @Override
    public void onAnswerHit() {
        handler.sendEmptyMessage(7);
    }

    /**
     * Posts code 8, handled in dispatchMessage as a miss without disabling the UX buttons.
     */
    @Override
    public void onAnswerMiss() {
        handler.sendEmptyMessage(8);
    }

    /**
     * The setup order matters: parameters, data, theme, then the inflated layout and game view,
     * the data sync, the board colours, the controller and the indicator. If prepareControlling
     * fails, the activity finishes before listeners, gameUx, the action bar or the analytics
     * logger are set. Android then goes straight to onDestroy, so onStart does not run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ActionBarLayouts.activity_game);

        Intent intent = getIntent();
        gameParams.unpackIntentParam(intent);

        // Initialise data
        AppDataInitializer appDataInitializer = AppDataInitializer.getInstance(this); // Singleton instance
        // The four values passed here come straight from the launch parameters.
        appDataInitializer.initialize(
                this, gameParams.mEdrKB, gameParams.mEdrKR, gameParams.mEdrSB, gameParams.mEdrSR);

        // Get game theme
        GameThemeResolver gameThemeResolver = GameThemeResolver.createInstance(this, gameParams.mAbImageGameMode);

        // Inflate the themed game contents layout
        GameContentsLayout gameContentsLayout = (GameContentsLayout) findViewById(ResourceIds.game_contents_layout);
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the theme's layout into the contents container, which must exist before
        // initResource and getGameControlIf can work on it.
        inflater.inflate(gameThemeResolver.getIdGameThemeLayout(), gameContentsLayout);
        gameContentsLayout.initResource(gameParams.mAbImageGameMode);

        // Get the implementation of game control UI
        GameView gameView = gameContentsLayout.getGameControlIf();
        gameView.initResource(this, appDataInitializer);

        // Get game data sync
        gameDataSync = new RespondTimeStore();
        gameDataSync.syncData(this);

        // Bind color theme
        GameStatusBoard board = (GameStatusBoard) findViewById(ResourceIds.game_board);
        board.setBackgroundColor(ColorResolver.getColor(this, gameThemeResolver.getColorIdStatusBoardBackground()),
                ColorResolver.getColor(this, gameThemeResolver.getColorIdStatusBoardBackgroundBottom()));

        // Instantiate a new game controller
        gameManager = new GameController(this, gameParams.mChapterNo,
                gameParams.mChapterExtStart, gameParams.mChapterExtEnd, gameDataSync);

        GameContentsIndicator indicator = (GameContentsIndicator) findViewById(ResourceIds.game_contents_appear_indicator);
        indicator.setIndicatorColor(ColorResolver.getColor(this, gameThemeResolver.getColorIdIndicatorBackground()),
                ColorResolver.getColor(this, gameThemeResolver.getColorIdIndicator()));

        // Prepare game controls
        if (!gameManager.prepareControlling(gameView, indicator, board, appDataInitializer)) {
            finish();
            return;
        }

        // Listen to game controller
        gameManager.setListener(this);
        gameManager.getGameStatusManager().setGameControlListener(this);
        initSpeechUi(gameView);

        setupActionBar(gameParams.mChapterNo, gameParams.mChapterExtStart, gameParams.mChapterExtEnd);

        eventLogger = Analytics.getInstance(this);
    }

    /**
     * Posts code 11 so the UI switches back to the start-recognition button on the Handler's
     * thread.
     */
    @Override
    public void onEndRecognizing() {
        handler.sendEmptyMessage(11);
    }

    /**
     * The countdown value travels in arg1 and is read back by handleCountDown through case 5.
     */
    @Override
    public void onGameStartCountDown(int counterValue) {
        Message msg = handler.obtainMessage();
        msg.what = 5;
        msg.arg1 = counterValue;
        handler.sendMessage(msg);
    }

    /**
     * Maps each status to one or two messages. The Handler delivers them in posting order, so for
     * AnswerTimeout the timeout watcher stops (4) before the answer is shown (6). On Closed,
     * checkIfNeedToEndGame chooses between ending the game (10) and the next round (1). Other
     * statuses post nothing.
     */
    @Override
    public void onGameStatusChanged(GameStatusManager.GameStatus newStatus) {
        switch (newStatus) {
            case Started:
                handler.sendEmptyMessage(2);
                handler.sendEmptyMessage(3);
                break;
            case AnswerTimeout:
                handler.sendEmptyMessage(4);
                handler.sendEmptyMessage(6);
                break;
            case TargetHit:
                handler.sendEmptyMessage(4);
                handler.sendEmptyMessage(9);
                break;
            case Closed:
                if (gameManager.checkIfNeedToEndGame())
                    handler.sendEmptyMessage(10);
                else
                    handler.sendEmptyMessage(1);
                break;
            case Pending:
                handler.sendEmptyMessage(13);
                break;
            case TargetNotExploded:
                handler.sendEmptyMessage(14);
                break;
        }

        // Unlike the posted work, the board update runs immediately on the calling thread, for
        // every status.
        gameManager.updateGameStatusBoard(newStatus);
    }

    /**
     * Consumes the back key so the activity does not close directly; the stop dialog decides
     * instead.
     */
    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            showStopGameDialog();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Only request code 1 is handled, and only the first result, RECORD_AUDIO, is checked. An
     * empty result array, which comes from a cancelled request, is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Logger.d("GameActivity, onRequestPermissionsResult, requestCode = " + requestCode);

        switch (requestCode) {
            case 1: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0) {
                    // In case permission is granted
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        setPermissionStatus(PermissionCheckStatus.Finished, true);
                    } else {
                        // Permission is denied this time.
                        // If the user chose never ask again, offer to open the settings page.
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0])) {
                            showPermissionSettingsDialog();
                        } else {
                            setPermissionStatus(PermissionCheckStatus.Finished, false);
                        }
                    }
                } else {
                    setPermissionStatus(PermissionCheckStatus.Finished, false);
                }

                break;
            }
        }
    }

    /**
     * checkPermissions runs before the sound and UI start. The screen is kept awake, control
     * begins and the countdown is restarted on every return to the foreground.
     */
    @Override
    protected void onStart() {
        super.onStart();

        checkPermissions();

        createSoundPlayer();
        gameUx.startUx();
        gameManager.speechRecognitionIsAvailable();

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        gameManager.startControlling();
        gameManager.startGameStartCountDown();
    }

    /**
     * Undoes onStart: control stops, the screen may sleep, the UI stops, the countdown halts and
     * the sound pool is released.
     */
    @Override
    protected void onStop() {
        super.onStop();

        gameManager.stopControlling();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        gameUx.stopUx();
        gameManager.stopGameStartCountDown();

        releaseSoundPool();
    }

    /**
     * Returns true only when permission is allowed and either the API level is below 16 or
     * recognition is available. If permission is missing, it starts a request (ignored while one
     * is Started) and returns false. If recognition is unavailable on API 16 or later, it shows a
     * dialog and returns false without waiting for the user's answer.
     */
    public boolean speechRecognitionIsAllowed() {
        if (!permissionAllowed) {
            requestRecordPermission();
            return false;
        } else {
            if ((Build.VERSION.SDK_INT >= 16) && !googleAppActivated) {
                // Decides both the dialog message and whether confirming opens the Google app or
                // the speech recognizer instead.
                final boolean installed = GoogleAppChecker.isGoogleAppInstalled(this);

                InAppAlertDialog.ButtonListener onPositiveButtonClick = new InAppAlertDialog.ButtonListener() {
                    @Override
                    public void onClick(InAppAlertDialog dialog) {
                        // move to the Google app, or to the speech recognizer if it is not installed
                        if (installed) {
                            AppStoreLauncher.toGoogleApp(GameActivity.this);
                        } else {
                            AppStoreLauncher.toGoogleASR(GameActivity.this);
                        }

                        dialog.dismiss();
                    }
                };

                InAppAlertDialog.ButtonListener onNegativeButtonClick = new InAppAlertDialog.ButtonListener() {
                    @Override
                    public void onClick(InAppAlertDialog dialog) {
                        dialog.cancel();
                    }
                };

                // The message asks the user to activate the Google app when it is installed, and
                // to install it otherwise.
                String message = installed ? getString(StringRes.in_app_message_game_need_to_activate_google_app) :
                        getString(StringRes.in_app_message_game_need_to_install_google_app);

                InAppAlertDialog.create(
                        this,
                        InAppAlertDialog.DialogType.Confirmation,
                        message,
                        onPositiveButtonClick,
                        onNegativeButtonClick,
                        true,
                        null
                ).show();

                return false;
            }
        }

        return true;
    }
}
