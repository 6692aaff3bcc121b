/*
 * Custom view that draws a coin icon with a formatted coin count, an optional centred message
 * below it, and a reward effect in which several coin copies move between a caller-given y
 * position and the icon. Callers set the count and message, then call startRewardAnimation; a
 * one-second animator moves animProgress from 0 to 1 and asks for a redraw on each step. onDraw
 * turns that progress into staggered per-coin positions. drawCoinCount must run before
 * drawRewardAnimation in each frame because it records the icon position that the moving coins
 * use.
 */
package com.brasatec.eng.libsw.gamecoin.status;

import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import animation.InterpolationUtils;

import display.DisplayUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.common.FontSizes;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import bitmap.util.BitmapUtils;
import java.util.Locale;

import app.font.Typefaces;
import color.ColorResolver;

public class GameCoinBoard extends View
{
	// class -----------------------------------------------
	// end of class ----------------------------------------




	// constants, static member variables ------------------
	// end of constants, static member variables -----------




	// member variables ------------------------------------
	private final int marginTop = DisplayUtils.dpToPx(getContext(), 86);
	/**
	 * Dimensions are converted from dp once per instance; these initializers can call getContext()
	 * because Java runs them only after the View super constructor has stored the context.
	 */
	private final int marginSide = DisplayUtils.dpToPx(getContext(), 16);
	private final int areaHeight = DisplayUtils.dpToPx(getContext(), 70);
	/**
	 * Height of the message band, which drawMessage places directly under the coin area at
	 * marginTop + areaHeight.
	 */
	private final int messageHeight = DisplayUtils.dpToPx(getContext(), 40);
	private Paint fillPaint, strokePaint;
	private Paint coinPaint;
	private final TextPaint messageTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	/**
	 * Rebuilt by setMessage; null means drawMessage draws nothing.
	 */
	private StaticLayout messageLayout;	// message text layout
	private Rect textBounds = new Rect();
	private Bitmap coinBitmap;
	/**
	 * coinCountText stays null until setCoinCount is called, and onDraw draws nothing while it is
	 * null; a non-null animCoinText replaces the count text on screen.
	 */
	private String coinCountText, animCoinText;
	private Point tempPoint = new Point();

	// animation
	private float animProgress; // currently animation reward progress

	/**
	 * Values of 0 or 1 make drawRewardAnimation return without drawing any coin.
	 */
	private int rewardCount; // count of coin for reward

	/**
	 * Each moving coin is drawn at coinY + (rewardTargetY - coinY) * (1 - eased ratio), so it sits
	 * here when the eased ratio is 0 and at the icon top when it is 1.
	 */
	private int rewardTargetY; // destination y position for reward coin animation
	/**
	 * Overwritten on every frame by drawCoinCount with the icon's top-left corner.
	 */
	private float coinX, coinY;

	// end of member varialbes ------------------------------



	// constructor & initializer ----------------------------
	public GameCoinBoard(Context context)
	{
		super(context);
		// Every constructor calls initPaints, so the paints and coin bitmap exist before the first
		// draw.
		initPaints();
	}

	public GameCoinBoard(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints();
	}

	public GameCoinBoard(Context context, AttributeSet attrs,
			int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaints();
	}
	// end of constructor & initializer ---------------------



	// getter & setter --------------------------------------
	// end of getter & setter -------------------------------



