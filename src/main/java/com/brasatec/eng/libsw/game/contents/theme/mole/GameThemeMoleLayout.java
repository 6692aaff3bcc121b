/*
 * Binds the mole theme's views, gives the hammer its target size, and runs the value animators
 * that drive each game stage. A new game runs the replace animation (Pending, then Started). A
 * shot runs the hammer swing; its end starts either the hit animation, which also drives the back
 * swing and ends in TargetExploded then ShowAnswer, or the miss shake, which ends in
 * TargetNotExploded. onDisplayAnswer runs the answer animation, which ends in ShowAnswer. The
 * listeners set the animation-running flag in gameStatusManager and the game status, and each
 * frame writes a factor to the target view, sheet or hammer and posts a redraw.
 */
package com.brasatec.eng.libsw.game.contents.theme.mole;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.animation.ValueAnimator.AnimatorUpdateListener;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import app.resource.ColorRes;
import app.resource.ResourceIds;

import app.game.view.BaseGameLayout;
import app.game.view.BaseTargetView;

import app.daldevia.GameStatusManager;

import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonCountDown;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonSheet;
import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonTimer;

import app.util2.Logger;

import display.DisplayUtils;

import interpolator.EaseInterpolator;

import color.ColorResolver;

public class GameThemeMoleLayout extends BaseGameLayout {
	private static final String logTag = "com.brasatec.eng.libsw.game.contents.theme.mole.GameThemeMoleLayout";

	/* Specialized views for this theme */
	private GameThemeMoleHammer hammer;

	public GameThemeMoleLayout(final Context _ctxt, final AttributeSet _attr, final int _style) {
		super(_ctxt, _attr, _style);
		initialize();
	}


	public GameThemeMoleLayout(final Context _ctxt, final AttributeSet _attr) {
		super(_ctxt, _attr);
		initialize();
	}


	public GameThemeMoleLayout(final Context _ctxt) {
		super(_ctxt);
		initialize();
	}


	private void initialize() {
		setBackgroundColor(
				ColorResolver.getColor(getContext(), ColorRes.gameBackgroundTop_mole),
				ColorResolver.getColor(getContext(), ColorRes.gameBackgroundBottom_mole)
		);
	}


	/*
	 *****************************************
	 * Implements abstract methods
	 *****************************************
	 */

	@Override
	public void onPositionTimeOutIndicator(final int _pos) {

	}


	@Override
	public void onInitResource() {
		// Relies on onSetResource having assigned hammer and targetView. The bitmap is loaded
		// first because setSizeTargetObject reads its width, and the cast assumes this layout's
		// target view is a GameThemeMoleTarget.
		hammer.initResource();

		final GameThemeMoleTarget targetMole = (GameThemeMoleTarget) targetView;
		hammer.setSizeTargetObject(targetMole.getTargetObjectSize());
	}


	@Override
	public void onSetResource() {
		// Each view is found by its mole-theme id and cast to the type this class uses it as; a
		// view of another type fails here with ClassCastException.
		targetView = (BaseTargetView) findViewById(ResourceIds.game_theme_mole_target);
		sheet = (GameThemeCommonSheet) findViewById(ResourceIds.game_theme_mole_sheet);
		timer = (GameThemeCommonTimer) findViewById(ResourceIds.game_theme_mole_timeout_indicator);
		countDown = (GameThemeCommonCountDown) findViewById(ResourceIds.game_theme_mole_game_start_count_down);
		hammer = (GameThemeMoleHammer) findViewById(ResourceIds.game_theme_mole_hammer);
	}


	@Override
	public void onSetTargetObjectRegion(final int l, final int t, final int r, final int b) {
		// Only the hammer's height changes, and it is set to the bottom coordinate of the target
		// region; l, t and r are not used.
		final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hammer.getLayoutParams();
		lp.height = b;
	}


	@Override
	public void onStartNewGame() {
		/* Start mole replacing animation */
		startReplaceAnimation();
	}


	@Override
	public void onDisplayAnswer() {
		/* Start anim answer animation */
		startAnimAnswerAnimation();
	}


	@Override
	public void onShootAnswer(final boolean isCorrect) {
		// The target view's hit state, not isCorrect, chooses the swing duration and the follow-up
		// animation.
		startShootAnimation();
	}


	@Override
	public void onShootFailed() {

	}


	/* Animation starters */
	public void startAnimAnswerAnimation() {
		final int fromPercent = 0;
		// The answer factor goes from 0 to 300 over 200 ms at a constant rate.
		final int toPercent = 300;
		final long duration = 200;
		final LinearInterpolator interpolator = new LinearInterpolator();
		final ValueAnimator vAnim = createAnswerAnimator(fromPercent, toPercent, duration, interpolator);
		vAnim.start();
	}


