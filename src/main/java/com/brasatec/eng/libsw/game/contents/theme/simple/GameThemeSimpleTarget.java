/*
 * Draws the target area of a word-guessing game screen and animates it from timing values the base
 * view feeds in. Each setAnimFactor method turns an elapsed value into a field, most of them 0..1
 * factors, and onDraw reads those fields through the geometry helpers. During a replace, a
 * shrunken copy slides down from near the top to the centre while growing and brightening, and the
 * current target slides from the centre to below the bottom edge while fading. As the answer
 * factor rises, a panel with the target word grows from the canvas centre; on a hit, the score and
 * an optional bonus star then slide outward and fade. onSizeChanged lays out the rectangles and
 * initResource loads the drawables, and both must run before drawing, because the draw methods
 * dereference those drawables and the shared Paint objects that every getter hands back.
 */
package com.brasatec.eng.libsw.game.contents.theme.simple;

import app.resource.DrawableIds;

import app.font.Typefaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.Locale;

import app.game.view.BaseTargetView;

import app.draw.TextLayoutUtils;

import app.resource.ColorRes;

import color.ColorResolver;

import bitmap.util.BitmapUtils;

import app.util2.Logger;

import animation.InterpolationUtils;

public class GameThemeSimpleTarget extends BaseTargetView {
	
	private static final String TAG = GameThemeSimpleTarget.class.getName();

    /*************************
     * Constants             *
     *************************/

    public static final float MAX_SCALE = 1.f;
    /**
     * The pending copy's starting size: minSizePoint is 40% of the target rectangle, so the copy
     * grows from 0.4 to 1.0 of full size as it travels.
     */
    public static final float MIN_SCALE = 0.4f;

    public static final int MAX_ALPHA = 255;
    /**
     * The pending copy brightens from MIN_ALPHA to MAX_ALPHA and the current one dims the other
     * way, so neither becomes fully transparent while its travel scale stays in 0..1.
     */
    public static final int MIN_ALPHA = 100;

    // target replace
    public static final int REPLACE_FROM = 0;
    /**
     * setAnimFactorReplaceTarget maps elapsed values from REPLACE_FROM to REPLACE_TO onto 0..1, so
     * replaceFactor reaches 1 at 100 and stays clamped at 1 for any larger value.
     */
    public static final int REPLACE_TO = 100;
    public static final int REPLACE_DURATION = 550;

    // show answer
    public static final int SHOW_ANSWER_FROM = 0;
    /**
     * The answer panel grows over elapsed values 0..300, and that end value also starts the score
     * window.
     */
    public static final int SHOW_ANSWER_TO = 300;
    public static final int SHOW_ANSWER_DURATION = 200;

    // target hit
    public static final int TARGET_HIT_FROM = 0;
    public static final int TARGET_HIT_TO = 1000;
    public static final int TARGET_HIT_DURATION = 800;

    // score display
    public static final int TARGET_HIT_SCORE_FROM = SHOW_ANSWER_TO;
    /**
     * The score window starts where the answer window ends, so the score appears only once the
     * answer panel is at full size; over 300..1000 a value of 650 gives scoreFactor 0.5.
     */
    public static final int TARGET_HIT_SCORE_TO  = 1000;

    // target miss
    public static final int TARGET_MISS_DURATION = 550;

    /*************************
     * Attributes            *
     *************************/

    private float replaceFactor; // 0 ~ 1
    private float answerFactor; // 0 ~ 1
    private float scoreFactor; // 0 ~ 1
    /**
     * Holds the raw value from setAnimFactorMissTarget rather than a 0..1 factor, and it is used
     * directly as a horizontal pixel offset.
     */
    private float missFactor;
    
    /*************************
     * Resource              *
     *************************/
    
    private Drawable targetDrawable;
    private Drawable answerDrawable;
    private Bitmap starBitmap;

    /*************************
     * Geometry              *
     *************************/

    private Rect displayRect = new Rect();

    private Point centerPoint = new Point();
    private Rect targetRect = new Rect();

    private Point minSizePoint = new Point();
    private Point maxSizePoint = new Point();

