/*
 * Draws an optional centred message below a taldavan row's item, inside the view's padding.
 * setMessage wraps the text into a StaticLayout as wide as the screen minus the horizontal
 * padding, and onDraw hands that layout to TextDrawUtils with the padded canvas area. A null or
 * empty message clears the layout, and nothing is drawn.
 */
package com.brasatec.eng.libsw.gamecoin.coiners.view;

import app.draw.TextDrawUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.common.FontSizes;
import app.resource.ColorRes;
import display.DisplayUtils;
import app.font.Typefaces;
import color.ColorResolver;

public class GameTaldavanFooter extends View {
    /**
     * One paint is reused by every layout: the typeface is set once in the constructors, and the
     * size and colour are set again on each setMessage.
     */
    private final TextPaint textPaint = new TextPaint(
            Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private StaticLayout messageLayout;
    private Rect contentRect = new Rect();

    public GameTaldavanFooter(Context context) {
        super(context);
        initTypeface();
    }

    public GameTaldavanFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypeface();
    }

    public GameTaldavanFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypeface();
    }

    /**
     * The content rectangle is rebuilt from the canvas size and padding on each draw; the 1 is
     * passed through to TextDrawUtils unchanged.
     */
    private void drawMessage(Canvas canvas) {
        if (messageLayout == null) {
            return;
        }

        contentRect.left = getPaddingLeft();
        contentRect.top = getPaddingTop();

        contentRect.right = canvas.getWidth() - getPaddingRight();
        contentRect.bottom = canvas.getHeight() - getPaddingBottom();

        TextDrawUtils.drawTextInRect(messageLayout, contentRect,
                1,
                canvas);
    }

    private void initTypeface() {
        Context context = getContext();
        Typeface tf = Typefaces.get(context, "fonts/NotoSans-Regular.ttf");
        textPaint.setTypeface(tf);
    }

    /**
     * Returns the shared field, not a copy, set to the footer font size and white.
     */
    private TextPaint getPaintTextMessage() {
        TextPaint textPaint = this.textPaint;

        Context context = getContext();
        int fontSize = FontSizes.getFontSizeGameTaldavanFooter(context);
        textPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        textPaint.setTextSize(fontSize);

        return textPaint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMessage(canvas);
    }

    /**
     * Clears the text but does not invalidate, so the old pixels stay until the next redraw.
     */
    public void reset() {
        messageLayout = null;
    }

    /**
     * Does not invalidate; TaldavanView.redraw triggers the repaint. The wrap width comes from the
     * screen, not the view. For example, on a 1080px screen with 48px padding on each side the
     * text wraps at 984px. The 0.83 spacing multiplier draws lines closer than the font's default.
     */
    public void setMessage(String message) {
        if (message == null || message.isEmpty()) {
            messageLayout = null;
        } else {
            Context context = getContext();
            int width = DisplayUtils.getScreenWidth(context)
                    - getPaddingLeft() - getPaddingRight();

            messageLayout = new StaticLayout(message,
                    getPaintTextMessage(), width,
                    Layout.Alignment.ALIGN_CENTER,
                    0.83f, 0f, false);
        }
    }


}