	public void startReplaceAnimation() {
		final int fromPercent = 0;
		final int toPercent = 100;
		final long duration = 550;
		// The 0–100 percent that moves both the target and the sheet follows an easing curve over
		// 550 ms.
		final TimeInterpolator interpolator = new EaseInterpolator();
		final ValueAnimator vAnim = createReplaceAnimator(fromPercent, toPercent, duration, interpolator);
		vAnim.start();
	}


	public void startShootAnimation() {
		final int fromY = 0;
		final int toY = 100;
		// The hit state at this moment selects 75 ms for a hit or 150 ms for a miss; the
		// decelerating curve slows the swing toward its end.
		final long duration = targetView.isTargetHit()?
				GameThemeMoleHammer.SWING_DURATION_HIT :
				GameThemeMoleHammer.SWING_DURATION_MISS;

		final TimeInterpolator interpolator = new DecelerateInterpolator();

		final ValueAnimator vAnim = createShootAnimator(fromY, toY, duration, interpolator);
		vAnim.start();
	}


	public void startTargetHitAnimation() {
		final int fromDegree = 0;
		// The 0–1000 value feeds the target factors and the back swing. With a linear curve it
		// passes SWING_TO (100) after about 80 ms (100/1000 of 800 ms), and from then on the
		// hammer is no longer drawn.
		final int toDegree = 1000;
		final long duration = 800;
		final TimeInterpolator interpolator = new LinearInterpolator();

		final ValueAnimator vAnim = createTargetHitAnimator(fromDegree, toDegree, duration, interpolator);
		vAnim.start();
	}


	public void startTargetMissAnimation() {
		final long duration = 500;
		final TimeInterpolator interpolator = new LinearInterpolator();

		final ValueAnimator vAnim = createTargetMissAnimator(duration, interpolator);
		vAnim.start();
	}


	/* Animation value animator */
	private ValueAnimator createAnswerAnimator(
			final int _fromPercent, final int _toPercent,
			final long _duration,
			final TimeInterpolator _intpl)
	{
		final ValueAnimator vAnim = ValueAnimator.ofInt(_fromPercent, _toPercent);
		vAnim.setDuration(_duration);
		vAnim.setInterpolator(_intpl);
		vAnim.addUpdateListener(new AnimatorUpdateListener() {
			/*===============================
			* Call back update animation
			*===============================
			*/
			@Override
			public void onAnimationUpdate(final ValueAnimator _animator) {
				/* Update answer showing factor */
				final int percent = (int) _animator.getAnimatedValue();
				// ofInt produces Integer values, so the cast unboxes them; the raw 0–300 is passed
				// straight to the target view.
				targetView.setAnimFactorShowAnswer(percent);
				targetView.postInvalidate();
			}
		});

		vAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator _animator) {
				/*==============================================
				* Following tasks must be done when start animation :<br>
				* 	Flag gameAnimationRunning
				* 	Set answer showing factor : 0
				*===============================================
				*/
				gameStatusManager.setAnimationRunning(true);
				// The factor is reset when the animation starts, so drawing begins from 0 and not
				// from the last run's value.
				targetView.setAnimFactorShowAnswer(0);
			}