    /**
     * These are scratch points that getCenterPendingObject and getCenterObject reuse on every
     * frame, so each returned Point is overwritten by the next call.
     */
    private Point centerPendingPoint = new Point();
    private Point centerObjectPoint = new Point();

    private Point startPendingPoint = new Point();
    private Point endPendingPoint = new Point();

    private Point startObjectPoint = new Point();
    private Point endObjectPoint = new Point();
    
    /**
     * Shared by all the fill and stroke getters; each getter rewrites style and color, and the
     * last caller's settings stay on the paint.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Shared by the answer, score and "?" text getters. drawScore sets an alpha on it, and the
     * next setColor call replaces that alpha because setColor writes the full ARGB value.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint starPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    
    private Rect textRect = new Rect();
	
	public GameThemeSimpleTarget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context);
    }

    public GameThemeSimpleTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GameThemeSimpleTarget(Context context) {
        super(context);
        initialize(context);
    }
    
    /**
     * Runs from each constructor, so the fonts are set whichever constructor builds the view.
     */
    private void initialize(Context c) {
    	// text paint
        textPaint.setTypeface(Typefaces.get(c, "fonts/NotoSans-Regular.ttf"));
       textPaint.setTextAlign(Paint.Align.LEFT); // default align

        boldTextPaint.setTypeface(Typefaces.get(c, "fonts/NotoSans-Bold.ttf"));
        boldTextPaint.setTextAlign(Paint.Align.LEFT);
    }
    
    /**
     * Until this runs, the drawable and bitmap fields are null.
     */
    @Override
	public void initResource() {
    	Context c = getContext();
    	targetDrawable = BitmapUtils.getDrawableFromRes(c, DrawableIds.game_theme_simple_target);
    	answerDrawable = BitmapUtils.getDrawableFromRes(c, DrawableIds.game_theme_simple_answer);
        starBitmap = BitmapUtils.getBitmapFromRes(c, DrawableIds.ic_result_star);
	}

