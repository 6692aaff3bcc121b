/*
 * Builds and shows popup dialogs over an Activity: a one-button alert, a two-button confirm, and
 * notices with text or an image loaded by Glide. initAlert, initAlertForFinish and initConfirm
 * fill one set of static fields (popup, view, message view, activity), so one of them must run
 * before confirm, dismiss or noOutsideTouch, and each call replaces the previous dialog.
 * initNotice and initImageNotice instead return their own unshown PopupWindow, which the caller
 * can show through alert. addDim darkens the screen behind a shown popup by editing its window
 * layout parameters.
 */
package app.dialog3;

import kr.co.pelvatix.voca.R;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SizeReadyCallback;

public class PopupDialogs {
	private static PopupWindow popupWindow;
	private static View popupView;
	private static TextView messageView;
	private static Activity activity;

	/**
	 * Reset to false by each of the three init methods that fill the shared fields.
	 */
	public static boolean m_pop_done;

	/**
	 * On API 23 and later the content view sits one level deeper, so the window root is its
	 * grandparent. Both callers show the popup first, because the content view has a window parent
	 * only once shown. Assigning flags replaces any existing window flags rather than adding to
	 * them.
	 */
	public static void addDim(Context c, PopupWindow popup) {
		View container;
		if (Build.VERSION.SDK_INT >= 23 ) {
			container = (View) popup.getContentView().getParent().getParent();
		} else {
			container = (View) popup.getContentView().getParent();
		}
		WindowManager wm = (WindowManager) c
				.getSystemService(Context.WINDOW_SERVICE);
		WindowManager.LayoutParams p = (WindowManager.LayoutParams) container
				.getLayoutParams();
		p.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		p.dimAmount = 0.6f;
		wm.updateViewLayout(container, p);
	}

	/**
	 * Shows any popup centred, using its own content view as the anchor, then dims behind it.
	 */
	public static void alert(PopupWindow popup) {
		popup.showAtLocation(popup.getContentView(), Gravity.CENTER, 0, 0);
		addDim(popup.getContentView().getContext(), popup);// PopupWindowの背景を暗くする
	}

