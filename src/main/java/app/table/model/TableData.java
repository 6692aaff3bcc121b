/*
 * Holds one row of a text table: the title strings, two flags, and an ordered list of cells
 * appended one at a time.
 */
package app.table.model;

import java.util.ArrayList;

/**
 * One table row: its title (name, description, date), its cell values in field order after the
 * title column, and whether it is highlighted or only a blank filler row.
 */
public class TableData {
    /**
     * Only the field set by the matching addData means anything; the other keeps its default, null
     * or 0, so a reader must know each column's type.
     */
    public static class CellValue {
        public String mStringValue;
        public int mIntValue;
    }

    private String name;
    private String description;
    private String date;
    private boolean highlight;
    private boolean dummy;
    /**
     * Index 0 is the first column after the title, and cells keep the order in which addData was
     * called.
     */
    private final ArrayList<CellValue> values = new ArrayList<CellValue>();

    public void addData(String value) {
        CellValue cell = new CellValue();
        cell.mStringValue = value;
        values.add(cell);
    }

    public void addData(int value) {
        CellValue cell = new CellValue();
        cell.mIntValue = value;
        values.add(cell);
    }

    /** Returns null past the last value. */
    public CellValue getData(int index) {
        // A negative index also gives null, so a row with fewer cells than columns can be read
        // without a separate bounds check.
        return index >= 0 && index < values.size() ? values.get(index) : null;
    }

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public boolean isHighlight() { return highlight; }
    public void setHighlight(boolean highlight) { this.highlight = highlight; }
    public boolean isDummy() { return dummy; }
    public void setDummy(boolean dummy) { this.dummy = dummy; }
}
