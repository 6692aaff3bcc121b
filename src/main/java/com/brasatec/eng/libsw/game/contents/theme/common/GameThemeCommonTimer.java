/*
 * Shows a rounded bar that fills as a response deadline approaches and reports the timeout to a
 * TargetCallback. createTimeOutTimer starts a java.util.Timer whose task runs every 100ms on its
 * own thread. Each tick that finds the timer running and the GameStatusManager idle adds 100ms
 * through advanceTimer. When elapsed time reaches the limit from the preferences, or a jump was
 * requested, the timer stops and calls answerTimeOuted once. startTimeOutTimer and
 * stopTimeOutTimer only flip the running flag; the Timer keeps firing until destroyTimeOutTimer or
 * the next createTimeOutTimer cancels it.
 */
package com.brasatec.eng.libsw.game.contents.theme.common;

import app.resource.DrawableIds;

import bitmap.util.BitmapUtils;

import app.daldevia.GameStatusManager;

import ui.TargetCallback;

import app.settings2.AppPreferences;

import app.util2.Logger;

import app.resource.ColorRes;

import color.ColorResolver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class GameThemeCommonTimer extends View {
    private static final String TAG = GameThemeCommonTimer.class.getCanonicalName();
    private final Paint paint;
    /**
     * Milliseconds counted only from ticks that passed the checks in the timer task, so pauses do
     * not advance it.
     */
    protected int elapsedTime;
    protected int timeOutMillis;
    Timer timeOutTimer;
    private Drawable backgroundDrawable;
    private Drawable progressDrawable;
    private GameStatusManager gameStatusManager;
    private boolean running;
    /**
     * Set on the first timeout so the callback fires once until resetValues clears it.
     */
    private boolean timedOut;
    private boolean jumpRequested;
    private TargetCallback themeCommonLayout;
    private int backgroundColor;
    private int timeOutColor;

    public GameThemeCommonTimer(Context context) {
        super(context);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 5000 is replaced right away by the stored preference in initResources.
        this.timeOutMillis = 5000;
        initResources(context);
    }

    public GameThemeCommonTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.timeOutMillis = 5000;
        initResources(context);
    }

    public GameThemeCommonTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.timeOutMillis = 5000;
        initResources(context);
    }

    private void advanceTimer() {
        int nextMillis = elapsedTime + 100;
        elapsedTime = nextMillis;

        // A pending jump request times out on the next counted tick, whatever the elapsed time.
        if (jumpRequested || nextMillis >= timeOutMillis) {
            if (!timedOut) {
                timedOut = true;
                // postInvalidate is used because this runs on the Timer thread, not the UI thread.
                postInvalidate();
                stopTimeOutTimer();
                if (themeCommonLayout != null)
                    themeCommonLayout.answerTimeOuted();
            }
        } else {
            postInvalidate();
        }
    }

    private void initResources(Context context) {
        AppPreferences pref = new AppPreferences(context);
        timeOutMillis = pref.getGameValueRespondWaitingTime();
        backgroundDrawable = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_theme_common_timer_bk);
        progressDrawable = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_theme_common_timer);
        resetValues();
    }

    public synchronized void createTimeOutTimer() {
        Logger.i(TAG, "createTimeOutTimer");
        // Any previous Timer is cancelled first, so each call leaves a single ticking thread for
        // this view.
        destroyTimeOutTimer();

        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                if (!running) {
                    return;
                }
                if (gameStatusManager == null) {
                    return;
                }
                // Ticks are skipped, not queued, while speech recognition, an animation, a forced
                // pause or a permission check is running.
                if (gameStatusManager.isSpeechRecognitionRunning() ||
                        gameStatusManager.isAnimationRunning() ||
                        gameStatusManager.isPauseGameByForce() ||
                        gameStatusManager.isCheckingPermission()) {
                    return;
                }
                advanceTimer();
            }
        };

        timeOutTimer = new Timer();
        // First tick at once, then every 100ms, matching the 100ms added in advanceTimer.
        timeOutTimer.schedule(task, 0L, 100L);
    }

    public synchronized void destroyTimeOutTimer() {
        Logger.i(TAG, "destroyTimeOutTimer");
        if (timeOutTimer != null) {
            timeOutTimer.cancel();
            timeOutTimer.purge();
            timeOutTimer = null;
        }
    }

    public void initResource() {
        // Until this is called both colors are 0, which draws fully transparent.
        backgroundColor = ColorResolver.getColor(getContext(), ColorRes.gameBkTargetTimeOut);
        timeOutColor = ColorResolver.getColor(getContext(), ColorRes.gameTargetTimeOut);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int totalWidth = canvas.getWidth();
        int totalHeight = canvas.getHeight();
        int radius = totalHeight / 2;
        int timeWidth = 0;

        // draw background
        paint.setColor(backgroundColor);
        
        // The float drawRoundRect overload exists from Lollipop on; older versions draw the
        // drawable resources instead. A radius of half the height gives round ends.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, totalWidth, totalHeight, radius, radius, paint);
        }else {
            backgroundDrawable.setBounds(0, 0, totalWidth, totalHeight);
            backgroundDrawable.draw(canvas);
        }
        
        // Elapsed time is capped at the limit and multiplied before dividing to keep integer
        // precision; 300px wide, a 5000ms limit and 2000ms elapsed give a 120px bar.
        timeWidth = totalWidth * ((elapsedTime > timeOutMillis) ? timeOutMillis : elapsedTime) / timeOutMillis;
        
        // draw timeout bar
        paint.setColor(timeOutColor);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            canvas.drawRoundRect(0, 0, timeWidth, totalHeight, radius, radius, paint);
        } else {
            progressDrawable.setBounds(0, 0, timeWidth, totalHeight);
            progressDrawable.draw(canvas);
        }
    }

    public void requestJumpToTimeOut() {
        jumpRequested = true;
    }

    public void resetValues() {
        elapsedTime = 0;
        timedOut = false;
        jumpRequested = false;
    }

    public void setGameStatusManager(GameStatusManager manager) {
        gameStatusManager = manager;
    }

    public void setIndicatorColor(int color) {
        timeOutColor = color;
    }

    public void setThemeCommonLayoutIf(TargetCallback themeCommonLayout) {
        this.themeCommonLayout = themeCommonLayout;
    }

    /**
     * Resets the counters and lets ticks count; it relies on a Timer already made by
     * createTimeOutTimer.
     */
    public void startTimeOutTimer() {
        Logger.i(TAG, "startTimeOutTimer");
        resetValues();
        running = true;
    }

    public void stopTimeOutTimer() {
        Logger.i(TAG, "stopTimeOutTimer");
        running = false;
    }
}
