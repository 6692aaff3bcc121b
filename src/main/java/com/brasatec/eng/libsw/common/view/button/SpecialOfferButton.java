/*
 * Custom view that paints a promotional button with a full background fill, optional coloured
 * bands and thinner lines at the top and bottom edges, an optional inset background drawable, an
 * optional icon, and a title with a subtitle. Callers configure it through setBackgroundColor,
 * setTopColor, setBottomColor, setButtonStyle and setButtonContents. onDraw then paints the bands,
 * the drawable and the text in that order, so each layer covers the ones before it.
 * setButtonContents builds StaticLayouts whose width depends on the icon, so setButtonStyle should
 * be called first. The verticalLayout flag chooses between drawing the prebuilt layouts and
 * drawing their plain strings.
 */
package com.brasatec.eng.libsw.common.view.button;

import app.draw.TextDrawUtils;
import app.draw.TextLayoutUtils;

import app.font.Typefaces;

import display.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class SpecialOfferButton extends View {
    private int topBandColor;
    private int topBandHeight;

    private int topLineColor;
    private int topLineHeight;

    private int bottomBandColor;
    private int bottomBandHeight;

    private int bottomLineColor;
    private int bottomLineHeight;

    private int backgroundColor;

    /**
     * Built by setButtonContents and null when the matching text was null; each draw path checks
     * for that.
     */
    private StaticLayout titleLayout;
    private StaticLayout subtitleLayout;
    /**
     * The title always uses this paint and the subtitle always uses the secondary one.
     * StaticLayout keeps this same instance, which is why drawTextItems can read it back through
     * getPaint.
     */
    private TextPaint primaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint secondaryPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    // Paint for draw shape
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Drawable buttonBackground;
    private Bitmap icon;
    /**
     * Used instead of the canvas height for centring the icon, for the drawable bounds and for the
     * text area. It stays 0 until setButtonStyle runs.
     */
    private int buttonHeight = 0;
    private boolean verticalLayout = false;

    /**
     * Scratch lists that are cleared and refilled on each vertical draw, so no list is allocated
     * per frame.
     */
    private ArrayList titleLayoutList = new ArrayList();
    private ArrayList subtitleLayoutList = new ArrayList();

    /**
     * Parallel lists for the horizontal draw, with each string at the same index as its paint.
     */
    private ArrayList textItems = new ArrayList();
    private ArrayList textPaints = new ArrayList();
    private Rect backgroundBounds = new Rect();
    private Rect textBounds = new Rect();

    public SpecialOfferButton(Context context) {
        super(context);
        initPaints();
    }

    public SpecialOfferButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public SpecialOfferButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    private void drawBackgroundBands(Canvas canvas) {
        // Each band is painted after the full fill, and each line after its band. A line shorter
        // than its band therefore shows as a strip at the outer edge of that band. A zero or
        // negative height skips that layer.
        int bottom = canvas.getHeight();
        fillPaint.setColor(backgroundColor);
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), fillPaint);

        if (topBandHeight > 0) {
            fillPaint.setColor(topBandColor);
            canvas.drawRect(0, 0, canvas.getWidth(), topBandHeight, fillPaint);
        }

        if (topLineHeight > 0) {
            fillPaint.setColor(topLineColor);
            canvas.drawRect(0, 0, canvas.getWidth(), topLineHeight, fillPaint);
        }

        // top equals the canvas height, the same value as bottom, so the bottom band and line
        // extend upward from the lower edge. With a height of 100 and a bottomBandHeight of 12,
        // the band spans 88 to 100.
        int top = canvas.getHeight();
        if (bottomBandHeight > 0) {
            fillPaint.setColor(bottomBandColor);
            canvas.drawRect(0, top - bottomBandHeight, canvas.getWidth(), bottom, fillPaint);
        }

        if (bottomLineHeight > 0) {
            fillPaint.setColor(bottomLineColor);
            canvas.drawRect(0, top - bottomLineHeight, canvas.getWidth(), bottom, fillPaint);
        }
    }

    private void drawBackgroundDrawable(Canvas canvas) {
        if (buttonBackground == null) return;

        // The drawable is inset by 16dp at the sides and by half that vertically, measured within
        // buttonHeight rather than the canvas. If 16dp is 32px and buttonHeight is 120, the bounds
        // run from 32 to width-32 across and from 16 to 104 down.
        int horizontalPadding = getHorizontalPadding();
        int verticalPadding = getVerticalPadding();

        backgroundBounds.left = horizontalPadding;
        backgroundBounds.right = canvas.getWidth() - horizontalPadding;
        backgroundBounds.top = verticalPadding;
        backgroundBounds.bottom = buttonHeight - verticalPadding;
        buttonBackground.setBounds(backgroundBounds);
        buttonBackground.draw(canvas);
    }

    private void drawTextItems(Canvas canvas) {
        // Horizontal mode reads the strings and paints back out of the StaticLayouts and drops
        // their line breaking. Null or empty texts are left out, so TextLayoutUtils receives one
        // or two items with their paints in the same order.
        String buttonTitle = null;
        TextPaint titlePaint = null;
        if (titleLayout != null) {
            CharSequence s = titleLayout.getText();
            buttonTitle = s != null ? s.toString() : null;
            titlePaint = titleLayout.getPaint();
        }

        String buttonSubtitle = null;
        TextPaint subtitlePaint = null;
        if (subtitleLayout != null) {
            CharSequence s = subtitleLayout.getText();
            buttonSubtitle = s != null ? s.toString() : null;
            subtitlePaint = subtitleLayout.getPaint();
        }
        int horizontalPadding = getHorizontalPadding();
        int iconTop = 0;
        if (icon != null) {
            // The icon is centred vertically in buttonHeight, and its left offset is iconTop plus
            // the padding minus half the padding. For buttonHeight 120, a 60px icon and 32px
            // padding, iconTop is 30 and iconLeft is 30 + 32 - 16 = 46. Integer division drops the
            // half pixel when the difference is odd.
            iconTop = (buttonHeight - icon.getHeight()) / 2;
            int iconLeft = iconTop + horizontalPadding - getVerticalPadding();
            canvas.drawBitmap(icon, iconLeft, iconTop, null);
        }
        // The text area spans the full padded width and is not moved past the icon. Only the
        // layout width built in setButtonContents leaves room for the icon.
        int left = horizontalPadding;
        int right = canvas.getWidth() - horizontalPadding;
        int width = right - left;
        int height = buttonHeight;
        textItems.clear();
        textPaints.clear();
        if (buttonTitle != null && !buttonTitle.isEmpty()) {
            textItems.add(buttonTitle);
            textPaints.add(titlePaint);
        }
        if (buttonSubtitle != null && !buttonSubtitle.isEmpty()) {
            textItems.add(buttonSubtitle);
            textPaints.add(subtitlePaint);
        }

        // Nothing is drawn when both texts are null or empty.
        if (textItems.size() > 0) {
            TextLayoutUtils.drawTextInRectH(textItems, 0.5f, left, 0, width, height, 18, canvas, textPaints, textBounds);
        }
    }

    private void drawLayouts(Canvas canvas) {
        int horizontalPadding = getHorizontalPadding();
        int iconTop = 0;
        if (icon != null) {
            iconTop = (buttonHeight - icon.getHeight()) / 2;
            int iconLeft = iconTop + horizontalPadding - getVerticalPadding();
            canvas.drawBitmap(icon, iconLeft, iconTop, null);
        }
        int left = horizontalPadding;
        int right = canvas.getWidth() - horizontalPadding;
        int width = right - left;
        int height = buttonHeight;
        titleLayoutList.clear();
        subtitleLayoutList.clear();
        if (titleLayout != null) {
            titleLayoutList.add(titleLayout);
        }
        if (subtitleLayout != null) {
            subtitleLayoutList.add(subtitleLayout);
        }
        // When both layouts are present, the two-list variant places them together. Otherwise the
        // single layout that exists goes to drawTextInRectV. The 0.83f matches the line spacing
        // multiplier given to the StaticLayouts.
        if (titleLayoutList.size() > 0 && subtitleLayoutList.size() > 0) {
            TextDrawUtils.drawTextInRectV2(titleLayoutList, 0.83f, subtitleLayoutList, 0.83f, 0.0f, left, 0, width, height, 2, canvas);
        } else if (titleLayoutList.size() > 0) {
            TextDrawUtils.drawTextInRectV(titleLayoutList, 0.83f, left, 0, width, height, 2, canvas);
        } else if (subtitleLayoutList.size() > 0) {
            TextDrawUtils.drawTextInRectV(subtitleLayoutList, 0.83f, left, 0, width, height, 2, canvas);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bands come first, then the drawable, then the icon and text, each painting over what
        // came before.
        drawBackgroundBands(canvas);
        drawBackgroundDrawable(canvas);

        if (verticalLayout) {
            drawLayouts(canvas);
        } else {
            drawTextItems(canvas);
        }
    }

    private TextPaint configureSecondaryPaint(int color, int textSize, Typeface typeface){
        // Changes and returns the shared secondaryPaint instead of creating a new paint.
        TextPaint textPaint = secondaryPaint;
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        return textPaint;
    }

    private TextPaint configurePrimaryPaint(int color, int textSize, Typeface typeface){
        TextPaint textPaint = primaryPaint;
        textPaint.setColor(color);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        return textPaint;
    }

    private void initPaints() {
        fillPaint.setStyle(Paint.Style.FILL);
        // This is the default typeface until setButtonContents supplies one for each text.
        primaryPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        secondaryPaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
    }

    @Override
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setBottomColor(int backgroundColor, int backgroundHeight, int lineColor, int lineHeight) {
        this.bottomBandColor = backgroundColor;
        this.bottomBandHeight = backgroundHeight;
        this.bottomLineColor = lineColor;
        this.bottomLineHeight = lineHeight;
    }

    public void setTopColor(int backgroundColor, int backgroundHeight, int lineColor, int lineHeight) {
        this.topBandColor = backgroundColor;
        this.topBandHeight = backgroundHeight;
        this.topLineColor = lineColor;
        this.topLineHeight = lineHeight;
    }

    /**
     * Call this before setButtonContents, because the icon width narrows the text layouts built
     * there.
     */
    public void setButtonStyle(Drawable background, Bitmap buttonIcon, int height, boolean vertical) {
        buttonBackground = background;
        icon = buttonIcon;
        buttonHeight = height;
        verticalLayout = vertical;
    }

    public void setButtonContents(String title, int titleColor, int titleSize, Typeface titleTypeface, String subtitle, int subtitleColor, int subtitleSize, Typeface subtitleTypeface) {
        if (title == null) {
            titleLayout = null;
        } else {
            // The layout width is fixed at creation from the screen width. The layout uses a
            // spacing multiplier of 0.83 with no extra spacing, and centres its lines within that
            // width.
            titleLayout = new StaticLayout(title, configurePrimaryPaint(titleColor, titleSize, titleTypeface), getTextLayoutWidth(), Layout.Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
        }
        if (subtitle == null) {
            subtitleLayout = null;
        } else {
            subtitleLayout = new StaticLayout(subtitle, configureSecondaryPaint(subtitleColor, subtitleSize, subtitleTypeface), getTextLayoutWidth(), Layout.Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
        }
    }

    private int getTextLayoutWidth() {
        // Screen width minus 16dp on each side and minus the icon allowance. On a 1080px screen
        // where 16dp is 32px and the icon takes 60px plus 20px, the width is 1080 - 64 - 80 = 936.
        // The result does not depend on the view's own width.
        return DisplayUtils.getScreenWidth(getContext()) - (int) (DisplayUtils.dpToPx(getContext(), 16.0f) * 2.0f) - getButtonIconWidth();
    }

    private int getButtonIconWidth() {
        // Reserves nothing when there is no icon; otherwise reserves the bitmap width plus a 10dp
        // gap.
        if (icon == null) return 0;
        return icon.getWidth() + DisplayUtils.dpToPx(getContext(), 10.0f);
    }

    private int getHorizontalPadding() {
        return DisplayUtils.dpToPx(getContext(), 16.0f);
    }

    private int getVerticalPadding() {
        // Half the horizontal padding, rounded down by integer division.
        return getHorizontalPadding() / 2;
    }
}
