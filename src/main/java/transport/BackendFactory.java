package transport;

import E0.a_2;

import android.content.Context;

class BackendFactory {


  private final Context applicationContext;
  private final a_2 monotonicClock;
  private final a_2 wallClock;

  BackendFactory(Context applicationContext, a_2 monotonicClock, a_2 wallClock) {
    this.applicationContext = applicationContext;
    this.monotonicClock = monotonicClock;
    this.wallClock = wallClock;
  }

  CreationContext createBackend(String name) {
    return CreationContext.create(applicationContext, monotonicClock, wallClock, name);
  }

}
