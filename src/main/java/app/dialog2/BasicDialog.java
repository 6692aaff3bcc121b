/*
 * Builds a full-screen dialog in a transparent window from basic_dialog, sets fonts on its title,
 * message and two buttons, and starts both buttons hidden. Callers fill it through setMessage,
 * setNegativeButton and setPositiveButton, and a button appears only after it gets non-blank text.
 * By default this class listens to the background, the content area and both buttons. onClick
 * closes the dialog for all of them except the content area.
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

public class BasicDialog extends Dialog implements View.OnClickListener {
    private LinearLayout backgroundLayout, contentLayout;
    private TextView titleView;
    private TextView messageView, negativeButton, positiveButton;
    private Context context;

    public BasicDialog(Context context)
    {
        super(context);

        this.context = context;

        setContentView(R.layout.basic_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window = getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        backgroundLayout = findViewById(R.id.dialogBackgroundId);
        backgroundLayout.setOnClickListener(this);

        contentLayout = findViewById(R.id.dialogContentViewId);
        // A click listener makes the content area clickable, so a tap inside it reaches onClick,
        // matches no branch and leaves the dialog open.
        contentLayout.setOnClickListener(this);

        titleView = findViewById(R.id.titleViewId);
        titleView.setTypeface(AppUtils.m_regular);

        messageView = findViewById(R.id.messageViewId);
        messageView.setTypeface(AppUtils.m_regular);

        negativeButton = findViewById(R.id.negativeButtonViewId);
        negativeButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);

        positiveButton = findViewById(R.id.positiveButtonViewId);
        positiveButton.setTypeface(AppUtils.m_medium, Typeface.BOLD);
        positiveButton.setOnClickListener(this);
        // Both buttons stay hidden until their setter gets non-blank text. The listener set here
        // is the default, which dismisses the dialog.
        positiveButton.setVisibility(View.GONE);

        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(View.GONE);
    }

    // A tap on the background, or on a button without its own listener, closes the dialog
    @Override
    public void onClick(View v) {
        if (v == backgroundLayout || v == negativeButton || v == positiveButton) {
            dismiss();
        }
    }

    /**
     * Runs on cancel(), for example from the back key. A background tap calls dismiss() instead,
     * so it never reaches this listener.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void setMessage(String message) {
        // Blank means null or only whitespace after trim(). For example, "  " hides the message
        // view instead of showing an empty line.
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

            // A caller's listener replaces the dismissing default, so the dialog stays open after
            // the tap unless that listener closes it. Passing null restores the default.
            if (listener == null)
                negativeButton.setOnClickListener(this);
            else
                negativeButton.setOnClickListener(listener);
        } else
            negativeButton.setVisibility(View.GONE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener)
    {
        // Follows the same rules as setNegativeButton: blank text hides the button, and a null
        // listener brings back the default that dismisses.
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
