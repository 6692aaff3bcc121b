/*
 * Builds a borderless, untitled dialog whose only content is an indeterminate spinner. show is the
 * usual way to build it, set whether it can be cancelled and display it in one call.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * Untitled dialog holding only a spinning progress bar.
 */
public class LoadingDialog extends Dialog
{

	public LoadingDialog(Context context)
	{
		super(context);

		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ProgressBar(context));
		// The transparent window background leaves only the spinner visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	/**
	 * The caller keeps the returned dialog and must dismiss it itself.
	 */
	public static LoadingDialog show(Context context, boolean cancelable)
	{
		LoadingDialog dialog = new LoadingDialog(context);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
