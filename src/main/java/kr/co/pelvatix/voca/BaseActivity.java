/*
 * Base screen for the app: it keeps the screen as context and activity, builds a custom action bar
 * from a layout, and shows toasts, single dialogs and the store screen. initActionBar or
 * initActionTitleBar inflates the bar view into actionBarView. After that, setActionBarTitle,
 * setActionClickListener, setActionImage, setActionVisible and setActionEnabled look up views
 * inside it by id; before it is set, they do nothing. Each dialog field holds the last dialog
 * built, and a new one is made only when none is showing.
 */
package kr.co.pelvatix.voca;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.brasatec.eng.libsw.common.view.button.ShapeImageButton;
import com.brasatec.eng.libsw.common.view.layout.ActionTitleLayout;
import com.brasatec.eng.libsw.common.view.view.ActionTitleView;
import com.brasatec.eng.libsw.store.StoreActivity;

import core.CoreActivity;

import color.ColorResolver;

import app.common.FontSizes;

import app.dialog2.BasicDialog;
import app.dialog2.TextDialog;
import app.util2.FontHolder;
import app.util2.Logger;
import app.prefs2.AppPreferences;

import param.ActivityParam;

public class BaseActivity extends CoreActivity {

	/**
	 * Both point to this screen once onCreate has run and are null before it, so the toast and
	 * dialog helpers need onCreate first.
	 */
	protected Context context;
	protected Activity activity;

	/**
	 * Inflated custom action bar view, null until an init method runs; the setAction* helpers
	 * check it before any findViewById.
	 */
	protected View actionBarView;

