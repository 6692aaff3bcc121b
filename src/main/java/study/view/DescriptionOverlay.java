/*
 * Builds a full-screen, dimmed black layer inside a given RelativeLayout and places one
 * StudyDescriptionView inset within it. The constructor is private, so create() is the only way
 * in: it stores the activity and parent, adds the card, attaches the overlay and then sets the
 * click listener. showAnimation fades the overlay in over 100 ms. hideAnimationAndClose fades it
 * out over 50 ms and hands its removal to OverlayCloseListener, which needs the stored activity to
 * finish the job.
 */
package study.view;

import app.learning.WordEntry;

import display.DisplayUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class DescriptionOverlay extends LinearLayout
{

	public static DescriptionOverlay create(Context context, Activity activity, RelativeLayout parentLayout, WordEntry wordEntry, boolean includeAd, boolean blurEnabled, View.OnClickListener overlayClickListener)
	{
		DescriptionOverlay overlay = new DescriptionOverlay(context);
		// RemoveOverlayTask reads this field after the fade-out, and it skips the removal when the
		// field is null.
		overlay.activity = activity;
		overlay.parentLayout = parentLayout;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// The card is added and configured before the overlay joins the parent.
		overlay.addDescriptionView(context, wordEntry, includeAd, blurEnabled);
		parentLayout.addView(overlay, params);
		overlay.setOnClickListener(overlayClickListener);
		return overlay;

	}

	private void addDescriptionView(Context context, WordEntry wordEntry, boolean includeAD, boolean blurEnabled)
	{
		// The top margin is 52dp for the status bar plus the 16dp side margin, so 68dp in all.
		final int STATUS_BAR_HEIGHT = 52; //in dp
		StudyDescriptionView descView = new StudyDescriptionView(context);
		descView.prepareDescription(wordEntry);
		descView.setIncludeAD(includeAD);
		// Blurring switches the card to a software layer and builds its alert box, and it reads
		// the ad scaling that was set just above.
		if(blurEnabled)
			descView.giveBlurEffect();
		
		int margin = DisplayUtils.dpToPx(context, 16);
		int topMargin = DisplayUtils.dpToPx(context, STATUS_BAR_HEIGHT) + margin;
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		params.leftMargin = margin;
		params.rightMargin = margin;
		params.topMargin = topMargin;
		params.bottomMargin = margin;
		addView(descView, params);
	}

	private DescriptionOverlay(Context context)
	{
		super(context);
		init();
	}

	private void init()
	{
		setBackgroundColor(Color.BLACK);
		// getBackground must follow setBackgroundColor, because the drawable being dimmed is the
		// one that call installs.
		Drawable bg = getBackground();

		// Opacity of overlay
		final int OVERLAY_OPACITY = 150;
		// Drawable alpha runs from 0 to 255, so 150 makes the black about 59% opaque and lets the
		// screen behind show through dimmed.
		bg.setAlpha(OVERLAY_OPACITY);	
	}

		
	public void hideAnimationAndClose()
	{
		//Fade out the description overlay, then remove it
		{
			Animation animation = new AlphaAnimation(1.0f, 0.0f);
			animation.setDuration(50);
			// The animation only makes the view transparent, and the listener is what detaches it
			// once the fade ends.
			animation.setAnimationListener(new OverlayCloseListener(this));
			startAnimation(animation);
		}		
	}
	
	public void showAnimation()
	{
		//Show the description overlay
		{
			Animation animation = new AlphaAnimation(0.0f, 1.0f);
			animation.setDuration(100);
			startAnimation(animation);
		}		
	}
	
	/**
	 * Package-visible so the removal tasks in this package can reach the activity's UI thread.
	 */
	Activity activity;
	private RelativeLayout parentLayout;
}
