/*
 * Builds the sixth intro slide, which has three texts and four images in a parallax container, one
 * of them offset by computed margins. onCreateView inflates the layout, caches the eight views and
 * calls setUp. setUp lays the views out, binds bitmaps and texts, and finally sets the speak
 * image's margins from the intrinsic sizes of the drawables just bound. That step depends on
 * bindContent having run first. The color overrides and canMoveFurther serve the slide base class
 * as on the other slides.
 */
package app.intro;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.brasatec.eng.libintro.common.slide.parallax.IntroParallaxRelativeLayout;
import com.brasatec.eng.libsw.common.view.view.NotoTextView;

import slide.IntroSlideBase;
import color.ColorResolver;
import app.common.AppPackageVariant;
import app.layout.IntroSizes;
import app.resource.ColorRes;
import app.resources.DrawableIds;
import app.resource.ActionBarLayouts;
import app.resource.StringRes;
import app.resources.ViewIds;
import bitmap.util.BitmapUtils;
import intro.layout.IntroLayouts;

public class IntroPage5Fragment extends IntroSlideBase {
    private NotoTextView           metaText;
    private NotoTextView           titleText;
    private NotoTextView           pointText;
    /**
     * Four images share one container; only gamePageImage and gamingImage get an individual
     * layoutImageView call.
     */
    private ImageView              gamePageImage;
    private ImageView              gamingImage;
    private ImageView              gamingThinkImage;
    private ImageView              gamingSpeakImage;
    private IntroParallaxRelativeLayout imagesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment5, container, false);

        metaText         = view.findViewById(ViewIds.mv_intro_fragment5_text_meta);
        titleText        = view.findViewById(ViewIds.mv_intro_fragment5_text_title);
        pointText        = view.findViewById(ViewIds.mv_intro_fragment5_text_bottom);
        imagesLayout     = view.findViewById(ViewIds.mv_intro_fragment5_images);
        gamePageImage    = view.findViewById(ViewIds.mv_intro_fragment5_image_game_page);
        gamingImage      = view.findViewById(ViewIds.mv_intro_fragment5_image_gaming);
        gamingThinkImage = view.findViewById(ViewIds.mv_intro_fragment5_image_gaming_think);
        gamingSpeakImage = view.findViewById(ViewIds.mv_intro_fragment5_image_gaming_speak);

        // All eight views must be found before setUp, because the margin step reads drawables
        // through these fields.
        setUp();

        return view;
    }

    private void setUp() {
        layoutViews();
        bindContent();
        // Margins come last because they read the drawables that bindContent has just set on the
        // gaming and speak images.
        adjustMargins();
    }

    // Places the speak image relative to its own width and the gaming image's height.
    private void adjustMargins() {
        RelativeLayout.LayoutParams params;
        // The cast requires the speak image's parent to be a RelativeLayout. The params object is
        // changed in place, and the change takes effect when the returned view is first measured.
        params = (RelativeLayout.LayoutParams) gamingSpeakImage.getLayoutParams();
        // A factor just past -1 shifts the image left by a little more than its own width; for
        // example, an intrinsic width of 75 gives 75 × -1.02 = -76.5, which the cast truncates
        // toward zero to -76.
        params.leftMargin = (int) (gamingSpeakImage.getDrawable().getIntrinsicWidth() * -1.02f);
        // The vertical offset follows the gaming image's size: an intrinsic height of 210 gives
        // 210 × 0.23 = 48.3, cast to 48.
        params.bottomMargin = (int) (gamingImage.getDrawable().getIntrinsicHeight() * 0.23f);
    }

    private void bindContent() {
        FragmentActivity activity = getActivity();

        // This moves the gaming image to the end of its parent's child order so that it draws
        // above its siblings; it runs before any bitmap is set.
        gamingImage.bringToFront();

        // Each of the four images receives a bitmap decoded from its own drawable using the
        // activity.
        gamePageImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page5_game_page));
        gamingImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page5_gaming));
        gamingThinkImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page5_gaming_think));
        gamingSpeakImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page5_gaming_speak));

        // All three text sizes are applied in pixels, straight from IntroSizes.
        metaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroMeta(activity));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroPoint(activity));

        metaText.setTextStyle(true, false);

        // A single variant test picks the full set of three strings.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            metaText.setText(getString(StringRes.intro_fragment5_hs_meta));
            titleText.setText(getString(StringRes.intro_fragment5_hs_title));
            pointText.setText(getString(StringRes.intro_fragment5_hs_bottom));
        } else {
            metaText.setText(getString(StringRes.intro_fragment5_meta));
            titleText.setText(getString(StringRes.intro_fragment5_title));
            pointText.setText(getString(StringRes.intro_fragment5_bottom));
        }
    }

    /**
     * The think and speak images get no layoutImageView call; the speak image is positioned only
     * by adjustMargins.
     */
    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutMetaTextView(metaText);
        IntroLayouts.layoutPointTextView(pointText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
        IntroLayouts.layoutImageView(gamePageImage, true);
        IntroLayouts.layoutImageView(gamingImage, false);
    }



    @Override
    public int backgroundColor() {
        // The background color is resolved freshly from the attached activity on each call.
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment5_background);
    }

    @Override
    public int buttonsColor() {
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment5_buttons);
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }
}
