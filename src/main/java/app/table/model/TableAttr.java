/*
 * Holds the drawing values of one legend entry, exposed only through getters.
 */
package app.table.model;

/**
 * One legend entry of a table: a coloured box, scaled from the text height, and its name.
 */
public class TableAttr {
    private String name;
    private int boxColor;
    private int textColor;
    /**
     * Defaults to 1.0, which gives a box as tall as the text it is scaled from.
     */
    private float boxSizeScale = 1.0f;

    public String getName() { return name; }
    public int getBoxColor() { return boxColor; }
    public int getTextColor() { return textColor; }
    public float getBoxSizeScale() { return boxSizeScale; }
}
