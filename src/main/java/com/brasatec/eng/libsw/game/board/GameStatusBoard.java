/*
 * Draws a two-row game status panel: a background with a thin bottom strip, the total score and a
 * star count with its icon in the upper row, and launch/hit/miss plus appeared/target counts in
 * the lower row. onSizeChanged splits the padded area into scoreRect and descRect, and onDraw
 * reads fresh counts from the GameStatusManager on every frame. The paints are shared, and each
 * getter reconfigures one just before it is used. Until setGameStatusManager is called only the
 * background is drawn, and redraw must be called to show new counts or colors.
 */
package com.brasatec.eng.libsw.game.board;

import app.common.FontSizes;
import app.draw.TextLayoutUtils;
import app.resource.ColorRes;
import app.resource.DrawableIds;
import app.daldevia.GameStatusManager;
import bitmap.util.BitmapUtils;
import color.ColorResolver;
import display.DisplayUtils;
import app.font.Typefaces;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

public class GameStatusBoard extends View {

    /**
     * textPaint serves the appeared-count, score-description and star-number getters; each of them
     * resets color and size, so its state is whatever the last getter set.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    /**
     * Shared by both background getters, which only change its color.
     */
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Bitmap starBitmap;

    private GameStatusManager gameStatusManager;
    /**
     * Field initializers run after the View super constructor returns, so getContext() is already
     * valid here. Both default to the same color, so the bottom strip is not visible until
     * setBackgroundColor supplies two different ones.
     */
    private int bgColorTop = ColorResolver.getColor(getContext(), ColorRes.color_28284b);
    private int bgColorBottom = ColorResolver.getColor(getContext(), ColorRes.color_28284b);

    /**
     * scoreRect and descRect stay empty until the first onSizeChanged. textBounds is passed to
     * every drawTextInRect call and reused rather than allocated per draw.
     */
    private Rect scoreRect = new Rect();
    private Rect descRect = new Rect();
    private Rect textBounds = new Rect();


    /**
     * Every constructor calls initPaints, so the fonts and the star bitmap are ready before the
     * first onDraw.
     */
    public GameStatusBoard(Context context) {
        super(context);
        initPaints();
    }

    public GameStatusBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public GameStatusBoard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    /**
     * Draws into descRect, the same lower row as the launch/hit/miss line, and draws nothing while
     * no manager is set.
     */
    private void drawAppearedCount(Canvas canvas) {
        if (gameStatusManager == null) return;

        int appearedCount = gameStatusManager.getAppearedWordCount();
        int targetCount = gameStatusManager.getTargetWordCount();

        String text = String.format(Locale.US, "appeared %d/%d", appearedCount, targetCount);

        // 하단 줄
        Paint textPaint = getPaintTextAppearedCount();
        TextLayoutUtils.drawTextInRect(
                text,
                descRect,
                34,
                canvas,
                textPaint,
                false,
                textBounds
        );
    }

    private void drawBackground(Canvas canvas) {
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        // Strip height is 1dp converted to pixels, for example 3 px at a density of 3.
        int y = DisplayUtils.dpToPx(getContext(), 1.0f);
        Paint paint;

        // background
        paint = getPaintFillBk();
        canvas.drawRect(0, 0, w, h, paint);

        // bottom color line
        paint = getPaintFillBkBottom();
        // Painted after the full background so the strip covers its last y rows.
        canvas.drawRect(0, h-y, w, h, paint);
    }

    private void drawScore(Canvas canvas) {
        if (gameStatusManager == null) return;

        int totalScore = gameStatusManager.getTotalScore();
        int launch = gameStatusManager.getLaunchCount();
        int hit = gameStatusManager.getHitCount();
        int miss = gameStatusManager.getMissCount();

        // Locale.US with "%,d" always groups by commas, so 12345 becomes "12,345" whatever the
        // device locale.
        String scoreText = String.format(Locale.US, "%,d", totalScore);
        String recordText = String.format(Locale.US, "launch %,d   hit %,d   miss %,d", launch, hit, miss);

        // 상단 줄 (점수)
        Paint textPaint;
        // The score uses its own scorePaint, so the shared textPaint changes made below for the
        // record line cannot alter it.
        textPaint = getPaintTextScore();
        TextLayoutUtils.drawTextInRect(
                scoreText,
                scoreRect,
                10,
                canvas,
                textPaint,
                false,
                textBounds
        );

        // 하단 줄 (기록)
        textPaint = getPaintTextScoreDesc();
        TextLayoutUtils.drawTextInRect(
                recordText,
                descRect,
                10,
                canvas,
                textPaint,
                false,
                textBounds
        );
    }

