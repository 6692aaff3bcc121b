/*
 * Draws a whack-a-mole style target: a word panel, a replacement mole rising from below, and the
 * current mole image picked by hit and laughing state. The animation driver passes elapsed times
 * to the setAnimFactor overrides. They turn those times into factors in fields, and drawTarget
 * reads the fields on each onDraw. onSizeChanged fixes anchor points through updateLayout, and
 * those points depend on targetObjectSize. So initResource must have run first, or the points
 * ignore the mole's height. The text and bitmap paints are shared, and every getter or draw call
 * overwrites their color, size or alpha.
 */
package com.brasatec.eng.libsw.game.contents.theme.mole;

import app.resource.DrawableIds;

import app.font.Typefaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;

import java.util.Locale;

import app.daldevia.GameStatusManager;

import app.game.view.BaseTargetView;

import animation.InterpolationUtils;

import color.ColorResolver;

import app.resource.ColorRes;

import app.draw.BitmapDrawUtils;

import app.draw.TextLayoutUtils;

import bitmap.util.BitmapUtils;

import display.DisplayUtils;

public class GameThemeMoleTarget extends BaseTargetView
{

	public GameThemeMoleTarget(Context context)
	{
		super(context);
		
		// Only the typefaces are set here; bitmaps, answerDrawable and targetObjectSize stay empty
		// until initResource runs.
		initialize(context);
	}
	
	public GameThemeMoleTarget(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		initialize(context);
	}

	public GameThemeMoleTarget(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		initialize(context);
	}

	////////////////////////////////////////////////////////////////////////
	// variables
	//
	// drawable objects
	private Bitmap normalImage;
	private Bitmap hitImage;
	private Bitmap missedImage;
	/**
	 * Drawn beside the score when a bonus star is pending.
	 */
	private Bitmap bonusStarImage;
	/**
	 * Stretched to the current panel rectangle on every answer draw.
	 */
	private Drawable answerDrawable;
	
	private Rect textBounds = new Rect();
	private Rect displayRect = new Rect();
	private Point centerPoint = new Point();
	/**
	 * Width of the normal image, and its height minus the shake offset in pixels; updateLayout and
	 * onSizeChanged read it.
	 */
	private Point targetObjectSize = new Point();
	
	/**
	 * Reused output points: getCenterTopPendingObject and getCenterTopObject return these same
	 * instances and overwrite them on the next call.
	 */
	private Point pendingCenterTop = new Point();
	private Point centerTopObject = new Point();
	
	/**
	 * Anchors set by updateLayout; pending points guide the rising replacement, object points
	 * guide the current mole sinking.
	 */
	private Point pendingBase = new Point();
	private Point pendingEnd = new Point();
	private Point objectBase = new Point();
	private Point objectEnd = new Point();

	// animation factor
	private float replaceFactor; 
	/**
	 * These three are clamped to 0..1 by their setters, while missFactor keeps the raw time and is
	 * used as a pixel offset.
	 */
	private float showAnswerFactor; 
	private float showScoreFactor;
	private float hitFactor;
	private float missFactor;

	// caching
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	/**
	 * textPaint is shared by answer and score; setColor in the getters also resets alpha, so the
	 * fade alpha from drawScore does not leak into the next answer draw.
	 */
	private final Paint boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
	/**
	 * Each stroke or fill getter rewrites style and color on this one paint.
	 */
	private final Paint shapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Shared by mole and star, so the mole draw sets alpha back to 255 after a faded star.
	 */
	private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	
	// game specific flag
	private boolean laughing;
	
	// animation timing
	public static final int TARGET_HIT_FROM_EXPLODE 	= 0;
	/**
	 * setAnimFactorHitTarget and setAnimFactorShowScore divide by the literals 300 and 700, which
	 * match these ranges, so changing these constants alone changes neither.
	 */
	public static final int TARGET_HIT_TO_EXPLODE		= 300;
	public static final int TARGET_HIT_FROM_SCORE 		= 300;
	public static final int TARGET_HIT_TO_SCORE			= 1000;
	
