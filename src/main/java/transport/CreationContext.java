/*
 * The three-argument create fixes the backend name as "cct", while the four-argument one takes the
 * name as given; both return a CreationContextImpl holding exactly the supplied context and
 * clocks.
 */
package transport;

import com.google.android.datatransport.runtime.time.Clock;

import android.content.Context;

/**
 * CreationContext holds what a backend needs to be created: the application context, the clocks
 * and the backend name.
 *
 */
public abstract class CreationContext {

  public static CreationContext create(Context applicationContext, Clock monotonicClock,
      Clock wallClock) {
    return new CreationContextImpl(applicationContext, monotonicClock, wallClock, "cct");
  }

  public static CreationContext create(Context applicationContext, Clock monotonicClock, Clock wallClock, String backendName) {
    return new CreationContextImpl(applicationContext, monotonicClock, wallClock, backendName);
  }

  public abstract Context getApplicationContext();

  public abstract Clock getWallClock();

  public abstract Clock getMonotonicClock();

  public abstract String getBackendName();


}
