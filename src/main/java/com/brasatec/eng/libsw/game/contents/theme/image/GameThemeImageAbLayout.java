/*
 * Hosts two content sliders side by side, paints a vertical gradient or solid background behind
 * them, and runs four ValueAnimators that move a round through its states. initResource must run
 * first: it looks up both sliders, keeps the timer view and applies theme colors and drawables.
 * setGameStatusManager must follow, because the animator listeners call gameStatusManager without
 * a null check. A round runs prepareContents, then startNewGame (slide-in). After that comes
 * shootAnswer (hit scale or miss shake) or displayAnswer (fade-in). Each animator sets the
 * manager's animation-running flag on start, clears it on end, and pushes a new GameStatus.
 */
package com.brasatec.eng.libsw.game.contents.theme.image;

import bitmap.util.BitmapUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import app.resource.ResourceIds;
import app.learning.WordEntry;
import app.daldevia.GameStatusManager;
import display.DisplayUtils;
import game.view.GameThemeResolver;
import listener.AppearListener;
import color.ColorResolver;
import data.AppDataInitializer;
import interpolator.EaseInterpolator;
import app.util2.Logger;

import com.brasatec.eng.libsw.game.GameActivity;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonCountDown;

import java.util.Random;

public class GameThemeImageAbLayout extends LinearLayout
{
    private static final String TAG = "GameThemeImageAbLayout";

    /**
     * Kept so onSizeChanged can rebuild the gradient for a new height; equal start and end values
     * mean a solid fill.
     */
    private int gradientStartColor = Color.GRAY;
    private int gradientEndColor = Color.GRAY;

    /**
     * Shared by setBackgroundColor, onSizeChanged and drawBackground; it carries either a gradient
     * shader or a plain color.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private GameStatusManager gameStatusManager;
    private GameThemeImageTargetWordTimer targetWordTimer;
    private GameThemeImageAbContentSlider leftSlider;
    private GameThemeImageAbContentSlider rightSlider;

    /**
     * Fraction range for the slide-in animator; both sliders receive each value between 0 and 1 as
     * it plays.
     */
    private final float replayStartFraction = 0f;
    private final float replayEndFraction = 1f;
    /**
     * Milliseconds for the miss shake; the replay and hit durations below are also in
     * milliseconds.
     */
    private final int missDuration = 550;

    /**
     * The hit animator runs from 0 to 1, and its update listener multiplies the value by 3.5 for
     * the first slider argument, so 0.5 becomes 1.75.
     */
    private final float hitStartScale = 0.0f;
    private final float hitEndScale = 1.0f;
    private final int hitDuration = 800;

    private final int replayDuration = 550;

    /**
     * Alpha range for the answer fade-in, from hidden to fully shown in 200 ms.
     */
    private final float answerStartAlpha = 0f;
    private final float answerEndAlpha = 1f;
    private final int answerDuration = 200;

    private AppearListener appearListener;

    /**
     * Every constructor calls initView, so drawing is enabled whichever way the view is created.
     */
    public GameThemeImageAbLayout(Context context) {
        super(context);
        initView();
    }

    public GameThemeImageAbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GameThemeImageAbLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /************************************************************************
     * Public methods
     ************************************************************************/

    public void initResource(GameActivity activity, AppDataInitializer appDataInitializer, GameThemeImageTargetWordTimer targetWordTimer)
    {
        // Kept because the theme colors it below, and the end of the slide-in animation reveals
        // the target word on it.
        this.targetWordTimer = targetWordTimer;

        // Both sliders must exist among this layout's children; if findViewById returns null, the
        // calls that follow throw a NullPointerException.
        leftSlider = findViewById(ResourceIds.game_theme_image_a_content_slider);
        rightSlider = findViewById(ResourceIds.game_theme_image_b_content_slider);

        // The left slider is initialised with true and the right with false.
        leftSlider.initResource(appDataInitializer, true);
        rightSlider.initResource(appDataInitializer, false);

        // Runs last, because applying the theme uses the sliders and the timer set above.
        applyTheme(activity);
    }

