/*
 * A custom view that draws up to two centred text blocks: a description message and a
 * special-price line. Each setter builds a StaticLayout right away with a reused paint, wrapping
 * text to the screen width minus 64dp on each side in total. onDraw gathers the layouts that are
 * not null, message first, and passes them to TextDrawUtils to be placed vertically inside the
 * canvas. The setters do not redraw the view, so callers must invalidate it afterwards.
 */
package com.brasatec.eng.libsw.store.quest.invite;

import app.common.FontSizes;
import app.draw.TextDrawUtils;
import app.resource.ColorRes;
import app.resource.StringRes;
import color.ColorResolver;
import display.DisplayUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

public class StoreInviteQuestDesc extends View {
    private TextPaint messagePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
    private TextPaint specialPricePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG|Paint.LINEAR_TEXT_FLAG);
    private StaticLayout messageLayout, specialPriceLayout;
    private final String specialPriceLabel;

    /**
     * Reused on every draw so no new list is created. It is cleared first so stale layouts are
     * never drawn twice.
     */
    private ArrayList layouts = new ArrayList();
    private void drawLayouts(Canvas canvas) {
        layouts.clear();
        if(messageLayout !=null)
            layouts.add(messageLayout);
        if(specialPriceLayout !=null)
            layouts.add(specialPriceLayout);

        int layoutCount = layouts.size();
        // Nothing is drawn when neither setter has produced a layout.
        if(layoutCount<=0)
            return;

        int viewHeight = canvas.getHeight();
        int viewWidth = canvas.getWidth();
        TextDrawUtils.drawTextInRectV(layouts,
                0.2f, 0, 0, viewWidth, viewHeight, 4, canvas);
    }

    private TextPaint getPaintTextMessage() {
        TextPaint tPaint = messagePaint;
        Context context = getContext();
        tPaint.setColor(ColorResolver.getColor(context, ColorRes.mainColorGrayDark));
        tPaint.setTextSize(FontSizes.getFontSizeStoreQuestDescMessage(context));
        return messagePaint;
    }

    private TextPaint getPaintTextSpecialPrice() {
        TextPaint tPaint = specialPricePaint;
        Context context = getContext();
        tPaint.setColor(ColorResolver.getColor(context, ColorRes.mainColorYellow));
        // Same base size as the message, enlarged by 10% so the price stands out.
        tPaint.setTextSize(FontSizes.getFontSizeStoreQuestDescMessage(context)*1.1f);
        return specialPricePaint;
    }

    /**
     * Screen width minus two 32dp margins. For example, a 1080px screen at 3 pixels per dp gives
     * 1080 - 96 - 96 = 888px.
     */
    private int getTextMessageLayoutWidth() {
        return DisplayUtils.getScreenWidth(getContext())
                - DisplayUtils.dpToPx(getContext(), 16)*2
                - DisplayUtils.dpToPx(getContext(), 16)*2;
    }

    public StoreInviteQuestDesc(Context context) {
        super(context);
        // The label is read once here, and setSpecialPrice puts it in front of each price.
        specialPriceLabel = getContext().getString(StringRes.in_app_display_store_offer_special_price);
    }

    public StoreInviteQuestDesc(Context context, AttributeSet attrs) {
        super(context, attrs);
        specialPriceLabel = getContext().getString(StringRes.in_app_display_store_offer_special_price);
    }

    public StoreInviteQuestDesc(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        specialPriceLabel = getContext().getString(StringRes.in_app_display_store_offer_special_price);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawLayouts(canvas);
    }

    /**
     * A null message removes the message layout, so only the price line, if any, is drawn.
     */
    public void setDescMessage(String message) {
        if(message==null) {
            messageLayout = null;
            return;
        }

        messageLayout = new StaticLayout(message, getPaintTextMessage(),
                getTextMessageLayoutWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }

    /**
     * A null price still builds a layout from a single space, so a price layout always exists
     * after this call and keeps its place in the stacked text.
     */
    public void setSpecialPrice(String specialPrice_withoutCurrency, int discountPercentage) {
        String details_specPrice; // with discounted price
        if(specialPrice_withoutCurrency !=null)
            details_specPrice = specialPriceLabel + ' '
                    + specialPrice_withoutCurrency + "  (" + discountPercentage + "% OFF)";
        else
            details_specPrice = " ";

        specialPriceLayout = new StaticLayout(details_specPrice, getPaintTextSpecialPrice(),
                getTextMessageLayoutWidth(), Layout.Alignment.ALIGN_CENTER, 1, 0, false);
    }
}
