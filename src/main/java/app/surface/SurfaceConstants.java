/*
 * Holds one int constant, SURFACE_LAUNCHER, equal to 0x1.
 */
package app.surface;

public abstract class SurfaceConstants {
    public static final int SURFACE_LAUNCHER = 0x1;
}
