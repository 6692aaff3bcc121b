/*
 * Wires a game screen's child views, looked up by resource id, and runs the animations for the
 * game's transitions. The base-class callbacks for showing the answer, starting a new game and
 * shooting an answer each build and start one ValueAnimator. Each animator's update listener
 * pushes the current int into targetView (and, for the replace animation, the sheet) and requests
 * a redraw. Its start and end listeners toggle gameStatusManager's animation-running flag and move
 * the game status forward. The animators dereference targetView and sheet, which this class
 * assigns in onSetResource, and they notify appearListener only when it is non-null.
 */
package com.brasatec.eng.libsw.game.contents.theme.simple;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonCountDown;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonSheet;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonTimer;

import app.game.view.BaseGameLayout;
import app.game.view.BaseTargetView;
import app.resource.ColorRes;
import app.resource.ResourceIds;
import app.daldevia.GameStatusManager;
import display.DisplayUtils;
import color.ColorResolver;
import interpolator.EaseInterpolator;
import app.util2.Logger;

public class GameThemeSimpleLayout extends BaseGameLayout {
	private static final String LOG_TAG = GameThemeSimpleLayout.class.getName();

	private final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameThemeSimpleLayout(Context context) {
		super(context);
		initialize();
	}

	public GameThemeSimpleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	public GameThemeSimpleLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	/**
	 * Every constructor calls this, so each construction path gets the same top and bottom
	 * background colors through the base class's two-color setBackgroundColor.
	 */
	private void initialize() {
		setBackgroundColor(
				ColorResolver.getColor(getContext(), ColorRes.gameBackgroundTop_simple),
				ColorResolver.getColor(getContext(), ColorRes.gameBackgroundBottom_simple)
		);
	}

	@Override
	public void onSetResource() {
		// These casts require the layout to contain views of the matching types under these ids; a
		// mismatch fails with ClassCastException.
		targetView = (BaseTargetView) findViewById(ResourceIds.game_theme_simple_target);
		sheet = (GameThemeCommonSheet) findViewById(ResourceIds.game_theme_simple_sheet);
		timer = (GameThemeCommonTimer) findViewById(ResourceIds.game_theme_simple_timeout_indicator);
		countDown = (GameThemeCommonCountDown) findViewById(ResourceIds.game_theme_simple_game_start_count_down);
		// The same color is passed for both countdown color arguments.
		countDown.updateColors(
				ColorResolver.getColor(getContext(), ColorRes.color_8bc24a),
				ColorResolver.getColor(getContext(), ColorRes.color_8bc24a)
		);
	}

	@Override
	public void onInitResource() {
	}

	@Override
	public void onSetTargetObjectRegion(int paddingStart, int paddingTop, int paddingEnd, int paddingBottom) {
	}

	@Override
	public void onDisplayAnswer() {
		startAnimAnswerAnimation();
	}

	@Override
	public void onPositionTimeOutIndicator(final int margin) {
	}

	@Override
	public void onStartNewGame() {
		startReplaceAnimation();
	}

	@Override
	public void onShootAnswer(final boolean isAnswer) {
		// A correct shot plays the hit animation, which ends in showing the answer; a wrong shot
		// only shakes the target.
		if (isAnswer) {
			startTargetHitAnimation();
		} else {
			startTargetMissAnimation();
		}

	}

	/**
	 * A failed shot starts no animation and changes no status in this theme.
	 */
	@Override
	public void onShootFailed() {
	}

	public void startAnimAnswerAnimation() {
		// Counts 0 to 300 over 200 ms at a constant rate, so at 100 ms the answer factor is 150.
		ValueAnimator animator = createAnswerAnimator(0, 300, 200, new LinearInterpolator());
		animator.start();
	}

	public void startReplaceAnimation() {
		// Counts 0 to 100 over 550 ms; each value drives both the target replacement and the
		// sheet's travel, so the two move in step.
		ValueAnimator animator = createReplaceAnimator(0, 100, 550, new EaseInterpolator());
		animator.start();
	}

	public void startTargetHitAnimation() {
		// Counts 0 to 1000 over 800 ms; the same value feeds both the answer factor and the score
		// factor.
		ValueAnimator animator = createTargetHitAnimator(0, 1000, 800, new LinearInterpolator());
		animator.start();
	}

	public void startTargetMissAnimation() {
		// Runs the shake keyframes over 550 ms; the interpolator eases the overall fraction, so
		// the swings near the start and end take longer than those in the middle.
		ValueAnimator animator = createTargetMissAnimator(550, new AccelerateDecelerateInterpolator());
		animator.start();
	}

