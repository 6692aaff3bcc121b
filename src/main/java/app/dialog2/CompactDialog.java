/*
 * Works the same way as BasicDialog but inflates compact_dialog: a full-screen dialog in a
 * transparent window whose message and two buttons are filled in by setters. Both buttons start
 * hidden, and each is shown only when given non-blank text. Without a caller's listener, a tap on
 * the background or on either button dismisses the dialog, while a tap on the content area is
 * absorbed.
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

public class CompactDialog extends Dialog implements View.OnClickListener {
    private LinearLayout backgroundLayout, contentLayout;
    private TextView titleView;
    private TextView messageView, negativeButton, positiveButton;
    private Context context;

    public CompactDialog(Context context)
    {
        super(context);

        this.context = context;

        setContentView(R.layout.compact_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window = getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.color.transparent);

        backgroundLayout = findViewById(R.id.dialogBackgroundId);
        backgroundLayout.setOnClickListener(this);

        contentLayout = findViewById(R.id.dialogContentViewId);
        // Giving the content area this listener makes it clickable, so its taps are handled here
        // and ignored by onClick instead of closing the dialog.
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
        // Hidden at start. Only setPositiveButton or setNegativeButton with non-blank text makes a
        // button visible.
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
     * A background tap calls dismiss(), not cancel(), so this listener fires only on a real cancel
     * such as the back key.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void setMessage(String message) {
        // Text that trims to empty, for example "   ", or null hides the message view. Any other
        // text is shown as given, untrimmed.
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

            // The default listener is this class, whose onClick dismisses. A caller's listener
            // replaces it, so closing then depends on that listener.
            if (listener == null)
                negativeButton.setOnClickListener(this);
            else
                negativeButton.setOnClickListener(listener);
        } else
            negativeButton.setVisibility(View.GONE);
    }

    public void setPositiveButton(String text, View.OnClickListener listener)
    {
        // Same visibility and listener rules as setNegativeButton: blank text hides the button,
        // and a null listener falls back to dismissing.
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
