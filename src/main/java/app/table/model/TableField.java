/*
 * Holds one column's settings for a text table as plain fields with getters and setters, plus a
 * list of comment lines that callers fill directly.
 */
package app.table.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One table column: its header name and icon, its relative width, the colours and font sizes of
 * its header and data cells, and the comment lines shown under it.
 */
public class TableField {
    private String fieldName;
    private Bitmap fieldIcon;
    /**
     * Width share against the other fields' weights; ChapterStatusLayout gives the title column
     * 1.5 and each value column 1.
     */
    private float weight;
    private int colorField;
    private int colorFieldData;
    /**
     * ChapterStatusLayout sets this to the memory-rate chart colour, while the header and plain
     * data share one colour.
     */
    private int colorFieldDataHighlight;
    private int fontSizeField;
    private int fontSizeFieldData;
    /**
     * ChapterStatusLayout sets this equal to fontSizeFieldData, so there a highlighted cell
     * differs from plain data only in colour.
     */
    private int fontSizeFieldDataHighlight;
    private final ArrayList<String> fieldComments = new ArrayList<String>();

    public String getFieldName() { return fieldName; }
    public void setFieldName(String fieldName) { this.fieldName = fieldName; }
    public Bitmap getFieldIcon() { return fieldIcon; }
    public float getWeight() { return weight; }
    public void setWeight(float weight) { this.weight = weight; }
    public int getColorField() { return colorField; }
    public void setColorField(int colorField) { this.colorField = colorField; }
    public int getColorFieldData() { return colorFieldData; }
    public void setColorFieldData(int colorFieldData) { this.colorFieldData = colorFieldData; }
    public int getColorFieldDataHighlight() { return colorFieldDataHighlight; }
    public void setColorFieldDataHighlight(int color) { this.colorFieldDataHighlight = color; }
    public int getFontSizeField() { return fontSizeField; }
    public void setFontSizeField(int fontSizeField) { this.fontSizeField = fontSizeField; }
    public int getFontSizeFieldData() { return fontSizeFieldData; }
    public void setFontSizeFieldData(int fontSizeFieldData) { this.fontSizeFieldData = fontSizeFieldData; }
    public int getFontSizeFieldDataHighlight() { return fontSizeFieldDataHighlight; }
    public void setFontSizeFieldDataHighlight(int size) { this.fontSizeFieldDataHighlight = size; }
    /**
     * Returns the field's own list, not a copy, so comments are added by changing the returned
     * list.
     */
    public ArrayList<String> getFieldComments() { return fieldComments; }
}
