/*
 * Animates the target of a shoot-style quiz round. A jet grows and brightens as it moves from a
 * small slot at the upper left to the centre, then shrinks, fades and flies off past the right
 * edge. A hit swaps it through explosion frames, and an answer box grows from the centre with the
 * hit score and an optional bonus star fading out beside it. The base view's animation driver
 * passes elapsed milliseconds to the setAnimFactor* methods, which store clamped 0..1 factors;
 * onDraw then reads them through drawTarget to get positions, scales and alphas. Layout reads
 * minSizePoint, which only initResource fills, so initResource must run before the first size
 * change and draw.
 */
package com.brasatec.eng.libsw.game.contents.theme.shoot;

import animation.InterpolationUtils;
import color.ColorResolver;
import app.draw.BitmapDrawUtils;
import app.draw.TextLayoutUtils;
import app.font.Typefaces;
import app.game.view.BaseTargetView;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import bitmap.util.BitmapUtils;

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

/**
 * Target view of the shoot theme: draws the jet target, its explosion, the answer word and the hit score.
 */
public class GameThemeShootTarget extends BaseTargetView {
    /**
     * Faded images are drawn at alpha 100 and fully shown ones at 255; MAX_ALPHA is also the
     * starting alpha of the fading score.
     */
    public static final int MIN_ALPHA = 100;
    public static final int MAX_ALPHA = 255;
    /**
     * MIN_SCALE sets the small jet size as a fraction of the jet bitmap in initResource.
     */
    public static final float MIN_SCALE = 0.4f;
    public static final float MAX_SCALE = 1.0f;
    /**
     * replaceFactor ramps from 0 to 1 over elapsed times REPLACE_FROM..REPLACE_TO, which is 0 to
     * 100 ms.
     */
    public static final int REPLACE_DURATION = 550;
    public static final int REPLACE_FROM = 0;
    public static final int REPLACE_TO = 100;
    /**
     * showAnswerFactor ramps over 0..300 ms of elapsed time.
     */
    public static final int ANIM_ANSWER_DURATION = 200;
    public static final int ANIM_ANSWER_FROM = 0;
    public static final int ANIM_ANSWER_TO = 300;
    /**
     * Index into objectImages of the flying object: 0 is the jet, and 1 to 6 are explosion frames
     * set during a hit.
     */
    private int objectImageIndex;
    /**
     * Explosion frames step across 0..300 ms, and the score fades across 300..1000 ms.
     */
    public static final int EXPLODE_DURATION = 800;
    public static final int EXPLODE_FROM = 0;
    public static final int EXPLODE_TO = 1000;
    public static final int EXPLODE_FROM_EXPLODE = 0;
    public static final int EXPLODE_TO_EXPLODE = 300;
    public static final int EXPLODE_FROM_SCORE = 300;
    public static final int EXPLODE_TO_SCORE = 1000;
    private Bitmap bonusStarImage;
    private Drawable answerDrawable;
    /**
     * All three factors are kept in 0..1 by their setAnimFactor* methods.
     */
    private float showAnswerFactor;
    private float showScoreFactor;
    private float replaceFactor;
    private Rect displayRect = new Rect();
    private Point centerPoint = new Point();
    /**
     * Slot 0 holds the jet and slots 1 to 6 hold the explosion frames, all loaded by initResource.
     */
    private Bitmap[] objectImages = new Bitmap[7];
    /**
     * maxSizePoint is the jet bitmap size and minSizePoint is MIN_SCALE of it, for example 200
     * becomes 80.
     */
    private Point minSizePoint = new Point();
    private Point maxSizePoint = new Point();
    /**
     * These points are reused as return values by the getCenter* methods, so a caller must use a
     * result before calling the same getter again.
     */
    private Point newPendingPoint = new Point();
    private Point centerPendingPoint = new Point();
    private Point centerObjectPoint = new Point();
    private Point pendingStartPoint = new Point();
    private Point pendingEndPoint = new Point();
    private Point objectStartPoint = new Point();
    private Point objectEndPoint = new Point();
    /**
     * textPaint is shared by the answer and the score; the getPaintText* methods recolour it on
     * each use.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
    private final Paint boldTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Rect textBounds = new Rect();
    
    private float accelerateInterpolation(float factor){
        return InterpolationUtils.getAccelerateInterpolation(factor);
    }
    
    private float decelerateInterpolation(float factor){
        return InterpolationUtils.getDecelerateInterpolation(factor);
    }
    
    private Rect getRectDisplay(){
        return displayRect;
    }
    
    /**
     * x moves linearly and y moves with deceleration from pendingStartPoint toward
     * pendingEndPoint. Absolute ranges are added, which matches updateLayout putting the end to
     * the right of and below the start. With replaceFactor 0.5, x is the start plus half of
     * rangeX.
     */
    private Point getCenterPendingObject(){
        int rangeX = getTravelRangeXPendingObject();
        int rangeY = getTravelRangeYPendingObject();

        float scaleX = getTravelScaleXPendingObject();
        float scaleY = getTravelScaleYPendingObject();

        centerPendingPoint.x = (int)(pendingStartPoint.x + rangeX * scaleX);
        centerPendingPoint.y = (int)(pendingStartPoint.y + rangeY * scaleY);

        return centerPendingPoint;
    }
    