	// overrided methods ------------------------------------
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		// Both the count text and the bitmap must exist before anything, including the message, is
		// drawn.
		if(coinCountText != null)
		{
			if(coinBitmap != null)
			{
				// Must come first, because it sets coinX and coinY, which drawRewardAnimation
				// reads in the same frame.
				drawCoinCount(canvas);
				drawMessage(canvas);
				drawRewardAnimation(canvas);
			}
		}	//	if(coinCountText != null)
	}
	// end of overrided methods -----------------------------



	// others methods ---------------------------------------
	/**
	 * Create animator
	 * @param startValue start value before animation
	 * @param endValue end value after animation
	 * @param animTime animation duration
	 * @param interpolator time interpolator of animation
	 * @return created animator
	 */
	private ValueAnimator createRewardAnimator(float startValue, float endValue, long animTime
								, TimeInterpolator interpolator)
	{
		ValueAnimator animator = ValueAnimator.ofFloat(startValue, endValue);
		animator.setDuration(animTime);
		animator.setInterpolator(interpolator);

		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
		{
			@Override
			public void onAnimationUpdate(ValueAnimator animation)
			{
				// postInvalidate is used because it may be called from any thread, unlike
				// invalidate.
				animProgress = (Float)animation.getAnimatedValue();
				postInvalidate();
			}
		});

		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation) {
				// animation end
				animProgress = 0;
				setAnimCoinCount(-1);
				postInvalidate();
			}

			@Override
			public void onAnimationStart(Animator animation) {
			}
		});

		return animator;
	}

	// draw coin count text & coin icon
	private void drawCoinCount(Canvas canvas)
	{
		// calculate size of count text
		int textTop = marginTop;
		int textHeight = areaHeight;
		int textWidth = (int)coinPaint.measureText(coinCountText);
		int coinCountTextHeight = TextLayoutUtils.getTextHeight(coinPaint);
		int coinBitmapWidth = coinBitmap.getWidth();
		int coinBitmapHeight = coinBitmap.getHeight();

		// layout position
		int totalWidth = textWidth + (coinCountTextHeight / 2) + coinBitmapWidth;
		int contentLeft = (int)(((float)canvas.getWidth() - (float)totalWidth) / 2f);
		// Centres the icon vertically inside the area band that starts at marginTop.
		int coinTop = (textHeight - coinBitmapHeight) / 2 + textTop;

		coinX = contentLeft;
		coinY = coinTop;
		canvas.drawBitmap(coinBitmap, contentLeft, coinTop, null);


		// draw coin count text
		int textLeft = contentLeft + coinCountTextHeight / 2 + coinBitmapWidth;
		String drawText = coinCountText;
		// While a temporary count is set, it is shown in place of the stored count.
		if(animCoinText != null)
			drawText = animCoinText;
		TextLayoutUtils.drawTextInRect(drawText, textLeft, textTop, canvas.getWidth() - textLeft, textHeight
				, 10, canvas, coinPaint, false, textBounds);
	}

	private void  drawCoinAt(Canvas canvas, float animRatio)
	{
		// The linear per-coin ratio is reshaped by InterpolationUtils before it becomes a
		// position.
		float ratio = InterpolationUtils.getVeryDecelerateInterpolation(animRatio);
		int coinWidth = coinBitmap.getWidth();
		int coinHeight = coinBitmap.getHeight();
		int contentLeft = (canvas.getWidth() - coinWidth) / 2;

		float distanceX = Math.abs(coinX - (float)contentLeft);

		float coinStartDrawPoint = coinY;
		// At ratio 1 this equals coinY; at ratio 0 it equals rewardTargetY.
		float coinCurrentPoint = coinStartDrawPoint + (rewardTargetY - coinStartDrawPoint)
									* (1f - ratio);

		float movedDistance = coinCurrentPoint - coinStartDrawPoint;


		if(distanceX > 0 && movedDistance < distanceX)
		{
			// x offset is computed but the coin is still drawn at its original x position
			float rateX = movedDistance / distanceX * 90f;
			Math.sin(Math.toRadians(rateX));
		}
		// The horizontal position is always coinX, the icon's left edge.
		canvas.drawBitmap(coinBitmap, coinX, coinCurrentPoint, null);
	}

	private void drawMessage(Canvas canvas)
	{
		if(messageLayout != null) {
			int left = marginSide + 0;
			int top = marginTop + areaHeight;
			// The message spans the canvas width minus both side margins.
			int width = canvas.getWidth() - (marginSide  * 2);
			int height = messageHeight;

			TextDrawUtils.drawTextInRect(messageLayout, left, top
					, width
					, height
					, 2
					, canvas);
		}	//	if(messageLayout != null)
	}

	private void drawRewardAnimation(Canvas canvas)
	{
		// Draws only while an animation is running, since onAnimationEnd resets progress to 0.
		if(animProgress <= 0)
			return;
		if(rewardCount <= 1)
			return;

		final float durationRatio = 0.4f;
		final float animTimeRate = 1f - durationRatio;
		// Coin starts are spread over the first 40% of the run and each coin moves for the
		// remaining 60%; e.g. 5 coins give an interval of 0.1.
		final float interval = durationRatio / (float)(rewardCount - 1);

		for(int i = 0; i < rewardCount; i++)
		{
			// With 5 coins at progress 0.5, coin 0 gets 0.5 / 0.6 ≈ 0.83 and coin 4 gets 0.1 / 0.6
			// ≈ 0.17; at progress 1.0 coin 4 reaches exactly 1.0.
			float animRatio = (animProgress - (float)i * interval);
			// Later coins start later still, so once one has not started, the loop can stop.
			if(animRatio <= 0)
				break;
			animRatio /= animTimeRate;
			// Strict bounds skip coins that have not moved yet or have finished, so finished coins
			// disappear.
			if(animRatio > 0 && animRatio < 1.0f)
				drawCoinAt(canvas, animRatio);
		}
	}

	// set onject's font and text size & color
	private void initPaints()
	{
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);

		coinPaint = new Paint(Paint.ANTI_ALIAS_FLAG
				| Paint.LINEAR_TEXT_FLAG);
		// The same paint measures and draws the count, so width and height in drawCoinCount match
		// the drawn text.
		coinPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-BoldItalic.ttf"));
		coinPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
		coinPaint.setTextSize(FontSizes.getFontSizeGameCoinCount(getContext()));

		messageTextPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Italic.ttf"));
		messageTextPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
		messageTextPaint.setTextSize(FontSizes.getFontSizeGameCoinDesc(getContext()));

		// Loaded once; if this returns null, onDraw never draws anything.
		coinBitmap = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_game_coin_ver10);
	}

	public void setAnimCoinCount(int coinCount) {
		// Any negative value clears the temporary text; otherwise it is formatted like the main
		// count.
		if(coinCount < 0)
			animCoinText = null;
		else
			animCoinText = String.format(Locale.US, "%,d", coinCount);
	}

	public void setCoinCount(int coinCount)
	{
		// Formats with US grouping separators, e.g. 12345 becomes "12,345"; no redraw is requested
		// here, so it shows on the next draw.
		this.coinCountText = String.format(Locale.US, "%,d", coinCount);
	}

	/**
	 * Set message text
	 * @param message
	 */
	public void setMessage(String message)
	{
		// A null or empty message clears the layout, which hides the message band.
		if(message != null && !message.isEmpty())
		{
			int screenWidth = DisplayUtils.getScreenWidth(getContext());
			// The wrap width is taken from the screen width rather than from the view's own width.
			int messageWidth = screenWidth - (marginSide  * 2);

			// Centred lines with a 0.83 spacing multiplier, which packs lines tighter than normal
			// spacing.
			messageLayout = new StaticLayout(message, messageTextPaint, messageWidth
					, Layout.Alignment.ALIGN_CENTER, 0.83f, 0, false);
		} else {
			messageLayout = null;
		}
	}

	/**
	 * Start coin reward animation
	 * @param rewardCount count of reward effect coin
	 * @param height destination y position of reward coin animation
	 */
	public void startRewardAnimation(int rewardCount, int height)
	{
		// Both values are stored before the animator starts, since the first update redraws with
		// them.
		this.rewardCount = rewardCount;
		rewardTargetY = height;

		// Progress runs linearly from 0 to 1 over 1000 ms; the per-coin staggering is computed in
		// drawRewardAnimation.
		ValueAnimator animator = createRewardAnimator(0, 1f, 1000
				, new LinearInterpolator());
		animator.start();
	}

	// end of others methods --------------------------------
}