	@Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTarget(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Geometry is recomputed before the theme layout is consulted, so the indicator below uses
        // the new target rectangle.
        layoutRegions(0, 0, w, h);
        
        if(themeLayout == null) {
        	return;
        }
        int indicatorPosY;
        // Places the time-out indicator one seventh of a target height below the target's bottom
        // edge. For h = 500 the target is 200 tall and centred at 250, which gives 250 + 100 + 28
        // = 378.
        indicatorPosY = centerPoint.y + (targetRect.height() / 2);
        indicatorPosY += (targetRect.height() / 7);
        themeLayout.positionTimeOutIndicator(indicatorPosY);
        themeLayout.setTargetObjectRegion(0, 0, w, h);
        
        // Posting queues requestLayout as a later message on the current thread's looper instead
        // of calling it inside the size-change callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }
   
    /**
     * Derives all layout from the view size: the target is two fifths of the height tall, four
     * times as wide as it is tall, and centred. For w = 1000 and h = 500 the target is 800x200 at
     * (100,150), the centre is (500,250), the pending path runs from y = 71 to 250, the current
     * path runs from 250 to 700, and the size range is 320x80 to 800x200. When w is less than four
     * target heights, left goes negative.
     */
    private void layoutRegions(int l, int t, int w, int h) {
        displayRect.left = l;
        displayRect.top = t;
        displayRect.right = l + w;
        displayRect.bottom = t + h;
        
        // target rect
        int targetH = h * 2 / 5;
        int targetW = targetH * 4;
        targetRect.left = l + (w - targetW) / 2;
        targetRect.top = t + (h - targetH) / 2;
        targetRect.right = targetRect.left + targetW;
        targetRect.bottom = targetRect.top + targetH;
        
        // center point
        centerPoint.x = l + displayRect.width() / 2;
        centerPoint.y = t + displayRect.height() / 2;
        // pending start point

        startPendingPoint.x = centerPoint.x;
        startPendingPoint.y = displayRect.top;
        startPendingPoint.y += displayRect.height() / 7;
        // pending end point

        endPendingPoint.x = centerPoint.x;
        endPendingPoint.y = centerPoint.y;
        // object start point (same to endPending)
        startObjectPoint.x = endPendingPoint.x;
        startObjectPoint.y = endPendingPoint.y;
        // object end point
        endObjectPoint.x = centerPoint.x;
        endObjectPoint.y = displayRect.bottom;
        // The current target ends one target height below the bottom edge, so at full travel even
        // its top edge lies below the view.
        endObjectPoint.y += targetRect.height();
        
        // max size point
        maxSizePoint.x = targetRect.width();
        maxSizePoint.y = targetRect.height();
        // min size point
        minSizePoint.x = (int) (maxSizePoint.x * MIN_SCALE);
        minSizePoint.y = (int) (maxSizePoint.y * MIN_SCALE);
    }
    
    /* ***************************************
     * Animation Factor Setting
     * *************************************** */
	
	@Override
	public float setAnimFactorReplaceTarget(int currentDuration) {
        // A linear map of the elapsed value onto 0..1 with clamping: 50 gives 0.5, 150 gives 1,
        // and negative values give 0. A zero factor makes isReplacing false.
        if (currentDuration < REPLACE_FROM) {
            replaceFactor = 0;
        } else {
            float range = REPLACE_TO - REPLACE_FROM;
            float progress = currentDuration - REPLACE_FROM;
            replaceFactor = progress / range;
            
            if (replaceFactor < 0) { // guard
                replaceFactor = 0;
            } else if (replaceFactor > 1) { // guard
                replaceFactor = 1;
            }
        }
        return replaceFactor;
	}
	
	/**
	 * Uses the same clamped mapping over 0..300, so 150 gives 0.5. drawAnswer scales the panel's
	 * width, height and text size by answerFactor.
	 */
	@Override
	public float setAnimFactorShowAnswer(int currentDuration) {
		if (currentDuration < SHOW_ANSWER_FROM) {
            answerFactor = 0;
        } else {
            float range = SHOW_ANSWER_TO - SHOW_ANSWER_FROM;
            float progress = currentDuration - SHOW_ANSWER_FROM;
            answerFactor = progress / range;
            
            if (answerFactor < 0) { // guard
            	answerFactor = 0;
            } else if (answerFactor > 1) { // guard
            	answerFactor = 1;
            }
        }
        return answerFactor;
	}
	
	/**
	 * The range is 700 because the window starts at 300. Values at or below 300 leave scoreFactor
	 * at 0, which keeps isScoreShown false.
	 */
	@Override
	public float setAnimFactorShowScore(int currentDuration) {
		if (currentDuration < TARGET_HIT_SCORE_FROM) {
            scoreFactor = 0;
        } else {
            float range = TARGET_HIT_SCORE_TO - TARGET_HIT_SCORE_FROM;
            float progress = currentDuration - TARGET_HIT_SCORE_FROM;
            scoreFactor = progress / range;
            
            if (scoreFactor < 0) { // guard
            	scoreFactor = 0;
            } else if (scoreFactor > 1) { // guard
            	scoreFactor = 1;
            }
        }
        return scoreFactor;

	}
	
	@Override
	public float setAnimFactorHitTarget(int currentDuration) {
		return 0;

	}
	
	/**
	 * Stores and returns the value unscaled. A value of 12 shifts the current target 12 pixels
	 * right in getCenterObject, and 0 turns the shake off.
	 */
	@Override
	public float setAnimFactorMissTarget(int currentDuration) {
        return missFactor = currentDuration;
	}

	/* ***************************************
     * Geometry
     * *************************************** */

	private Rect getRectDisplay() {
		return displayRect;
	}

	/**
	 * Interpolates the width between the min and max sizes by the pending copy's vertical travel,
	 * then divides by the full width. With widths 320 and 800 and travel 0.5, (320 + 480 * 0.5) /
	 * 800 = 0.7.
	 */
	private float getSizeScalePendingObject() {
		int minWidth = minSizePoint.x;
		int maxWidth = maxSizePoint.x;
		int diffWidth = maxWidth - minWidth;
		float scale = getTravelScaleYPendingObject();
		return (minWidth + diffWidth * scale) / maxWidth;
	}
	
	private float getSizeScaleObject() {
		return MAX_SCALE;
	}
    
	/**
	 * Fades as the current target falls: travel 0 gives 255, travel 1 gives 100, and travel 0.5
	 * gives 100 + 155 * 0.5, which truncates to 177.
	 */
	private int getAlphaObject() {
        float scale = getTravelScaleYObject();
        return (int) (MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * (1f - scale));
    }
	
    /**
     * Mirror of getAlphaObject: the pending copy goes from 100 at the top to 255 at the centre.
     */
    private int getAlphaPendingObject() {
        float scale = getTravelScaleYPendingObject();
        return (int) (MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA) * scale);
    }
    
