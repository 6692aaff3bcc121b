/*
 * Bit flags for alignment, three vertical and three horizontal, each a distinct bit, so callers OR
 * one of each into one int.
 */
package app.draw;

public class Align {

    public static final int ALIGN_VERTICAL_TOP = 1;
    public static final int ALIGN_VERTICAL_CENTER = 2;
    public static final int ALIGN_VERTICAL_BOTTOM = 4;

    public static final int ALIGN_HORIZONTAL_LEFT = 8;
    public static final int ALIGN_HORIZONTAL_CENTER = 16;
    public static final int ALIGN_HORIZONTAL_RIGHT = 32;

}