	/**
	 * Kept across calls so that a call while this dialog is still showing reuses it instead of
	 * stacking a second one.
	 */
	private BasicDialog messageDialog;
	private TextDialog confirmDialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		activity = this;

	}

	@Override
	protected void showToast(String text) {
		// No toast before onCreate has set context or once the screen is finishing.
		if (context != null && !isFinishing())
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Hides the bar's default title, home and logo, inflates layoutResId, sets the title font and
	 * text, colours the ActionTitleLayout and makes btnId close the screen. It returns early with
	 * no support action bar or a null inflated view. If the ActionTitleLayout is missing,
	 * actionBarView stays set but is never placed on the bar.
	 */
	private void initActionBar(int layoutResId, int textResId, int barResId, int btnId, String titleStr, int colorResId1, int colorResId2, int colorResId3, int iconResId) {
		ActionBar bar = getSupportActionBar();
		if (bar == null) return;
		
		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayUseLogoEnabled(false);
		bar.setDisplayShowCustomEnabled(true);

		LayoutInflater inflater = LayoutInflater.from(this);
		actionBarView = inflater.inflate(layoutResId, null);

		if (actionBarView == null) return;

		actionBarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		TextView titleText = (TextView) actionBarView.findViewById(textResId);
		titleText.setTypeface(FontHolder.m_regular);
		titleText.setText(titleStr);
		ActionTitleLayout actionTitleLayout = (ActionTitleLayout) actionBarView.findViewById(barResId);
		if (actionTitleLayout == null) return;

		actionTitleLayout.setBackgroundColors(colorResId1, colorResId2, colorResId3);

		// The parent lookup must come after setCustomView, because only then is the view attached
		// to the Toolbar.
		bar.setCustomView(actionBarView);
		
		Toolbar parent = (Toolbar)actionBarView.getParent();
		// Zero content insets let the custom view reach the left and right edges of the Toolbar.
		if (parent != null)
			parent.setContentInsetsAbsolute(0, 0);
				
		View imgButton = actionBarView.findViewById(btnId);
		// Only a ShapeImageButton gets the transparent shape and icon; any other view there still
		// gets the close listener.
		if (imgButton instanceof ShapeImageButton) {
			ShapeImageButton shapeImageButton = (ShapeImageButton)imgButton;
			shapeImageButton.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
			shapeImageButton.setButtonImage(iconResId);
		}
		imgButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button closes this screen; no up-navigation is set on the bar.
				finish();
			}
		});
	}

	protected void setActionBarTitle(String titleStr) {
		if (actionBarView != null) {
			// Relies on the layout using R.id.action_bar_text, the title id both initActionBar
			// wrappers pass.
			TextView titleText = (TextView)actionBarView.findViewById(R.id.action_bar_text);
			titleText.setText(titleStr);
		}
	}

	protected void initActionBarWithLayout(int layoutResId, String titleStr) {
		// Caller's layout, golden-rod first background colour and the inner gray back icon.
		initActionBar(layoutResId, R.id.action_bar_text, R.id.action_title_layout, R.id.action_bar_btn
			, titleStr
			,ColorResolver.getColor(this, R.color.golden_rod)
			,ColorResolver.getColor(this, R.color.white)
			,ColorResolver.getColor(this, R.color.white_two)
			, R.drawable.action_back_inner_gray);
	}
	
	protected void initActionBarWithTitle(String titleStr) {
		// Fixed simple-title layout, light violet blue first background colour and the plain gray
		// back icon.
		initActionBar(R.layout.action_simple_title, R.id.action_bar_text, R.id.action_title_layout, R.id.action_bar_btn
			, titleStr
			,ColorResolver.getColor(this, R.color.light_violet_blue)
			,ColorResolver.getColor(this, R.color.white)
			,ColorResolver.getColor(this, R.color.white_two)
			, R.drawable.action_back_gray);
	}
	
	/**
	 * Sets up the custom action bar of a screen: the layout, its ActionTitleView with the title
	 * and sub-title (either may be null) and an optional image, and the three background colours
	 * of its ActionTitleLayout. Does nothing without a support action bar.
	 */
	protected void initActionTitleBar(int actionbarLayoutId, int titleTextViewId, int actionLayoutId, String actionTitle, int actionTitleColor, String subTitle,
								   int subTitleColor, boolean visibleImg, Bitmap bmIcon, ActionTitleView.ImagePosition imagePosition, int value1, int value2, int value3) {
		ActionBar bar = getSupportActionBar();
		if (bar == null) return;

		bar.setDisplayShowTitleEnabled(false);
		bar.setDisplayHomeAsUpEnabled(false);
		bar.setDisplayShowHomeEnabled(false);
		bar.setDisplayUseLogoEnabled(false);
		bar.setDisplayShowCustomEnabled(true);

		actionBarView = LayoutInflater.from(this).inflate(actionbarLayoutId, null);
		actionBarView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		ActionTitleView titleView = (ActionTitleView) actionBarView.findViewById(titleTextViewId);
		// The title goes left and the sub-title right, each sized by FontSizes; a null string
		// leaves that side as the layout had it.
		if (actionTitle != null)
			titleView.setTextLeft(actionTitle, FontSizes.getFontSizeActionBarTitle(this), actionTitleColor, true);
		if (subTitle != null)
			titleView.setTextRight(subTitle, FontSizes.getFontSizeActionBarTitleSub(this), subTitleColor, false);
		// The image is set only when it is asked for and a bitmap is given.
		if (visibleImg && bmIcon != null)
			titleView.setImage(bmIcon, imagePosition);
		titleView.setSpace(FontSizes.getTextSpaceActionBarTitle(this));

		// Unlike initActionBar, a missing ActionTitleLayout only skips the colours; the bar is
		// still set below.
		ActionTitleLayout actionTitleLayout = (ActionTitleLayout) actionBarView.findViewById(actionLayoutId);
		if (actionTitleLayout != null)
			actionTitleLayout.setBackgroundColors(value1, value2, value3);

		bar.setCustomView(actionBarView);
		Toolbar parent = (Toolbar)actionBarView.getParent();
		if (parent != null)
			parent.setContentInsetsAbsolute(0, 0);
	}

	protected void setActionClickListener(int viewId, View.OnClickListener listener) {
		// The id must exist in actionBarView, since the lookup result is used directly.
		if (actionBarView != null)
			actionBarView.findViewById(viewId).setOnClickListener(listener);
	}

	protected void setActionImage(int viewId, int imageResId) {
		// 0 means no off image, so only imageResId is set.
		setActionImage(viewId, imageResId, 0);
	}

	/**
	 * offImageResId, if not 0, is shown instead of imageResId while setActionEnabled is true.
	 */
	protected void setActionImage(int viewId, int imageResId, int offImageResId) {
		if (actionBarView == null) return;
		ShapeImageButton button = (ShapeImageButton) actionBarView.findViewById(viewId);
		button.setShapeType(ShapeImageButton.ShapeType.Transparent, 0);
		button.setButtonImage(imageResId);
		if (offImageResId != 0)
			button.setSelectImage(offImageResId);
		button.invalidate();
	}

	protected void setActionVisible(int viewId, boolean visible) {
		if (actionBarView != null)
			actionBarView.findViewById(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
	}

	protected void setActionEnabled(int viewId, boolean enabled) {
		if (actionBarView != null)
			((ShapeImageButton) actionBarView.findViewById(viewId)).setButtonSelectedEffect(enabled);
	}

	/**
	 * Opens the store with the screen's parameters; its result comes back with request code 100.
	 */
	protected void requestPurchase(ActivityParam param) {
		Intent intent = new Intent(this, StoreActivity.class);
		ActivityParam.packIntentParam(intent, param);
		startActivityForResult(intent, 100);
	}

	protected void logUserStatus() {
		// Only reads and logs the two preference flags; nothing is changed.
		String tag = "BaseActivity" + ", notifyCheckUserCompleted";
		boolean already_ingecture_user = AppPreferences.getPrefBoolean(context, "ALREADY_IN_LECTURE_USER");
		boolean pro_license_user = AppPreferences.getPrefBoolean(context, "PRO_LICENSE_USER");
		Logger.d(tag + ", already_in_lecture_user = " + already_ingecture_user + ", pro_license_user = " + pro_license_user);
	}
	
	protected void showWebsiteDialog() {
		// A new dialog is built only when there is none or the last one has closed, so repeated
		// calls do not stack dialogs.
		if (confirmDialog == null || !confirmDialog.isShowing()) {
			confirmDialog = new TextDialog(this, Gravity.CENTER);
			final String message = getString(R.string.check_book_list);
			confirmDialog.setMessage(message);
			final String confirmStr = getString(R.string.move);
			confirmDialog.setPositive(confirmStr, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					confirmDialog.dismiss();
					// Cleared before leaving the screen so the next call builds a fresh dialog.
					confirmDialog = null;

					// ACTION_VIEW with a web address hands it to whatever app handles it, such as
					// a browser.
					Intent browser = new Intent(Intent.ACTION_VIEW);
					browser.setData(Uri.parse("https://www.learning.example"));
					startActivity(browser);

				}
			});
			confirmDialog.show();
		}
	}

	protected void showMessageDialog(String message) {
		if (messageDialog == null || !messageDialog.isShowing()) {
			// Built from context, so this must run after onCreate; messageDialog is not nulled on
			// dismiss, and the isShowing check covers reuse.
			messageDialog = new BasicDialog(context);
			messageDialog.setMessage(message);
			final String confirmStr = getString(R.string.confirm_text);
			final View.OnClickListener confirmListener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					messageDialog.dismiss();
				}
			};
			messageDialog.setPositiveButton(confirmStr, confirmListener);
			messageDialog.show();
		}
	}
}
