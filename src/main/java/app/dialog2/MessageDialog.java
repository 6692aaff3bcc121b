/*
 * Builds a full-screen dialog in a transparent window from message_dialog, with a title, a
 * message, two extra text views and the usual negative and positive buttons. The two main buttons
 * start hidden and appear only when given non-blank text through their setters. onClick dismisses
 * on the background and on the two main buttons, while content-area taps are absorbed. The neutral
 * and secondary views only get fonts here; this class sets no text, visibility or listener for
 * them.
 */
package app.dialog2;

import kr.co.pelvatix.voca.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog3.AppUtils;

public class MessageDialog extends Dialog implements View.OnClickListener {
    private LinearLayout backgroundLayout, contentLayout;
    private TextView titleView;
    private TextView messageView, neutralView, secondaryView, negativeButton, positiveButton;
    private Context context;

    public MessageDialog(Context context)
    {
        super(context);

        this.context = context;

        setContentView(R.layout.message_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window = getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        backgroundLayout = findViewById(R.id.dialogBackgroundId);
        backgroundLayout.setOnClickListener(this);

        contentLayout = findViewById(R.id.dialogContentViewId);
        // Registering this listener makes the content area clickable, so its taps stop here
        // instead of reaching the background view.
        contentLayout.setOnClickListener(this);

        titleView = findViewById(R.id.titleViewId);
        titleView.setTypeface(AppUtils.m_regular);

        messageView = findViewById(R.id.messageViewId);
        messageView.setTypeface(AppUtils.m_regular);

        // Only the font is set here. No click listener is attached, so taps on these two views
        // never reach onClick.
        neutralView = findViewById(R.id.neutralButtonViewId);
        neutralView.setTypeface(AppUtils.m_medium);

        secondaryView = findViewById(R.id.secondaryButtonViewId);
        secondaryView.setTypeface(AppUtils.m_medium);

        negativeButton = findViewById(R.id.negativeButtonViewId);
        negativeButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);

        positiveButton = findViewById(R.id.positiveButtonViewId);
        positiveButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        positiveButton.setOnClickListener(this);
        positiveButton.setVisibility(View.GONE);

        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A background tap closes the dialog through dismiss(), which does not fire the
        // OnCancelListener.
        if (v == backgroundLayout) {
            dismiss();
        } else if (v != contentLayout) {
            // Clicks on the content area are consumed without closing the dialog
            if (v == positiveButton) {
                dismiss();
            } else if (v == negativeButton) {
                dismiss();
            }
        }
    }

    /**
     * Fires for cancel(), such as the back key, but not for background or button taps, since those
     * call dismiss().
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void setMessage(String message) {
        // Null or whitespace-only text, such as " ", hides the message view. Otherwise the text is
        // shown exactly as passed.
        if ((message != null) && (message.trim().length() != 0)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else
            messageView.setVisibility(View.GONE);
    }

    public void setNegativeButton(String text, View.OnClickListener listener)
    {
        if ((text != null) && (text.trim().length() != 0)) {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);

            // With no listener the button falls back to this class, which dismisses. A caller's
            // listener replaces that, and the dialog stays open unless it closes itself.
            if (listener == null)
                negativeButton.setOnClickListener(this);
            else
                negativeButton.setOnClickListener(listener);
        } else
            negativeButton.setVisibility(View.GONE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener)
    {
        // Same rules as setNegativeButton: blank text hides the button, and a null listener
        // restores the dismissing default.
        if ((text != null) && (text.trim().length() != 0)) {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);

            if (listener == null)
                positiveButton.setOnClickListener(this);
            else
                positiveButton.setOnClickListener(listener);
        } else
            positiveButton.setVisibility(View.GONE);
    }
}
