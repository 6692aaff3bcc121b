/*
 * Builds the third intro slide, which has three text lines (meta, title and bottom point) and two
 * images inside a parallax container. onCreateView inflates the layout, stores the six views and
 * calls setUp. setUp positions the text and the container with IntroLayouts, then bindContent
 * loads both bitmaps, sets pixel font sizes and fills all three texts from one variant choice. The
 * base class reads the slide's colors through the overrides, and canMoveFurther never blocks
 * navigation.
 */
package app.intro;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class IntroPage2Fragment extends IntroSlideBase {
    /**
     * Each text view gets its own IntroSizes font size and its own IntroLayouts placement rule.
     */
    private NotoTextView           metaText;
    private NotoTextView           titleText;
    private NotoTextView           pointText;
    /**
     * Two separate images share the one parallax container held in imagesLayout.
     */
    private ImageView              image1;
    private ImageView              image2;
    private IntroParallaxRelativeLayout imagesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment2, container, false);

        metaText   = view.findViewById(ViewIds.mv_intro_fragment2_text_meta);
        titleText  = view.findViewById(ViewIds.mv_intro_fragment2_text_title);
        pointText  = view.findViewById(ViewIds.mv_intro_fragment2_text_bottom);
        imagesLayout = view.findViewById(ViewIds.mv_intro_fragment2_images);
        image1 = view.findViewById(ViewIds.mv_intro_fragment2_image1);
        image2 = view.findViewById(ViewIds.mv_intro_fragment2_image2);

        // Every field must be assigned before this call, because the layout and bind helpers read
        // only the fields.
        setUp();

        return view;
    }

    private void setUp() {
        layoutViews();
        bindContent();
    }

    private void bindContent() {
        FragmentActivity activity = getActivity();

        // Both bitmaps are decoded from drawable resources against the host activity.
        image1.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page2_urgent));
        image2.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page2_surprise));

        // Meta, title and point each take a different IntroSizes value, all given in pixels.
        metaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroMeta(activity));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroPoint(activity));

        // Only the meta line is restyled; title and point keep whatever style the layout gives
        // them.
        metaText.setTextStyle(true, false);

        // One variant check switches all three strings together, so a slide never mixes
        // ApplicationHs text with default text.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            metaText.setText(getString(StringRes.intro_fragment2_hs_meta));
            titleText.setText(getString(StringRes.intro_fragment2_hs_title));
            pointText.setText(getString(StringRes.intro_fragment2_hs_bottom));
        } else {
            metaText.setText(getString(StringRes.intro_fragment2_meta));
            titleText.setText(getString(StringRes.intro_fragment2_title));
            pointText.setText(getString(StringRes.intro_fragment2_bottom));
        }
    }

    /**
     * Each text view has its own layout helper, and the image container is placed last.
     */
    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutMetaTextView(metaText);
        IntroLayouts.layoutPointTextView(pointText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
    }



    @Override
    public int backgroundColor() {
        // The color is resolved from the activity each time it is called, so the fragment must be
        // attached.
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment2_background);
    }

    @Override
    public int buttonsColor() {
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment2_buttons);
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }
}
