/*
 * Draws a two-row result panel. The upper 70% of the padded height holds a bold score with comma
 * grouping. The row below holds a star icon followed by a line such as "3 x 10,000 added", centred
 * as one group. Callers store the strings with setScore and setStarCount. onSizeChanged splits the
 * view into scoreBounds and starBounds and sizes both paints, and onDraw then paints the
 * background, the score and the star row in that order. The paints, typefaces, colours and star
 * bitmap are prepared once by initPaints, called from every constructor.
 */
package com.brasatec.eng.libsw.gameresult.display;

import app.resource.ColorRes;
import app.resource.DrawableIds;

import app.draw.TextLayoutUtils;

import bitmap.util.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import color.ColorResolver;
import display.DisplayUtils;
import app.font.Typefaces;

public class ResultDisplayScore extends View
{
    private String scoreText;
    private String starText;
    private Paint bkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint scorePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private Paint starPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    private Rect scoreBounds = new Rect();
    private Rect starBounds = new Rect();
    /**
     * Scratch rect passed to both text-drawing calls, shared instead of being allocated on each
     * draw.
     */
    private Rect clipRect = new Rect();

    /**
     * Loaded once in initPaints; drawStar reads its width and height on every frame to place the
     * icon.
     */
    private Bitmap starBitmap;

    public ResultDisplayScore(Context context)
    {
        super(context);
        initPaints();
    }

    public ResultDisplayScore(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public ResultDisplayScore(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void drawBackground(Canvas canvas)
    {
        // Colours are resolved on every draw, so the panel follows the current colour resources.
        bkPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.resultBkScore));                // background
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bkPaint);

        bkPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.resultBkScoreBottom));            // bottom line
        // The 1dp strip is painted over the last rows of the filled area, so it lies inside the
        // view rather than below it.
        int bottomLineHeight = DisplayUtils.dpToPx(getContext(), 1.0f);
        int bottomStartY = canvas.getHeight();
        canvas.drawRect(0, bottomStartY - bottomLineHeight, canvas.getWidth(), bottomStartY, bkPaint);
    }

    private void drawScore(Canvas canvas)
    {
        // Replaces the size that onSizeChanged derived from scoreBounds; for example, a 300 px
        // tall canvas gives 100 px text regardless of padding.
        int textSize = canvas.getHeight() / 3;
        scorePaint.setTextSize(textSize);
        // 18: alignment flags
        TextLayoutUtils.drawTextInRect(scoreText, scoreBounds, 18, canvas, scorePaint, false, clipRect);
    }

    private void drawStar(Canvas canvas)
    {
        // Icon, one space of padding and text are centred as one group. With a 400 px row, 200 px
        // text, a 10 px space and a 40 px bitmap, startX = left + (400 - 210 - 40) / 2 = left +
        // 75.
        int starTextWidth = (int)starPaint.measureText(starText);
        int textPadding = (int)starPaint.measureText(" ");
        int starTextTotalWidth = starTextWidth + textPadding;

        int bitmapWidth = starBitmap.getWidth();
        int startX = starBounds.left + (starBounds.width() - starTextTotalWidth - bitmapWidth) / 2;
        // Only the bitmap is centred vertically; the text rect spans the full row height from
        // starBounds.top.
        int startY = starBounds.top + (starBounds.height() - starBitmap.getHeight()) / 2;
        canvas.drawBitmap(starBitmap, startX, startY, null);

        // Text starts just after the icon and the space; the width passed is starTextTotalWidth,
        // which is one space wider than the measured text.
        int textX = startX + bitmapWidth + textPadding;
        int textY = starBounds.top;
        // 10: alignment flags
        TextLayoutUtils.drawTextInRect(starText, textX, textY, starTextTotalWidth, starBounds.height(), 10, canvas, starPaint, false, clipRect);
    }

    private void initPaints()
    {
        // back
        bkPaint.setStyle(Paint.Style.FILL);

        // text score
        scorePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
        scorePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.resultTextScore));
        scorePaint.setTextAlign(Paint.Align.LEFT);

        // text star
        starPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        starPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.resultTextScoreStar));
        starPaint.setTextAlign(Paint.Align.LEFT);

        // image
        starBitmap = BitmapUtils.getBitmapFromRes(getContext(), DrawableIds.ic_game_star);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        drawBackground(canvas);
        drawScore(canvas);
        drawStar(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();

        scoreBounds.left = paddingLeft;
        scoreBounds.top = paddingTop;
        scoreBounds.right = w - paddingRight;
        // The score row gets 70% of the padded height and the star row gets the rest, starting one
        // pixel lower. With h = 200 and 10 px padding on each side, the score row runs from 10 to
        // 136 and the star row from 137 to 190.
        scoreBounds.bottom = paddingTop + (int)((h - paddingTop - paddingBottom) * 0.7f);

        starBounds.left = paddingLeft;
        starBounds.right = w - paddingRight;
        starBounds.top = scoreBounds.bottom + 1;
        starBounds.bottom = h - paddingBottom;

        // Both text sizes are 70% of their row height, truncated by the int casts: 126 * 0.7 gives
        // 88 for the score and 53 * 0.7 gives 37 for the star line.
        int scoreTextSize = (int)(scoreBounds.height() * 0.7f);
        int starTextSize = (int)(starBounds.height() * 0.7f);
        scorePaint.setTextSize(scoreTextSize);
        starPaint.setTextSize(starTextSize);
    }

    public void setScore(int score)
    {
        // Only stores the text. Locale.US makes the grouping separator a comma on any device, so
        // 1234567 becomes "1,234,567".
        scoreText = String.format(Locale.US, "%,d", score);
    }

    public void setStarCount(int starCount)
    {
        // The per-star amount is fixed at 10000, so 3 stars yield "3 x 10,000 added"; drawStar
        // measures this string on every draw.
        starText = String.format(Locale.US, "%d x %,d added", starCount, 10000);
    }
}
