/*
 * Draws the current target word across the view and a circular countdown near its right edge,
 * using timeOutMillis and elapsedTime from the common timer base. The word is shown in two steps:
 * prepareTargetWord queues it and blanks the display, and setTargetWord later makes it visible.
 * While nothing is displayed, onDraw paints neither word nor arc. designView sets the word color
 * and the color of the elapsed wedge.
 */
package com.brasatec.eng.libsw.game.contents.theme.image;

import app.common.FontSizes;
import app.draw.TextLayoutUtils;
import app.resource.ColorRes;
import display.DisplayUtils;
import color.ColorResolver;
import app.font.Typefaces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.brasatec.eng.libsw.game.contents.theme.common.GameThemeCommonTimer;

public class GameThemeImageTargetWordTimer extends GameThemeCommonTimer
{
    /**
     * One paint reused for every draw; getPaintTextTargetWord sets its color and size each time.
     */
    private final TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG | TextPaint.LINEAR_TEXT_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF arcRect = new RectF();
    private Rect textBounds = new Rect();

    /**
     * The queued word waits in pendingWord until setTargetWord copies it to displayedWord, which
     * the draw methods read.
     */
    private String pendingWord;
    private String displayedWord;

    /**
     * Gap in pixels between the circle and the view's right edge.
     */
    private final int arcMargin = DisplayUtils.dpToPx(getContext(), 16);

    /**
     * progressColor fills the full circle, and trackColor paints the elapsed wedge on top of it.
     */
    private int progressColor = ColorResolver.getColor(getContext(), ColorRes.mainColorGray);
    private int trackColor = Color.GRAY;
    private int textColor = ColorResolver.getColor(getContext(), ColorRes.color_28284b);

    public GameThemeImageTargetWordTimer(Context context) {
        super(context);
        initResources(context);
    }

    public GameThemeImageTargetWordTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initResources(context);
    }

    public GameThemeImageTargetWordTimer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initResources(context);
    }

    private void initResources(Context context)
    {
        Typeface typeface;

        // Font is loaded by asset path; text is left-aligned for the layout helper.
        typeface = Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf");

        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * The timer color replaces only the wedge color; the full-circle color stays as initialised.
     */
    public void designView(int textColor, int timerColor)
    {
        this.textColor = textColor;
        this.trackColor = timerColor;
    }

    private TextPaint getPaintTextTargetWord()
    {
        TextPaint paintText = textPaint;
        paintText.setColor(textColor);
        paintText.setTextSize(FontSizes.getFontSizeAsrRecognizedText(getContext()));
        return paintText;
    }

    private void drawTargetWord(Canvas canvas)
    {
        int totalWidth = canvas.getWidth();
        int totalHeight = canvas.getHeight();
        if (displayedWord == null) {
            return;
        }

        int margin = DisplayUtils.dpToPx(getContext(), 16);
        TextPaint textPaint = getPaintTextTargetWord();
        // The word is fitted into a rectangle covering the whole canvas.
        TextLayoutUtils.drawTextInRect(displayedWord,
            0, 0, totalWidth, totalHeight,
            18,
            canvas, textPaint, true, textBounds
        );
    }

    private Paint getArcPaint(boolean isProgressColor)
    {
        Paint paint = fillPaint;
        paint.setStyle(Paint.Style.FILL);
        if (isProgressColor) {
            paint.setColor(progressColor);
        } else {
            paint.setColor(trackColor);
        }
        return paint;
    }

    private void drawTimerArc(Canvas canvas)
    {
        if (displayedWord == null) {
            return;
        }

        // The radius is 20% of the height. For a view 100 high and 400 wide with a 16 px margin,
        // the circle spans x 344 to 384 and y 30 to 70.
        float side = canvas.getHeight();
        float radius = side * 0.20f;
        arcRect.right = canvas.getWidth() - arcMargin;
        arcRect.left = arcRect.right - (radius * 2);
        arcRect.top = (canvas.getHeight() / 2) - radius;
        arcRect.bottom = arcRect.top + (radius * 2);

        Paint arcPaint = getArcPaint(true);
        // Draws the full circle first, then the elapsed wedge from angle 0 over it.
        canvas.drawArc(arcRect, 0, 360, false, arcPaint);

        int total = timeOutMillis;
        // Elapsed time is capped at the total, so the wedge never exceeds a full turn; 3000 of
        // 10000 ms gives 108 degrees.
        int progress = (elapsedTime > total) ? total : elapsedTime;
        float sweepAngle = (360f * progress) / total;
        arcPaint = getArcPaint(false);
        canvas.drawArc(arcRect, 0, sweepAngle, true, arcPaint);
    }

    /**************************************************
     * Public methods
     *************************************************/

    @Override
    public void initResource() {
        super.initResource();
        // Sets a white background after the base class initialises.
        setBackgroundColor(Color.WHITE);
    }

    public void prepareTargetWord(String targetWord) {
        // Blanking the displayed word hides both the word and the arc until setTargetWord runs.
        displayedWord = null;
        pendingWord = targetWord;
    }

    public void setTargetWord() {
        displayedWord = pendingWord;
    }

    /**************************************************
     * Overridden methods
     *************************************************/

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The word is drawn first, so the arc paints over any text it overlaps.
        drawTargetWord(canvas);
        drawTimerArc(canvas);
    }
}
