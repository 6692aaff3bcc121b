/*
 * Shared static slots for two typefaces, null until some caller assigns them.
 */
package app.util2;

import android.graphics.Typeface;

public class FontHolder {
    public static Typeface m_medium = null;
    public static Typeface m_regular = null;
}