	/**
	 * Writes into whichever message view the last init method found: dialogMessage for the alerts,
	 * confirmMessage for initConfirm.
	 */
	public static void confirm(String message) {
		// set the message
		messageView.setText(message);

		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 0);
		addDim(activity, popupWindow);// PopupWindowの背景を暗くする
	}

	public static void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * Record whether a button closed the notice, so the dismiss listener can tell a button close
	 * from any other dismissal. Each is shared by all notices of its kind and reset when one is
	 * built.
	 */
	private static boolean noticeConfirmed = false;
	private static boolean imageNoticeConfirmed = false;

	/**
	 * The OK button dismisses the popup before calling the optional listener, so the listener sees
	 * it already closed.
	 */
	public static void initAlert(Activity act, final OnClickListener okListener) {
		activity = act;
		m_pop_done = false;
		popupView = act.getLayoutInflater().inflate(R.layout.dialog_alert_1msg, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(false);// outside click
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// outside click

		TextView okBtn = (TextView) popupView.findViewById(R.id.dialogBtn);
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				if(okListener != null) okListener.onClick(v);
			}
		});

		messageView = (TextView) popupView.findViewById(R.id.dialogMessage);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}

	/**
	 * No OK callback; the given dismiss listener runs for every dismissal, including the one the
	 * OK button triggers.
	 */
	public static void initAlertForFinish(Activity act, PopupWindow.OnDismissListener listener) {
		activity = act;
		m_pop_done = false;
		popupView = act.getLayoutInflater().inflate(R.layout.dialog_alert_1msg, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setOnDismissListener(listener);
		popupWindow.setOutsideTouchable(false);     // 外側タッチ不可
		popupWindow.setFocusable(false);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// outside click

		TextView okBtn = (TextView) popupView.findViewById(R.id.dialogBtn);
		okBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});

		messageView = (TextView) popupView.findViewById(R.id.dialogMessage);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
	}

	/**
	 * The buttons get the listeners directly and do not close the popup, so callers must call
	 * dismiss themselves; a null listener leaves that button doing nothing.
	 */
	public static void initConfirm(Activity act,
			final OnClickListener confirmListener,
			final OnClickListener cancelListener) {
		activity = act;
		m_pop_done = false;
		popupView = act.getLayoutInflater().inflate(R.layout.dialog_confirm_2btn, null);
		popupWindow = new PopupWindow(popupView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(false);// outside click
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// outside click

		TextView confirmBtn = (TextView) popupView.findViewById(R.id.confirmBtn);
		confirmBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		confirmBtn.setOnClickListener(confirmListener);

		TextView cancelBtn = (TextView) popupView.findViewById(R.id.cancelBtn);
		cancelBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		cancelBtn.setOnClickListener(cancelListener);

		messageView = (TextView) popupView.findViewById(R.id.confirmMessage);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
	}

	/**
	 * When the popup closes without a button (flag still false), confirmListener runs with a null
	 * view, so confirm is the default outcome. Both buttons set the flag before dismiss because
	 * the dismiss listener runs during dismissal and must see it. The flag is set only when
	 * confirmListener is non-null; otherwise there is nothing for the listener to call.
	 */
	public static PopupWindow initImageNotice(final Activity activity, final OnClickListener confirmListener, final OnClickListener cancelListener, String title, String url, String description) {
		View noticeView = activity.getLayoutInflater().inflate(R.layout.dialog_notice_image, null);
		imageNoticeConfirmed = false;

		final PopupWindow popupWindow = new PopupWindow(noticeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth((int)AppUtils.convertDpToPixel(300, activity));
		popupWindow.setFocusable(false);// outside click
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// outside click
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if(!imageNoticeConfirmed && confirmListener != null) confirmListener.onClick(null);
			}
		});

		noticeView.findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(confirmListener != null) imageNoticeConfirmed = true;
				popupWindow.dismiss();
				if(confirmListener != null) confirmListener.onClick(v);
			}
		});

		noticeView.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(confirmListener != null) imageNoticeConfirmed = true;
				popupWindow.dismiss();
				if(cancelListener != null) cancelListener.onClick(v);
			}
		});

		TextView titleView = (TextView) noticeView.findViewById(R.id.dialogMessage2);
		if(title != null && !title.equals("")) titleView.setText(title);

		final ImageView imageView = noticeView.findViewById(R.id.dialogImageView);
		final ProgressBar progressBar = noticeView.findViewById(R.id.dialogProgressBar);
		final ViewGroup imageContainer = noticeView.findViewById(R.id.dialogImageContainer);
		final ScrollView scrollView = noticeView.findViewById(R.id.scrollView);
		final Display display = activity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		final int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, activity.getResources().getDisplayMetrics());
		// The image area may take at most two thirds of the screen height.
		final int maxHeight = size.y * 2 / 3;

		ViewGroup.LayoutParams params = scrollView.getLayoutParams();
		// Until the image size is known, the scroll view takes the progress bar's current height.
		params.height = progressBar.getHeight();
		scrollView.setLayoutParams(params);
		// Runs on every layout pass and is never removed, clamping the scroll view to the image's
		// laid-out height, capped at maxHeight.
		imageView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (imageView.getVisibility() == View.VISIBLE) {
					int measuredHeight = imageView.getHeight();
					ViewGroup.LayoutParams params = scrollView.getLayoutParams();
					params.height = measuredHeight > maxHeight ? maxHeight : measuredHeight;

					scrollView.setLayoutParams(params);
				}
			}
		});

		if(url != null && !url.equals("")) {
			try {
				Glide.with(activity).load(url).into(imageView).getSize(new SizeReadyCallback() {
					@Override
					public void onSizeReady(int width, int height) {
						ViewGroup.LayoutParams params = scrollView.getLayoutParams();
						// Scales the reported height to the 300dp width using integer division.
						// Example: width 900, height 600, maxWidth 900 gives 600, kept if below
						// maxHeight.
						params.height = maxWidth * height / width > maxHeight? maxHeight : maxWidth * height / width;
						scrollView.setLayoutParams(params);
					}
				});

				// The image is shown and the spinner and title hidden as soon as loading starts,
				// not when it finishes.
				imageView.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
				titleView.setVisibility(View.GONE);
			} catch (Exception e) {
				// If starting the load throws, the title text replaces the image.
				e.printStackTrace(); imageView.setVisibility(View.GONE); progressBar.setVisibility(View.GONE); titleView.setVisibility(View.VISIBLE);
			}
		} else {
			imageView.setVisibility(View.GONE); titleView.setVisibility(View.VISIBLE);
		}
		return popupWindow;
	}

	/**
	 * Same confirm, cancel and default-confirm-on-dismiss rules as initImageNotice, with text set
	 * unconditionally, so a null title or message clears that view.
	 */
	public static PopupWindow initNotice(final Activity act, final OnClickListener confirmListener, final OnClickListener cancelListener, String title, String message) {
		View noticeView = act.getLayoutInflater().inflate(R.layout.dialog_notice_2btn, null);
		noticeConfirmed = false;

		final PopupWindow popupWindow = new PopupWindow(noticeView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth((int)AppUtils.convertDpToPixel(300, act));
		popupWindow.setFocusable(false);// outside click
		popupWindow.setBackgroundDrawable(new BitmapDrawable());// outside click
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			public void onDismiss() {
				if(!noticeConfirmed && confirmListener != null) confirmListener.onClick(null);
			}
		});

		noticeView.findViewById(R.id.confirmBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(confirmListener != null) noticeConfirmed = true;
				popupWindow.dismiss();
				if(confirmListener != null) confirmListener.onClick(v);
			}
		});

		noticeView.findViewById(R.id.cancelBtn).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if(confirmListener != null) noticeConfirmed = true;
				popupWindow.dismiss();
				if(cancelListener != null) cancelListener.onClick(v);
			}
		});

		((TextView) noticeView.findViewById(R.id.dialogMessage1)).setText(title);
		((TextView) noticeView.findViewById(R.id.dialogMessage2)).setText(message);

		return popupWindow;
	}

	/**
	 * Acts on the shared popup from the init methods; update() applies the changed settings to a
	 * popup already on screen.
	 */
	public static void noOutsideTouch() {
		popupWindow.setFocusable(false);
		popupWindow.setTouchable(true);// respond to touches.
		popupWindow.setOutsideTouchable(false);// not to dismiss by outside touch.
		popupWindow.update();
	}
}
