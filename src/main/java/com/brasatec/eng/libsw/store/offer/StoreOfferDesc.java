/*
 * Draws a store offer's description as a custom view: a centered product title and discount line
 * in the upper half, and two price groups in the lower half. setContents builds the text layouts
 * and stores the price strings but draws nothing itself. onDraw later reads that state, draws the
 * title layouts first and the price rows second. Each paint getter re-applies its color and text
 * size every time it is called. The label strings for both price groups are loaded once in the
 * constructors.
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

public class StoreOfferDesc extends View {

    /**
     * One paint per text role, so each role keeps its own color and size. Typefaces are set once
     * at construction; color and size are set by the getters.
     */
    private TextPaint productTitlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint regularPricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint regularPriceValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint offeredPricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint offeredPriceValuePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);
    private TextPaint discountRatePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.LINEAR_TEXT_FLAG);

    /**
     * Either layout is null when setContents got a null title or a negative discount rate, and the
     * draw step then leaves it out.
     */
    private StaticLayout titleLayout;
    private StaticLayout discountRateLayout;
    private Rect textBounds = new Rect();

    private String regularPriceLabel;
    private String offeredPriceLabel;
    private String regularPriceValueText;
    private String offeredPriceValueText;

    /**
     * Raw lists, refilled on every draw so that no new lists are allocated per frame. Each label
     * list is passed together with its paint list, matched by index.
     */
    private ArrayList leftLabels = new ArrayList();
    private ArrayList leftPaints = new ArrayList();
    private ArrayList rightLabels = new ArrayList();
    private ArrayList rightPaints = new ArrayList();
    private ArrayList titleLayouts = new ArrayList();

    public StoreOfferDesc(Context context) {
        super(context);
        initTypefaces(context);
    }

    public StoreOfferDesc(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTypefaces(context);
    }

    public StoreOfferDesc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTypefaces(context);
    }

    /**
     * Builds the left group (regular price) and the right group (offered price). Each group holds
     * a label, plus its value only when the value is non-empty. The groups are handed to
     * TextLayoutUtils for the lower half of the canvas.
     */
    private void drawPriceRows(Canvas canvas) {
        // Prepare labels
        leftLabels.clear();
        leftPaints.clear();
        rightLabels.clear();
        rightPaints.clear();
        leftLabels.add(regularPriceLabel);
        leftPaints.add(getPaintTextRegularPrice());
        // A null or empty value drops the value text but keeps the label, so the group still draws
        // its label alone.
        if (this.regularPriceValueText != null && !this.regularPriceValueText.isEmpty()) {
            leftLabels.add(regularPriceValueText);
            leftPaints.add(getPaintTextRegularPriceValue());
        }
        rightLabels.add(offeredPriceLabel);
        rightPaints.add(getPaintTextOfferedPrice());
        if (this.offeredPriceValueText != null && !this.offeredPriceValueText.isEmpty()) {
            rightLabels.add(offeredPriceValueText);
            rightPaints.add(getPaintTextOfferedPriceValue());
        }

        // With 16dp at density 3 (48px), halfGap is 24. On a 400px-high canvas, top is 200 and
        // rowHeight is 400 - 200 - 24 = 176.
        int halfGap = DisplayUtils.dpToPx(getContext(), 16.0f) / 2;
        int width = canvas.getWidth();

        int top = canvas.getHeight() / 2;
        int rowHeight = canvas.getHeight() - top - halfGap;
        // Both lists always hold their label at this point, so this only skips the call if that
        // changes.
        if (!leftLabels.isEmpty() && !rightLabels.isEmpty()) {
            TextLayoutUtils.drawTextInRectTH(leftLabels, rightLabels, 0.5f, 0.1f, 0, top, width, rowHeight, 20, canvas,
                    leftPaints, rightPaints, textBounds);
        }
    }

    /**
     * Collects whichever of the title and discount layouts exist, in that order, and draws them in
     * the upper half. It returns early when neither was set.
     */
    private void drawTitleLayouts(Canvas canvas) {
        titleLayouts.clear();
        if (titleLayout != null) {
            titleLayouts.add(titleLayout);
        }
        if (discountRateLayout != null) {
            titleLayouts.add(discountRateLayout);
        }
        if (titleLayouts.isEmpty()) {
            return;
        }

        // At 48px padding, gapSize is 24. On a 400px-high canvas, titleTop is 400 / 2 - 24 = 176,
        // just above the price rows' start at 200.
        int padding = DisplayUtils.dpToPx(getContext(), 16.0f);
        int gapSize = padding / 2;
        int width = getTextLayoutWidth();
        int height = canvas.getHeight();
        int titleTop = height / 2 - gapSize;
        TextDrawUtils.drawTextInRectV(titleLayouts, 0.05f, padding, gapSize, width, titleTop, 2, canvas);
    }

    /**
     * Runs from every constructor, so the typefaces and both price label strings are ready before
     * any draw or setContents call.
     */
    private void initTypefaces(Context context) {
        productTitlePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        discountRatePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        regularPricePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        regularPriceValuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        offeredPricePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));
        offeredPriceValuePaint.setTypeface(Typefaces.get(getContext(), "fonts/NotoSans-Regular.ttf"));

        regularPriceLabel = context.getString(StringRes.in_app_display_store_offer_regular_price);
        offeredPriceLabel = context.getString(StringRes.in_app_display_store_offer_special_price);
    }

    /**
     * Each getter sets color and size again before returning its shared paint. A paint handed out
     * earlier therefore carries the current resource values.
     */
    private TextPaint getPaintTextDiscountRate() {
        discountRatePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlueDark));
        discountRatePaint.setTextSize(FontSizes.getFontSizeStoreOfferDescDiscountRate(getContext()));
        return discountRatePaint;
    }

    private TextPaint getPaintTextOfferedPrice() {
        offeredPricePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlueDark));
        offeredPricePaint.setTextSize(FontSizes.getFontSizeStoreOfferDescOfferedPrice(getContext()));
        return offeredPricePaint;
    }

    private TextPaint getPaintTextOfferedPriceValue() {
        offeredPriceValuePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlueDark));
        offeredPriceValuePaint.setTextSize(FontSizes.getFontSizeStoreOfferDescOfferedPrice(getContext()));
        return offeredPriceValuePaint;
    }

    private TextPaint getPaintTextProductTitle() {
        productTitlePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorBlueDark));
        productTitlePaint.setTextSize(FontSizes.getFontSizeStoreOfferDescProductTitle(getContext()));
        return productTitlePaint;
    }

    private TextPaint getPaintTextRegularPrice() {
        regularPricePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorGraySuperDark));
        regularPricePaint.setTextSize(FontSizes.getFontSizeStoreOfferDescRegularPrice(getContext()));
        return regularPricePaint;
    }

    private TextPaint getPaintTextRegularPriceValue() {
        regularPriceValuePaint.setColor(ColorResolver.getColor(getContext(), ColorRes.mainColorGraySuperDark));
        regularPriceValuePaint.setTextSize(FontSizes.getFontSizeStoreOfferDescRegularPrice(getContext()));
        return regularPriceValuePaint;
    }

    /**
     * Based on screen width, not view width. It subtracts 16dp twice on each side: a 1080px screen
     * at 48px per 16dp gives 1080 - 96 - 96 = 888.
     */
    private int getTextLayoutWidth() {
        int screenWidth = DisplayUtils.getScreenWidth(getContext());
        int left = DisplayUtils.dpToPx(getContext(), 16.0f);
        int right = DisplayUtils.dpToPx(getContext(), 16.0f);
        return screenWidth - left * 2 - right * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The title layouts are drawn first and the price rows second; both use the same canvas.
        drawTitleLayouts(canvas);
        drawPriceRows(canvas);
    }

    /**
     * Only stores state; the new text appears the next time onDraw runs. A null title clears the
     * title layout. The price values are kept as given, and null or empty ones are filtered later
     * in drawPriceRows.
     */
    public void setContents(String productTitle, String regularPriceValue, String offeredPriceValue, int discountRate) {
        // 1. Title and Discount rate
        if (productTitle == null) {
            titleLayout = null;
        } else {
            // Line spacing multiplier 0.83 pulls wrapped lines closer than normal. The layout
            // wraps at the screen-based width, not the view's measured width.
            titleLayout = new StaticLayout(productTitle, getPaintTextProductTitle(), getTextLayoutWidth(),
                    Layout.Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
        }

        // A negative rate hides the discount line. Zero is still shown, as "0% OFF".
        if (discountRate < 0) {
            discountRateLayout = null;
        } else {
            String discountRateText = discountRate + "% OFF";
            discountRateLayout = new StaticLayout(discountRateText, getPaintTextDiscountRate(), getTextLayoutWidth(),
                    Layout.Alignment.ALIGN_CENTER, 0.83f, 0.0f, false);
        }

        // 2. Price rows
        this.regularPriceValueText = regularPriceValue;
        this.offeredPriceValueText = offeredPriceValue;
    }
}
