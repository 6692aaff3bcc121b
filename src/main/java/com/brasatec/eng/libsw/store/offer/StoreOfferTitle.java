/*
 * Draws an offer header as a custom view: an optional icon in the bottom-right corner, a bold
 * title at the top and a summary below it. setContents stores the icon and builds both text
 * layouts. The summary's wrap width depends on the icon, so the icon has to be set before the
 * summary layout is built, which setContents does. onDraw draws the icon first and the texts on
 * top of it.
 */
package com.brasatec.eng.libsw.store.offer;

import app.draw.TextDrawUtils;

import display.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import app.font.Typefaces;
import color.ColorResolver;
import app.resource.ColorRes;
import app.common.FontSizes;

public class StoreOfferTitle extends View {

    private TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint summaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    /**
     * Also feeds into the summary width, so changing it without rebuilding the summary layout
     * leaves a stale wrap width.
     */
    private Bitmap icon;
    private StaticLayout titleLayout;
    private StaticLayout summaryLayout;

    public StoreOfferTitle(Context context) {
        super(context);
        initTypefaces(context);
    }

    public StoreOfferTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces(context);
    }

    public StoreOfferTitle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypefaces(context);
    }

    private void drawIcon(Canvas canvas) {
        if (icon == null) {
            return;
        }
        // Offsets equal to canvas size minus bitmap size pin the icon to the bottom-right corner.
        // An icon larger than the canvas gets negative offsets and draws past the top-left edge.
        int rightSpace = canvas.getWidth() - icon.getWidth();
        int topSpace = canvas.getHeight() - icon.getHeight();
        canvas.drawBitmap(icon, rightSpace, topSpace, null);
    }

    private void drawTexts(Canvas canvas) {
        int height = canvas.getHeight();
        int left = DisplayUtils.dpToPx(getContext(), 16.0f);
        // The title gets the top three sevenths of the height, using integer math: 350px gives a
        // 150px title area and a 200px summary area starting at 150.
        int titleHeight = height * 3 / 7;
        int right = getTextTitleLayoutWidth();
        int summaryWidth = getTextSummaryLayoutWidth();
        int top = 0;
        int summaryTop = titleHeight;
        int summaryHeight = height - titleHeight;

        if (titleLayout != null) {
            // Each text is drawn only if its layout exists, so a null title or summary just leaves
            // its area empty.
            TextDrawUtils.drawTextInRect(titleLayout, left, top, right, top + titleHeight,
                    2, canvas);
        }
        if (summaryLayout != null) {
            TextDrawUtils.drawTextInRect(summaryLayout, left, summaryTop, summaryWidth, summaryHeight,
                    1, canvas);
        }
    }

    private void initTypefaces(Context context) {
        titlePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Bold.ttf"));
        summaryPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
    }

    private TextPaint getPaintTextSummary() {
        summaryPaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        summaryPaint.setTextSize(FontSizes.getFontSizeStoreOfferHeaderSummary(getContext()));
        return summaryPaint;
    }

    private TextPaint getPaintTextTitle() {
        titlePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorWhite));
        titlePaint.setTextSize(FontSizes.getFontSizeStoreOfferHeaderTitle(getContext()));
        return titlePaint;
    }

    private int getTextSummaryLayoutWidth() {
        int screenWidthPx = DisplayUtils.getScreenWidth(getContext());
        int rightMarginPx = DisplayUtils.dpToPx(getContext(), 16.0f);
        int extraSpacePx = DisplayUtils.dpToPx(getContext(), 16.0f);
        // With a 1080px screen and 48px per 16dp, this starts at 1080 - 96 - 48 = 936. A 120px
        // icon makes it 936 - (120 + 24) = 792; with no icon it is 936 - 48 = 888.
        int width = screenWidthPx - rightMarginPx * 2 - extraSpacePx;
        if (icon != null) {
            width -= (icon.getWidth() + extraSpacePx / 2);
        } else {
            width -= extraSpacePx;
        }
        return width;
    }

    private int getTextTitleLayoutWidth() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int left = DisplayUtils.dpToPx(getContext(), 16.0f);
        int right = DisplayUtils.dpToPx(getContext(), 16.0f);
        // Ignores the icon: 1080 - 96 - 96 = 888 at the same density, so the title may run over
        // the icon's column.
        return screenWidth - left * 2 - right * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawIcon(canvas);
        drawTexts(canvas);
    }

    /**
     * The icon is assigned before the summary layout is built, because getTextSummaryLayoutWidth
     * reads it. Nothing is drawn here; the next onDraw uses the new state.
     */
    public void setContents(Bitmap icon, String title, String summary) {
        this.icon = icon;

        if (title == null) {
            titleLayout = null;
        } else {
            // Left-aligned with a 0.83 line spacing multiplier, so wrapped title lines sit closer
            // together than the default spacing.
            titleLayout = new StaticLayout(title, getPaintTextTitle(), getTextTitleLayoutWidth(),
                    Layout.Alignment.ALIGN_NORMAL, 0.83f, 0.0f, false);
        }
        if (summary == null) {
            summaryLayout = null;
        } else {
            summaryLayout = new StaticLayout(summary, getPaintTextSummary(), getTextSummaryLayoutWidth(),
                    Layout.Alignment.ALIGN_NORMAL, 0.83f, 0.0f, false);
        }
    }
}
