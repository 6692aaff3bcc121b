/*
 * Static helpers that set a menu item's content description or tooltip text through
 * SupportMenuItem, returning what that call returns.
 */
package app.menu;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

public abstract class MenuItemCompat {

	public static MenuItem setContentDescription(SupportMenuItem item, CharSequence contentDescription_val) {
		return item.setContentDescription(contentDescription_val);
	}
	
	public static MenuItem setTooltipText(SupportMenuItem item, CharSequence tooltipText_val) {
		return item.setTooltipText(tooltipText_val);
	}		
	
}
