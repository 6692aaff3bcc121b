/*
 * Turns a colour resource id into a colour value for drawing code.
 */
package color;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Resolves a colour resource to its ARGB value. Id 0 stands for "no colour" and gives 0.
 */
public class ColorResolver {

    public static int getColor(Context context, int colorResId) {
        // Returns before ContextCompat is called, so an unset id never reaches the resource
        // lookup.
        if (colorResId == 0) return 0;
        return ContextCompat.getColor(context, colorResId);
    }
}
