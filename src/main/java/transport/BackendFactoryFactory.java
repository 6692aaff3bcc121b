/*
 * Injection factory that builds a BackendFactory from three providers. create only wraps the
 * providers; each call to get pulls a fresh value from every provider and constructs a new
 * BackendFactory, so nothing is cached. newInstance builds one directly from values, without
 * providers.
 */
package transport;

import android.content.Context;
import com.google.android.datatransport.runtime.time.Clock;
import javax.inject.Provider;

public final class BackendFactoryFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {

  /**
   * These are raw Provider types; get casts their values to Context and Clock, so a provider of
   * the wrong type fails with ClassCastException when get is called.
   */
  private final Provider applicationContextProvider;
  private final Provider monotonicClockProvider;
  private final Provider wallClockProvider;

  public BackendFactoryFactory(Provider applicationContextProvider,
      Provider monotonicClockProvider, Provider wallClockProvider) {

    this.applicationContextProvider = applicationContextProvider;
    this.monotonicClockProvider = monotonicClockProvider;
    this.wallClockProvider = wallClockProvider;

  }

  @Override
  public BackendFactory get() {
    // The order matters: the monotonic clock comes before the wall clock, matching the
    // BackendFactory constructor.
    return newInstance(
        (Context) applicationContextProvider.get(), (Clock) monotonicClockProvider.get(),
        (Clock) wallClockProvider.get());
  }

  public static BackendFactoryFactory create(Provider applicationContextProvider,
      Provider monotonicClockProvider,
      Provider wallClockProvider) {
    return new BackendFactoryFactory(applicationContextProvider, monotonicClockProvider,
        wallClockProvider);
  }

  public static BackendFactory newInstance(Context applicationContext,
      Clock monotonicClock, Clock wallClock) {
    return new BackendFactory(applicationContext, monotonicClock, wallClock);
  }
}
