package app.menu;

import android.view.MenuItem;

/**
 * Each setter forwards to the wrapper's own method and returns its result.
 */
public abstract class MenuItemCompat {

	public static MenuItem setContentDescription(MenuItemWrapper item, CharSequence contentDescription_val) {
		return item.setContentDescription_2(contentDescription_val);
	}
	
	public static MenuItem setTooltipText(MenuItemWrapper item, CharSequence tooltipText_val) {
		return item.setTooltipText_2(tooltipText_val);
	}		
	
}
