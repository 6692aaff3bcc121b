/*
 * A Scroller that eases with a quintic ease-out curve and runs every scroll started through
 * startScroll for a fixed duration.
 */
package app.scroll;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class SmoothScroller extends Scroller {
    private static final Interpolator easeOutQuintInterpolator = new Interpolator() {
        @Override
        public float getInterpolation(float f) {
            // f = 0.5 gives f2 = -0.5 and -0.03125 + 1 = 0.96875, so most of the distance is
            // covered early; f = 0 maps to 0 and f = 1 to 1.
            float f2 = f - 1.0f;
            return (f2 * f2 * f2 * f2 * f2) + 1.0f;
        }
    };
    /**
     * In milliseconds, as Scroller expects.
     */
    private int scrollDuration = 700;

    public SmoothScroller(Context context) {
        super(context, easeOutQuintInterpolator);
    }

    public void setScrollDuration(int nScrollDuration) {
    }

    // The given duration is ignored; the fixed scroll duration is always used.
    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int nDuration) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy) {
        super.startScroll(startX, startY, dx, dy, this.scrollDuration);
    }

    /**
     * Uses the caller's interpolator instead of the ease-out curve, but the fixed duration still
     * applies.
     */
    public SmoothScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }
}
