/*
 * Full-screen dialog with a tinted backdrop, showing a message, an optional sub-message and up to
 * two text buttons. The constructor inflates the layout, hides the sub-message and both buttons,
 * and routes clicks from the outer layout, the inner layout and the buttons to onClick. Each
 * setter shows its view only for non-blank text and hides it otherwise. A tap on the outer area,
 * or on a button that has no listener of its own, dismisses the dialog, while taps on the inner
 * layout are consumed so it stays open.
 */
package app.ui.dialog;

import app.resource.ActionBarLayouts;
import app.resource.ColorRes;
import app.resource.ResourceIds;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CustomDialog extends Dialog implements View.OnClickListener {
    private Context context = null;
    /**
     * onClick tells these two containers apart by identity to decide whether a tap dismisses.
     */
    private LinearLayout totalLayout, totalLayout2 = null;
    private TextView messageView, subMessageView = null;
    private TextView positiveButton = null;
    private TextView negativeButton = null;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;

        setContentView(ActionBarLayouts.custom_dialog);

        // The window is stretched to fill the screen so the outer layout covers everything and
        // catches taps around the content.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.FILL_PARENT;
        layoutParams.height = WindowManager.LayoutParams.FILL_PARENT;

        Window window = getWindow();
        window.setAttributes(layoutParams);
        // The window background comes from a colour resource instead of the default dialog frame.
        window.setBackgroundDrawableResource(ColorRes.custom_black_alpha25);

        totalLayout = (LinearLayout) findViewById(ResourceIds.total_layout);
        totalLayout.setOnClickListener(this);
        totalLayout2 = (LinearLayout) findViewById(ResourceIds.total_layout2);
        // Giving the inner layout a listener makes it clickable, so its taps stop there instead of
        // reaching the outer layout's dismiss.
        totalLayout2.setOnClickListener(this);

        messageView = (TextView) findViewById(ResourceIds.message);

        subMessageView = (TextView) findViewById(ResourceIds.sub_message);
        // The sub-message and both buttons start hidden; each appears only once its setter
        // receives non-blank text.
        subMessageView.setVisibility(View.GONE);

        positiveButton = (TextView) findViewById(ResourceIds.positive_button);
        positiveButton.setOnClickListener(this);
        positiveButton.setVisibility(View.GONE);

        negativeButton = (TextView) findViewById(ResourceIds.negative_button);
        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Buttons reach this method only when their setter was given no listener, since a custom
        // listener replaces this one.
        if (v == totalLayout) {
            dismiss();
        } else if (v == totalLayout2) {
            // clicks on the inner layout keep the dialog open
        } else if (v == positiveButton) {
            dismiss();
        } else if (v == negativeButton) {
            dismiss();
        }
    }

    /**
     * Taps handled in onClick call dismiss(), not cancel(), so this listener does not fire for
     * them.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    /**
     * This overload checks only length, so whitespace-only text is shown; the String overload
     * trims, so " " shows here but hides there.
     */
    public void setMessage(CharSequence message) {
        if (message == null || message.length() == 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setMessage(String message) {
        if (message == null || message.trim().length() == 0) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        }
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        // Hiding leaves the previous click listener attached, so showing the button again later
        // keeps it unless a new one is passed.
        if (text == null || text.trim().length() == 0) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);

            // A null listener restores the default dismiss handling, undoing a custom listener
            // from an earlier call; a custom one keeps the dialog open unless it dismisses itself.
            if (listener == null) {
                negativeButton.setOnClickListener(this);
            } else {
                negativeButton.setOnClickListener(listener);
            }
        }
    }

    public void setPositiveButton(String text, View.OnClickListener listener) {
        if (text == null || text.trim().length() == 0) {
            positiveButton.setVisibility(View.GONE);
        } else {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);

            // Same rule as the negative button: null means tapping dismisses the dialog.
            if (listener == null) {
                positiveButton.setOnClickListener(this);
            } else {
                positiveButton.setOnClickListener(listener);
            }
        }
    }

    public void setSubMessage(String message) {
        // Blank or whitespace-only text hides the sub-message line entirely rather than leaving an
        // empty gap.
        if (message == null || message.trim().length() == 0) {
            subMessageView.setVisibility(View.GONE);
        } else {
            subMessageView.setText(message);
            subMessageView.setVisibility(View.VISIBLE);
        }
    }
}