	/**
	 * Showing the score needs both a hit, as the base view reports it, and a positive scoreFactor.
	 */
	private boolean isScoreShown() {
		if (!isTargetHit()) {
			return false;
		} else if (scoreFactor <= 0) {
			return false;
		} else {
			return true;
		}
	}
    
    private boolean isAnswerShown() {
        if (answerFactor <= 0) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * While the travel scale is within 0..1, getAlphaObject stays at or above MIN_ALPHA, so in
     * that range this check rests on targetObjectExist.
     */
    private boolean isObjectVisible() {
        if (!targetObjectExist) {
            return false;
        }
        return getAlphaObject() > 0;
    }
    
    private boolean isReplacing() {
        return replaceFactor > 0;
    }
    
    /*********************************
     * Drawing
     *********************************/

	private Point getCenterPendingObject() {
        // Every path point shares centerPoint.x, which makes both x ranges zero, so only y moves.
        // With h = 500 and travel 0.5, the pending copy sits at 71 + 179 * 0.5, which truncates to
        // 160.
        int travelRangeX = getTravelRangeXPendingObject();
        int travelRangeY = getTravelRangeYPendingObject();

        float travelScaleX = getTravelScaleXPendingObject();
        float travelScaleY = getTravelScaleYPendingObject();

        centerPendingPoint.x = (int) (startPendingPoint.x + (travelRangeX * travelScaleX));
        centerPendingPoint.y = (int) (startPendingPoint.y + (travelRangeY * travelScaleY));

        return centerPendingPoint;
    }

	private Point getCenterObject() {
        int travelRangeX = getTravelRangeXObject();
        int travelRangeY = getTravelRangeYObject();

        float travelScaleX = getTravelScaleXObject();
        float travelScaleY = getTravelScaleYObject();

        centerObjectPoint.x = (int) (startObjectPoint.x + (travelRangeX * travelScaleX));
        centerObjectPoint.y = (int) (startObjectPoint.y + (travelRangeY * travelScaleY));
        // A non-zero miss value adds a sideways shake on top of the travel position.
        if(missFactor != 0) {
        	centerObjectPoint.x += getShakeTranslationXObject();
        }
        return centerObjectPoint;
    }

	private Paint getPaintBitmapBonusStar() {
		return starPaint;
	}

	/**
	 * The color is looked up from the resource on every call and written into the shared
	 * fillPaint.
	 */
	private Paint getPaintFillBkAnswer() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        int colorId = ColorRes.mainColorYellow;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
    }
	
