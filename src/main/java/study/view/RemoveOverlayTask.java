/*
 * Runs from the parent's queue and forwards the removal to the activity's UI thread through
 * RemoveViewTask, skipping it when no activity is set.
 */
package study.view;

import android.view.ViewGroup;

class RemoveOverlayTask implements Runnable
{
	public void run()
	{		
		if(overlay.overlay.activity!=null)
		{
			overlay.overlay.activity.runOnUiThread(new RemoveViewTask(this));
		}
	}

	RemoveOverlayTask(OverlayCloseListener overlayCloseListener, ViewGroup group)
	{
		this.overlay = overlayCloseListener;
		this.group = group;
	}

	final OverlayCloseListener overlay;
	final ViewGroup group;
						
}
