/*
 * Builds the last intro slide. It inflates the slide layout, finds the title, the image area and
 * the start button, then sizes and styles them, and wires the button to finish the hosting intro
 * activity. Background and button colors come from color resources. The slide always lets the
 * pager move past it. onCreateView calls setupViews only after all three view fields are assigned,
 * because the layout and styling steps read them.
 */
package app.intro;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.brasatec.eng.libintro.acitivity.mv.MvIntroSlideActivity;
import com.brasatec.eng.libintro.common.slide.parallax.IntroParallaxRelativeLayout;
import com.brasatec.eng.libsw.common.view.button.SpecialOfferButton;
import com.brasatec.eng.libsw.common.view.view.NotoTextView;

import app.common.AppPackageVariant;
import app.layout.IntroSizes;
import app.resource.ColorRes;
import app.resources.DrawableIds;
import app.resource.ActionBarLayouts;
import app.resource.StringRes;
import app.resources.ViewIds;
import slide.IntroSlideBase;
import bitmap.util.BitmapUtils;
import intro.layout.IntroLayouts;
import color.ColorResolver;
import app.font.Typefaces;

public class IntroFinishFragment extends IntroSlideBase {

	@Override
	public int backgroundColor() {
		return ColorResolver.getColor(getActivity(), ColorRes.introFragmentFinish_background);
	}

	@Override
	public int buttonsColor() {
		return ColorResolver.getColor(getActivity(), ColorRes.introFragmentFinish_buttons);
	}

	@Override
	public boolean canMoveFurther() {
		// Returning true with no condition lets the user page past this final slide at any time.
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(ActionBarLayouts.fragment_mv_intro_slide_fragment_finish, container, false);

		titleText = (NotoTextView) view.findViewById(ViewIds.mv_intro_fragmentFinish_text_title);
		imagesLayout = (IntroParallaxRelativeLayout) view.findViewById(ViewIds.mv_intro_fragmentFinish_buttons);

		startButton = (SpecialOfferButton) view.findViewById(ViewIds.mv_intro_fragmentFinish_button_start);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The host activity must be an MvIntroSlideActivity; with any other host this cast
				// throws when the button is clicked.
				MvIntroSlideActivity activity = ((MvIntroSlideActivity)getActivity());
				activity.performFinish();
			}
		});

		// This has to run after the three findViewById assignments above, since every setup step
		// dereferences those fields.
		setupViews();

		return view;
	}

	/**
	 * Order matters: position the title and image area, style the button, and apply the button's
	 * pixel size last.
	 */
	private void setupViews() {
		layoutViews();
		setupFinishButton();
		layoutStartButton();
	}

	private void layoutStartButton() {
		FragmentActivity activity = getActivity();

		// Assumes the button's parent is a RelativeLayout. The params are changed in place, then
		// set again so the view requests a new layout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) startButton.getLayoutParams();
		layoutParams.width = IntroSizes.getSpaceSizeIntroStartButtonWidth(activity);
		layoutParams.height = IntroSizes.getSpaceSizeIntroStartButtonHeight(activity);
		startButton.setLayoutParams(layoutParams);
	}

	private void setupFinishButton() {
		FragmentActivity activity = getActivity();
		// A transparent background leaves only the drawable passed to setButtonStyle visible.
		startButton.setBackgroundColor(Color.TRANSPARENT);
		startButton.setButtonStyle(BitmapUtils.getDrawableFromRes(activity, DrawableIds.intro_page_finish_button_start),
				null, IntroSizes.getSpaceSizeIntroStartButtonHeight(activity), false);

		// The "Start" label gets the slide's background color and a bold Noto Sans typeface loaded
		// from the app assets.
		startButton.setButtonContents("Start", ColorResolver.getColor(activity, ColorRes.introFragmentFinish_background),
				IntroSizes.getFontSizeIntroStartApp(activity),
				Typefaces.get(activity, "fonts/NotoSans-Bold.ttf"), null, Color.WHITE, 0, null);

		// COMPLEX_UNIT_PX applies the IntroSizes value as raw pixels, so the sp font scale does
		// not rescale it.
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, IntroSizes.getFontSizeIntroTitle(activity));

		// appPackageVariant comes from IntroSlideBase. Only the ApplicationHs variant gets its own
		// title; every other variant shows the default one.
		if(appPackageVariant == AppPackageVariant.ApplicationHs)
			titleText.setText(getString(StringRes.intro_fragment_finish_hs_title));
		else
			titleText.setText(getString(StringRes.intro_fragment_finish_title));
	}

	private void layoutViews() {
		IntroLayouts.layoutTitleTextView(titleText);
		IntroLayouts.layoutImagesLayout(imagesLayout);
	}

	/**
	 * These fields stay null until onCreateView assigns them.
	 */
	private NotoTextView titleText;
	private IntroParallaxRelativeLayout imagesLayout;
	private SpecialOfferButton startButton;

	/**
	 * Returns the shared empty CreationExtras instance, so no extras are supplied for view-model
	 * creation.
	 */
	public viewmodel.init.CreationExtras getDefaultViewModelCreationExtras() {
		return viewmodel.init.CreationExtras.EmptyExtras.INSTANCE;
	}
}
