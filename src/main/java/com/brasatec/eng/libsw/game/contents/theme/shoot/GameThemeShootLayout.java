/*
 * Draws and runs the shoot-theme game screen by chaining four ValueAnimators over child views: a
 * replace animation brings in a new target and moves the sheet, a shoot animation flies the
 * missile, an explode animation follows only when the target reports a hit, and an answer
 * animation reveals the answer. Base-class callbacks start them: onStartNewGame starts replace,
 * onShootAnswer starts shoot, and onDisplayAnswer starts answer. Each animator drives
 * gameStatusManager's animation-running flag and the game status. onSetResource must run first,
 * because every animator and onInitResource use the views it looks up.
 */
package com.brasatec.eng.libsw.game.contents.theme.shoot;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.game.view.BaseGameLayout;
import app.game.view.BaseTargetView;
import app.resource.ColorRes;
import app.resource.ResourceIds;
import app.daldevia.GameStatusManager;

import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonCountDown;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonSheet;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonTimer;

import color.ColorResolver;

import interpolator.EaseInterpolator;

import app.util2.Logger;

/**
 * 던져맞추기 그림판
 */
public class GameThemeShootLayout extends BaseGameLayout {

	/**
	 * Null until onSetResource finds it by id.
	 */
	private GameThemeShootMissile missile;

	public GameThemeShootLayout(Context context) {
		super(context);
		initialize();
	}

	public GameThemeShootLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public GameThemeShootLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	private void initialize() {
		setBackgroundColor(ColorResolver.getColor(getContext(), ColorRes.gameBackgroundTop_shoot),
				ColorResolver.getColor(getContext(), ColorRes.gameBackgroundBottom_shoot));
	}

