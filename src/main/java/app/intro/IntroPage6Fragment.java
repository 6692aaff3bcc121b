/*
 * Builds the seventh intro slide, which has three texts and a chart table image with a mark image
 * placed over it by computed margins. onCreateView inflates the layout, caches the six views and
 * calls setUp. setUp lays out the texts, the container and both images, then binds bitmaps and
 * variant texts, and last sets the mark's margins from the chart drawable's intrinsic size. The
 * margin step must run after bindContent, because it reads the drawable that bindContent installs.
 * The color overrides and canMoveFurther serve the slide base class.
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

public class IntroPage6Fragment extends IntroSlideBase {
    private NotoTextView           metaText;
    private NotoTextView           titleText;
    private NotoTextView           pointText;
    /**
     * The chart image's intrinsic size drives where the mark image sits.
     */
    private ImageView              chartTableImage;
    private ImageView              chartTableMarkImage;
    private IntroParallaxRelativeLayout imagesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment6, container, false);

        metaText = view.findViewById(ViewIds.mv_intro_fragment6_text_meta);
        titleText = view.findViewById(ViewIds.mv_intro_fragment6_text_title);
        pointText = view.findViewById(ViewIds.mv_intro_fragment6_text_bottom);
        imagesLayout = view.findViewById(ViewIds.mv_intro_fragment6_images);
        chartTableImage = view.findViewById(ViewIds.mv_intro_fragment6_image_chart_table);
        chartTableMarkImage = view.findViewById(ViewIds.mv_intro_fragment6_image_chart_table_mark);

        // Every field, including both images, must be assigned before setUp reads them.
        setUp();

        return view;
    }

    private void setUp() {
        layoutViews();
        bindContent();
        // This step runs after bindContent so that getDrawable returns the chart bitmap set there.
        adjustMargins();
    }

    // Places the mark image relative to the size of the chart table image.
    private void adjustMargins() {
        RelativeLayout.LayoutParams params;
        // The parent must be a RelativeLayout for this cast, and the margins are edited on the
        // existing params object before the first layout pass.
        params = (RelativeLayout.LayoutParams) chartTableMarkImage.getLayoutParams();
        // This is a horizontal offset of about a quarter of the chart's width: an intrinsic width
        // of 510 gives 510 × 0.24 = 122.4, truncated to 122.
        params.leftMargin = (int) (chartTableImage.getDrawable().getIntrinsicWidth() * 0.24f);
        // This is a vertical offset of about a quarter of the chart's height: an intrinsic height
        // of 410 gives 410 × 0.23 = 94.3, cast to 94.
        params.topMargin = (int) (chartTableImage.getDrawable().getIntrinsicHeight() * 0.23f);
    }

    private void bindContent() {
        FragmentActivity activity = getActivity();

        // Both bitmaps are decoded through the activity before the margin step measures the chart
        // drawable.
        chartTableImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page6_chapter_table));
        chartTableMarkImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page6_chapter_table_mark));

        // The three text roles each take a pixel size from IntroSizes.
        metaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroMeta(activity));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroPoint(activity));

        metaText.setTextStyle(true, false);

        // The ApplicationHs variant switches all three strings at once; every other variant uses
        // the default strings.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            metaText.setText(getString(StringRes.intro_fragment6_hs_meta));
            titleText.setText(getString(StringRes.intro_fragment6_hs_title));
            pointText.setText(getString(StringRes.intro_fragment6_hs_bottom));
        } else {
            metaText.setText(getString(StringRes.intro_fragment6_meta));
            titleText.setText(getString(StringRes.intro_fragment6_title));
            pointText.setText(getString(StringRes.intro_fragment6_bottom));
        }
    }

    /**
     * The chart and mark images are laid out individually, with opposite flag values.
     */
    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutMetaTextView(metaText);
        IntroLayouts.layoutPointTextView(pointText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
        IntroLayouts.layoutImageView(chartTableImage, true);
        IntroLayouts.layoutImageView(chartTableMarkImage, false);
    }



    @Override
    public int backgroundColor() {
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
