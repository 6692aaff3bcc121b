/*
 * Draws a countdown badge: a white circle with a colored ring, and the current number drawn over
 * it in a font sized from the view width. setCountDownNumber stores the text and updateColors
 * swaps the ring and text colors. Neither of them triggers a redraw, so a change shows on the next
 * onDraw.
 */
package com.brasatec.eng.libsw.game.contents.theme.common;

import app.resource.ColorRes;

import app.draw.TextLayoutUtils;

import app.font.Typefaces;

import color.ColorResolver;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class GameThemeCommonCountDown extends View {
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint textPaint = new Paint(Paint.LINEAR_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
    private String countDownText;
    private Rect textBounds = new Rect();

    public GameThemeCommonCountDown(Context context) {
        super(context);
        initPaints(context);
    }

    public GameThemeCommonCountDown(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public GameThemeCommonCountDown(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaints(context);
    }

    /**
     * Ring and text start with the same resolved color; updateColors can set them apart later.
     */
    private void initPaints(Context context) {
        int colorId = ColorRes.mainColorYellow;
        int strokeColor = ColorResolver.getColor(context, colorId);
        int textColor = ColorResolver.getColor(context, colorId);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(strokeColor);
        textPaint.setColor(textColor);
        textPaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // width / 20 is integer division done before the float conversion, so a 210px canvas gives
        // a 10px stroke, not 10.5.
        float strokeWidth = width / 20;
        // Subtracting the stroke width keeps the ring inside the view height; a 200px high canvas
        // with a 10px stroke gives a radius of 90.
        float radius = canvas.getHeight() / 2f - strokeWidth;
        float cx = canvas.getWidth() / 2f;
        float cy = canvas.getHeight() / 2f;

        canvas.drawCircle(cx, cy, radius, fillPaint);
        strokePaint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, radius, strokePaint);

        // Text size is 45% of the width, e.g. 90px on a 200px canvas; the whole canvas is passed
        // as the box the text is laid out in.
        float textSize = width * 0.45f;
        textPaint.setTextSize(textSize);

        TextLayoutUtils.drawTextInRect(countDownText, 0, 0, canvas.getWidth(), canvas.getHeight(),
                18, canvas, textPaint, false, textBounds);
    }

    public void initResource() {
        // Paints are set up in the constructors.
    }

    public void setCountDownNumber(int num) {
        countDownText = Integer.toString(num);
    }

    public void updateColors(int textColor, int strokeColor) {
        textPaint.setColor(textColor);
        strokePaint.setColor(strokeColor);
    }
}
