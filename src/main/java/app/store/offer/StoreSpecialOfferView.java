/*
 * Full-screen special-offer overlay placed over an activity's content. create builds the view,
 * styles the button, fills the title from the license tier and first-offer flag, and adds the view
 * at match-parent size. updateOfferContents then fills the description, buy button and footer from
 * the product's main and offer SKUs, and updateRemainedTime refreshes the footer countdown.
 * hideAndClose fades the view out and hands removal to HideAnimationListener, RemoveViewTask and
 * RemoveViewOnUiRunnable, which read the activity field set in create.
 */
package app.store.offer;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.DimenResIds;
import app.resource.DrawableIds;
import app.resource.ResourceIds;
import app.resource.StringRes;
import app.billing.ProductItem;
import app.common.AppLicenseTier;
import app.common.FontSizes;
import app.product.ProductMessages;
import bitmap.util.BitmapUtils;
import color.ColorResolver;
import app.font.Typefaces;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.LinearLayout;

import com.brasatec.eng.libsw.common.view.button.SpecialOfferButton;
import com.brasatec.eng.libsw.store.offer.StoreOfferDesc;
import com.brasatec.eng.libsw.store.offer.StoreOfferFooter;
import com.brasatec.eng.libsw.store.offer.StoreOfferTitle;

public class StoreSpecialOfferView extends LinearLayout {
    /**
     * Set in create and read by RemoveViewTask to remove this view on the UI thread.
     */
    Activity activity;
    private StoreOfferTitle titleView;
    private StoreOfferDesc descView;
    private StoreOfferFooter footerView;
    private SpecialOfferButton buyButton;
    /**
     * Defaults to LockedLiteApp in every constructor and is overwritten by create. LiteAppWithAd
     * switches the title description, and the value is passed to the footer message lookup.
     */
    private AppLicenseTier offerType;
    private ProductItem offerInfo;
    /**
     * Pixel height read in inflateLayout and used by applyButtonStyle, so styling must follow
     * inflation, as it does in create.
     */
    private int buyButtonHeight;
    private boolean isFirstOffer;

    public StoreSpecialOfferView(Context context) {
        super(context);
        this.offerType = AppLicenseTier.LockedLiteApp;
        this.inflateLayout(context);
    }

    public static StoreSpecialOfferView create(Context context, Activity activity, ProductItem offerInfo,
                                               boolean isFirstOffer, AppLicenseTier licenseTier) {
        StoreSpecialOfferView instance = new StoreSpecialOfferView(context);
        instance.activity = activity;
        instance.offerInfo = offerInfo;
        instance.isFirstOffer = isFirstOffer;
        instance.offerType = licenseTier;
        instance.refreshContents();
        // -1 means match-parent for both width and height, so the overlay covers the activity
        // content.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);
        activity.addContentView(instance, layoutParams);
        return instance;
    }

