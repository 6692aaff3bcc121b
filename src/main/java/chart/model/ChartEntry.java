/*
 * Holds one column of a bar chart: two plotted values and three label strings, each set
 * separately.
 */
package chart.model;

/**
 * One chart column: a bar value, a dot value and the label lines (name, description, date) under it.
 */
public class ChartEntry {
    private String name;
    private String description;
    private String date;
    /**
     * ChapterStatusLayout stores memory strength here and memory rate in circleValue.
     */
    private float barValue;
    private float circleValue;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getDate() { return date; }
    public void setDate(String date) { this.date = date; }
    public float getBarValue() { return barValue; }
    public void setBarValue(float barValue) { this.barValue = barValue; }
    public float getCircleValue() { return circleValue; }
    public void setCircleValue(float circleValue) { this.circleValue = circleValue; }
}
