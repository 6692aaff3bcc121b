/*
 * Builds the second intro slide, which has a title over a single parallax image. onCreateView
 * inflates the layout, caches the three views in fields and calls setUp. setUp positions the views
 * through the shared IntroLayouts helpers and then binds the bitmap, title size and
 * variant-specific title. The base class reads the slide's background and button colors through
 * the two color overrides, and canMoveFurther lets the pager move on unconditionally.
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

public class IntroPage1Fragment extends IntroSlideBase {
    private NotoTextView titleText;
    private IntroParallaxRelativeLayout imagesLayout;
    private ImageView     image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment1, container, false);

        titleText     = view.findViewById(ViewIds.mv_intro_fragment1_text_title);
        imagesLayout  = view.findViewById(ViewIds.mv_intro_fragment1_images);
        image         = view.findViewById(ViewIds.mv_intro_fragment1_image);

        // setUp needs all three fields assigned, so it runs only after every lookup.
        setUp();

        return view;
    }

    private void setUp() {
        layoutViews();
        bindContent();
    }



    private void bindContent() {
        // The host activity is the Context for both bitmap loading and font sizing; it comes from
        // the fragment's current attachment.
        FragmentActivity activity = getActivity();

        image.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page1_image));
        // The size is given in pixels, so IntroSizes must return a pixel value already scaled for
        // the device.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));

        // An identity check against ApplicationHs: every other variant, including an unset one,
        // shows the default title.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            titleText.setText(getString(StringRes.intro_fragment1_hs_title));
        } else {
            titleText.setText(getString(StringRes.intro_fragment1_title));
        }
    }

    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
    }



    @Override
    public int backgroundColor() {
        // The color is looked up again on each call instead of being cached, so it follows the
        // attached activity's resources.
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment1_background);
    }

    @Override
    public int buttonsColor() {
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment1_buttons);
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }
}
