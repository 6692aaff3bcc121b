/*
 * Image-theme game view: it maps the GameView and TargetCallback calls onto the A/B layout, the
 * target-word timer and the start count-down. initResource must run first to look these views up
 * and initialise them. setGameStatusManager then passes the manager on to the timer and the
 * layout. startNewGame reads the target and opponent words from the manager, prepares the sliders,
 * starts the slide-in and queues the word in the timer. Touch events keep the manager's user-hold
 * flag current.
 */
package com.brasatec.eng.libsw.game.contents.theme.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import app.learning.WordEntry;
import app.resource.ResourceIds;
import app.daldevia.GameStatusManager;
import game.view.GameView;
import listener.AppearListener;
import data.AppDataInitializer;
import ui.TargetCallback;

import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonCountDown;

public class GameThemeImageLayout extends RelativeLayout implements GameView, TargetCallback
{
    private GameThemeImageAbLayout abLayout;
    private GameThemeImageTargetWordTimer targetWordTimer;
    protected GameThemeCommonCountDown countDown;

    /**
     * Null until setGameStatusManager is called; startNewGame returns false while it is null.
     */
    protected GameStatusManager gameStatusManager;

    public GameThemeImageLayout(Context context) {
        super(context);
        init();
    }

    public GameThemeImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public GameThemeImageLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    private void updateGameStatus(GameStatusManager.GameStatus status) {
        if (gameStatusManager != null) {
            gameStatusManager.setGameStatus(status);
        }
    }

    /**
     * ACTION_DOWN sets the hold flag, and UP, CANCEL and OUTSIDE clear it; other actions such as
     * MOVE leave it unchanged. This method calls the manager without a null check.
     */
    private void updateUserHold(int event) {
        switch (event) {
            case MotionEvent.ACTION_DOWN:
                gameStatusManager.setUserHoldGame(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                gameStatusManager.setUserHoldGame(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void initResource(GameActivity activity, AppDataInitializer appDataInitializer)
    {
        this.abLayout = findViewById(ResourceIds.game_theme_image_ab_layout);
        // The timer is found in the activity, while the layout and count-down are found among this
        // view's children.
        this.targetWordTimer = activity.findViewById(ResourceIds.game_theme_image_target_word_timer);

        countDown = findViewById(ResourceIds.game_theme_image_game_start_count_down);

        // Each child view is initialised only after all three references are set.
        abLayout.initResource(activity, appDataInitializer, targetWordTimer);
        targetWordTimer.initResource();
        countDown.initResource();

        // Hands this layout to the timer as its callback.
        targetWordTimer.setThemeCommonLayoutIf(this);

        // Stays hidden until showGameStartCountDown is called.
        countDown.setVisibility(INVISIBLE);
    }

    @Override
    public void releaseResource() {}

    @Override
    public void startService()
    {
        // startService creates the timer's time-out timer and stopService destroys it; start and
        // stop of counting are separate calls.
        targetWordTimer.createTimeOutTimer();
    }

    @Override
    public void stopService() {
        targetWordTimer.destroyTimeOutTimer();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Interception sees every event headed for a child, so the hold flag updates even when a
        // slider consumes the touch; returning super keeps the default interception.
        int action = event.getActionMasked();
        updateUserHold(action);
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        updateUserHold(action);
        // Claiming ACTION_DOWN makes the rest of the gesture, including UP, come here when no
        // child takes it, so the hold flag gets cleared.
        if (action == MotionEvent.ACTION_DOWN) {
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setGameStatusManager(GameStatusManager gameStatusManager)
    {
        this.gameStatusManager = gameStatusManager;

        // Needs initResource to have run first, since targetWordTimer and abLayout are assigned
        // there.
        targetWordTimer.setGameStatusManager(gameStatusManager);
        abLayout.setGameStatusManager(gameStatusManager);
    }

    @Override
    public void setAppearListener(AppearListener listener)
    {
        abLayout.setAppearListener(listener);
    }

    @Override
    public void setTargetObjectRegion(int left, int right, int top, int bottom)
    {
    }

    @Override
    public void showGameStartCountDown(int count) {
        countDown.setVisibility(VISIBLE);
        countDown.setCountDownNumber(count);
        countDown.postInvalidate();
    }

    @Override
    public void hideGameStartCountDown() {
        countDown.setVisibility(INVISIBLE);
    }

    @Override
    public void positionTimeOutIndicator(int n)
    {
    }

    @Override
    public boolean startNewGame(String word)
    {
        if (gameStatusManager == null) {
            return false;
        }

        // The words and descriptions come from the manager.
        String targetWord = gameStatusManager.getTargetWord();
        WordEntry.Description targetWordDesc = gameStatusManager.getDescription();
        String opponentWord = gameStatusManager.getOpponentWord();
        WordEntry.Description opponentWordDesc = gameStatusManager.getOpponentDescription();

        abLayout.prepareContents(targetWord, targetWordDesc, opponentWord, opponentWordDesc);

        // Clears the running flag; the slide-in animator sets it again when it starts.
        gameStatusManager.setAnimationRunning(false);
        abLayout.startNewGame();

        // The timer holds the word as pending and shows it only when the slide-in ends.
        targetWordTimer.prepareTargetWord(targetWord);
        targetWordTimer.invalidate();

        return true;
    }

    @Override
    public void startTimeOutCounter()
    {
        targetWordTimer.startTimeOutTimer();
    }

    @Override
    public void stopTimeOutCounter()
    {
        targetWordTimer.stopTimeOutTimer();
    }

    @Override
    public void answerTimeOuted()
    {
        updateGameStatus(GameStatusManager.GameStatus.AnswerTimeout);
    }

    @Override
    public void shootFailed() {
        abLayout.shootFailed();
    }

    @Override
    public void shootAnswer(boolean hit)
    {
        // The hit result is stored in the manager before the hit or miss animation starts.
        if (gameStatusManager != null) {
            gameStatusManager.setAnswerHit(hit);
        }

        abLayout.shootAnswer(hit);
    }

    @Override
    public void displayAnswer()
    {
        abLayout.displayAnswer();
    }

}
