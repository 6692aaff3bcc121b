/*
 * Maps animation progress from 0 to 1 onto half a cosine wave.
 */
package interpolator;

import android.animation.TimeInterpolator;

/**
 * Ease-in-out: slow at both ends, fastest in the middle.
 */
public class EaseInterpolator implements TimeInterpolator {
    @Override
    public float getInterpolation(float input) {
        // Example: 0 gives 0, 0.25 gives about 0.146, 0.5 gives 0.5, and 1 gives 1. The slope is
        // zero at both ends.
        return (float) (1.0 - Math.cos(input * Math.PI)) / 2.0f;
    }
}
