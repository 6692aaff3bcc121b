/*
 * Callback contract for a page replaced at a new position and a selected page position.
 */
package study.card;

public interface PageChangeListener {
    void onPageReplaced(int newPosition);

    void onPageSelected(int position);
}