	public static final int ANIM_ANSWER_FROM		= 0;
	public static final int ANIM_ANSWER_TO			= 300;
	public static final int REPLACE_FROM			= 0;
	public static final int REPLACE_TO				= 100;
	public static final int TARGET_HIT_FROM			= 0;
	public static final int TARGET_HIT_TO			= 1000;
	
	public static final int ANIM_ANSWER_DURATION 	= 200;
	public static final int REPLACE_DURATION		= 550;
	public static final int TARGET_HIT_DURATION		= 800;
	public static final int TARGET_MISS_DURATION	= 500;
	/**
	 * In dp; initResource subtracts it from the image height.
	 */
	public static final int TARGET_MISS_SHAKE_OFFSET	= 5;
	
	////////////////////////////////////////////////////////////////////////
	// public methods
	//
	public void drawTarget(Canvas canvas) {
		// Order sets layering: on a hit the answer panel is under the mole, otherwise it is drawn
		// over it.
		if(isAnswerShowingOnHit()) {
			drawAnswer(canvas);
		}
		// During replacement the normal image rises from below, and the current mole is skipped
		// because isTargetPendingHidden is then false.
		if(isReplacing()) {
			Bitmap normal = normalImage;
			if(normal != null) {
				Paint bitmapPaint = getPaintBitmapTargetObject();
				bitmapPaint.setAlpha(255);
				BitmapDrawUtils.drawBitmapAtPoint(normal, getCenterTopPendingObject(), 1f, 17, canvas, bitmapPaint);
			}
		}
		if(isTargetPendingHidden()) {
			Bitmap bitmap = getObjectImage();
			if(bitmap != null) {
				Paint bitmapPaint = getPaintBitmapTargetObject();
				bitmapPaint.setAlpha(255);
				BitmapDrawUtils.drawBitmapAtPoint(bitmap, getCenterTopObject(), 1f, 17, canvas, bitmapPaint);
			}
		}
		if(isAnswerShowing()) {
			drawAnswer(canvas);
		}
	}
	
	public Point getTargetObjectSize() {
		return targetObjectSize;
	}
	
	public void setTargetObjectLaughing(boolean laughing) {
		this.laughing = laughing;
	}
	
	public Bitmap getObjectImage() {
		Bitmap bitmap;
		// Hit wins over laughing: hitFactor 0.1 with laughing true still gives hitImage.
		if(hitFactor > 0f) {
			bitmap = hitImage;
		} else if(laughing) {
			bitmap = missedImage;
		} else {
			bitmap = normalImage;
		}
		return bitmap;
	}
	
	////////////////////////////////////////////////////////////////////////
	// interface / implementation
	//
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawTarget(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Layout uses the view's own coordinates, origin 0,0.
		updateLayout(0, 0, w, h);
		
		// Anchor points are already updated even when there is no theme layout to notify.
		if(this.themeLayout == null) {
			return;
		}
		
      	int imgHeight = normalImage.getHeight();
      	// Integer math: h 400 and object height 200 give (200 * 3) / 4 = 150.
      	int minGapTarget2Panel = (h - targetObjectSize.y) * 3/4;
      	
      	this.themeLayout.positionTimeOutIndicator(minGapTarget2Panel);
      	this.themeLayout.setTargetObjectRegion(0, 0, w, h);
      	
     	// post request layout
     	Handler h2 = new Handler();
     	// Posting puts requestLayout in a later message on the thread's queue instead of issuing
     	// it while the size change is still being handled.
     	h2.post(new Runnable() {
     		public void run() {
     			requestLayout();
     		}
     	});
	}
	
	////////////////////////////////////////////////////////////////////////
	// override BaseTargetView's animation handling
	//
	@Override
	public float setAnimFactorHitTarget(int currentTime) {
		if(currentTime < 0) {
			hitFactor = 0f;
			return hitFactor;
		}
		// Over 0..300 ms: 150 gives 0.5, 450 clamps to 1; getObjectImage only checks > 0, so any
		// positive time shows hitImage.
		hitFactor = (currentTime - 0) / 300f;
		if(hitFactor < 0f) {
			hitFactor = 0f;
		} else if(hitFactor > 1f) {
			hitFactor = 1f;
		}
		return hitFactor;
	}

