/*
 * Maps two short font keys to TTF asset file names and applies the loaded typeface to a TextView.
 * setTypeface resolves the key, then asks get, which loads each asset once into a static cache
 * shared by all callers. Any style the view's current typeface carries is kept on the new one.
 */
package app.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * Helper class for using a custom typefaces
 *
 * Asset 에 ttf 파일을 넣은 후 setTypeface 해주면 된다.
 */
public class Typefaces
{
    public static final String APPLE_SD_GOTHIC_NEO_REGULAR = "apple_r";
    public static final String APPLE_SD_GOTHIC_NEO_MEDIUM = "apple_m";
    public static final String APPLE_SD_GOTHIC_NEO_REGULAR_FILE_NAME = "AppleSDGothicNeoR.ttf";
    public static final String APPLE_SD_GOTHIC_NEO_MEDIUM_FILE_NAME  = "AppleSDGothicNeoM.ttf";

    /**
     * The cache is keyed by asset path and lives for the whole process. The synchronized block in
     * get makes the check-then-load-then-put step atomic across threads.
     */
    private static final Hashtable<String, Typeface> typefaceCache = new Hashtable<String, Typeface>();

    public static Typeface get(Context context, String typefaceName)
    {
        synchronized (typefaceCache)
        {
            if (!typefaceCache.containsKey(typefaceName))
            {
                try
                {
                    Typeface t = Typeface.createFromAsset(context.getAssets(), typefaceName);
                    typefaceCache.put(typefaceName, t);
                }
                catch (Exception e)
                {
                    // A failed load is logged and returns null without caching anything, so a
                    // later call for the same path tries again.
                    Log.e("Typefaces", "Could not get typeface '" + typefaceName + "' because " + e.getMessage());
                    return null;
                }
            }

            return typefaceCache.get(typefaceName);
        }
    }

    public static void setTypeface(TextView textView, String typefaceName)
    {
        String typeface = null;

        if (typefaceName.equals(APPLE_SD_GOTHIC_NEO_REGULAR)) {
            typeface = APPLE_SD_GOTHIC_NEO_REGULAR_FILE_NAME;
        }
        else if (typefaceName.equals(APPLE_SD_GOTHIC_NEO_MEDIUM)){
            typeface = APPLE_SD_GOTHIC_NEO_MEDIUM_FILE_NAME;
        }

        Typeface oldTypeface = textView.getTypeface();

        if(oldTypeface == null)
        {
            // With no current typeface there is no style to keep, so the single-argument overload
            // is used.
            textView.setTypeface(get(textView.getContext(), typeface));
        }
        else{
            // old type is not null, create it with same previos settings
            textView.setTypeface(get(textView.getContext(), typeface), oldTypeface.getStyle());
        }
    }
}
