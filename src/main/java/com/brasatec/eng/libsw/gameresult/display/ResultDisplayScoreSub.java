/*
 * Fills the view with a background colour and draws one summary line, such as "Launch 5   Hit 3
 * Miss 2", across the whole canvas. setScoreSubData builds the string, and onDraw paints the
 * background and then the text; the text step draws nothing until that string exists.
 */
package com.brasatec.eng.libsw.gameresult.display;

import app.draw.TextLayoutUtils;

import app.resource.ColorRes;

import color.ColorResolver;
import app.font.Typefaces;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class ResultDisplayScoreSub extends View
{
    private Paint bkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    private Rect textBounds = new Rect();

    /**
     * Stays null until setScoreSubData runs; while it is null, drawScoreSub returns early and only
     * the background shows.
     */
    private String text;

    public ResultDisplayScoreSub(Context context)
    {
        super(context);
        initPaints();
    }

    public ResultDisplayScoreSub(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }

    public ResultDisplayScoreSub(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initPaints();
    }

    private void initPaints()
    {
        // background
        bkPaint.setStyle(Paint.Style.FILL);

        // text
        textPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        textPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.resultTextScoreSub));
    }

    public void drawBackground(Canvas canvas)
    {
        bkPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.resultBkScoreSub));
        // Colour is read on each draw and covers the full canvas.
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), bkPaint);
    }

    public void drawScoreSub(Canvas canvas)
    {
        if(text == null)
            return;

        // Text size follows the canvas height on each draw; for example, a 90 px tall view gives
        // 30 px text.
        int textSize = canvas.getHeight() / 3;
        textPaint.setTextSize(textSize);
        // 18: alignment flags
        TextLayoutUtils.drawTextInRect(text, 0, 0, canvas.getWidth(), canvas.getHeight(), 18, canvas, textPaint, false, textBounds);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        drawBackground(canvas);
        drawScoreSub(canvas);
    }

    public void setScoreSubData(int missileCount, int targetCount, int explosionCount)
    {
        // Counts are joined with three spaces between fields, so (5, 3, 2) gives "Launch 5   Hit 3
        // Miss 2". The new text appears on the view's next draw.
        text = "Launch " + missileCount + "   Hit " + targetCount  + "   Miss " + explosionCount;
    }
}