	/**
	 * Counts 0 to 300 into the target's show-answer factor. The start zeroes that factor so the
	 * reveal begins empty. The end clears the running flag, switches to ShowAnswer and records
	 * when answer showing began.
	 */
	private ValueAnimator createAnswerAnimator(int from, int to, long duration, TimeInterpolator interpolator) {
		ValueAnimator animAnswer = ValueAnimator.ofInt(from, to);

		animAnswer.setDuration(duration);
		animAnswer.setInterpolator(interpolator);

		animAnswer.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				targetView.setAnimFactorShowAnswer(value);
				targetView.postInvalidate();
			}
		});

		animAnswer.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				targetView.setAnimFactorShowAnswer(0);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				gameStatusManager.setAnimationRunning(false);
				Logger.d(LOG_TAG, "createAnimAnswerAnimator : onAnimationEnd");
				setGameStatus(GameStatusManager.GameStatus.ShowAnswer);
				setStartTimeOfAnswerShowing();
				targetView.postInvalidate();
			}
		});

		return animAnswer;
	}

	/**
	 * Feeds one value to the hit, show-answer and show-score factors together. It never sets the
	 * running flag: it is started from the shoot animator's end while that flag is still true, and
	 * it clears the flag only at its own end.
	 */
	private ValueAnimator createExplodeAnimator(int from, int to, long duration, TimeInterpolator interpolator) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);
		anim.setDuration(duration);
		anim.setInterpolator(interpolator);

		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				targetView.setAnimFactorHitTarget(value);
				targetView.setAnimFactorShowAnswer(value);
				targetView.setAnimFactorShowScore(value);
				targetView.postInvalidate();
			}
		});

		anim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				targetView.setAnimFactorHitTarget(0);
				targetView.setAnimFactorShowAnswer(0);
				targetView.setAnimFactorShowScore(0);
				setGameStatus(GameStatusManager.GameStatus.TargetHit);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				Logger.d(LOG_TAG, "createExplodeAnimator : onAnimationEnd");
				gameStatusManager.setAnimationRunning(false);
				targetView.setTargetObjectExploded();
				targetView.setAnimFactorShowScore(0);

				// Status passes through TargetExploded and is left at ShowAnswer.
				setGameStatus(GameStatusManager.GameStatus.TargetExploded);
				setGameStatus(GameStatusManager.GameStatus.ShowAnswer);
				setStartTimeOfAnswerShowing();
				targetView.postInvalidate();
			}
		});

		return anim;
	}

	/**
	 * Each frame sends the same value to the target's replace factor and the sheet's travel
	 * factor. The factor the target returns goes to appearListener with the appeared-word count.
	 * The status is Pending during the animation and Started after it.
	 */
	private ValueAnimator createReplaceAnimator(int from, int to, long duration, TimeInterpolator interpolator) {
		ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				float factor = targetView.setAnimFactorReplaceTarget(value);
				sheet.setTravelFactor(value);
				targetView.postInvalidate();
				sheet.postInvalidate();

				if (appearListener != null) {
					appearListener.onTargetAppearing(gameStatusManager.getAppearedWordCount(), factor);
				}
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				setGameStatus(GameStatusManager.GameStatus.Pending);
				targetView.setAnimFactorShowAnswer(0);

				if (appearListener != null) {
					appearListener.onTargetSelected(gameStatusManager.getAppearedWordCount());
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				gameStatusManager.setAnimationRunning(false);
				targetView.setTargetObjectAppeared();

				// The sheet is cleared before contents are set for the target that has just
				// appeared.
				sheet.resetSheet();
				sheet.setContents();

				targetView.postInvalidate();
				sheet.postInvalidate();

				setGameStatus(GameStatusManager.GameStatus.Started);

				if (appearListener != null) {
					appearListener.onTargetAppeared(gameStatusManager.getAppearedWordCount());
				}
			}
		});

		return animator;
	}

	/**
	 * The missile's hit or miss path is read from targetView at start and again at end. On a hit,
	 * the explode animation is chained and the running flag stays true. On a miss, the status
	 * becomes TargetNotExploded and the flag is cleared.
	 */
	private ValueAnimator createShootAnimator(int from, int to, long duration, TimeInterpolator interpolator) {
		ValueAnimator anim = ValueAnimator.ofInt(from, to);

		anim.setDuration(duration);
		anim.setInterpolator(interpolator);

		anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				missile.setTravelFactor(value);
				missile.postInvalidate();
			}
		});

		anim.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				// Chooses the hit or miss flight path before the first frame is drawn.
				missile.resetMissileShoot(targetView.isTargetHit());
				missile.setMissileLaunched(true);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

				missile.resetMissileShoot(targetView.isTargetHit());
				// With launched false, drawMissile returns early, so the missile disappears on the
				// next draw.
				missile.setMissileLaunched(false);

				if (targetView.isTargetHit()) {
					startExplodeAnimation();
				} else {
					setGameStatus(GameStatusManager.GameStatus.TargetNotExploded);
					gameStatusManager.setAnimationRunning(false);
				}

				missile.postInvalidate();
			}
		});

		return anim;
	}

	@Override
	public void onSetResource() {
		// The cast types must match the views declared under these ids.
		targetView = (BaseTargetView) findViewById(ResourceIds.game_theme_shoot_target);
		sheet = (GameThemeCommonSheet) findViewById(ResourceIds.game_theme_shoot_sheet);
		timer = (GameThemeCommonTimer) findViewById(ResourceIds.game_theme_shoot_timeout_indicator);
		countDown = (GameThemeCommonCountDown) findViewById(ResourceIds.game_theme_shoot_game_start_count_down);
		// The count-down gets the same color for both of its color slots.
		countDown.updateColors(ColorResolver.getColor(getContext(), ColorRes.color_607d8b),
				ColorResolver.getColor(getContext(), ColorRes.color_607d8b));
		missile = (GameThemeShootMissile) findViewById(ResourceIds.game_theme_shoot_missile);
	}

	@Override
	public void onInitResource() {
		missile.initResource();
	}

	@Override
	public void onShootAnswer(boolean isCorrect) {
		// isCorrect is not read; hit or miss comes from targetView.isTargetHit() inside the shoot
		// animator.
		startShootAnimation();
	}

	@Override
	public void onShootFailed() {
	}

	@Override
	public void onSetTargetObjectRegion(int left, int top, int width, int height) {
		// Only the height is copied into the missile's layout params; left, top and width are not
		// used.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)missile.getLayoutParams();
		lp.height = height;
	}

	@Override
	public void onPositionTimeOutIndicator(int height) {

	}

	@Override
	public void onStartNewGame() {
		startReplaceAnimation();
	}

	@Override
	public void onDisplayAnswer() {
		startAnimAnswerAnimation();
	}

	public void startReplaceAnimation() {
		// Replace runs from 0 to 100 over 550 ms with easing.
		ValueAnimator anim = createReplaceAnimator(0, 100, 550, new EaseInterpolator());
		anim.start();
	}

	public void startShootAnimation() {
		// With the missile constants, this runs from 0 to 100 in 150 ms; decelerating makes the
		// missile slow near its end.
		ValueAnimator anim = createShootAnimator(GameThemeShootMissile.SHOOT_FROM, GameThemeShootMissile.SHOOT_TO,
				GameThemeShootMissile.SHOOT_DURATION, new DecelerateInterpolator());
		anim.start();
	}

	public void startExplodeAnimation() {
		// Linear from 0 to 1000 over 800 ms, so each factor is 500 at 400 ms.
		ValueAnimator anim = createExplodeAnimator(0, 1000, 800, new LinearInterpolator());
		anim.start();
	}

	public void startAnimAnswerAnimation() {
		// Linear from 0 to 300 over 200 ms, a rise of 1.5 per ms.
		ValueAnimator anim = createAnswerAnimator(0, 300, 200, new LinearInterpolator());
		anim.start();
	}

	private static final String LOG_TAG = GameThemeShootLayout.class.getName();
}