    /**
     * The star count goes into scoreRect, the same upper row as the score.
     */
    private void drawStarCount(Canvas canvas) {
        if (gameStatusManager == null) return;

        // 상단 줄 (별 개수)
        int starCount = gameStatusManager.getStarCount();
        String starCountText = String.format(Locale.US, "%,d", starCount);

        // 별 개수 텍스트
        Paint textPaint = getPaintTextStarNum();
        TextLayoutUtils.drawTextInRect(
                starCountText,
                scoreRect,
                34,
                canvas,
                textPaint,
                false,
                textBounds
        );

        // 별 비트맵 (오른쪽 끝에서 텍스트 폭만큼 왼쪽)
        int textWidth = (int)textPaint.measureText(" " + starCountText);
        int bitmapWidth = starBitmap.getWidth();
        // textPaint still holds the star-number size set above, so the measurement matches the
        // drawn text. Example: right 1000, width of " 12" 40, bitmap width 50 gives left 910.
        int left = scoreRect.right - textWidth - bitmapWidth;
        // Centers the icon vertically, e.g. top 10, height 100 and bitmap height 60 give 30.
        int top = scoreRect.top + (scoreRect.height() - starBitmap.getHeight()) / 2;
        canvas.drawBitmap(starBitmap, left, top, null);

    }

    /**
     * Both text paints get the same font and left alignment; only color and size differ per
     * getter.
     */
    private void initPaints() {
        textPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        textPaint.setTextAlign(Paint.Align.LEFT);

        scorePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        scorePaint.setTextAlign(Paint.Align.LEFT);

        // load star bitmap
        starBitmap = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_result_star);
    }

    /**
     * The background getters mutate and return the shared fillPaint instead of allocating a Paint
     * on each draw.
     */
    private Paint getPaintFillBk() {
        Paint paint = this.fillPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColorTop);
        return paint;
    }

    private Paint getPaintFillBkBottom() {
        Paint paint = this.fillPaint;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bgColorBottom);
        return paint;
    }

    /**
     * Color and text size are resolved from resources on every call, so the values track the
     * current context.
     */
    private Paint getPaintTextAppearedCount() {
        Paint paint = this.textPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        paint.setTextSize(FontSizes.getFontSizeGameAppeared(getContext()));
        return paint;
    }

    private Paint getPaintTextScore() {
        Paint paint = this.scorePaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.gameTextBoardScore));
        paint.setTextSize(FontSizes.getFontSizeGameScore(getContext()));
        return paint;
    }

    private Paint getPaintTextScoreDesc() {
        Paint paint = this.textPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        paint.setTextSize(FontSizes.getFontSizeGameScoreDesc(getContext()));
        return paint;
    }

    private Paint getPaintTextStarNum() {
        Paint paint = this.textPaint;
        paint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        paint.setTextSize(FontSizes.getFontSizeGameStarNum(getContext()));
        return paint;
    }

    /**
     * The order matters: the background is drawn first and each later pass paints over it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // background
        drawBackground(canvas);

        // draw score
        drawScore(canvas);

        // draw star count
        drawStarCount(canvas);

        // draw appeared count
        drawAppearedCount(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        int padding_l = getPaddingLeft();
        int padding_t = getPaddingTop();
        int padding_r = getPaddingRight();
        int padding_b = getPaddingBottom();

        // 상단 줄 (점수)
        scoreRect.left = padding_l;
        scoreRect.top = padding_t;
        scoreRect.right = w - padding_r;
        // The upper row takes 65% of the padded height. Example: h 200 with padding 10 top and
        // bottom gives 180, so 117, and scoreRect ends at 127.
        scoreRect.bottom = padding_t + (int) ((h - padding_t - padding_b) * 0.65f);

        // 하단 줄 (기록)
        descRect.left = padding_l;
        // descRect starts one pixel below scoreRect and runs to the bottom padding, e.g. 128 to
        // 190 in the example above.
        descRect.top = scoreRect.bottom + 1;
        descRect.right = w - padding_r;
        descRect.bottom = h - padding_b;
    }

    public void redraw() {
        // postInvalidate schedules onDraw and can be called from outside the UI thread. Callers
        // need it after the counts change, because this view has no listener on the manager.
        postInvalidate();
    }

    /**
     * This only stores the colors; they show on the next draw, so call redraw afterwards.
     */
    public void setBackgroundColor(int color_top, int color_bottom) {
        bgColorTop = color_top;
        bgColorBottom = color_bottom;
    }

    public void setGameStatusManager(GameStatusManager gameStatusManager) {
        this.gameStatusManager = gameStatusManager;
    }

}
