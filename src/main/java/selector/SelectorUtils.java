/*
 * Combines three drawable resources into one StateListDrawable keyed on the enabled and pressed
 * states.
 */
package selector;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Builds button images that change with the pressed and enabled states.
 */
public class SelectorUtils {

    /**
     * disabled is -1 when the button has no disabled image; it then shows the normal one.
     */
    public static StateListDrawable createSelector(Context context, int normal, int pressed, int disabled) {
        StateListDrawable selector = new StateListDrawable();
        // A StateListDrawable shows the first entry whose states match, so the order here matters:
        // disabled comes first so a disabled button never shows the pressed image.
        if (disabled != -1) {
            selector.addState(new int[]{-android.R.attr.state_enabled}, ContextCompat.getDrawable(context, disabled));
        }
        selector.addState(new int[]{android.R.attr.state_pressed}, ContextCompat.getDrawable(context, pressed));
        // The empty state set matches every state, so it must stay last or it would hide the
        // others.
        selector.addState(new int[]{}, ContextCompat.getDrawable(context, normal));
        return selector;
    }
}
