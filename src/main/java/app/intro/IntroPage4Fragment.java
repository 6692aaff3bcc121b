/*
 * Builds the fifth intro slide, which has meta and title texts and two images in a parallax
 * container. onCreateView inflates the layout, caches the five views and calls setUp. setUp runs
 * the IntroLayouts placement, including a per-image layout call, and then binds both bitmaps, the
 * pixel font sizes, the meta style and the variant texts. Unlike the slides with a bottom point
 * text, this one has no third text view. The color overrides resolve resources for the base class,
 * and canMoveFurther always allows advancing.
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

public class IntroPage4Fragment extends IntroSlideBase {
    private NotoTextView           metaText;
    private NotoTextView           titleText;
    /**
     * The two images are placed individually by layoutImageView in addition to the container
     * layout.
     */
    private ImageView studyPageImage;
    private ImageView studyingImage;
    private IntroParallaxRelativeLayout imagesLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment4, container, false);

        metaText   = view.findViewById(ViewIds.mv_intro_fragment4_text_meta);
        titleText  = view.findViewById(ViewIds.mv_intro_fragment4_text_title);
        imagesLayout = view.findViewById(ViewIds.mv_intro_fragment4_images);
        studyPageImage = view.findViewById(ViewIds.mv_intro_fragment4_image_study_page);
        studyingImage = view.findViewById(ViewIds.mv_intro_fragment4_image_studying);

        // The five fields must be assigned before this point, because the helper methods read them
        // directly.
        setUp();

        return view;
    }

    private void setUp() {
        layoutViews();
        bindContent();
    }

    private void bindContent() {
        FragmentActivity activity = getActivity();

        // Each ImageView gets a bitmap decoded from its own drawable resource, using the activity
        // as Context.
        studyPageImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page4_study_page));
        studyingImage.setImageBitmap(BitmapUtils.getBitmapFromRes(activity, DrawableIds.intro_page4_studying));

        // Only two texts are sized here, because this slide has no point text.
        metaText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroMeta(activity));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));

        metaText.setTextStyle(true, false);

        // An ApplicationHs match swaps both meta and title strings; any other variant keeps the
        // defaults.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            metaText.setText(getString(StringRes.intro_fragment4_hs_meta));
            titleText.setText(getString(StringRes.intro_fragment4_hs_title));
        } else {
            metaText.setText(getString(StringRes.intro_fragment4_meta));
            titleText.setText(getString(StringRes.intro_fragment4_title));
        }
    }

    /**
     * The container is laid out before the individual images inside it.
     */
    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutMetaTextView(metaText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
        // The two images receive opposite flag values, true for the page image and false for the
        // studying image.
        IntroLayouts.layoutImageView(studyPageImage, true);
        IntroLayouts.layoutImageView(studyingImage, false);
    }



    @Override
    public int backgroundColor() {
        // Looked up from the activity's resources every time the base class asks.
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment4_background);
    }

    @Override
    public int buttonsColor() {
        return ColorResolver.getColor(getActivity(), ColorRes.introFragment4_buttons);
    }

    @Override
    public boolean canMoveFurther() {
        return true;
    }
}
