/*
 * Maps a fraction t in 0..1 to an eased fraction; each curve keeps 0 at 0 and 1 at 1. At t = 0.5
 * the three give 0.25, 0.75 and 0.9375.
 */
package animation;

/**
 * Easing curves over a 0..1 fraction.
 */
public class InterpolationUtils {
    public static float getAccelerateInterpolation(float t) {
        return t * t;
    }

    public static float getDecelerateInterpolation(float t) {
        return 1.0f - (1.0f - t) * (1.0f - t);
    }

    public static float getVeryDecelerateInterpolation(float t) {
        float r = 1.0f - t;
        return 1.0f - r * r * r * r;
    }
}