    public boolean prepareContents(
            String targetWord, WordEntry.Description targetWordDesc,
            String opponentWord, WordEntry.Description opponentWordDesc)
    {
        // compareTo equal to 0 means exact, case-sensitive equality; same becomes the opponent
        // side's flag, so identical words give both sides true.
        boolean same = (targetWord.compareTo(opponentWord) == 0);
        // A coin flip places the target word on the left or the right at random; the method
        // returns true in both cases.
        if (random.nextBoolean()) {
            leftSlider.prepareContents(targetWord, targetWordDesc, true);
            rightSlider.prepareContents(opponentWord, opponentWordDesc, same);
        } else {
            leftSlider.prepareContents(opponentWord, opponentWordDesc, same);
            rightSlider.prepareContents(targetWord, targetWordDesc, true);
        }
        return true;
    }

    /**
     * Two-color overload, separate from View.setBackgroundColor(int). The gradient spans the
     * current height, which can still be 0 before layout; onSizeChanged rebuilds it with the real
     * height.
     */
    public void setBackgroundColor(int startColor, int endColor)
    {
        gradientStartColor = startColor;
        gradientEndColor = endColor;
        if (startColor != endColor) {
            int height = getHeight();
            Shader shader = new LinearGradient(0, 0, 0, height,
                startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        } else {
            // Equal colors skip the shader and set a plain fill color.
            paint.setColor(startColor);
        }
    }

    public void setGameStatusManager(GameStatusManager gameStatusManager)
    {
        // Stored for the animator listeners and the null-guarded status helpers.
        this.gameStatusManager = gameStatusManager;

        GameThemeImageAbContent mainContentView;

        // Only each slider's main content view receives the manager; a slider whose main view is
        // null is skipped.
        mainContentView = leftSlider.getMainAbContentView();
        if (mainContentView != null) {
            mainContentView.setGameStatusManager(gameStatusManager);
        }

        mainContentView = rightSlider.getMainAbContentView();
        if (mainContentView != null) {
            mainContentView.setGameStatusManager(gameStatusManager);
        }
    }

    public void startNewGame()
    {
        startReplaceAnimation();
    }

    /**
     * Empty: a failed shot produces no change in this layout.
     */
    public void shootFailed() {
    }

    /**
     * A hit plays the scale-up animation; a miss plays the horizontal shake.
     */
    public void shootAnswer(boolean hitTarget)
    {
        if (hitTarget) {
            startTargetHitAnimation();
        } else {
            startTargetMissAnimation();
        }
    }

    public void setAppearListener(AppearListener listener) {
        this.appearListener = listener;
    }

    public void displayAnswer()
    {
        startAnimAnswerAnimation();
    }

    /************************************************************************
     * Private methods
     ************************************************************************/

    private void initView()
    {
        // ViewGroups skip onDraw by default; clearing the flag lets onDraw paint the background.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.FILL);
    }

    private void applyTheme(GameActivity activity)
    {
        // The resolver supplies resource ids that ColorResolver and BitmapUtils turn into colors
        // and drawables.
        GameThemeResolver themeResolver = GameThemeResolver.createInstance(getContext(), true);
        setBackgroundColor(
                ColorResolver.getColor(getContext(), themeResolver.getColorIdBackgroundTop()),
                ColorResolver.getColor(getContext(), themeResolver.getColorIdBackgroundBottom()));

        // word drawables
        Drawable drawableWord = BitmapUtils.getDrawableFromRes(getContext(), themeResolver.getDrawableIdAbImageWord());
        // The same normal and miss drawables are shared by both sliders.
        Drawable drawableWordMiss = BitmapUtils.getDrawableFromRes(getContext(), themeResolver.getDrawableIdAbImageWordMiss());

        leftSlider.setWordDrawable(drawableWord, drawableWordMiss);
        rightSlider.setWordDrawable(drawableWord, drawableWordMiss);

        // colors
        int colorTextTargetWord = ColorResolver.getColor(getContext(), themeResolver.getColorIdAbImageTargetWord());
        // The hit-score color styles both main content views.
        int colorHitScore = ColorResolver.getColor(getContext(), themeResolver.getColorIdAbImageHitScore());
        int colorTargetWord = ColorResolver.getColor(getContext(), themeResolver.getColorIdAbImageTargetWord());
        int colorTargetWordTimer = ColorResolver.getColor(getContext(), themeResolver.getColorIdAbImageWordTimer());

        leftSlider.getMainAbContentView().designView(colorHitScore);
        rightSlider.getMainAbContentView().designView(colorHitScore);

        // Needs targetWordTimer to be set, which initResource does before calling this method.
        targetWordTimer.designView(colorTextTargetWord, colorTargetWordTimer);

        // The count-down view is found in the activity rather than in this layout, and both of its
        // colors get the timer color.
        GameThemeCommonCountDown gameThemeImageCountDown = activity.findViewById(ResourceIds.game_theme_image_game_start_count_down);
        gameThemeImageCountDown.updateColors(colorTargetWordTimer, colorTargetWordTimer);
    }

    private void drawBackground(Canvas canvas)
    {
        // fill background
        int height = canvas.getHeight();
        int width = canvas.getWidth();
        // Fills the whole canvas with the shared paint; onDraw runs before the children are drawn,
        // so the sliders appear on top.
        canvas.drawRect(0, 0, width, height, paint);
    }

    private void recordAnswerShowTime()
    {
        // Wall-clock millisecond stamp of when the answer became visible; nothing is recorded if
        // no manager is set.
        long answerShownStartTime = System.currentTimeMillis();
        if (gameStatusManager != null) {
            gameStatusManager.setStartTimeAnswerShowing(answerShownStartTime);
        }
    }

    /**
     * Null-guarded, unlike the direct manager calls inside the animator listeners.
     */
    private void updateGameStatus(GameStatusManager.GameStatus status) {
        if (gameStatusManager != null) {
            gameStatusManager.setGameStatus(status);
        }
    }

    /************************************************************************
     * Overridden methods
     ************************************************************************/

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only a gradient depends on height; a solid color needs no rebuild.
        if (gradientStartColor != gradientEndColor) {
            Shader shader = new LinearGradient(0, 0, 0, h,
                gradientStartColor, gradientEndColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }
    }

    /********************************************************************************
     *
     * Animation methods - Main (Start)
     *
     ********************************************************************************/

    private ValueAnimator createTargetMissAnimator(long duration, TimeInterpolator interpolator)
    {
        // [0,    5dp,   -5dp,     4dp,     -3dp,       2dp,      -1dp,  0]
        int[] frames = new int[] {
            DisplayUtils.dpToPx(getContext(), 0),
            DisplayUtils.dpToPx(getContext(), 5),
            -DisplayUtils.dpToPx(getContext(), 5),
            DisplayUtils.dpToPx(getContext(), 4),
            -DisplayUtils.dpToPx(getContext(), 3),
            DisplayUtils.dpToPx(getContext(), 2),
            -DisplayUtils.dpToPx(getContext(), 1),
            DisplayUtils.dpToPx(getContext(), 0)
        };

        // ofInt moves through the eight pixel offsets in order: right, left, then smaller swings,
        // settling at 0. With 550 ms and seven gaps, each gap takes about 79 ms of interpolated
        // time.
        ValueAnimator animator = ValueAnimator.ofInt(frames);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                // The same offset is applied to both sliders so they shake together.
                int newTranslationX = (int) animation.getAnimatedValue();
                leftSlider.shakeContent(newTranslationX);
                rightSlider.shakeContent(newTranslationX);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Start and end both reset the offset to 0 so no shift is left behind.
                gameStatusManager.setAnimationRunning(true);
                leftSlider.shakeContent(0);
                rightSlider.shakeContent(0);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                gameStatusManager.setAnimationRunning(false);
                // After a miss the round's status becomes TargetNotExploded.
                updateGameStatus(GameStatusManager.GameStatus.TargetNotExploded);
                leftSlider.shakeContent(0);
                rightSlider.shakeContent(0);
            }
        });
        return animator;
    }

    public void startReplaceAnimation()
    {
        // Slide-in for a new round over replayDuration, eased at both ends.
        createReplayAnimator(replayStartFraction, replayEndFraction, replayDuration, new EaseInterpolator()).start();
    }

    public void startTargetMissAnimation() {
        // The shake accelerates and then decelerates over missDuration.
        createTargetMissAnimator(missDuration, new AccelerateDecelerateInterpolator()).start();
    }

    public void startTargetHitAnimation()
    {
        // Linear scale-up over hitDuration.
        createTargetHitAnimator(hitStartScale, hitEndScale, hitDuration, new LinearInterpolator()).start();
    }

    public void startAnimAnswerAnimation()
    {
        // Linear fade-in over answerDuration.
        createAnswerAnimator(answerStartAlpha, answerEndAlpha, answerDuration, new LinearInterpolator()).start();
    }


    private ValueAnimator createAnswerAnimator(float answerStartScale, float answerEndScale, long duration, TimeInterpolator interpolator)
    {
        // Despite the parameter names, the caller passes alpha values from 0 to 1.
        ValueAnimator animator = ValueAnimator.ofFloat(answerStartScale, answerEndScale);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float alpha = (float) animation.getAnimatedValue();
                leftSlider.showWord(alpha);
                rightSlider.showWord(alpha);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation)
            {
                gameStatusManager.setAnimationRunning(true);
                // Start hides both words; the end handler pins them to fully shown.
                leftSlider.showWord(0);
                rightSlider.showWord(0);
            }
            @Override
            public void onAnimationEnd(Animator animation)
            {
                Logger.d(TAG, "createAnimAnswerAnimator : onAnimationEnd");
                gameStatusManager.setAnimationRunning(false);

                // The status becomes ShowAnswer first, and then the answer time is stamped.
                updateGameStatus(GameStatusManager.GameStatus.ShowAnswer);
                recordAnswerShowTime();

                leftSlider.showWord(1.0f);
                rightSlider.showWord(1.0f);
            }
        });

        return animator;
    }

    private ValueAnimator createReplayAnimator(float replayStartFraction, float replayEndFraction, long duration, TimeInterpolator interpolator)
    {
        // Slide progress from 0 to 1, passed to the sliders and to the appear listener on every
        // frame.
        ValueAnimator animator = ValueAnimator.ofFloat(replayStartFraction, replayEndFraction);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                leftSlider.slideContent(value);
                rightSlider.slideContent(value);

                // The listener receives the manager's appeared-word count and the current slide
                // fraction.
                if (appearListener != null) {
                    appearListener.onTargetAppearing(gameStatusManager.getAppearedWordCount(), value);
                }
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Pending holds while the slide plays, and the listener is told which word count
                // was selected.
                gameStatusManager.setAnimationRunning(true);

                updateGameStatus(GameStatusManager.GameStatus.Pending);

                if (appearListener != null) {
                    appearListener.onTargetSelected(gameStatusManager.getAppearedWordCount());
                }
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                gameStatusManager.setAnimationRunning(false);

                // The end steps run in order: mark the first run done, load the prepared contents,
                // hide the words, redraw, and reset the slide to 0. Only after that is the timer
                // word revealed and the status set to Started.
                leftSlider.didFirstRun();
                rightSlider.didFirstRun();

                leftSlider.setContents();
                rightSlider.setContents();

                leftSlider.showWord(0);
                rightSlider.showWord(0);

                leftSlider.redraw();
                rightSlider.redraw();

                leftSlider.slideContent(0);
                rightSlider.slideContent(0);

                // Copies the word that prepareTargetWord queued into the displayed slot;
                // postInvalidate schedules the timer's redraw.
                targetWordTimer.setTargetWord();
                targetWordTimer.postInvalidate();

                updateGameStatus(GameStatusManager.GameStatus.Started);

                if (appearListener != null) {
                    appearListener.onTargetAppeared(gameStatusManager.getAppearedWordCount());
                }
            }
        });
        return animator;
    }

    private ValueAnimator createTargetHitAnimator(float startScale, float endScale, long duration, TimeInterpolator interpolator)
    {
        ValueAnimator animator = ValueAnimator.ofFloat(startScale, endScale);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation)
            {
                float value = (float) animation.getAnimatedValue();
                // The first argument goes from 0 to 3.5 and the second from 0 to 1; at a value of
                // 0.4 they are 1.4 and 0.4.
                leftSlider.showWordWithScore(value * 3.5f, value);
                rightSlider.showWordWithScore(value * 3.5f, value);
            }
        });

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                gameStatusManager.setAnimationRunning(true);

                leftSlider.showWordWithScore(0, 0);
                rightSlider.showWordWithScore(0, 0);
                // TargetHit is set while the scale-up plays.
                updateGameStatus(GameStatusManager.GameStatus.TargetHit);
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                Logger.d(TAG, "createTargetHitAnimator : onAnimationEnd");
                gameStatusManager.setAnimationRunning(false);

                // The end leaves each slider at (1, 0).
                leftSlider.showWordWithScore(1, 0);
                rightSlider.showWordWithScore(1, 0);
                // TargetExploded is set and then immediately replaced by ShowAnswer, so the hit
                // path ends like the answer fade, with the show time recorded.
                updateGameStatus(GameStatusManager.GameStatus.TargetExploded);

                updateGameStatus(GameStatusManager.GameStatus.ShowAnswer);
                recordAnswerShowTime();
            }
        });

        return animator;
    }

    /********************************************************************************
     *
     * Animation methods - Main (End)
     *
     ********************************************************************************/
}
