/*
 * Static helpers for the screens: applying a font to a view tree, dp to pixel conversion, id and
 * password checks, and reading the logged-in user's number and id from preferences. The two user
 * getters go through EncryptorDecryptor, so they must stay in step with how those values are
 * stored.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs2.AppPreferences;
import kr.co.pelvatix.voca.security.EncryptorDecryptor;

public class AppUtils {
    /** The app's two fonts, loaded by the home screen. */
    public static Typeface m_regular = null;
    public static Typeface m_medium = null;

    /** Gives every TextView under the group the typeface. */
    public static void setGlobalFont(ViewGroup group, Typeface typeface) {
        // Walks the tree depth first. Buttons and EditTexts are TextView subclasses, so they
        // change too.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView)
                ((TextView) child).setTypeface(typeface);
            else if (child instanceof ViewGroup)
                setGlobalFont((ViewGroup) child, typeface);
        }
    }

    public static float convertDpToPixel(float dp, Context context) {
        // Scales by the screen density, e.g. 16 dp at density 2.0 gives 32 px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Digits only, at least one. */
    public static boolean isNum(String s) {
        // matches tests the whole string, so "12a" and "" are false.
        return s != null && s.matches("[0-9]+");
    }

    /** An id: 6 to 12 English letters and digits. */
    public static boolean hasEngAndDecimal(String s) {
        // "abc123" passes, but "abc12" (5 characters) and "abc_123" fail.
        return s != null && s.matches("[A-Za-z0-9]{6,12}");
    }

    /** Holds at least one special character (neither letter, digit nor space). */
    public static boolean hasSpecialCh4(String s) {
        // The \\s excludes whitespace, so "a b" has no special character but "a-b" does.
        return s != null && s.matches(".*[^A-Za-z0-9\\s].*");
    }

    /** Mixes at least three of the four groups: capitals, small letters, digits, special characters. */
    public static boolean validPasswordCheck(String s) {
        // Length is not checked: "Abc123" passes with capitals, small letters and digits, and
        // "abcdef12" fails with only two groups.
        if (s == null) return false;
        int groups = 0;
        if (s.matches(".*[A-Z].*")) groups++;
        if (s.matches(".*[a-z].*")) groups++;
        if (s.matches(".*[0-9].*")) groups++;
        if (hasSpecialCh4(s)) groups++;
        return groups >= 3;
    }

    /** The logged-in user's number, encrypted for the server if asked. */
    public static String getIdnum(Context context, boolean encrypted) {
        // The stored int is turned into text before any encryption.
        String idnum = String.valueOf(AppPreferences.getPrefInt(context, "MY_IDNUM"));
        return encrypted ? EncryptorDecryptor.encrypt(idnum) : idnum;
    }

    /** The logged-in user's id, which is stored encrypted. */
    public static String getIdstr(Context context, boolean encrypted) {
        String idstr = AppPreferences.getPref(context, "MY_IDSTR");
        // When the encrypted form is asked for, the stored text is returned as is. An empty stored
        // id is never passed to decrypt.
        return encrypted || idstr.isEmpty() ? idstr : EncryptorDecryptor.decrypt(idstr);
    }
}