			@Override
			public void onAnimationEnd(final Animator _animator) {
				/*=====================================
				* Following tasks must be done when end animation :<br>
				*	Flag gameAnimationRunning
				*	Set status as : ShowAnswer
				*	start time of answer showing
				*=====================================
				*/
				gameStatusManager.setAnimationRunning(false);
				Logger.d(logTag, "createAnimAnswerAnimator : onAnimationEnd");
				// ShowAnswer and its start time are recorded only once the reveal has finished.
				GameThemeMoleLayout.this.setGameStatus(GameStatusManager.GameStatus.ShowAnswer);
				GameThemeMoleLayout.this.setStartTimeOfAnswerShowing();
				targetView.postInvalidate();
			}
		});
		return vAnim;
	}


	/**
	 * @param _fromPercent - % start
	 * @param _toPercent - % last
	 * 
	 * @param _duration - time
	 * @param _intpl - interpolator
	 */
	private ValueAnimator createReplaceAnimator(
			final int _fromPercent,
			final int _toPercent,
			final long _duration,
			final TimeInterpolator _intpl)
	{
		final ValueAnimator animator = ValueAnimator.ofInt(_fromPercent, _toPercent);
		animator.setDuration(_duration);
		animator.setInterpolator(_intpl);
		animator.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator _animator) {
				/*-------------------------------------
				 * Get animated value in percentage
				 *-------------------------------------
				 */
				int percent = (int) _animator.getAnimatedValue();

				// The target view converts the percent into its own factor and returns it;
				// appearListener receives this returned value, not the raw percent.
				float animVal = targetView.setAnimFactorReplaceTarget(percent);

				/*-------------------------------------
				 * Move the sheet along
				 *-------------------------------------
				 */
				sheet.setTravelFactor(percent);

				/*-------------------------------------
				 * Redraw approaching image of mole
				 *-------------------------------------
				 */
				targetView.postInvalidate();

				sheet.postInvalidate();

				/* Notify appearing rate for the progress bar */
				if (appearListener != null) {
					// appearListener is optional; the appeared-word count from gameStatusManager
					// identifies which target the progress refers to.
					int appearIndex = gameStatusManager.getAppearedWordCount();
					appearListener.onTargetAppearing(appearIndex, animVal);
				}
			}
		});

		/********************************************
		 * Start mole (word,
		 * sheet) approach
		 ********************************************
		 */
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator _animator) {
				/*
				* Flag gameAnimationRunning
				* Change game status : Pending
				* Reset answer showing animation factor to 0
				* Notify the selected target
				*/
				gameStatusManager.setAnimationRunning(true);
				// Pending lasts for the whole approach; Started is set only at the end, after the
				// target has been marked as appeared.
				setGameStatus(GameStatusManager.GameStatus.Pending);
				targetView.setAnimFactorShowAnswer(0);
				if (appearListener != null) {
					int appearIndex = gameStatusManager.getAppearedWordCount();
					appearListener.onTargetSelected(appearIndex);
				}
			}


			@Override
			public void onAnimationEnd(final Animator _animator) {
				/********************************************
				 * 1. Change game status :<br>
				 * Target object appeared<br>
				 ********************************************
				 */
				gameStatusManager.setAnimationRunning(false);
				targetView.setTargetObjectAppeared();

				/* 2. Refresh sheet and target object view (text string, etc) */
				sheet.resetSheet();
				// The sheet is reset and refilled only after it has finished travelling, and then
				// both views redraw with the new contents.
				sheet.setContents();
				targetView.postInvalidate();
				sheet.postInvalidate();

				/*
				* 3. Change and notify game status : Started<br>
				* Since 'Started' status means that a target were appeared
				*/
				setGameStatus(GameStatusManager.GameStatus.Started);
				if (appearListener != null) {
					int appearIndex = gameStatusManager.getAppearedWordCount();
					appearListener.onTargetAppeared(appearIndex);
				}
			}
		});
		return animator;
	}


	private ValueAnimator createShootAnimator(
			final int swingFrom, final int swingTo,
			final long duration,
			final TimeInterpolator _intpl)
	{
		/* Set animation params */
		final ValueAnimator vAnim = ValueAnimator.ofInt(swingFrom, swingTo);
		vAnim.setDuration(duration);
		vAnim.setInterpolator(_intpl);
		vAnim.addUpdateListener(new AnimatorUpdateListener() {

			/* Call back for updating view while animation */
			@Override
			public void onAnimationUpdate(final ValueAnimator _animator) {
				final int percent = (int) _animator.getAnimatedValue();
				// The hammer clamps and stores the value; postInvalidate queues the redraw that
				// uses it.
				hammer.setSwingFactor(percent);

				/* hammer */
				hammer.postInvalidate();
			}
		});


		/* Callback on (Animation status) */
		vAnim.addListener(new AnimatorListenerAdapter() {

			/*
			* Animation start callback :<br>
			* Flag gameAnimationRunning and start swinging the hammer
			*/
			@Override
			public void onAnimationStart(final Animator _animator) {
				// The running flag set here stays true through the hit or miss animation started
				// at the end; those animators' end listeners clear it.
				gameStatusManager.setAnimationRunning(true);

				// The hit state is copied to the hammer before the first frame, so its path and
				// angle follow the right case.
				hammer.setTargetHit(targetView.isTargetHit());
				hammer.setSwingingHammer(true, false);
			}


			/*
			* Start the hit or miss animation depending on the target's state
			*/
			@Override
			public void onAnimationEnd(final Animator _animator) {
				// The hit state is read again at the end. On a hit the hammer stays drawn for the
				// back swing; on a miss it is hidden at once and only the target shakes.
				hammer.setTargetHit(targetView.isTargetHit());
				if (targetView.isTargetHit()) {
					hammer.setSwingingHammer(true, true);
					startTargetHitAnimation();
				} else {
					hammer.setSwingingHammer(false, false);
					startTargetMissAnimation();
				}
				hammer.postInvalidate();
			}
		});
		return vAnim;
	}


	/**
	 * @param _fromDegree - % start
	 * @param _toDegree - % last
	 * @param _duration - time
	 * @param _intpl - interpolator
	 */
	private ValueAnimator createTargetHitAnimator(
			final int _fromDegree, final int _toDegree,
			final long _duration,
			final TimeInterpolator _intpl)
	{
		final ValueAnimator vAnim = ValueAnimator.ofInt(_fromDegree, _toDegree);
		vAnim.setDuration(_duration);
		vAnim.setInterpolator(_intpl);
		vAnim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator _animator) {
				// Named percent but runs 0–1000; the same value goes to all three target factors
				// and to the hammer's back swing.
				final int percent = (int) _animator.getAnimatedValue();

				/* targetView */
				targetView.setAnimFactorHitTarget(percent);
				targetView.setAnimFactorShowAnswer(percent);
				targetView.setAnimFactorShowScore(percent);
				targetView.postInvalidate();

				/* hammer */
				hammer.setBackSwingFactor(percent);
				hammer.postInvalidate();
			}
		});

		vAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator _animator) {
				/*
				* Following Tasks must be done at the start :<br>
				* Animation factors : 0
				* Set status of target object : Hit
				*/
				targetView.setAnimFactorHitTarget(0);
				targetView.setAnimFactorShowAnswer(0);
				targetView.setAnimFactorShowScore(0);
				// TargetHit is set at the start; TargetExploded and then ShowAnswer follow at the
				// end.
				setGameStatus(GameStatusManager.GameStatus.TargetHit);
			}


			@Override
			public void onAnimationEnd(final Animator _animator) {
				/*
				* Following tasks must be done when end animation :<br>
				*	Flag gameAnimationRunning
				*	Set status as : TargetExploded, ShowAnswer
				*	start time of answer showing
				*/
				gameStatusManager.setAnimationRunning(false);
				Logger.d(logTag, "createTargetHitAnimator : onAnimationEnd");
				// After the explosion the score factor is reset to 0, TargetExploded is set and at
				// once replaced by ShowAnswer, and the answer-showing start time is taken right
				// after.
				targetView.setTargetObjectExploded();
				targetView.setAnimFactorShowScore(0);
				setGameStatus(GameStatusManager.GameStatus.TargetExploded);
				setGameStatus(GameStatusManager.GameStatus.ShowAnswer);
				setStartTimeOfAnswerShowing();
				targetView.postInvalidate();

				// Hides the hammer once the hit sequence is over.
				hammer.setSwingingHammer(false, false);
				hammer.postInvalidate();
			}
		});
		return vAnim;
	}


	private ValueAnimator createTargetMissAnimator(
			final long _duration,
			final TimeInterpolator _intpl)
	{
		/* Shake the target left and right */
		final int length = DisplayUtils.dpToPx(getContext(), 5F);
		// The keyframes run from rest to +length, -length, +length, -length and back to 0. Over
		// 500 ms with a linear curve each of the five segments takes 100 ms, so the first peak is
		// reached at 100 ms.
		final int[] range = { 0, length, -length, length, -length, 0 };

		final ValueAnimator vAnim = ValueAnimator.ofInt(range);
		vAnim.setDuration(_duration);
		vAnim.setInterpolator(_intpl);
		vAnim.addUpdateListener(new AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(final ValueAnimator _animator) {
				final int animVal = (int) _animator.getAnimatedValue();
				targetView.setAnimFactorMissTarget(animVal);
				targetView.postInvalidate();
			}
		});


		vAnim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationStart(final Animator _animator) {
				((GameThemeMoleTarget) targetView).setTargetObjectLaughing(true);
				// The cast assumes a GameThemeMoleTarget; the laughing flag stays on for the whole
				// shake and is cleared in onAnimationEnd.
				targetView.setAnimFactorMissTarget(0);
			}


			@Override
			public void onAnimationEnd(final Animator _animator) {
				Logger.d(logTag, "createTargetMissAnimator : onAnimationEnd");
				// Clears the running flag that the shoot animation set; the hammer needs no reset
				// because the shoot's end has already hidden it on a miss.
				gameStatusManager.setAnimationRunning(false);
				setGameStatus(GameStatusManager.GameStatus.TargetNotExploded);
				((GameThemeMoleTarget) targetView).setTargetObjectLaughing(false);
				targetView.setAnimFactorMissTarget(0);
				targetView.postInvalidate();
			}
		});
		return vAnim;
	}
}
