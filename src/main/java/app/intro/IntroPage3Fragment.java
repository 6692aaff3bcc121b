/*
 * Builds the fourth intro slide, which has meta, title and bottom point texts above one image in a
 * parallax container. onCreateView inflates the layout, stores the five views in fields and hands
 * off to setUp. setUp applies the shared IntroLayouts placement and then binds the bitmap, pixel
 * text sizes, the meta style and the texts chosen by package variant. The base class reads the
 * slide's colors through the overrides, and canMoveFurther lets the user continue without any
 * check.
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

public class IntroPage3Fragment extends IntroSlideBase {
    /**
     * The three text views are filled together in bindContent, and every one of them needs a
     * successful lookup before setUp runs.
     */
    private NotoTextView metaText;
    private NotoTextView titleText;
    private NotoTextView pointText;
    private IntroParallaxRelativeLayout imagesLayout;
    private ImageView image;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment3, container, false);

        metaText  = view.findViewById(ViewIds.mv_intro_fragment3_text_meta);
        titleText = view.findViewById(ViewIds.mv_intro_fragment3_text_title);
        pointText = view.findViewById(ViewIds.mv_intro_fragment3_text_bottom);
        imagesLayout = view.findViewById(ViewIds.mv_intro_fragment3_images);
        image        = view.findViewById(ViewIds.mv_intro_fragment3_image);

        // The helpers work only on fields, so the view lookups above must be complete first.
        setUp();

        return view;
    }

    private void setUp() {
        layoutViews();
        bindContent();
    }

    private void bindContent() {
        // The activity is read once and reused as the Context for the bitmap and all three font
        // sizes.
        FragmentActivity activity = getActivity();

        image.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page3_image));

        // Pixel units mean IntroSizes decides the final on-screen size for each of the three text
        // roles.
        metaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroMeta(activity));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));
        pointText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroPoint(activity));

        // The same style call is applied to the meta text on the other text slides.
        metaText.setTextStyle(true, false);

        // The ApplicationHs branch replaces all three strings; any other variant uses the default
        // set.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            metaText.setText(getString(StringRes.intro_fragment3_hs_meta));
            titleText.setText(getString(StringRes.intro_fragment3_hs_title));
            pointText.setText(getString(StringRes.intro_fragment3_hs_bottom));
        } else {
            metaText.setText(getString(StringRes.intro_fragment3_meta));
            titleText.setText(getString(StringRes.intro_fragment3_title));
            pointText.setText(getString(StringRes.intro_fragment3_bottom));
        }
    }

    /**
     * Text placement comes before the container, matching the order used by the other multi-text
     * slides.
     */
    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutMetaTextView(metaText);
        IntroLayouts.layoutPointTextView(pointText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
    }



    @Override
    public int backgroundColor() {
        // The color is resolved on demand from the attached activity's resources.
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment3_background);
    }

    @Override
    public int buttonsColor() {
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment3_buttons);
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }
}
