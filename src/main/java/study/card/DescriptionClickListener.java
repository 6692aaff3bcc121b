/*
 * Callback through which a card reports the pixel bounds of its description area.
 */
package study.card;

public interface DescriptionClickListener {
    void setDescriptionClickArea(int left, int top, int right, int bottom);
}
