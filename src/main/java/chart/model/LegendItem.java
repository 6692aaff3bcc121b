/*
 * Holds a chart legend entry's name and the kind of marker its series uses.
 */
package chart.model;

/**
 * One legend entry of a chart: its name, and whether its series is drawn as dots or as bars.
 */
public class LegendItem {
    private String itemName;
    /**
     * ChapterStatusLayout marks the memory-rate entry true and the memory-strength entry false.
     */
    private boolean circle;

    public String getItemName() { return itemName; }
    public void setItemName(String itemName) { this.itemName = itemName; }
    public boolean isCircle() { return circle; }
    public void setCircle(boolean circle) { this.circle = circle; }
}
