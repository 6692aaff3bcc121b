/*
 * Holds one application context and two clocks, and creates a CreationContext for each backend
 * name, so every backend built through it shares the same context and clocks.
 */
package transport;

import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

class BackendFactory {


  private final Context applicationContext;
  private final Clock monotonicClock;
  private final Clock wallClock;

  BackendFactory(Context applicationContext, Clock monotonicClock, Clock wallClock) {
    this.applicationContext = applicationContext;
    this.monotonicClock = monotonicClock;
    this.wallClock = wallClock;
  }

  /**
   * The name is passed through unchanged; no default is applied here, unlike the three-argument
   * CreationContext.create.
   */
  CreationContext createBackend(String name) {
    return CreationContext.create(applicationContext, monotonicClock, wallClock, name);
  }

}
