/*
 * Turns the screen size into pixel sizes for the intro screen's fonts, margins and start button by
 * multiplying a fixed factor and truncating to int. Nearly every getter scales the height that
 * DisplayUtils reports in a 1920x1080 ratio; only the start button width uses the plain screen
 * width. Both values are fetched lazily on the first call that needs them and cached in static
 * fields shared by all getters.
 */
package app.layout;

import android.content.Context;

import display.DisplayUtils;

public class IntroSizes {
    /**
     * Zero means not yet fetched; while a fetch yields zero or less, every getter asks
     * DisplayUtils again. A positive value is kept for the life of the class, since nothing here
     * resets it.
     */
    private static Integer cachedWidth = 0;
    private static Integer cachedHeight = 0;
    public static final float FONT_FACTOR_BASE = 0.027F;

    public static final float FONT_FACTOR_INTRO_META = 0.023760002F;

    public static final float FONT_FACTOR_INTRO_TITLE = 0.029700002F;

    public static final float FONT_FACTOR_INTRO_POINT = 0.029700002F;

    public static final float FONT_FACTOR_INTRO_START_APP = 0.032670002F;

    public static final float SPACE_FACTOR_INTRO_TITLE_MARGIN_TOP = 0.14F;

    public static final float SPACE_FACTOR_INTRO_TITLE_MARGIN_BOTTOM = 0.012F;

    public static final float SPACE_FACTOR_INTRO_POINT_MARGIN_BOTTOM = 0.012F;

    public static final float SPACE_FACTOR_INTRO_IMAGE_MARGIN_LEFT = 0.05F;

    public static final float SPACE_FACTOR_INTRO_IMAGE_MARGIN_RIGHT = 0.05F;

    public static final float SPACE_FACTOR_INTRO_IMAGES_MARGIN_TOP = 0.07F;

    public static final float SPACE_FACTOR_INTRO_IMAGES_MARGIN_BOTTOM = 0.012F;

    public static final float SPACE_FACTOR_INTRO_START_BUTTON_WIDTH = 0.8F;

    public static final float SPACE_FACTOR_INTRO_START_BUTTON_HEIGHT = 0.12F;

    /**
     * With a cached height of 1920, this gives (int)(1920 * 0.02376) = 45.
     */
    public static int getFontSizeIntroMeta(Context ctx) {
        return (int)(getCachedHeight(ctx) * IntroSizes.FONT_FACTOR_INTRO_META);
    }

    public static int getFontSizeIntroPoint(Context ctx) {
        return (int)(getCachedHeight(ctx) * IntroSizes.FONT_FACTOR_INTRO_POINT);
    }

    public static int getFontSizeIntroStartApp(Context ctx) {
        return (int)(getCachedHeight(ctx) * IntroSizes.FONT_FACTOR_INTRO_START_APP);
    }

    public static int getFontSizeIntroTitle(Context ctx) {
        return (int)(getCachedHeight(ctx) * IntroSizes.FONT_FACTOR_INTRO_TITLE);
    }

    public static int getSpaceSizeIntroImageMarginLeft(Context ctx) {
        // Scaled by height like the vertical margins, so at height 1920 this is (int)(1920 * 0.05)
        // = 96.
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_IMAGE_MARGIN_LEFT);
    }

    public static int getSpaceSizeIntroImageMarginRight(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_IMAGE_MARGIN_RIGHT);
    }

    public static int getSpaceSizeIntroImagesMarginBottom(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_IMAGES_MARGIN_BOTTOM);
    }

    public static int getSpaceSizeIntroImagesMarginTop(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_IMAGES_MARGIN_TOP);
    }

    public static int getSpaceSizeIntroMetaMarginBottom(Context ctx) {
        // Returns a negative value whenever the title top margin exceeds half the meta font size:
        // with height 1920, the title top margin is 268 and the meta font is 45, so the result is
        // -(268 - 45 / 2) = -(268 - 22) = -246.
        return (getSpaceSizeIntroTitleMarginTop(ctx) - getFontSizeIntroMeta(ctx) / 2) * -1;
    }

    public static int getSpaceSizeIntroPointMarginBottom(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_POINT_MARGIN_BOTTOM);
    }

    public static int getSpaceSizeIntroStartButtonHeight(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_START_BUTTON_HEIGHT);
    }

    public static int getSpaceSizeIntroStartButtonWidth(Context ctx) {
        return (int)(getCachedWidth(ctx) * SPACE_FACTOR_INTRO_START_BUTTON_WIDTH);
    }

    public static int getSpaceSizeIntroTitleMarginBottom(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_TITLE_MARGIN_BOTTOM);
    }

    public static int getSpaceSizeIntroTitleMarginTop(Context ctx) {
        return (int)(getCachedHeight(ctx) * SPACE_FACTOR_INTRO_TITLE_MARGIN_TOP);
    }

 // Screen sizes are looked up on first use and cached afterwards.
 private static int getCachedHeight(Context ctx) {
     // Any non-positive cache triggers a fetch, then the freshly stored value is returned, even if
     // that fetch also gave zero.
     if(cachedHeight <= 0)  updateHeight(ctx);
     return cachedHeight;
 }

    private static int getCachedWidth(Context ctx) {
        if(cachedWidth <= 0) updateWidth(ctx);
        return cachedWidth;
    }

    private synchronized static void updateHeight(Context ctx) {
        cachedHeight = DisplayUtils.getScreenHeightIn1920x1080ratio(ctx);
    }

    private synchronized static void updateWidth(Context ctx) {
        cachedWidth = DisplayUtils.getScreenWidth(ctx);
    }
}