	private Paint getPaintFillTargetObject() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        int colorId = ColorRes.mainColorGrayDark;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
    }

	private Paint getPaintStrokeBkAnswer() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.STROKE);
        int colorId = ColorRes.mainColorYellowLight;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
    }
	
	private Paint getPaintStrokeTargetObject() {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.STROKE);
        int colorId = ColorRes.mainColorGraySuperDark;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
    }
	
	private Paint getPaintTextAnswer() {
        Paint paint = textPaint;
        int colorId = ColorRes.mainColorBlackLight;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
    }
    
	
	private Paint getPaintTextScore() {
		Paint paint = textPaint;
        int colorId = ColorRes.mainColorWhite;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
	}
	
	private Paint getPaintTextTargetMark() {
		Paint paint = textPaint;
        int colorId = ColorRes.mainColorWhite;
        int color = ColorResolver.getColor(getContext(), colorId);
        paint.setColor(color);
        return paint;
	}
    
	/**
	 * Truncates the raw miss value toward zero to whole pixels, and logs it on each draw of the
	 * current target.
	 */
	private int getShakeTranslationXObject() {
		int shakeX;
		if(missFactor != 0) {
			shakeX = (int) missFactor;
		} else {
			shakeX = 0;
		}
		Logger.i(TAG, "getShakeTranslationXObject shakePosX = " + shakeX);
		return shakeX;
	}

	/*********************************
     * Accelerate / Decelerate
     *********************************/
	private float accelerate(float f) {
        // The pending copy's vertical travel uses the accelerate curve and the current target's
        // uses the decelerate curve; both take replaceFactor as input.
        return InterpolationUtils.getAccelerateInterpolation(f);
    }
    
    private float decelerate(float f) {
        return InterpolationUtils.getDecelerateInterpolation(f);
    }
    
    /*********************************
     * Trace
     *********************************/
    
    private int getTravelRangeXPendingObject() {
        // These are absolute distances. Both paths run downward, so the callers add them to the
        // start point.
        return Math.abs(endPendingPoint.x - startPendingPoint.x);
    }

    private int getTravelRangeYPendingObject() {
        return Math.abs(endPendingPoint.y - startPendingPoint.y);
    }

    private int getTravelRangeXObject() {
        return Math.abs(endObjectPoint.x - startObjectPoint.x);
    }

    private int getTravelRangeYObject() {
        return Math.abs(endObjectPoint.y - startObjectPoint.y);
    }

    private float getTravelScaleXPendingObject() {
        return replaceFactor;
    }

    private float getTravelScaleXObject() {
        return replaceFactor;
    }

    private float getMinSizeScalePendingObject() {
        return (float) minSizePoint.x / (float) maxSizePoint.x;

    }

    private float getTravelScaleYPendingObject() {
        return accelerate(replaceFactor);
    }

    private float getTravelScaleYObject() {
        return decelerate(replaceFactor);
    }
    
    /*********************************
     * Methods for Drawing
     *********************************/
	
	public void drawTarget(Canvas canvas) {
		// The order sets the stacking: the incoming copy first, the current target over it, and
		// the answer panel on top of both.
		if (isReplacing()) {
            Point center = getCenterPendingObject();
            float scale = getSizeScalePendingObject();
            int alpha = getAlphaPendingObject();
            
            drawTargetObject(canvas, center, scale, alpha);
        }

        if (isObjectVisible()) {
            Point center = getCenterObject();
            float scale = getSizeScaleObject();
            int alpha = getAlphaObject();

            drawTargetObject(canvas, center, scale, alpha);
        }
        
        if (isAnswerShown()) {
            drawAnswer(canvas);
        }
	}
	
	/**
	 * Centres a box of the target size times scale on the given point. At scale 0.7, an 800x200
	 * target becomes 560x140, with its left edge at 500 - 280 = 220 for centre x 500.
	 */
	private void drawTargetObject(Canvas canvas, Point center, float scale, int alpha) {
        int width = targetRect.width();
        int height = targetRect.height();
        float scaledWidth = width * scale;
        float scaledHeight = height * scale;
        float left = center.x - (scaledWidth / 2f);
        float top = center.y - (scaledHeight / 2f);
        
        Paint p = getPaintFillTargetObject();
        p.setAlpha(alpha);
        
        targetDrawable.setBounds((int) left, (int) top, (int) (left + scaledWidth), (int) (top + scaledHeight));
        targetDrawable.draw(canvas);
        
        // text
        Paint textPaint = getPaintTextTargetMark();
        // The "?" mark is two thirds of the scaled height, so it shrinks with the box.
        textPaint.setTextSize(scaledHeight * 2 / 3);	
        TextLayoutUtils.drawTextInRect("?", (int) left, (int) top, (int) scaledWidth, (int) scaledHeight, 
        		18, canvas, textPaint, false, textRect);
    }
	
	private void drawAnswer(Canvas canvas) {
        // The answer text comes from gameStatusManager, so without it no panel is drawn.
        if(gameStatusManager == null) {
        	return;
        }
        String answer = gameStatusManager.getTargetWord();
        
        int canvasW = canvas.getWidth();
        int canvasH = canvas.getHeight();

        int targetW = targetRect.width();
        int targetH = targetRect.height();

        Paint answerPaint = getPaintTextAnswer();

        // The base text size is three fifths of the target height, which is 120 for a 200-high
        // target.
        int textSize = targetH * 3 / 5;
        answerPaint.setTextSize(textSize);
        
        // Adds two double-space widths of padding to the text width. The panel then takes the
        // wider of this and the target width, so a long word widens the panel.
        int textW = (int) answerPaint.measureText(answer) + (int) answerPaint.measureText("  ") * 2;
        
        int resultW;
        if(textW > targetW) {
        	resultW = textW;
        } else {
        	resultW = targetW;
        }
        
        // Scales everything about the canvas centre, not displayRect. With resultW 1000, targetH
        // 200 and a factor of 0.5 on a 1000x500 canvas, the panel is 500x100 at (250,200) with
        // text size 60.
        float scale = answerFactor;
        int actualW = (int) (resultW * scale);
        int actualH = (int) (targetH * scale);
        int actualTextSize = (int) (textSize * scale);

        int left = (canvasW - actualW) / 2;
        int top = (canvasH - actualH) / 2;
        int height = actualH;
        int right = left + actualW;

        // answer background
        answerDrawable.setBounds(left, top, right, top + height);
        answerDrawable.draw(canvas);
        
        // display text
        answerPaint.setTextSize(actualTextSize);
        TextLayoutUtils.drawTextInRect(answer, left, top, actualW, actualH, 
        		18, canvas, answerPaint, false, textRect);

        // display score
        if(!isScoreShown()) {
        	return;
        }
        
        // The score and star are placed relative to the panel's current left and right edges.
        drawScore(canvas, actualTextSize, left, right);
    }
	
	private void drawScore(Canvas canvas, int actualTextSize, int left, int right) {
		int score = gameStatusManager.getPendingHitScore();
        // Locale.US fixes the grouping separator to a comma, so 12345 becomes "12,345".
        String scoreStr = String.format(Locale.US, "%,d", score);

        Paint scorePaint = getPaintTextScore();
        scorePaint.setTextSize(actualTextSize);
        float textMarginW = scorePaint.measureText(" ");
        // The integer division happens before the float conversion, so an 800-wide target gives a
        // maximum gap of 80 pixels.
        float scoreDisplayW = (targetRect.width() / 10);
        
        int actualScoreDisplayW = (int) (scoreDisplayW * scoreFactor);		
        // The gap grows with scoreFactor, so the score moves left and the star moves right as the
        // score animation runs.
        int margin = actualScoreDisplayW; 

        // Fades from opaque to transparent as the accelerate curve of scoreFactor goes from 0 to
        // 1.
        int alpha = (int) (MAX_ALPHA - (MAX_ALPHA * accelerate(scoreFactor)));
        scorePaint.setAlpha(alpha);
        
        // Lays out the score text in the strip from the canvas's left edge to the gap before the
        // panel, across the full canvas height.
        TextLayoutUtils.drawTextInRect(scoreStr, 0, 0, left - margin, canvas.getHeight(), 
        		34, canvas, scorePaint, false, textRect);
        
        // display bonus star //
        if (!gameStatusManager.isPendingBonusStar()) {
            return;
        }

        int bitmapH = starBitmap.getHeight();
        
        // The star sits one gap right of the panel's right edge, is centred vertically on the
        // canvas, and shares the score's alpha.
        int starMarginL = margin + right;
        int starMarginT = (canvas.getHeight() - bitmapH) / 2;
        Paint starPaint = getPaintBitmapBonusStar();
        starPaint.setAlpha(alpha);
        canvas.drawBitmap(starBitmap, 
        		starMarginL, 
        		starMarginT, 
        		starPaint);
	}

	
	
}
