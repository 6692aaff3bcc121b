/*
 * Single-method callback receiving the position of a selected page as an int.
 */
package app.ui.listener;

public interface PageSelectListener {
	public void pageSelected(int position);
}
