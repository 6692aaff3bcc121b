/*
 * Supplies the icon, header and footer text shown for an in-app product, chosen by product id.
 * Only ProductID_ProUpgrade is handled; every other id makes each method return null, so callers
 * must handle null. The footer text also depends on the license tier.
 */
package app.product;

import app.common.AppLicenseTier;
import app.resource.DrawableIds;
import app.resource.StringRes;

import bitmap.util.BitmapUtils;

import android.content.Context;
import android.graphics.Bitmap;

public class ProductMessages {
    public static final int ProductID_ProUpgrade = 1;
    public static Bitmap getBitmapIcon(Context context, int productId) {
        switch (productId) {
            case ProductID_ProUpgrade:
                return BitmapUtils.getBitmapFromRes(context, DrawableIds.product_pro_upgrade);
        }
        return null;
    }

    public static String getHeaderMessage(Context context, int productId) {
        switch (productId) {
            case ProductID_ProUpgrade:
                return context.getString(StringRes.in_app_display_product_pro_upgrade_header_message);
        }
        return null;
    }

    /**
     * LiteAppWithAd gets the ad-specific footer; any other tier, including null, gets the standard
     * one.
     */
    public static String getFooterMessage(Context context, int productId, AppLicenseTier licenseTier) {
        switch (productId) {
            case ProductID_ProUpgrade:
                if (licenseTier == AppLicenseTier.LiteAppWithAd) {
                    return context.getString(StringRes.in_app_display_product_pro_upgrade_footer_message_ad);
                }
                else {
                    return context.getString(StringRes.in_app_display_product_pro_upgrade_footer_message);
                }
        }
        return null;
    }
};
