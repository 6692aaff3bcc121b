/*
 * Puts a dimmed, touch-blocking layer with a centred progress bar on top of an activity's content,
 * and takes it off again by detaching from its parent.
 */
package session;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Dimmed overlay with a progress bar, shown over the activity content while the billing session
 * starts.
 */
public class SessionDialog extends LinearLayout {

    public SessionDialog(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Being clickable, the overlay consumes touches instead of passing them to views underneath.
        setClickable(true);
        setBackgroundColor(Color.BLACK);
        // Alpha 150 of 255 leaves the black at about 59 percent cover, so the content stays
        // faintly visible.
        getBackground().setAlpha(150);
        addView(new ProgressBar(context));
    }

    public static SessionDialog create(Context context, Activity activity) {
        SessionDialog instance = new SessionDialog(context);
        // Both sizes are -1, MATCH_PARENT, so the overlay covers the whole content area above the
        // views already there.
        activity.addContentView(instance, new ViewGroup.LayoutParams(-1, -1));
        return instance;
    }

    public void hideAndClose() {
        ViewGroup parent = (ViewGroup) getParent();
        // A second call, or one on an overlay never attached, finds no parent and does nothing.
        if (parent != null)
            parent.removeView(this);
    }
}
