/*
 * A view that draws a "Time left" label with the formatted remaining time under it, centred in the
 * canvas. updateTimeLeft turns a long value into text through TimeUtils. A negative value clears
 * the text, and nothing is drawn while the text is null or empty. On each draw the two strings and
 * their paints go into parallel lists that TextLayoutUtils lays out together. Callers must
 * invalidate after an update.
 */
package com.brasatec.eng.libsw.store.quest.invite;

import app.common.FontSizes;
import app.draw.TextLayoutUtils;
import app.font.Typefaces;
import app.resource.ColorRes;
import color.ColorResolver;
import app.timeutil.TimeUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;

public class StoreInviteQuestFooter extends View {
    private TextPaint labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
    private TextPaint valuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
    private Rect textBounds = new Rect();
    private String timeLeftText;

    /**
     * Parallel lists: the string at index i is drawn with the paint at the same index. Both are
     * rebuilt on every draw.
     */
    private ArrayList labels = new ArrayList();
    private ArrayList valuePaints = new ArrayList();

    private void drawContent(Canvas canvas) {
        // Either a negative time or an empty formatted string leaves the footer blank.
        if(timeLeftText==null|| timeLeftText.isEmpty())
            return;

        labels.clear();
        valuePaints.clear();

        labels.add("Time left");
        valuePaints.add(getPaintTextTimeLeft());

        labels.add(timeLeftText);
        valuePaints.add(getPaintTextTimeLeftValue());

        TextLayoutUtils.drawTextInRectV(labels,
                0.0f, 0, 0, canvas.getWidth(), canvas.getHeight(),
                Gravity.CENTER_HORIZONTAL|Gravity.CENTER_VERTICAL, canvas,
                valuePaints, null
        );
    }

    /**
     * Typefaces are set only once here. Colour and size are applied again each time the paint
     * getters run during drawing.
     */
    private void initTypefaces(Context context) {
        labelPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        valuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
    }

    private TextPaint getPaintTextTimeLeft() {
        TextPaint tPaint = labelPaint;
        Context context = getContext();
        tPaint.setColor(ColorResolver.getColor(context, ColorRes.mainColorGrayDark));
        tPaint.setTextSize(FontSizes.getFontSizeStoreOfferTimeLeft(context));
        return labelPaint;
    }

    private TextPaint getPaintTextTimeLeftValue() {
        TextPaint tPaint = valuePaint;
        Context context = getContext();
        tPaint.setColor(ColorResolver.getColor(context, ColorRes.mainColorGrayVeryDark));
        tPaint.setTextSize(FontSizes.getFontSizeStoreOfferTimeLeftValue(context));
        return valuePaint;
    }

    public StoreInviteQuestFooter(Context context) {
        super(context);
        initTypefaces(context);
    }

    public StoreInviteQuestFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces(context);
    }

    public StoreInviteQuestFooter(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initTypefaces(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawContent(canvas);
    }

    /**
     * Only the text is stored here, and formatting happens once per update rather than once per
     * draw.
     */
    public void updateTimeLeft(long left) {
        if(left<0) {
            timeLeftText = null;
            return;
        }
        timeLeftText = TimeUtils.toLeftTimeString(getContext(), left);
    }

}
