/*
 * A store panel for an invite quest that holds three children: a description view, an offer button
 * showing quest progress, and a footer showing time left. Construction only reads the button
 * height; loadChildViews must then inflate the layout and look up the children, and until it runs,
 * setContents, updateRemainedTime and setOnClickQuestButtonListener do nothing or return false.
 * setContents resets the description and writes the offer's quest count onto the button.
 * updateSpecialPriceInfo takes a price and discount rate from a ProductItem and passes them to the
 * description view. Each update asks the changed child to redraw through postInvalidate.
 */
package com.brasatec.eng.libsw.store.quest;

import app.billing.ProductItem;
import color.ColorResolver;
import app.common.FontSizes;
import app.font.Typefaces;
import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DimenResIds;
import app.resources.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import bitmap.util.BitmapUtils;
import offer.ProvidedOffer;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.brasatec.eng.libsw.common.view.button.SpecialOfferButton;
import com.brasatec.eng.libsw.store.quest.invite.StoreInviteQuestDesc;
import com.brasatec.eng.libsw.store.quest.invite.StoreInviteQuestFooter;

public class StoreQuestLayout extends LinearLayout {
    private StoreInviteQuestDesc questDesc;
    private SpecialOfferButton offerButton;
    private StoreInviteQuestFooter footer;
    /**
     * Pixel size read once in setup from a dimension resource and passed on each time the button
     * is styled.
     */
    private int buttonHeight;

    /**
     * All three constructors call this. setClickable(true) makes the panel take touches itself
     * instead of letting them pass through to views behind it.
     */
    private void setup(Context context) {
        setClickable(true);
        setBackgroundColor(Color.TRANSPARENT);
        buttonHeight = context.getResources().getDimensionPixelSize(DimenResIds.store_quest_fb_post_button_height);
    }

    public StoreQuestLayout(Context context) {
        super(context);
        setup(context);
    }

    public StoreQuestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    public StoreQuestLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setup(context);
    }

    /**
     * Returns early until loadChildViews has found the button. Otherwise it sets a white
     * background, a background drawable, an icon bitmap and buttonHeight on the button.
     */
    private void applyButtonStyle() {
        if(offerButton==null)
            return;

        Context context = getContext();
        offerButton.setBackgroundColor(ColorResolver.getColor(context, ColorRes.mainColorWhite));

        offerButton.setButtonStyle(BitmapUtils.getDrawableFromRes(
                context, DrawableIds.store_invite_quest_button_background),
                BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_store_invite_quest),
                buttonHeight,
                true
        );
    }

    private void refreshLayout() {
        applyButtonStyle();
    }

    private void showQuestProgress(int count, int totalCount) {
        if(offerButton==null)
            return;

        Context context = getContext();
        // Progress text shown beside the title, for example count 2 and totalCount 5 give "(2/5)".
        String strQuest = "(" + count + "/" + totalCount + ")";

        offerButton.setButtonContents(
                getResources().getString(StringRes.in_app_display_store_share_and_get_discount),
                ColorResolver.getColor(context, ColorRes.mainColorWhite),
                FontSizes.getFontSizeStoreOfferBuyButtonTitle(context),
                Typefaces.get(context, "fonts/NotoSans-Regular.ttf"),
                strQuest,
                ColorResolver.getColor(context, ColorRes.mainColorWhite),
                FontSizes.getFontSizeStoreOfferBuyButtonPrice(context),
                Typefaces.get(context, "fonts/NotoSans-Regular.ttf")
        );
        // postInvalidate only schedules a redraw, so this can be called from a thread other than
        // the UI thread.
        offerButton.postInvalidate();
    }

    /**
     * Puts back the default detail message and passes a null price, which makes the description
     * draw a blank special-price line.
     */
    private void resetDescription() {
        if(questDesc ==null)
            return;
        questDesc.setDescMessage(getResources().getString(StringRes.in_app_display_store_share_and_get_discount_detail_desc));
        questDesc.setSpecialPrice(null, 0);
        questDesc.postInvalidate();
    }

    private void onContentsBound() {

    }

    /**
     * Inflates the quest layout with this view as its parent, so the children belong to this
     * panel. It must run before the button, description or footer can be reached, and it styles
     * the button once the button exists.
     */
    public void loadChildViews() {
        LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(ActionBarLayouts.store_invite_quest, this);
        questDesc = (StoreInviteQuestDesc) findViewById(ResourceIds.store_invite_quest_desc);
        offerButton = (SpecialOfferButton) findViewById(ResourceIds.store_invite_quest_button);
        footer = (StoreInviteQuestFooter) findViewById(ResourceIds.store_invite_quest_footer);
        refreshLayout();
    }

    /**
     * Order matters here: the description is reset first, so an earlier special price is cleared
     * before the new progress is shown.
     */
    public void setContents(ProvidedOffer offer) {
        resetDescription();
        updateButtonContents(offer);
        onContentsBound();
    }

    /* offer buy button interactions */
    public interface OnClickQuestButtonListener {}

    /**
     * Returns false when loadChildViews has not yet found the button. Otherwise it replaces the
     * button's click listener and returns true.
     */
    public boolean setOnClickQuestButtonListener(final OnClickQuestButtonListener listener) {
        if(offerButton ==null)
            return false;
        offerButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return true;
    }

    /**
     * A null offer or an offer without mSpecialOffer leaves the button text as it was.
     */
    public void updateButtonContents(ProvidedOffer offer) {
        if(offer==null|| offer.mSpecialOffer ==null)
            return;
        showQuestProgress( offer.mSpecialOffer.getQuestCount(),
                offer.mSpecialOffer.getQuestCountForCompletion()
        );
    }

    /**
     * A negative value makes the footer clear its text, so it draws nothing until a value of zero
     * or more arrives.
     */
    public void updateRemainedTime(long remained) {
        if(footer==null)
            return;
        footer.updateTimeLeft(remained);
        footer.postInvalidate();
    }

    /**
     * Returns true only when both SKUs, their store info, the main store name and the special
     * price are all present. The price comes from the first special-option SKU (index 0). Only a
     * missing price string blanks the description's price line. The other early returns leave it
     * unchanged.
     */
    public boolean updateSpecialPriceInfo(ProductItem item) {
        if(item==null)
            return false;

        ProductItem.SkuItem mainSku = item.getSkuItemMain();
        ProductItem.SkuItem soptionSku = item.getSkuItemSO(0);

        if(mainSku ==null|| soptionSku ==null)
            return false;

        ProductItem.SkuItem.PlayStoreInfo mainPlayStoreInfo = mainSku.getPlayStoreInfo();
        ProductItem.SkuItem.PlayStoreInfo spOptSkuPlayStoreInfo = soptionSku.getPlayStoreInfo();

        if(mainPlayStoreInfo==null|| spOptSkuPlayStoreInfo ==null)
            return false;

        String mainProductPlayName = item.getMainSkuItemPlayStoreName();
        if(mainProductPlayName ==null)
            return false;

        String specialPrice_withoutCurrency = spOptSkuPlayStoreInfo.mStrPrice;
        if(specialPrice_withoutCurrency==null) {
            questDesc.setSpecialPrice(null, 0);
            questDesc.postInvalidate();
            return false;
        }

        // set up discount
        int discountRateInt = item.getOfferedDiscountRate(0);
        // For example, price "4.99" and rate 30 show the special-price label followed by "4.99
        // (30% OFF)".
        questDesc.setSpecialPrice(specialPrice_withoutCurrency, discountRateInt);
        questDesc.postInvalidate();
        return true;
    }
}
