package transport;

import E0.a_2;

import android.content.Context;

/**
 * CreationContext holds what a backend needs to be created: the application context, the clocks
 * and the backend name.
 *
 */
public abstract class CreationContext {

  public static CreationContext create(Context applicationContext, a_2 monotonicClock,
      a_2 wallClock) {
    return new CreationContextImpl(applicationContext, monotonicClock, wallClock, "cct");
  }

  public static CreationContext create(Context applicationContext, a_2 monotonicClock, a_2 wallClock, String backendName) {
    return new CreationContextImpl(applicationContext, monotonicClock, wallClock, backendName);
  }

  public abstract Context getApplicationContext();

  public abstract a_2 getWallClock();

  public abstract a_2 getMonotonicClock();

  public abstract String getBackendName();


}