	@Override
	public float setAnimFactorMissTarget(int currentTime) {
		// Not clamped or scaled: a time of 3 moves the mole 3 px down in getCenterTopObject.
		missFactor = (float)currentTime;
		return missFactor;
	}

	@Override
	public float setAnimFactorReplaceTarget(int currentTime) {
		if(currentTime < 0) {
			replaceFactor = 0f;
			return replaceFactor;
		}
		// Over 0..100: 50 gives 0.5; anything past 100 stays at 1, keeping the replacement at
		// rest.
		replaceFactor = (currentTime - REPLACE_FROM) / (float)(REPLACE_TO - REPLACE_FROM);
		if(replaceFactor < 0f) {
			replaceFactor = 0f;
		} else if(replaceFactor > 1f) {
			replaceFactor = 1f;
		}
		return replaceFactor;
	}

	@Override
	public float setAnimFactorShowAnswer(int currentTime) {
		if(currentTime < 0) {
			showAnswerFactor = 0f;
			return showAnswerFactor;
		}
		// Over 0..300: 150 gives 0.5; this factor both grows the panel and sinks the mole.
		showAnswerFactor = (currentTime - ANIM_ANSWER_FROM) / (float)(ANIM_ANSWER_TO - ANIM_ANSWER_FROM);
		if(showAnswerFactor < 0f) {
			showAnswerFactor = 0f;
		} else if(showAnswerFactor > 1f) {
			showAnswerFactor = 1f;
		}
		return showAnswerFactor;
	}

	@Override
	public float setAnimFactorShowScore(int currentTime) {
		if(currentTime < 0) {
			showScoreFactor = 0f;
			return showScoreFactor;
		}
		// Over 300..1000: 650 gives 0.5; times below 300 clamp to 0, which keeps isScoreShowing
		// false.
		showScoreFactor = (currentTime - 300) / (float)(1000 - 300);
		if(showScoreFactor < 0f) {
			showScoreFactor = 0f;
		} else if(showScoreFactor > 1f) {
			showScoreFactor = 1f;
		}
		return showScoreFactor;
	}
	
	@Override
	public void setTargetObjectAppeared() {
		super.setTargetObjectAppeared();
	}

	@Override
	public void setTargetObjectExploded() {
		super.setTargetObjectExploded();
		// Clearing hitFactor lets getObjectImage fall back to the missed or normal image.
		hitFactor = 0f;
	}
	
