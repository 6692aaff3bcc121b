/*
 * Every accessor simply delegates to the context given at construction, and a null context is
 * rejected there. Subclasses can also reach that shared instance directly through the protected
 * delegate field. Because all delegates share one context, a change made through one delegate,
 * such as pausing, flushing or clearing the pending queue, is seen by all others.
 */
package app.measurement;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import app.concurrent.TaskExecutor;
import util.EventLogger;

// Base class that forwards service accessors to the shared AppContext.
abstract class ServiceDelegate implements AppServices {
  /**
   * Shared by every subclass, and never null once construction succeeds.
   */
  protected final AppContext delegate;

  ServiceDelegate(AppContext ctx) {
    Preconditions.checkNotNull(ctx);
    this.delegate = ctx;
  }

  @Override
  public Context getContext() { return delegate.getContext(); }

  /**
   * Fetches the queue on each call rather than caching it.
   */
  public void flushPending() {
    delegate.getPendingQueue().flushPending();
  }

  @Override
  public LogCore getLogCore() {
  		return delegate.getLogCore(); 
	}
	
	@Override
	public EventLogger getEventLogger() {
		return delegate.getEventLogger(); 
	}

  public void pauseService() { delegate.pauseService(); }

  public void resumeService() { delegate.resumeService(); }

  public void clearPending() {
    delegate.getPendingQueue().clearPending();
  }

  public Uploader getUploader() {
    return delegate.getUploader();
  }

  public Storage getStorage() {
    return delegate.getStorage();
  }

  public Scheduler getScheduler() {
    return delegate.getScheduler();
  }

  @Override
  public PendingQueue getPendingQueue() { return delegate.getPendingQueue(); }


  public AppConfig getConfig() {
    return delegate.getConfig();
  }

  @Override
  public TaskExecutor getExecutor() {
    return delegate.getExecutor();
  }

  public PersistedConfig getSettings() {
    return delegate.getSettings();
  }
}