	private ValueAnimator createAnswerAnimator(int start, int end, long duration,
	                                               TimeInterpolator interpolator) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofInt animators yield boxed Integer values, so this unboxing cast holds.
				int pos = (Integer) animation.getAnimatedValue();
				targetView.setAnimFactorShowAnswer(pos);
				targetView.postInvalidate();
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				// Clears any leftover factor so the first drawn frame starts from zero rather than
				// from an earlier run's value.
				targetView.setAnimFactorShowAnswer(0);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				Logger.d(LOG_TAG, "createAnimAnswerAnimator : onAnimationEnd");
				gameStatusManager.setAnimationRunning(false);
				// Moves the status to ShowAnswer only after the animation has finished, then
				// records when the answer began to show.
				setGameStatus(GameStatusManager.GameStatus.ShowAnswer);
				setStartTimeOfAnswerShowing();
				targetView.postInvalidate();
			}
		});
		return animator;
	}

	private ValueAnimator createReplaceAnimator(int start, int end, long duration,
	                                            TimeInterpolator interpolator) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int pos = (Integer) animation.getAnimatedValue();
				// setAnimFactorReplaceTarget returns a float, which is forwarded to the appear
				// listener together with the appeared word count.
				float backgroundTravelValue = targetView.setAnimFactorReplaceTarget(pos);
				sheet.setTravelFactor(pos);
				targetView.postInvalidate();
				sheet.postInvalidate();

				if (appearListener != null) {
					appearListener.onTargetAppearing(gameStatusManager.getAppearedWordCount(), backgroundTravelValue);
				}
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				// The status stays Pending for the whole replacement and becomes Started only in
				// onAnimationEnd.
				setGameStatus(GameStatusManager.GameStatus.Pending);
				targetView.setAnimFactorShowAnswer(0);
				if (appearListener != null) {
					appearListener.onTargetSelected(gameStatusManager.getAppearedWordCount());
				}
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				gameStatusManager.setAnimationRunning(false);
				// The new target is marked as appeared, and the sheet is reset before it is
				// refilled, so old contents are cleared before the new ones are set.
				targetView.setTargetObjectAppeared();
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

	private ValueAnimator createTargetHitAnimator(int start, int end, long duration,
	                                              TimeInterpolator interpolator) {
		ValueAnimator animator = ValueAnimator.ofInt(start, end);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int pos = (Integer) animation.getAnimatedValue();
				targetView.setAnimFactorShowAnswer(pos);
				targetView.setAnimFactorShowScore(pos);
				targetView.postInvalidate();
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				targetView.setAnimFactorShowAnswer(0);
				targetView.setAnimFactorShowScore(0);
				// TargetHit is set as soon as the hit animation starts, while the
				// animation-running flag is true.
				setGameStatus(GameStatusManager.GameStatus.TargetHit);
			}
			@Override
			public void onAnimationEnd(Animator animation) {
				Logger.d(LOG_TAG, "createTargetHitAnimator : onAnimationEnd");
				gameStatusManager.setAnimationRunning(false);
				targetView.setTargetObjectExploded();
				// The score factor returns to zero once the target is marked exploded, so the
				// score overlay is no longer drawn at its final value.
				targetView.setAnimFactorShowScore(0);
				// Two status changes run in a row: whatever setGameStatus does for TargetExploded
				// happens first, and then the status ends at ShowAnswer, as after the answer
				// animation.
				setGameStatus(GameStatusManager.GameStatus.TargetExploded);
				setGameStatus(GameStatusManager.GameStatus.ShowAnswer);
				setStartTimeOfAnswerShowing();
				targetView.postInvalidate();
			}
		});
		return animator;
	}

	private ValueAnimator
	createTargetMissAnimator(long duration, TimeInterpolator interpolator) {
		// Alternating offsets with decreasing amplitude
		int array[] = new int[] {
				DisplayUtils.dpToPx(getContext(), 0),
				DisplayUtils.dpToPx(getContext(), 5),
				-DisplayUtils.dpToPx(getContext(), 5),
				DisplayUtils.dpToPx(getContext(), 4),
				-DisplayUtils.dpToPx(getContext(), 3),
				DisplayUtils.dpToPx(getContext(), 2),
				-DisplayUtils.dpToPx(getContext(), 1),
				DisplayUtils.dpToPx(getContext(), 0)
		};
		// With eight keyframes, ofInt spaces them evenly over seven intervals of the eased
		// fraction, each 1/7 of the animation. Each dp value passes through DisplayUtils.dpToPx
		// before animating.
		ValueAnimator animator = ValueAnimator.ofInt(array);
		animator.setDuration(duration);
		animator.setInterpolator(interpolator);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int pos = (Integer) animation.getAnimatedValue();
				// The int value is a signed offset, so the miss factor swings to both sides of
				// zero.
				targetView.setAnimFactorMissTarget(pos);
				targetView.postInvalidate();
			}
		});

		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(Animator animation) {
				gameStatusManager.setAnimationRunning(true);
				targetView.setAnimFactorMissTarget(0);
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				gameStatusManager.setAnimationRunning(false);
				// A miss ends in TargetNotExploded and, unlike a hit, does not record an
				// answer-showing start time.
				setGameStatus(GameStatusManager.GameStatus.TargetNotExploded);
				// The factor is forced back to zero at the end, so the target rests unshifted
				// whatever value the last frame delivered.
				targetView.setAnimFactorMissTarget(0);
				targetView.postInvalidate();
			}
		});
		return animator;
	}
}
