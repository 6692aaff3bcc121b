/*
 * Builds the first intro slide and supplies its colors to the slide base class. onCreateView
 * inflates the slide layout and stores the container, image and title views in fields. setUp then
 * runs layoutViews before bindContent, and both read only those fields, so the lookups must come
 * first. The color overrides look up resources on every call, and canMoveFurther never stops the
 * user from moving on.
 */
package app.intro;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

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

public class IntroPage0Fragment extends IntroSlideBase {
    private IntroParallaxRelativeLayout rootLayout;
    private IntroParallaxRelativeLayout imagesLayout;
    private ImageView image;
    private NotoTextView titleText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle onSavedInstanceState) {
        // Passing false leaves attaching the view to the fragment framework; container only
        // supplies the layout parameters used during inflation.
        View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment0, container, false);

        rootLayout = view.findViewById(ViewIds.mv_intro_fragment0);
        imagesLayout = view.findViewById(ViewIds.mv_intro_fragment0_images);
        image = view.findViewById(ViewIds.mv_intro_fragment0_image);
        titleText = view.findViewById(ViewIds.mv_intro_fragment0_text_title);

        setUp();

        return view;
    }

    /**
     * The shared IntroLayouts rules are applied first, and only then are the image and title
     * filled in.
     */
    private void setUp() {
        layoutViews();
        bindContent();
    }

    private void bindContent() {
        Context context = getContext();

        image.setImageBitmap(BitmapUtils.getBitmapFromRes(context, DrawableIds.intro_page0_image));

        // COMPLEX_UNIT_PX takes the IntroSizes value as raw pixels, with no further density or
        // font-scale conversion.
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(context));

        // Only ApplicationHs gets its own title; any other value of the inherited variant field,
        // null included, falls through to the default title.
        if(appPackageVariant == AppPackageVariant.ApplicationHs) {
            titleText.setText(getString(StringRes.intro_fragment0_hs_title));
        } else {
            titleText.setText(getString(StringRes.intro_fragment0_title));
        }
    }

    private void layoutViews() {
        IntroLayouts.layoutTitleTextView(titleText);
        IntroLayouts.layoutImagesLayout(imagesLayout);
    }

    @Override
    public int backgroundColor() {
        // Resolved against the current context on each call, so the base class must ask while the
        // fragment is attached.
        return ColorResolver.getColor(getContext(), ColorRes.introFragment0_background);
    }

    @Override
    public int buttonsColor() {
        return ColorResolver.getColor(getContext(), ColorRes.introFragment0_buttons);
    }
    @Override
    public boolean canMoveFurther() {
        return true;
    }

}