    private void applyButtonStyle() {
        if (this.buyButton == null) {
            return;
        }

        Context context = this.getContext();
        this.buyButton.setBackgroundColor(ColorResolver.getColor(context, ColorRes.mainColorWhite));
        this.buyButton.setButtonStyle(BitmapUtils.getDrawableFromRes(context, DrawableIds.store_special_offer_button_background),
                BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_home_offer), this.buyButtonHeight, false);
    }

    private void inflateLayout(Context context) {
        // "layout_inflater" is the LAYOUT_INFLATER_SERVICE name. The layout is inflated into this
        // view and its four child views are cached in fields for the setters, each of which
        // returns early if its view is missing.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        inflater.inflate(ActionBarLayouts.store_special_offer, this);
        StoreOfferDesc descView;
        StoreOfferFooter footerView;
        SpecialOfferButton buyButton;
        StoreOfferTitle titleView;
        titleView = (StoreOfferTitle) this.findViewById(ResourceIds.store_offer_title);
        this.titleView = titleView;
        descView = (StoreOfferDesc) this.findViewById(ResourceIds.store_offer_desc);
        this.descView = descView;
        footerView = (StoreOfferFooter) this.findViewById(ResourceIds.store_offer_footer);
        this.footerView = footerView;
        buyButton = (SpecialOfferButton) this.findViewById(ResourceIds.store_offer_buy_button);
        this.buyButton = buyButton;

        // Clickable, so touches on the dimmed backdrop are consumed by the overlay instead of
        // reaching the views beneath it.
        this.setClickable(true);
        this.buyButtonHeight = context.getResources().getDimensionPixelSize(DimenResIds.store_special_offer_buy_button_height);
        this.setBackgroundColor(Color.BLACK);
        // Alpha 150 of 255 on the black background gives a partly transparent dim over the
        // activity.
        this.getBackground().setAlpha(150);
    }

    private void refreshContents() {
        this.applyButtonStyle();
        this.setTitleContents();
    }

    private void setDescContents(String productName, String mainPrice, String offerPrice, int discountRate) {
        StoreOfferDesc descView = this.descView;
        if (descView == null) {
            return;
        }

        descView.setContents(productName, mainPrice, offerPrice, discountRate);
        descView.postInvalidate();
    }

    private void setTitleContents() {
        StoreOfferTitle titleView = this.titleView;
        if (titleView == null) {
            return;
        }

        Context context = this.getContext();
        Bitmap iconBitmap = BitmapUtils.getBitmapFromRes(context, DrawableIds.ic_store_speakeng);
        // A first-time offer gets a different subject line.
        String subject = this.isFirstOffer ? context.getString(StringRes.in_app_display_store_offer_title_subject_first) :
                context.getString(StringRes.in_app_display_store_offer_title_subject);
        String desc = context.getString(StringRes.in_app_display_store_offer_title_desc);
        if (this.offerType == AppLicenseTier.LiteAppWithAd) {
            desc = context.getString(StringRes.in_app_display_store_offer_title_desc_ad);
        }

        titleView.setContents(iconBitmap, subject, desc);
        titleView.postInvalidate();
    }

    private void setFooterContents(String message) {
        StoreOfferFooter footerView = this.footerView;
        if (footerView == null) {
            return;
        }

        footerView.setFooterMessage(message);
        footerView.postInvalidate();
    }

    public void hideAndClose() {
        // Fades from fully opaque to transparent over 200 ms; the listener then removes the view
        // from its parent.
        AlphaAnimation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        fadeOut.setAnimationListener(new HideAnimationListener(this));
        this.startAnimation(fadeOut);
    }

    public void setBuyButtonContents(String productTitle, String price) {
        // Looks the button up again by id instead of using the cached field. The title uses the
        // regular font and the price the bold one, both in white.
        SpecialOfferButton buyButton = (SpecialOfferButton) this.findViewById(ResourceIds.store_offer_buy_button);
        Context context = this.getContext();
        int colorWhite = ColorResolver.getColor(context, ColorRes.mainColorWhite);
        buyButton.setButtonContents(productTitle,
                colorWhite,
                FontSizes.getFontSizeStoreOfferBuyButtonTitle(context),
                Typefaces.get(context, "fonts/NotoSans-Regular.ttf"),
                price,
                colorWhite,
                FontSizes.getFontSizeStoreOfferBuyButtonPrice(context),
                Typefaces.get(context, "fonts/NotoSans-Bold.ttf"));

        buyButton.postInvalidate();
    }

    /**
     * Returns false when the layout has no buy button; otherwise it installs a click handler and
     * returns true.
     */
    public boolean setOnClickBuyButtonListener(OnBuyClickListener buyClickListener) {
        SpecialOfferButton buyButton = this.buyButton;
        if (buyButton == null) {
            return false;
        }

        buyButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (offerInfo == null) {
                    return;
                }

                ProductItem.SkuItem offerSkuItem = offerInfo.getSkuItemSO(0);
                if (offerSkuItem == null) {
                    return;
                }
            }
        });
        return true;
    }

    /**
     * Returns false and leaves the view unchanged unless the main SKU, the first offer SKU, both
     * store infos, the main name and both prices are all present. Only then are the description,
     * button and footer filled together.
     */
    public boolean updateOfferContents() {
        if (this.offerInfo == null) {
            return false;
        }

        ProductItem.SkuItem mainSkuItem = this.offerInfo.getSkuItemMain();
        ProductItem.SkuItem offerSkuItem = this.offerInfo.getSkuItemSO(0);
        if (mainSkuItem != null && offerSkuItem != null) {
            ProductItem.SkuItem.PlayStoreInfo mainSkuItemPlayStoreInfo = mainSkuItem.getPlayStoreInfo();
            ProductItem.SkuItem.PlayStoreInfo offerSkuPlayStoreInfo = offerSkuItem.getPlayStoreInfo();
            if (mainSkuItemPlayStoreInfo == null || offerSkuPlayStoreInfo == null) {
                return false;
            }

            String mainSkuItemPlayStoreName = this.offerInfo.getMainSkuItemPlayStoreName();
            if (mainSkuItemPlayStoreName == null) {
                return false;
            }

            String mainSkuItemPrice = mainSkuItemPlayStoreInfo.mStrPrice;
            String offerSkuItemPrice = offerSkuPlayStoreInfo.mStrPrice;
            if (mainSkuItemPrice != null && offerSkuItemPrice != null) {
                this.setDescContents(mainSkuItemPlayStoreName, mainSkuItemPrice, offerSkuItemPrice, this.offerInfo.getOfferedDiscountRate(0));
                this.setBuyButtonContents(mainSkuItemPlayStoreName, offerSkuItemPrice);
                this.setFooterContents(ProductMessages.getFooterMessage(this.getContext(), 1, this.offerType));
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Forwards the remaining offer time in milliseconds to the footer's countdown and redraws it.
     */
    public void updateRemainedTime(long offetLeftTimeInMillis) {
        StoreOfferFooter footerView = this.footerView;
        if (footerView == null) {
            return;
        }

        footerView.updateTimeLeft(offetLeftTimeInMillis);
        footerView.postInvalidate();
    }

    public interface OnBuyClickListener {
    }

    /**
     * Constructors used without create leave offerInfo null, so updateOfferContents returns false
     * for such views.
     */
    public StoreSpecialOfferView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.offerType = AppLicenseTier.LockedLiteApp;
        this.inflateLayout(context);
    }

    public StoreSpecialOfferView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.offerType = AppLicenseTier.LockedLiteApp;
        this.inflateLayout(context);
    }
}