	////////////////////////////////////////////////////////////////////////
	// utility methods
	//
	@Override
	public void initResource() {
		Context context = getContext();
		normalImage = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_mole_normal);
		hitImage = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_mole_hit);
		missedImage = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_mole_missed);
		// normalImage must load, since its size is read here and again in onSizeChanged and
		// drawScore.
		targetObjectSize.x = normalImage.getWidth();
		targetObjectSize.y = normalImage.getHeight() - DisplayUtils.dpToPx(context, (float)TARGET_MISS_SHAKE_OFFSET);
		bonusStarImage = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_result_star);
		answerDrawable = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_theme_mole_answer);
	}
	
	/**
	 * accelerate and decelerate wrap the shared curves so y motion eases while x stays linear.
	 */
	private float accelerate(float interpolatedTime) {
		return InterpolationUtils.getAccelerateInterpolation(interpolatedTime);
	}

	private float decelerate(float interpolatedTime) {
		return InterpolationUtils.getDecelerateInterpolation(interpolatedTime);
	}
	
	private void initialize(Context context) {
		// paint
		Typeface tfNotoSansRegular = Typefaces.get(context, "fonts/NotoSans-Regular.ttf");
		this.textPaint.setTypeface(tfNotoSansRegular);
		// Left alignment is kept because TextLayoutUtils.drawTextInRect places the text itself
		// inside the given rectangle.
		this.textPaint.setTextAlign(Align.LEFT);

		Typeface tfNotoSansBold = Typefaces.get(context, "fonts/NotoSans-Bold.ttf");
		this.boldTextPaint.setTypeface(tfNotoSansBold);
		this.boldTextPaint.setTextAlign(Align.LEFT);
	}
	
	private void drawAnswer(Canvas canvas) {
		GameStatusManager gsm = this.gameStatusManager;
		// Without a manager there is no word, so neither panel nor score is drawn.
		if(gsm == null) {
			return;
		}
		String answer = gsm.getTargetWord();
		int cx = canvas.getWidth();
		int cy = canvas.getHeight();
		// All sizes follow canvas height: cy 200 gives safeHeight 84, minAnswerWidth 294,
		// answerHeight 67, textSize 40.
		int safeHeight = (int)(cy * 0.42d);
		int minAnswerWidth = (int)(safeHeight * 3.5d);
		int answerHeight = safeHeight * 4 / 5;
		int textSize = answerHeight * 3 / 5;
		Paint textPaint = getPaintTextAnswer();
		textPaint.setTextSize(textSize);
		// Two double-space widths pad the word; the result is raised to minAnswerWidth when
		// shorter.
		int answerWidth = (int)textPaint.measureText(answer) + (int)textPaint.measureText("  ") * 2;
		answerWidth = (answerWidth > minAnswerWidth) ? answerWidth : minAnswerWidth;
		
		// factor - size
		int factorAnswerBkWidth = (int)(answerWidth * showAnswerFactor);
		int factorAnswerBkHeight = (int)(answerHeight * showAnswerFactor);
		int factorTextSize = (int)(textSize * showAnswerFactor);
		
		// bk rect
		int factorAnswerBkLeft = (cx - factorAnswerBkWidth) / 2;
		int factorAnswerBkTop = ((cy - factorAnswerBkHeight) / 2);
		int factorAnswerBkRight = factorAnswerBkLeft + factorAnswerBkWidth;
		int factorAnswerBkBottom = factorAnswerBkTop + factorAnswerBkHeight;
		answerDrawable.setBounds(factorAnswerBkLeft, factorAnswerBkTop, factorAnswerBkRight, factorAnswerBkBottom);
		answerDrawable.draw(canvas);
		
		// draw text word
		textPaint = getPaintTextAnswer();
		textPaint.setTextSize(factorTextSize);
		TextLayoutUtils.drawTextInRect(answer, 
				factorAnswerBkLeft, factorAnswerBkTop, factorAnswerBkWidth, factorAnswerBkHeight, 18, 
				canvas, textPaint, false, textBounds);

		// draw score
		if(isScoreShowing()) {
			drawScore(canvas, factorTextSize, factorAnswerBkLeft, factorAnswerBkRight);
		}
	}

	private void drawScore(Canvas canvas, int textSize, int leftAnswer, int rightAnswer) {
		GameStatusManager gsm = this.gameStatusManager;
		// No null check is needed, since drawScore is only reached after drawAnswer checked gsm.
		int pendingHitScore = gsm.getPendingHitScore();
		// Locale.US grouping gives 12345 as "12,345" whatever the device locale.
		String pendingHitScoreText = String.format(Locale.US, "%,d", pendingHitScore);
		
		float normalPaintTextWidth;
		Paint textPaint = getPaintTextScore();
		textPaint.setTextSize(textSize);
		normalPaintTextWidth = textPaint.measureText(" ");
		
		int hitBitmapWidth = normalImage.getWidth();
		// Integer division happens before the float conversion: a width of 95 gives 9.0, so the
		// offset grows to 9 px at factor 1.
		float tenth = hitBitmapWidth / 10;
		int offset = (int)(tenth * showScoreFactor);
		int scoreLeft = 0;									// left
		// The score box ends offset pixels left of the panel, so as the factor rises its right
		// edge moves away.
		int scoreWidth = leftAnswer - scoreLeft - offset;	// width
		int scoreTop = 0;									// top
		int scoreHeight = canvas.getHeight();				// height
		// Alpha starts at 255 and falls as accelerate(showScoreFactor) rises; the star reuses it.
		int alpha = (int)(255f - (accelerate(showScoreFactor) * 255f));
		textPaint.setAlpha(alpha);
		TextLayoutUtils.drawTextInRect(pendingHitScoreText, scoreLeft, scoreTop, scoreWidth, scoreHeight, 
				34, canvas, textPaint, false, textBounds);
		
		// The score is still drawn when no star is pending; only the star is skipped.
		if(!gsm.isPendingBonusStar()) {
			return;
		}
		
		int starHeight = bonusStarImage.getHeight();
		// The star starts at the panel's right edge, moves right by the same offset and is
		// centered vertically.
		int starLeft = rightAnswer + offset;
		int starTop = (canvas.getHeight() - starHeight) / 2;

		Paint starPaint = getPaintBitmapBonusStar();
		starPaint.setAlpha(alpha);
		canvas.drawBitmap(bonusStarImage, starLeft, starTop, starPaint);
	}
	
	/**
	 * Both getters return bitmapPaint, so alpha set for one carries to the other unless reset.
	 */
	private Paint getPaintBitmapTargetObject() {
		return bitmapPaint;
	}

	private Paint getPaintBitmapBonusStar() {
		return bitmapPaint;
	}

	private Paint getPaintStrokeBkAnswer() {
		Paint paintStrokeBkAnswer = this.shapePaint;
		paintStrokeBkAnswer.setStyle(Style.STROKE);
		Context context = getContext();
		int colorBkAnswerStroke = ColorResolver.getColor(context, ColorRes.gameBorderTargetWord);
		paintStrokeBkAnswer.setColor(colorBkAnswerStroke);
		return paintStrokeBkAnswer;
	}

	private Paint getPaintFillBkAnswer() {
		Paint paintFillBkAnswer = this.shapePaint;
		paintFillBkAnswer.setStyle(Style.FILL);
		Context context = getContext();
		int colorBkAnswerFill = ColorResolver.getColor(context, ColorRes.gameBkTargetWord);
		paintFillBkAnswer.setColor(colorBkAnswerFill);
		return paintFillBkAnswer;
	}
	
	private Paint getPaintTextAnswer() {
		Paint paint = this.textPaint;
		// The color is resolved from resources on every call.
		int colorTextTargetWord = ColorResolver.getColor(getContext(), ColorRes.mainColorBlackLight);
		paint.setColor(colorTextTargetWord);
		return paint;
	}

	private Paint getPaintTextScore() {
		Paint paint = this.textPaint;
		int colorTextScore = ColorResolver.getColor(getContext(), ColorRes.mainColorWhite);
		paint.setColor(colorTextScore);
		return paint;
	}

	private Rect getRectDisplay() {
		return this.displayRect;
	}
	
	// calculation - object
	private void updateLayout(int left, int top, int width, int height) {
		// Example w 300, h 400, object height 200: pendingBase (150,401), pendingEnd (150,200),
		// objectBase (150,200), objectEnd (150,401).
		displayRect.set(left, top, left + width, top + height);
		centerPoint.x = width / 2 + left;
		centerPoint.y = height / 2 + top;
		
		this.pendingBase.x = left + (displayRect.width() / 2);
		// One pixel below the bottom starts the replacement just out of view.
		this.pendingBase.y = displayRect.bottom + 1;

		this.pendingEnd.x = displayRect.left + (displayRect.width() / 2);
		this.pendingEnd.y = displayRect.bottom - targetObjectSize.y;
		
		this.objectBase.x = pendingEnd.x;
		this.objectBase.y = pendingEnd.y;
		
		this.objectEnd.x = displayRect.left + (displayRect.width() / 2);
		// The mole sinks to the same off-view row the replacement rises from.
		this.objectEnd.y = pendingBase.y;
	}
	
	private Point getCenterTopPendingObject() {
		int hitTargetTravelRangeX = getTravelRangeXPendingObject();
		int hitTargetTravelRangeY = getTravelRangeYPendingObject();
		float hideScaleX = getTravelScaleXPendingObject();
		float hideScaleY = getTravelScaleYPendingObject();
		// The x ranges are zero because every anchor is horizontally centered, so only y moves: y
		// = 401 - 201 * decelerate(replaceFactor) in the example above.
		int x = (int)(this.pendingBase.x + (hitTargetTravelRangeX * hideScaleX));
		int y = (int)(this.pendingBase.y - (hitTargetTravelRangeY * hideScaleY));
		this.pendingCenterTop.x = x;
		this.pendingCenterTop.y = y;
		return this.pendingCenterTop;
	}
	
	private Point getCenterTopObject() {
		int hitTargetTravelRangeX = getTravelRangeXObject();
		int hitTargetTravelRangeY = getTravelRangeYObject();
		float hideScaleX = getHideScaleXObject();
		float hideScaleY = getHideScaleYObject();
		int x = (int)(this.objectBase.x + (hitTargetTravelRangeX * hideScaleX));
		// The y position is added here, so the mole sinks as showAnswerFactor grows: 200 at 0 and
		// 401 once the accelerate curve reaches 1, plus missFactor for the shake.
		int y = (int)(this.objectBase.y + (hitTargetTravelRangeY * hideScaleY));
		this.centerTopObject.x = x;
		this.centerTopObject.y = (int)(y + missFactor);
		return this.centerTopObject;
	}

	/**
	 * The ranges are absolute, so direction comes from the callers: the pending point subtracts
	 * and moves up, the object point adds and moves down.
	 */
	private int getTravelRangeXPendingObject() {
		return Math.abs(this.pendingEnd.x - this.pendingBase.x);
	}
	
	private int getTravelRangeYPendingObject() {
		return Math.abs(this.pendingEnd.y - this.pendingBase.y);
	}
	
	private float getTravelScaleXPendingObject() {
		return replaceFactor;
	}
	
	private float getTravelScaleYPendingObject() {
		return decelerate(replaceFactor);
	}

	private int getTravelRangeXObject() {
		return Math.abs(this.objectEnd.x - this.objectBase.x);
	}
	
	private int getTravelRangeYObject() {
		return Math.abs(this.objectEnd.y - this.objectBase.y);
	}

	private float getTravelScaleXObject() {
		return replaceFactor;
	}

	private float getTravelScaleYObject() {
		return accelerate(replaceFactor);
	}

	private float getHideScaleXObject() {
		return showAnswerFactor;
	}
	
	private float getHideScaleYObject() {
		return accelerate(showAnswerFactor);
	}
	
	////////////////////////////////////////////////////////////////////////
	// condition
	//
	private boolean isTargetPendingHidden() {
		// targetObjectExist belongs to the base view; with no target the mole is not drawn.
		if(!targetObjectExist) {
			return false;
		}
		// Hidden while replacing, so the old and new moles are never drawn together.
		if(replaceFactor > 0f) {
			return false;
		}
		return true;
	}

	private boolean isReplacing() {
		return (replaceFactor > 0f);
	}
	
	private boolean isAnswerShowing() {
		// 보여지지 않는 경우
		if(isTargetHit()) {
			return false;
		}
		// Not hit and panel growing: drawTarget draws the answer last, over the mole.
		if(showAnswerFactor <= 0f) {
			return false;
		}
		return true;
	}
	
	private boolean isScoreShowing() {
		// 보여지지 않는 경우
		if(!isTargetHit()) {
			return false;
		}
		// The score needs a hit plus a score time of at least 300.
		if(showScoreFactor <= 0f) {
			return false;
		}
		return true;
	}

	private boolean isAnswerShowingOnHit() {
		// 보여지지 않는 경우
		if(!isTargetHit()) {
			return false;
		}
		// On a hit the answer is drawn first, beneath the mole.
		if(showAnswerFactor <= 0f) {
			return false;
		}
		return true;
	}
}