    /**
     * The flying object moves linearly in x but accelerates in y, so its path bends upward late in
     * the replacement.
     */
    private float getTravelScaleXObject(){
        return replaceFactor;
    }

    private float getTravelScaleYObject(){
        return accelerateInterpolation(replaceFactor);
    }

    private float getTravelScaleXPendingObject(){
        return replaceFactor;
    }

    private float getTravelScaleYPendingObject(){
        return decelerateInterpolation(replaceFactor);
    }
    
    /**
     * y is subtracted because objectEndPoint sits above objectStartPoint; at factor 1 the centre
     * reaches objectEndPoint.
     */
    private Point getCenterObject(){
        int rangeX = getTravelRangeXObject();
        int rangeY = getTravelRangeYObject();

        float scaleX = getTravelScaleXObject();
        float scaleY = getTravelScaleYObject();
        
        centerObjectPoint.x = (int)(objectStartPoint.x + rangeX * scaleX);
        centerObjectPoint.y = (int)(objectStartPoint.y - rangeY * scaleY);
        
        return centerObjectPoint;
    }
    
    /**
     * Falls from 255 at factor 0 to 100 at factor 1 as the object leaves.
     */
    private int getAlphaObject(){
        return (int)(MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA ) * (1 - getTravelScaleYObject()));
    }

    /**
     * Rises from 100 to 255 as the pending jet reaches the centre, the mirror of getAlphaObject.
     */
    private int getAlphaPendingObject(){
        return (int)(MIN_ALPHA + (MAX_ALPHA - MIN_ALPHA ) * getTravelScaleYPendingObject());
    }
    
    /**
     * Width ratio, about MIN_SCALE, used to draw the incoming jet at the small size.
     */
    private float getMinSizeScalePendingObject(){
        return minSizePoint.x/(float)maxSizePoint.x;
    }
    
    private Point getCenterNewPendingObject(){
        // At factor 0 the centre is minSize left of pendingStartPoint, at -minSize/2, which puts
        // the small jet just off the left edge; at factor 1 it reaches pendingStartPoint.
        int diff = minSizePoint.x;

        // the next pending object slides in from the left edge
        newPendingPoint.x = (int)(pendingStartPoint.x - diff * (1 - getTravelScaleXPendingObject()));
        newPendingPoint.y = pendingStartPoint.y;
        return newPendingPoint;
    }
    
    /**
     * Scale shrinks from 1 to min/max. For example, with max 200, min 80 and a y-scale of 0.5, the
     * result is (80 + 120 * 0.5) / 200 = 0.7.
     */
    private float getSizeScaleObject(){
        int minSize = minSizePoint.x;
        int maxSize = maxSizePoint.x;
        return (minSize + (maxSize - minSize) * (1 - getTravelScaleYObject())) / maxSize;
    }

    /**
     * The reverse of getSizeScaleObject: grows from min/max to 1 as the pending jet arrives.
     */
    private float getSizeScalePendingObject(){
        int minSize = minSizePoint.x;
        int maxSize = maxSizePoint.x;
        return (minSize + (maxSize - minSize) * getTravelScaleYPendingObject()) / maxSize;
    }
    
    private boolean shouldDrawPending(){
        return true;
    }
    
    /**
     * The ranges are absolute distances; the getCenter* methods apply the direction.
     */
    private int getTravelRangeXObject(){
        return Math.abs(objectEndPoint.x - objectStartPoint.x);
    }
    
    private int getTravelRangeYObject(){
        return Math.abs(objectEndPoint.y - objectStartPoint.y);
    }

    private int getTravelRangeXPendingObject(){
        return Math.abs(pendingEndPoint.x - pendingStartPoint.x);
    }

    private int getTravelRangeYPendingObject(){
        return Math.abs(pendingEndPoint.y - pendingStartPoint.y);
    }

    /**
     * Each getPaint* method mutates a shared Paint and returns it, so a later call overrides the
     * style or colour set by an earlier one. Use each paint before calling the next getter.
     */
    private Paint getPaintStrokeBkAnswer(){
        Paint paint = backgroundPaint;
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.gameBorderTargetWord));
        return backgroundPaint;
    }
    
    private Paint getPaintFillBkAnswer(){
        Paint paint = backgroundPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.gameBkTargetWord));
        return backgroundPaint;
    }

    private Paint getPaintTextAnswer(){
        Paint paint = textPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlackLight));
        return textPaint;
    }

    private Paint getPaintTextScore(){
        Paint paint = textPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        return textPaint;
    }
    
    private Paint getPaintBitmapTargetObject(){
        return bitmapPaint;
    }

    private Paint getPaintBitmapBonusStar(){
        return bitmapPaint;
    }
    
    /**
     * On a hit the answer is drawn first, under the jets; on a miss isAnswerShownOnMiss draws it
     * last, on top.
     */
    private boolean isAnswerShownOnHit(){
        if(!isTargetHit()){
            return false;
        }
        return showAnswerFactor > 0;
    }

    private boolean isAnswerShownOnMiss(){
        if(isTargetHit()){
            return false;
        }
        return showAnswerFactor > 0;
    }
    
    /**
     * True only while a replacement is in progress, that is, once replaceFactor has moved above 0.
     */
    private boolean isReplacing(){
        return 0 < replaceFactor;
    }
    
    private boolean isObjectShown(){
        if(!targetObjectExist){
            return false;
        }
        return getAlphaObject() > 0;
    }

    private boolean isScoreShown(){
        if(!isTargetHit()){
            return false;
        }
        return showScoreFactor > 0;
    }
    
    /**
     * The pending slot starts at the left edge, inset by half the small width, at a quarter of the
     * height. The pending end and the object start are the centre. The object end is half the
     * small width plus 1 past the right edge, at the pending start height, so the shrunk jet
     * leaves the view entirely.
     */
    private void updateLayout(int left, int top, int width, int height){
        displayRect.left = left;
        displayRect.top = top;
        displayRect.right = left + width;
        displayRect.bottom = top + height;
        centerPoint.x = left + width/2;
        centerPoint.y = top + height/2;
        
        pendingStartPoint.x = left + minSizePoint.x/2;
        pendingStartPoint.y = top + displayRect.height()/4;
        
        pendingEndPoint.x = displayRect.left + displayRect.width()/2;
        pendingEndPoint.y = displayRect.top + displayRect.height()/2;

        objectStartPoint.x = pendingEndPoint.x;
        objectStartPoint.y = pendingEndPoint.y;
        
        objectEndPoint.x = displayRect.right  + minSizePoint.x/2 + 1;
        objectEndPoint.y = pendingStartPoint.y;
    }
    
    /**
     * The box height is 4/5 of the jet height, and the text size is 3/5 of that, using integer
     * math. With a 200x100 jet, sb_h is 80 and the text size is 48. The width is the jet width or
     * the text width, whichever is larger.
     */
    private void drawAnswer(Canvas canvas){
        if(gameStatusManager == null){
            return;
        }
        String targetWord = gameStatusManager.getTargetWord();
        int canvasWidth = canvas.getWidth();
        int canvasHeight = canvas.getHeight();
        Bitmap bitmap = objectImages[0];
        int sb_w = bitmap.getWidth();
        int sb_h = bitmap.getHeight();
        sb_h *= 4;
        sb_h /= 5;

        Paint paint = getPaintTextAnswer();
        float textSize = sb_h * 3 /5;
        paint.setTextSize(textSize);

        // Adds the width of two spaces on each side of the word as padding.
        int text_w = (int)paint.measureText(targetWord) + (int)paint.measureText("  ") * 2;

        if(text_w > sb_w) {
            sb_w = text_w;
        }


        // Box size and text size are scaled by showAnswerFactor and centred on the canvas, so the
        // box grows outward from the middle.
        int wa_w = (int)(sb_w * showAnswerFactor);
        int wa_h = (int)(sb_h * showAnswerFactor);
        int textSizeCal = (int)(textSize * showAnswerFactor);
        
        
        int left = (canvasWidth - wa_w)/2;
        int top = (canvasHeight - wa_h)/2;

        int right = left + wa_w;
        int bottom = top + wa_h;

        answerDrawable.setBounds(left, top, right, bottom);
        answerDrawable.draw(canvas);

        paint = getPaintTextAnswer();
        paint.setTextSize(textSizeCal);
        int x = left;
        int y = top;

        TextLayoutUtils.drawTextInRect(targetWord
                ,x, y, wa_w, wa_h
                ,18
                ,canvas, paint, false, textBounds);

        // The score reuses the scaled text size and the box edges, so it stays beside the box as
        // it grows.
        if(isScoreShown()){
            drawScore(canvas, textSizeCal, left, right);
        }
    }

    /**
     * The gap to the box grows from 0 to a tenth of the jet width; with a width of 200 and a
     * factor of 0.5, the int gap is 10. Alpha falls from 255 to 0 with acceleration. US grouping
     * gives, for example, 12,345.
     */
    private void drawScore(Canvas canvas, int textSize, int left, int right){
        int score = gameStatusManager.getPendingHitScore();
        String scoreText = String.format(Locale.US, "%,d", score);

        Paint paint = getPaintTextScore();
        paint.setTextSize(textSize);
        int blank = (int)paint.measureText(" ");
        int gap = objectImages[0].getWidth();
        gap /= 10;
        gap *= showScoreFactor;
        int margin = gap;

        int alpha = (int)(MAX_ALPHA - MAX_ALPHA * accelerateInterpolation(showScoreFactor));
        paint.setAlpha(alpha);
        // score is right-aligned just left of the answer box
        TextLayoutUtils.drawTextInRect(scoreText, 0,0, left - margin
                , canvas.getHeight()
                ,34
                ,canvas, paint, false, textBounds);
        
        // The star is drawn right of the box, centred vertically, with the same alpha. bitmapPaint
        // is shared with the jets, so drawTarget resets its alpha before each jet draw.
        if(!gameStatusManager.isPendingBonusStar()){
            return;
        }
        
        int yy = (canvas.getHeight() - bonusStarImage.getHeight())/2;
        Paint paintBitmap = getPaintBitmapBonusStar();
        paintBitmap.setAlpha(alpha);
        canvas.drawBitmap(bonusStarImage, right + margin, yy, paintBitmap);
    }
    
    /**
     * Draws the hit-answer box, then the pending jet, the incoming jet, the flying object, and
     * finally the miss-answer box.
     */
    public void drawTarget(Canvas canvas){
        if(isAnswerShownOnHit()){
            drawAnswer(canvas);
        }
        if (shouldDrawPending()) {
            int alphaPendingObject = getAlphaPendingObject();

            // The pending slot always shows the jet frame, whatever objectImageIndex is.
            Bitmap objectImage = getObjectImageByIndex(0);
            if (objectImage != null) {
                Paint paint = getPaintBitmapTargetObject();
                paint.setAlpha(alphaPendingObject);
                BitmapDrawUtils.drawBitmapAtPoint(objectImage
                        , getCenterPendingObject(), getSizeScalePendingObject()
                        , 18
                        , canvas, paint);
            }

            // During a replacement a small jet at minimum alpha slides into the pending slot
            // behind the one moving to the centre.
            if (isReplacing()) {
                Paint paint = getPaintBitmapTargetObject();
                paint.setAlpha(MIN_ALPHA);
                BitmapDrawUtils.drawBitmapAtPoint(objectImage
                        , getCenterNewPendingObject(), getMinSizeScalePendingObject()
                        , 18
                        , canvas, paint);
            }
        }
        // The flying object uses objectImageIndex, so after a hit it shows the current explosion
        // frame.
        if(isObjectShown()){
            Bitmap objectImage = getObjectImage();
            if(objectImage != null){
                int alpha = getAlphaObject();
                Paint paint = getPaintBitmapTargetObject();
                paint.setAlpha(alpha);
                BitmapDrawUtils.drawBitmapAtPoint(objectImage, getCenterObject(), getSizeScaleObject(), 18, canvas, paint);
            }
        }
        if(isAnswerShownOnMiss()){
            drawAnswer(canvas);
        }
    }

    public Bitmap getObjectImage() {
        return objectImages[objectImageIndex];
    }

    /**
     * Returns null for an out-of-range index instead of throwing.
     */
    public Bitmap getObjectImageByIndex(int index) {
        if(index >= 0 && index < objectImages.length){
            return objectImages[index];
        }
        return null;
    }

    public int getObjectImageCount() {
        return objectImages.length;
    }

    public int getObjectImageIndex() {
        return objectImageIndex;
    }

    /**
     * All sizes derive from the jet bitmap, so this must complete before layout or drawing.
     */
    @Override
    public void initResource() {
        Context context = getContext();
        objectImages[0] = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_game_jet);
        objectImages[1] = BitmapUtils.getBitmapFromRes(context, DrawableIds.explode1);
        objectImages[2] = BitmapUtils.getBitmapFromRes(context, DrawableIds.explode2);
        objectImages[3] = BitmapUtils.getBitmapFromRes(context, DrawableIds.explode3);
        objectImages[4] = BitmapUtils.getBitmapFromRes(context, DrawableIds.explode4);
        objectImages[5] = BitmapUtils.getBitmapFromRes(context, DrawableIds.explode5);
        objectImages[6] = BitmapUtils.getBitmapFromRes(context, DrawableIds.explode6);
        objectImageIndex = 0;
        maxSizePoint.x = objectImages[0].getWidth();
        maxSizePoint.y = objectImages[0].getHeight();
        minSizePoint.x = (int)(maxSizePoint.x * MIN_SCALE);
        minSizePoint.y = (int)(maxSizePoint.y * MIN_SCALE);
        bonusStarImage = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_result_star);
        answerDrawable = BitmapUtils.getDrawableFromRes(context, DrawableIds.game_theme_shoot_answer);
    }
    
    private void initialize(Context context){
        // Only the typefaces and alignment are set here; colours and sizes are set on each draw.
        this.textPaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));
        this.textPaint.setTextAlign(Paint.Align.LEFT);
        this.boldTextPaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Bold.ttf"));
        this.boldTextPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTarget(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Layout is recomputed first because centerPoint is read below.
        updateLayout(0, 0, w, h);

        if(themeLayout == null){
            return;
        }
        Bitmap bitmap = objectImages[0];
        int bitH = bitmap.getHeight()/2;
        // Places the timeout indicator below the jet with a gap of a fifth of its half-height.
        // With a height of 600 and a jet height of 100, the result is 300 + 50 + 10 = 360.
        int top = centerPoint.y + bitH + (bitH/5);
        themeLayout.positionTimeOutIndicator(top);
        themeLayout.setTargetObjectRegion(0, 0, w, h);

        // requestLayout is posted so that it runs after the current layout pass instead of inside
        // onSizeChanged.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestLayout();
            }
        });
    }

    
    public GameThemeShootTarget(Context context) {
        super(context);
        initialize(context);
    }
    
    public GameThemeShootTarget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public GameThemeShootTarget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    @Override
    public void setTargetObjectAppeared() {
        super.setTargetObjectAppeared();
        setObjectImage(0);
    }

    @Override
    public float setAnimFactorHitTarget(int elapsedTime) {
        // Negative elapsed time keeps the jet frame. Otherwise the index is size * elapsed / 300 +
        // 1 in integer math, clamped to 1..6. With 7 images and 150 ms the index is 3 + 1 = 4;
        // from about 258 ms it stays at 6. The return value is always 0.
        if(elapsedTime < EXPLODE_FROM){
            setObjectImage(0);
        }else{
            // step through the explosion frames that follow the jet image
            int size = getObjectImageCount();
            int time = (int)((size * (elapsedTime)/(EXPLODE_TO_EXPLODE - EXPLODE_FROM_EXPLODE)));
            int index = time + 1;
            if(index < 1){
                index = 1;
            }else if(index >= size){
                index = size -1;
            }
            // Only changes the frame when the index differs.
            if(index != getObjectImageIndex()) {
                setObjectImage(index);
            }
        }
        return 0f;
    }

    @Override
    public void setTargetObjectExploded() {
        super.setTargetObjectExploded();
        // Leaves the last explosion frame showing after the hit animation.
        objectImageIndex = objectImages.length -1;
    }

    /**
     * Out-of-range indexes leave the current frame unchanged and return false.
     */
    public boolean setObjectImage(int index){
        if(index < 0 || index >= objectImages.length){
            return false;
        }
        objectImageIndex = index;
        return true;
    }

    @Override
    public float setAnimFactorReplaceTarget(int elapsedTime) {
        // For example, 50 ms gives 0.5; anything from 100 ms on gives 1.
        if(elapsedTime < REPLACE_FROM){
            replaceFactor = 0f;
        }else{
            replaceFactor = (elapsedTime - REPLACE_FROM)/(float)(REPLACE_TO - REPLACE_FROM);
            if(replaceFactor < 0f){
                replaceFactor = 0f;
            }else if(replaceFactor > 1f){
                replaceFactor = 1f;
            }
        }
        return replaceFactor;
    }

    @Override
    public float setAnimFactorMissTarget(int elapsedTime) {
        // Misses keep no animation state here and always report 0.
        return 0f;
    }

    @Override
    public float setAnimFactorShowAnswer(int elapsedTime) {
        // For example, 150 ms gives 0.5 and 300 ms or more gives 1.
        if(elapsedTime < ANIM_ANSWER_FROM){
            showAnswerFactor = 0f;
        }else{
            showAnswerFactor = (elapsedTime - ANIM_ANSWER_FROM)/(float)(ANIM_ANSWER_TO - ANIM_ANSWER_FROM);
            if(showAnswerFactor < 0f){
                showAnswerFactor = 0f;
            }else if(showAnswerFactor > 1f){
                showAnswerFactor = 1f;
            }
        }
        return showAnswerFactor;
    }

    @Override
    public float setAnimFactorShowScore(int elapsedTime) {
        // Negative times give 0 directly. Times from 0 to 300 ms give a negative ramp that is
        // clamped to 0. For example, 650 ms gives 350 / 700 = 0.5.
        if(elapsedTime < ANIM_ANSWER_FROM){
            showScoreFactor = 0f;
        }else{
            showScoreFactor = (elapsedTime - EXPLODE_FROM_SCORE)/(float)(EXPLODE_TO_SCORE - EXPLODE_FROM_SCORE);
            if(showScoreFactor < 0f){
                showScoreFactor = 0f;
            }else if(showScoreFactor > 1f){
                showScoreFactor = 1f;
            }
        }
        return showScoreFactor;
    }
}
