/*
 * Accessors for the context, pending queue, log core, task executor and event logger.
 */
package app.measurement;

import android.content.Context;

import app.concurrent.TaskExecutor;

import util.EventLogger;

interface AppServices {
  Context getContext();
  PendingQueue getPendingQueue();
  LogCore getLogCore();
  TaskExecutor getExecutor();
  EventLogger getEventLogger();
}
