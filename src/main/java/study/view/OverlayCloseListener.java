/*
 * Waits for the overlay's fade-out to end and then posts a RemoveOverlayTask to the overlay's
 * parent, ignoring start and repeat events.
 */
package study.view;

import android.view.ViewGroup;
import android.view.animation.Animation;

class OverlayCloseListener implements Animation.AnimationListener
{
	@Override
	public void onAnimationEnd(Animation animation)
	{
		ViewGroup group = (ViewGroup)overlay.getParent();
		
		//The overlay may be already removed by some other instance
		if(group==null)
			return;		
	
		// Posting runs the removal on a later pass of the parent's queue instead of inside this
		// animation callback.
		group.post(new RemoveOverlayTask(this, group));
	}
	OverlayCloseListener(DescriptionOverlay descriptionOverlay)
	{
		this.overlay = descriptionOverlay;
	}
	
	@Override
	public void onAnimationStart(Animation animation)
	{
	}
	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}
	
	final DescriptionOverlay overlay;
}
