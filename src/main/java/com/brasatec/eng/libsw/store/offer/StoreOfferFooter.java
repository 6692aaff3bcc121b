/*
 * Draws an offer footer as a custom view: a centered message near the top and a "time left" label
 * with its value near the bottom. setFooterMessage builds the message layout, and updateTimeLeft
 * formats a remaining time into text. onDraw reads both fields, drawing the message first and then
 * the time-left pair. Either part is skipped when its state is null, and the time-left part is
 * also skipped when its text is empty.
 */
package com.brasatec.eng.libsw.store.offer;

import app.resource.StringRes;

import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import display.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.font.Typefaces;
import color.ColorResolver;
import app.resource.ColorRes;
import app.common.FontSizes;
import app.timeutil.TimeUtils;

public class StoreOfferFooter extends View {

    private TextPaint messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint timeLeftPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint timeLeftValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    /**
     * Null until setFooterMessage gets a non-null message; drawMessage skips drawing while it is
     * null.
     */
    private StaticLayout messageLayout;
    private Rect textBounds = new Rect();

    private String timeLeftLabel;
    /**
     * Null when updateTimeLeft got a negative time, which hides the whole time-left block
     * including its label.
     */
    private String timeLeftValue;

    /**
     * Reused on every draw, matched by index: entry 0 is the label with its paint, entry 1 is the
     * value with its paint.
     */
    private ArrayList leftLabels = new ArrayList();
    private ArrayList rightPaints = new ArrayList();

    public StoreOfferFooter(Context context) {
        super(context);
        initTypefaces(context);
    }

    public StoreOfferFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces(context);
    }

    public StoreOfferFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypefaces(context);
    }

    /**
     * Draws the label and the formatted value through TextLayoutUtils in an area ending above a
     * bottom margin. Paints are fetched again on each draw so their colors and sizes stay current.
     */
    private void drawTimeLeft(Canvas canvas) {
        if (timeLeftValue == null || timeLeftValue.isEmpty()) {
            return;
        }

        leftLabels.clear();
        rightPaints.clear();
        leftLabels.add(timeLeftLabel);
        rightPaints.add(getPaintTextTimeLeft());
        leftLabels.add(timeLeftValue);
        rightPaints.add(getPaintTextTimeLeftValue());

        // Twice 16dp: at density 3 that is 96px, so on a 300px-high canvas the area passed in ends
        // at 204.
        int bottomMargin = DisplayUtils.dpToPx(getContext(), 16.0f) * 2;
        TextLayoutUtils.drawTextInRectV(leftLabels, 0.0f, 0, 0, canvas.getWidth(),
                canvas.getHeight() - bottomMargin, 20, canvas, rightPaints, null);
    }

    /**
     * Draws the prebuilt message layout below half the padding. The width passed in is
     * screen-based, the same width the layout was wrapped to.
     */
    private void drawMessage(Canvas canvas) {
        if (messageLayout == null) {
            return;
        }

        int totalHeight = canvas.getHeight();
        int padding = DisplayUtils.dpToPx(getContext(), 16.0f);
        int topMargin = padding / 2;
        int width = getTextMessageLayoutWidth();
        TextDrawUtils.drawTextInRect(messageLayout, padding, topMargin, width, totalHeight - topMargin,
                1, canvas);
    }

    private void initTypefaces(Context context) {
        messagePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        timeLeftPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        timeLeftValuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        timeLeftLabel = context.getString(StringRes.in_app_display_store_offer_time_left);
    }

    /**
     * Color and size are applied on each call. The message paint is only fetched when a layout is
     * built, so the message keeps the size it had at that moment.
     */
    private TextPaint getPaintTextMessage() {
        messagePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorGrayVeryDark));
        messagePaint.setTextSize(FontSizes.getFontSizeStoreOfferFooterMessage(getContext()));
        return messagePaint;
    }

    private TextPaint getPaintTextTimeLeft() {
        timeLeftPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorGrayVeryDark));
        timeLeftPaint.setTextSize(FontSizes.getFontSizeStoreOfferTimeLeft(getContext()));
        return timeLeftPaint;
    }

    private TextPaint getPaintTextTimeLeftValue() {
        timeLeftValuePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlueDark));
        timeLeftValuePaint.setTextSize(FontSizes.getFontSizeStoreOfferTimeLeftValue(getContext()));
        return timeLeftValuePaint;
    }

    /**
     * A 1080px screen at 48px per 16dp gives 1080 - 96 - 96 = 888px.
     */
    private int getTextMessageLayoutWidth() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int left = DisplayUtils.dpToPx(getContext(), 16.0f);
        int right = DisplayUtils.dpToPx(getContext(), 16.0f);
        return screenWidth - left * 2 - right * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawMessage(canvas);
        drawTimeLeft(canvas);
    }

    /**
     * Only stores the layout; the message shows up the next time onDraw runs. A null message
     * clears it.
     */
    public void setFooterMessage(String message) {
        if (message == null) {
            messageLayout = null;
        } else {
            messageLayout = new StaticLayout(message, getPaintTextMessage(), getTextMessageLayoutWidth(),
                    Layout.Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
        }
    }

    /**
     * Zero is still formatted; only negative values clear the text. The string comes from
     * TimeUtils using this view's context.
     */
    public void updateTimeLeft(long leftTime) {
        if (leftTime < 0L) {
            this.timeLeftValue = null;
        } else {
            this.timeLeftValue = TimeUtils.toLeftTimeString(getContext(), leftTime);
        }
    }
}
