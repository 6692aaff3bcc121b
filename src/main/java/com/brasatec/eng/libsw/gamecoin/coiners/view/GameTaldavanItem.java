/*
 * Paints the middle part of a taldavan row from a TaldavanData: its box drawable stretched to the
 * padded bounds, its icon, and one or two text lines stacked by TextLayoutUtils. setTaldavanData
 * registers this view as the data's listener and syncs the view's clickable state from the data.
 * The view is its own click listener and passes the taldavan ID on to a TaldavanItemListener.
 * Every draw reads the data again, so changes show on the next invalidate.
 */
package com.brasatec.eng.libsw.gamecoin.coiners.view;

import app.draw.TextLayoutUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import app.common.FontSizes;
import app.cynovia.TaldavanData;
import app.font.Typefaces;

/**
 * Draws the taldavan's background box, a vertically centred icon, and a title with an optional sub
 * message. Clicks reach the listener only while the data is clickable.
 */
public class GameTaldavanItem extends View implements View.OnClickListener,
        TaldavanData.TaldavanDataListener {

    /**
     * Both paints get their typeface once in initPaints; size and colour are set on each draw from
     * the current data.
     */
    private final TextPaint titlePaint = new TextPaint(
            Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private final TextPaint subPaint = new TextPaint(
            Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TaldavanItemListener itemListener;
    private TaldavanData taldavanData;
    private Rect displayRect = new Rect();
    private Rect boundsRect = new Rect();

    /**
     * Parallel lists reused on every draw, where entry i of messages is drawn with entry i of
     * messagePaints; both are cleared first so no line from a previous draw is left.
     */
    private ArrayList messages = new ArrayList();
    private ArrayList messagePaints = new ArrayList();
    /**
     * Passed to TextLayoutUtils on each call.
     */
    private Rect textRect = new Rect();
    private Rect spareRect = new Rect();

    public GameTaldavanItem(Context context) {
        super(context);

        initPaints(context);
    }

    public GameTaldavanItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints(context);
    }

    public GameTaldavanItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initPaints(context);
    }

    /**
     * The box fills the canvas minus padding; with no data or no drawable, nothing is drawn.
     */
    private void drawContentBox(Canvas canvas) {
        if (taldavanData == null) {
            return;
        }

        Drawable boxDrawable = taldavanData.getDrawableContentBox();
        if (boxDrawable == null) {
            return;
        }

        boundsRect.left = getPaddingLeft();
        boundsRect.right = canvas.getWidth() - getPaddingRight();

        boundsRect.top = getPaddingTop();
        boundsRect.bottom = canvas.getHeight() - getPaddingBottom();

        boxDrawable.setBounds(boundsRect);
        boxDrawable.draw(canvas);
    }

    private void drawIcon(Canvas canvas) {
        if (taldavanData == null) {
            return;
        }

        Bitmap icon = taldavanData.getTaldavanIcon();
        if (icon == null) {
            return;
        }

        // The icon is centred vertically, and its left gap matches its top gap. For example, a
        // 200px canvas and a 120px icon give top 40; with 48px left padding and the 0 top padding
        // TaldavanView sets, left is 88.
        int height = canvas.getHeight() - icon.getHeight();

        int top = height / 2;
        int left = getPaddingLeft() + top - getPaddingTop();

        canvas.drawBitmap(icon, left, top, null);
    }

    private void drawMessages(Canvas canvas) {
        if (taldavanData == null) {
            return;
        }

        // Without a title no text is drawn at all, even when a sub message exists.
        String title = taldavanData.getContentMessage();
        boolean clickable = taldavanData.isClickable();
        if (title == null) {
            return;
        }

        messages.clear();
        messagePaints.clear();

        messages.add(title);
        messagePaints.add(getTitlePaint(clickable));

        // The sub message is an optional second line with its own smaller paint.
        String subMessage = taldavanData.getContentCustomMessage();
        if (subMessage != null) {
            messages.add(subMessage);
            messagePaints.add(getPaintTextSubMessage());
        }

        TextLayoutUtils.drawTextInRectV(messages, 0.0f, displayRect,
                18,
                canvas, messagePaints, textRect);
    }

    private TextPaint getTitlePaint(boolean clickable) {
        TextPaint textPaint = this.titlePaint;

        Context context = getContext();
        // The title size depends on whether the taldavan is clickable.
        int fontSize = FontSizes.getFontSizeGameTaldavanItem(context, clickable);
        textPaint.setTextSize(fontSize);

        // Falls back to black when no data is set.
        textPaint.setColor((taldavanData == null)? Color.BLACK : taldavanData.getTextColor());

        return textPaint;
    }

    /**
     * A rectangle anchored at 0,0 with the given size.
     */
    private Rect createRect(int width, int height) {
        Rect rect = new Rect();

        rect.left = 0;
        rect.right = width;

        rect.top = 0;
        rect.bottom = height;

        return rect;
    }

    private void initPaints(Context context) {
        titlePaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));
        subPaint.setTypeface(Typefaces.get(context, "fonts/NotoSans-Regular.ttf"));

        // Clicks are handled by this view itself in onClick(View).
        setOnClickListener(this);
    }

    private TextPaint getPaintTextSubMessage() {
        TextPaint textPaint = this.subPaint;

        Context context = getContext();
        int fontSize = FontSizes.getFontSizeGameTaldavanItemSub(context);
        textPaint.setTextSize(fontSize);

        textPaint.setColor((taldavanData == null)? Color.BLACK : taldavanData.getTextColor());

        return textPaint;
    }

    /**
     * Insets the given rectangle by this view's padding on all four sides.
     */
    private void setDisplayRect(Rect rect) {
        displayRect.left = rect.left + getPaddingLeft();
        displayRect.right = rect.right - getPaddingRight();

        displayRect.top = rect.top + getPaddingTop();
        displayRect.bottom = rect.bottom - getPaddingBottom();
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored when there is no data or the taldavan is not clickable. The listener is
        // optional.
        if (taldavanData == null) {
            return;
        }

        if (!taldavanData.isClickable()) {
            return;
        }

        if (itemListener != null) {
            itemListener.onClick(taldavanData.getTaldavanID());
        }
    }

    /**
     * Copies the data's clickable flag into the View, so a non-clickable row stops taking clicks.
     */
    @Override
    public void onDataUpdated() {
        if (taldavanData == null) {
            return;
        }

        setClickable(taldavanData.isClickable());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The text area is recomputed from the canvas size on each draw.
        setDisplayRect(createRect(canvas.getWidth(), canvas.getHeight()));

        drawContentBox(canvas);
        drawIcon(canvas);
        drawMessages(canvas);
    }

    /**
     * Clears the data so the next draw shows nothing; it does not invalidate.
     */
    public void reset() {
        taldavanData = null;
    }

    /**
     * With null, the view's clickable state stays as it was; with data, the view registers for
     * updates and syncs clickable at once.
     */
    public void setTaldavanData(TaldavanData taldavanData) {
        this.taldavanData = taldavanData;

        if (taldavanData != null) {
            taldavanData.setTaldavanDataListener(this);
            onDataUpdated();
        }
    }

    public void setTaldavanItemListener(TaldavanItemListener listener) {
        itemListener = listener;
    }

    /**
     * Receives the taldavan ID of a clicked, clickable row.
     */
    public interface TaldavanItemListener {
        void onClick(int taldavanID);
    }
}
