/*
 * Single-method callback receiving a page position as an int and an offset as a float.
 */
package app.ui.listener;

public interface PageScrollListener {
	public void pageScrolled(int position, float positionOffset);
}
