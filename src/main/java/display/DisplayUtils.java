/*
 * Static helpers that convert between dp and pixels and report the default display's size. Height
 * is always taken as the longer side and width as the shorter, whatever the orientation.
 */
package display;

import android.content.Context;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class DisplayUtils {
    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Rounded and clamped to at least 1, so 0 dp gives 1 px. At density 2.625, 10 dp is 26.25
        // and rounds to 26.
        int px = Math.round(dp * displayMetrics.density);
        if(px < 1)
            px = 1;
        return px;
    }

    /** Pixels to dp, truncated. */
    public static int getDpFromPixel(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    public static int getDensityDpi(Context context) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        return displayMetrics.densityDpi;
    }

    public static int getScreenHeight(Context context) {
        Point size = getScreenSize(context);
        return Math.max(size.x, size.y);
    }

    public static int getScreenHeightIn1920x1080ratio(Context context) {
        Point size = getScreenSize(context);
        int height = Math.max(size.x, size.y);
        // Caps the long side at 16:9 of the short side, multiplying before the integer division.
        // For 1080x2340 the cap is 1920, so 1920 is returned.
        int maxAllowableHeight = Math.min(size.x, size.y) * 1920 / 1080;
        return (height > maxAllowableHeight) ? maxAllowableHeight : height;
    }

    public static Point getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        return size;
    }

    public static int getScreenWidth(Context context) {
        Point size = getScreenSize(context);
        return Math.min(size.x, size.y);
    }
}
