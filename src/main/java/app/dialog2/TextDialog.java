/*
 * Shows a full-screen, title-less dialog with a drawable window background, a message and up to
 * two buttons. The message and both buttons start hidden. Each becomes visible only when a setter
 * receives non-empty content. The constructor's gravity argument can only switch the message to
 * centered. By default both buttons dismiss the dialog, and background taps are absorbed.
 */
package app.dialog2;

import kr.co.pelvatix.voca.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.SpannableStringBuilder;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class TextDialog extends Dialog implements View.OnClickListener {
    private TextView messageView = null, positiveButton = null, negativeButton = null;

    public TextDialog(Context context, int messageGravity) {
        super(context);
        // Has to run before setContentView. Requesting a window feature after content has been set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.text_dialog);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;

        Window window = getWindow();
        window.setAttributes(lp);
        window.setBackgroundDrawableResource(R.drawable.color_127_dialog);

        // Taps on the background are consumed but do not close the dialog
        View backgroundLayout = findViewById(R.id.backgroundLayoutId);
        backgroundLayout.setOnClickListener(this);

        messageView = findViewById(R.id.messageTextViewId);
        // Hidden until one of the setMessage overloads gets non-empty content.
        messageView.setVisibility(View.GONE);

        // Any value other than Gravity.CENTER leaves the gravity defined in the layout untouched.
        if (messageGravity == Gravity.CENTER)
            messageView.setGravity(Gravity.CENTER);

        positiveButton = findViewById(R.id.dialogPositiveButtonId);
        positiveButton.setOnClickListener(this);
        positiveButton.setVisibility(View.GONE);

        negativeButton = findViewById(R.id.dialogNegativeButtonId);
        negativeButton.setOnClickListener(this);
        negativeButton.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons close the dialog here. The background reaches this method but
        // matches neither branch.
        if (v == positiveButton) {
            dismiss();
        } else if (v == negativeButton) {
            dismiss();
        }
    }

    /**
     * Fires on cancel(), such as the back key. The buttons call dismiss(), which does not trigger
     * it.
     */
    public void setCancelListener(DialogInterface.OnCancelListener listener) {
        setOnCancelListener(listener);
    }

    public void setMessage(String message) {
        if ((message != null) && (message.trim().length() != 0)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else
            messageView.setVisibility(View.GONE);
    }

    /**
     * Blank text hides the button. A null listener keeps the dismissing default, and a caller's
     * listener replaces it, so closing becomes that listener's job.
     */
    public void setNegative(String text, View.OnClickListener listener) {
        if ((text != null) && (text.trim().length() != 0)) {
            negativeButton.setText(text);
            negativeButton.setVisibility(View.VISIBLE);

            if (listener == null) {
                negativeButton.setOnClickListener(this);
            } else
                negativeButton.setOnClickListener(listener);
        } else
            negativeButton.setVisibility(View.GONE);
    }

    public void setPositive(String text, View.OnClickListener listener) {
        if ((text != null) && (text.trim().length() != 0)) {
            positiveButton.setText(text);
            positiveButton.setVisibility(View.VISIBLE);

            if (listener == null) {
                positiveButton.setOnClickListener(this);
            } else
                positiveButton.setOnClickListener(listener);
        } else
            positiveButton.setVisibility(View.GONE);
    }

    /**
     * The size is in dp and is applied only with a non-blank message. For example, ("Hi", 18f)
     * shows "Hi" at 18dp, while a blank message hides the view and keeps its earlier size.
     */
    public void setMessage(String message, float textSize) {
        if ((message != null) && (message.trim().length() != 0)) {
            messageView.setText(message);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }

    public void setMessage(SpannableStringBuilder message) {
        // Checks the length without trimming, so a builder holding "   " is shown, while the
        // String overload hides the same text.
        if ((message != null) && (message.length() != 0)) {
            messageView.setText(message);
            messageView.setVisibility(View.VISIBLE);
        } else {
            messageView.setVisibility(View.GONE);
        }
    }
}
