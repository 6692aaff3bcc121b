/*
 * Holds the application context, the two clocks and the backend name that a backend is created
 * with, as final values returned by the getters.
 */
package transport;

import android.content.Context;
import com.google.android.datatransport.runtime.time.Clock;

final class CreationContextImpl extends CreationContext {

  private final Context applicationContext;
  private final Clock monotonicClock;
  private final Clock wallClock;
  private final String backendName;

  /**
   * The monotonic clock comes before the wall clock here, unlike in the getters, so swapping
   * arguments would compile unnoticed.
   */
  CreationContextImpl(Context applicationContext, Clock monotonicClock, Clock wallClock,
      String backendName) {
    this.applicationContext = applicationContext;
    this.monotonicClock = monotonicClock;
    this.wallClock = wallClock;
    // The name is stored as given, with no check for null or empty.
    this.backendName = backendName;
  }

  @Override
  public Context getApplicationContext() {
    return applicationContext;
  }

  @Override
  public Clock getWallClock() {
    return wallClock;
  }

  @Override
  public Clock getMonotonicClock() {
    return monotonicClock;
  }

  @Override
  public String getBackendName() {
    return backendName;
  }
}
