/*
 * Detaches the overlay from the parent group captured when its fade-out ended.
 */
package study.view;

class RemoveViewTask implements Runnable
{
  public void run()
  {		
      task.group.removeView(task.overlay.overlay);
  }
  
  RemoveViewTask(RemoveOverlayTask removeOverlayTask)
  {
	 this.task = removeOverlayTask;
  }
    
  final RemoveOverlayTask task;
}
