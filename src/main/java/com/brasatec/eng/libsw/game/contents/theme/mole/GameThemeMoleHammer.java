/*
 * Draws a hammer bitmap that swings across a transparent view, and only while the swing flag is
 * set. The layout first gives it the target size. During the animations it then passes values to
 * setSwingFactor for the forward swing and setBackSwingFactor for the return swing; both map 0–100
 * onto a 0–1 swingProgress. On each draw, the bitmap's bottom-right corner is placed at an offset
 * from the view centre and rotated by an angle that is linear in swingProgress. initResource must
 * run before setSizeTargetObject, because the offsets use the bitmap width.
 */
package com.brasatec.eng.libsw.game.contents.theme.mole;

import app.resource.DrawableIds;

import bitmap.util.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GameThemeMoleHammer extends View
{
	/**
	 * Input range for both factor setters: SWING_FROM maps to progress 0 and SWING_TO to 1.
	 */
	public static final int SWING_FROM = 0;
	public static final int SWING_TO = 100;
	/**
	 * Forward-swing durations in milliseconds, chosen by the layout according to whether the
	 * target was hit.
	 */
	public static final int SWING_DURATION_HIT = 75;
	public static final int SWING_DURATION_MISS = 150;

	/* Swing or Back_Swing of hammer */
	private boolean swinging = false;
	private boolean backSwinging = false;

	/* Hammer image */
	private Bitmap hammerBitmap;
	private Point hammerSize = new Point();
	private Point hammerPosition = new Point();

	/* Target Size */
	private Point targetSize = new Point();

	/* Target hit or not */
	private boolean targetHit;

	/* |-u0-<--width_&_gap_---d0-u1-<--width_&_gap_--d1--------| */
	private int hitStartX;
	private int hitEndX;

	/* u0-<---------width_&_gap_------d1-----u1-<--width_&_gap_--d2-| */
	private int missStartX;
	private int missEndX;

	/* Miscellaneous variable */
	private float swingProgress;
	private Rect displayRect = new Rect();

	private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);


	public GameThemeMoleHammer(final Context _ctxt, final AttributeSet _attr, final int _style)
	{
		super(_ctxt, _attr, _style);
		clearBackground();
	}


	public GameThemeMoleHammer(final Context _ctxt, final AttributeSet _attr)
	{
		super(_ctxt, _attr);
		clearBackground();
	}


	public GameThemeMoleHammer(final Context _ctxt)
	{
		super(_ctxt);
		clearBackground();
	}


	@Override
	protected void onDraw(final Canvas _canvas)
	{
		super.onDraw(_canvas);

		drawHammer(_canvas);
	}


	@Override
	protected void onSizeChanged(final int _w, final int _h, final int _oldw, final int _oldh)
	{
		super.onSizeChanged(_w, _h, _oldw, _oldh);
		updateDisplayRect(0, 0, _w, _h);
	}


	private void drawHammer(final Canvas _canvas)
	{
		// Nothing is drawn when not swinging, so the view stays fully transparent.
		if (!isSwingingHammer())
			return;

		final Bitmap img = getImageHammer();

		// The canvas is translated to the pivot and the bitmap is drawn at minus its own size, so
		// its bottom-right corner sits on the pivot and the rotation turns about that corner. save
		// and restore keep the transform from affecting later drawing.
		_canvas.save();

		final Point p = getRightBottomHammer();
		_canvas.translate(p.x, p.y);
		_canvas.rotate(getAngleHammer());
		_canvas.drawBitmap(img, -hammerSize.x, -hammerSize.y, paint);

		_canvas.restore();
	}


	private Bitmap getImageHammer()
	{
		return hammerBitmap;
	}


	private Point getRightBottomHammer()
	{
		final Rect rectDisplay = getRectDisplay();

		/* Calculate starting point of hammer base on rectangles */
		final int width = targetHit ?
				Math.abs(hitEndX - hitStartX) :
				Math.abs(missStartX - missEndX);
		final int base = targetHit ? hitStartX : missEndX;

		// Example: a target 200 wide and a hammer 80 wide give hitStartX 180, hitEndX 140,
		// missEndX 220 and missStartX 180. A hit therefore moves from centre+180 to centre+140 and
		// a miss from centre+220 to centre+180 as swingProgress goes from 0 to 1.
		hammerPosition.x = rectDisplay.centerX() + base;
		hammerPosition.y = rectDisplay.centerY();

		// Offset for swinging state
		hammerPosition.x -= width * swingProgress;

		// The same Point is returned every time and overwritten on each call.
		return hammerPosition;
	}


	private Rect getRectDisplay()
	{
		return displayRect;
	}


	private int getAngleHammer()
	{
		// A hit rotates from 30 to -50 degrees and a miss from 30 to -150; at progress 0.5 these
		// give -10 and -60. The int cast truncates toward zero.
		final float angle = targetHit ?
				(-80F * swingProgress + 30F) :
				(-180F * swingProgress + 30F);
		return (int) angle;
	}


	/*
	 **********************************
	 * Public methods for outer routines
	 **********************************
	 */
	public void setBackSwingFactor(final int progress)
	{
		/*-------------------------------------
		 * progress :       0 ----> 100
		 * swingProgress: 0.0 ----> 1.0
		 *-------------------------------------
		 */
		swingProgress = ((float) (progress - SWING_FROM)) / (SWING_TO - SWING_FROM);
		// A value past SWING_TO is clamped to 1 and also clears the swing flags, so the hammer
		// stops being drawn.
		if (swingProgress < 0F)
			swingProgress = 0F;
		else if (swingProgress > 1F)
		{
			swingProgress = 1F;
			setSwingingHammer(false, false);
		}
		// The value is inverted so the hammer retraces its forward swing: progress 25 gives 0.75,
		// and progress 100 gives 0, the start pose.
		swingProgress = 1F - swingProgress;
	}


	/**
	 * Initialize resource (hammer image and size)
	 */
	public void initResource()
	{
		hammerBitmap = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_mole_hammer);
		// The size is stored here because setSizeTargetObject reads the hammer width.
		hammerSize.x = hammerBitmap.getWidth();
		hammerSize.y = hammerBitmap.getHeight();

		swinging = false;
	}


	public boolean isSwingingHammer()
	{
		return swinging;
	}


	public void setSizeTargetObject(final Point _size)
	{
		targetSize.x = _size.x;
		targetSize.y = _size.y;

		/* |-u0-d0-u1-d1-| */
		final int half = targetSize.x / 2;
		// Each offset is half the target width plus part of the hammer width: a hit runs from one
		// hammer width to one half, a miss from one and a half to one.
		hitStartX = half + hammerSize.x;
		hitEndX = half + hammerSize.x / 2;

		/* u0-<---------width_&_gap_------d1-----u1-<--width_&_gap_--d2-| */
		missEndX = half + hammerSize.x * 3 / 2;
		missStartX = hitStartX;
	}


	public void setSwingFactor(final int progress)
	{
		/*-------------------------------------
		 * progress :       0 ----> 100
		 * swingProgress: 0.0 ----> 1.0
		 *-------------------------------------
		 */
		swingProgress = ((float) (progress - SWING_FROM)) / (SWING_TO - SWING_FROM);
		// The value is clamped to 0–1 without touching the swing flags; the layout decides when
		// the swing stops.
		if (swingProgress < 0F)
			swingProgress = 0F;
		else if (swingProgress > 1F)
			swingProgress = 1F;
	}


	public void setSwingingHammer(final boolean _swing, final boolean _backswing)
	{
		swinging = _swing;
		backSwinging = _backswing;
	}


	public void setTargetHit(final boolean _hit)
	{
		targetHit = _hit;
	}


	/*
	 **********************************
	 * Miscellaneous routines
	 **********************************
	 */

	private void clearBackground()
	{
		setBackgroundColor(Color.TRANSPARENT);
	}


	private void updateDisplayRect(final int l, final int t, final int w, final int h)
	{
		displayRect.left = l;
		displayRect.top = t;
		displayRect.right = l + w;
		displayRect.bottom = t + h;
	}
}
