/*
 * Draws a horizontal progress bar split into equal slots, one per target word, and fills it from
 * the left edge to a point inside the current target's slot. The AppearListener callbacks store
 * the target index and a 0-to-1 progress, then ask for a redraw. onDraw combines those two fields
 * with the word count to size the filled rectangle, while the view background shows the unfilled
 * track.
 */
package com.brasatec.eng.libsw.game.contents.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.resource.ColorRes;

import color.ColorResolver;

import listener.AppearListener;

public class GameContentsIndicator extends View implements AppearListener {

    private int targetIndex;
    private int targetWordCount;
    private float appearProgress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GameContentsIndicator(Context context) {
        super(context);
        initColors();
    }

    public GameContentsIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        initColors();
    }

    public GameContentsIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initColors();
    }

    private void initColors() {
        int bgColor = ColorRes.gameBkAppearedIndicator;
        int progressColor = ColorRes.gameAppearedIndicator;
        setIndicatorColor(ColorResolver.getColor(getContext(), bgColor), ColorResolver.getColor(getContext(), progressColor));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int targetCount = targetWordCount;
        if (targetCount <= 0)
            return;
        int selectedIndex = targetIndex;
        int left = getPaddingLeft();
        int width = getWidth() - left - getPaddingRight();
        // Each slot is the padded width divided by the word count; the check above keeps the count
        // from being zero here.
        float eachIndicatorWidth = width / (targetCount * 1.0f);
        float progressStartLineLeft;
        // The fill reaches the start of slot index minus one, so indexes 0 and 1 both start at the
        // left edge. For example, width 300, count 3 and index 2 at progress 0.5 give slots of 100
        // and a fill ending at left + 100 + 50.
        if (selectedIndex <= 0)
            progressStartLineLeft = 0;
        else {
            progressStartLineLeft = (selectedIndex - 1) * eachIndicatorWidth;
        }
        float progressRight = left + progressStartLineLeft + eachIndicatorWidth * appearProgress;
        int progressLeft = left;
        canvas.drawRect(progressLeft, getPaddingTop(), progressRight, getHeight() - getPaddingBottom(), paint);
    }

    @Override
    public void onTargetAppeared(int _index) {
        targetIndex = _index;
        appearProgress = 1.0f;
        postInvalidate();
    }

    @Override
    public void onTargetAppearing(int _index, float progress) {
        targetIndex = _index;
        appearProgress = progress;
        postInvalidate();
    }

    @Override
    public void onTargetSelected(int index) {
        targetIndex = index;
        appearProgress = 0.0f;
        postInvalidate();
    }

    public void setIndicatorColor(int bgColor, int progressColor) {
        setBackgroundColor(bgColor);
        paint.setColor(progressColor);
        invalidate();
    }

    /**
     * Stores the count without redrawing; the new slot width shows on the next draw.
     */
    public void setTargetWordCount(int _wordCount) {
        targetWordCount = _wordCount;
    }
}
