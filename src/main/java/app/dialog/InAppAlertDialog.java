/*
 * Stores a title, a message, up to three buttons and cancel settings, then builds and shows a
 * themed platform AlertDialog from them. The create overloads feed into one another: the shortest
 * picks a title from the dialog type, the middle one picks button labels from the type and gives a
 * null label wherever the listener is null, and the widest only copies every value into a new
 * instance. show builds a fresh AlertDialog on each call and keeps it, so cancel and dismiss act
 * on the latest shown dialog and do nothing before show.
 */
package app.dialog;

import app.resource.StringRes;
import app.resource.StyleRes;

import display.DisplayUtils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Window;
import android.view.WindowManager;

public class InAppAlertDialog
{

	private Context context;

	private String title;
	private String message;

	private ButtonListener positiveListener;
	private String         positiveText;

	private ButtonListener negativeListener;
	private String         negativeText;

	private ButtonListener neutralListener;
	private String         neutralText;

	/**
	 * Null until show runs; each show replaces it.
	 */
	private AlertDialog dialog;

	private boolean cancelable;

	private DialogInterface.OnCancelListener cancelListener;

	/**
	 * Instances come only from the create methods, which fill the fields before show reads them.
	 */
	private InAppAlertDialog(Context context)
	{
		this.context = context;
	}

	public static InAppAlertDialog create(
			Context        context,
		    DialogType     dialogType,
		    String         message,
		    ButtonListener positiveListener,
		    ButtonListener negativeListener,
		    boolean cancelable,
		    DialogInterface.OnCancelListener cancelListener
	)
	{
		String title;
		// Confirmation gets the confirmation title; Notification gets the notification title.
		if (dialogType == DialogType.Confirmation)
		{
			title = context.getString(StringRes.in_app_display_alert_dialog_title_confirmation);
		}
		else
		{
			title = context.getString(StringRes.in_app_display_alert_dialog_title_notification);
		}

		return create(
				context,
				dialogType,
				title,
				message,
				positiveListener,
				negativeListener,
				cancelable,
				cancelListener);
	}

	public static InAppAlertDialog create(
			Context        context,
			DialogType     dialogType,
			String         title,
			String         message,
			ButtonListener positiveListener,
			ButtonListener negativeListener,
			boolean cancelable,
			DialogInterface.OnCancelListener cancelListener
	)
	{
		String positiveText;
		String negativeText;

		// Labels depend on the type; e.g. Notification with only a positive listener gives the
		// notification OK label and a null negative label, so show adds one button.
		if (dialogType == DialogType.Confirmation)
		{
			if (positiveListener != null)
			{
				positiveText = context.getString(StringRes.in_app_display_alert_dialog_button_confirmation_ok);
			}
			else
			{
				positiveText = null;
			}

			if (negativeListener != null)
			{
				negativeText = context.getString(StringRes.in_app_display_alert_dialog_button_confirmation_cancel);
			}
			else
			{
				negativeText = null;
			}
		}
		else
		{
			if (positiveListener != null)
			{
				positiveText = context.getString(StringRes.in_app_display_alert_dialog_button_notification_ok);
			}
			else
			{
				positiveText = null;
			}

			if (negativeListener != null)
			{
				negativeText = context.getString(StringRes.in_app_display_alert_dialog_button_notification_cancel);
			}
			else
			{
				negativeText = null;
			}
		}

		// No neutral button can be set through this path.
		return create(
				context,
				title,
				message,
				positiveListener,
				positiveText,
				negativeListener,
				negativeText,
				null,
				null,
				cancelable,
				cancelListener);
	}

	public static InAppAlertDialog create(
			Context        context,
			String         title,
			String         message,
			ButtonListener positiveListener,
			String         positiveText,
			ButtonListener negativeListener,
			String         negativeText,
			ButtonListener neutralListener,
			String         neutralText,
			boolean cancelable,
			DialogInterface.OnCancelListener cancelListener
	)
	{
		InAppAlertDialog alertDialog = new InAppAlertDialog(context);


		alertDialog.title    = title;
		alertDialog.message  = message;

		alertDialog.positiveListener = positiveListener;
		alertDialog.positiveText     = positiveText;

		alertDialog.negativeListener = negativeListener;
		alertDialog.negativeText     = negativeText;

		alertDialog.neutralListener = neutralListener;
		alertDialog.neutralText     = neutralText;

		alertDialog.cancelable = cancelable;
		alertDialog.cancelListener = cancelListener;

		return alertDialog;
	}

	public void cancel()
	{
		if (dialog != null)
		{
			dialog.cancel();
		}
	}

	public void dismiss()
	{
		if (dialog != null)
		{
			dialog.dismiss();
		}
	}

	public void show()
	{
		AlertDialog.Builder dialogBuilder;

		final int styleAlertDialog = StyleRes.AlertDialogCustom;

		ContextThemeWrapper wrapper = new ContextThemeWrapper(context, styleAlertDialog);
		dialogBuilder               = new AlertDialog.Builder(wrapper);

		dialogBuilder.setTitle(this.title);
		dialogBuilder.setMessage(this.message);

		// A button is added only when both its listener and its label are non-null.
		if (positiveListener != null)
		{
			if (positiveText != null)
			{
				dialogBuilder.setPositiveButton(
						positiveText,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// The listener receives this wrapper, so it can call dismiss or
								// cancel on it.
								positiveListener.onClick(InAppAlertDialog.this);
							}
						});
			}
		}

		if (negativeListener != null)
		{
			if (negativeText != null)
			{
				dialogBuilder.setNegativeButton(
						negativeText,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								negativeListener.onClick(InAppAlertDialog.this);
							}
						});
			}
		}

		if (neutralListener != null)
		{
			if (neutralText != null)
			{
				dialogBuilder.setNeutralButton(
						neutralText,
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								neutralListener.onClick(InAppAlertDialog.this);
							}
						});
			}
		}

		// When false, the back key and touches outside do not cancel the dialog, so cancelListener
		// does not fire from them.
		dialogBuilder.setCancelable(cancelable);

		if (cancelListener != null)
		{
			dialogBuilder.setOnCancelListener(cancelListener);
		}

		dialog = dialogBuilder.create();
		dialog.show();

		Window window = dialog.getWindow();
		if (window != null)
		{
			// The window width becomes the full screen width: screenWidth * 100 / 100 keeps, e.g.,
			// 1080 as 1080; the height follows the content.
			int screenWidth = DisplayUtils.getScreenWidth(context);

			WindowManager.LayoutParams  window_param = window.getAttributes();

			window_param.width  = screenWidth * 100   / 100;
			window_param.height = WindowManager.LayoutParams.WRAP_CONTENT;

			window.setAttributes(window_param);
		}

		return ;
	}

	/**
	 * Click callback for the buttons; it receives the InAppAlertDialog instead of the platform
	 * DialogInterface.
	 */
	public interface ButtonListener
	{
		void onClick(InAppAlertDialog dialog);
	}

	/**
	 * Chooses the title and button labels in the shorter create overloads.
	 */
	public enum DialogType
	{
		Notification,
		Confirmation
	}

}
