package transport;

import android.content.Context;

public final class BackendFactoryFactory implements w0.b_2 {

  private final O3.a_2 applicationContextProvider;
  private final O3.a_2 monotonicClockProvider;
  private final O3.a_2 wallClockProvider;

  public BackendFactoryFactory(O3.a_2 applicationContextProvider,
      O3.a_2 monotonicClockProvider, O3.a_2 wallClockProvider) {

    this.applicationContextProvider = applicationContextProvider;
    this.monotonicClockProvider = monotonicClockProvider;
    this.wallClockProvider = wallClockProvider;

  }

  @Override
  public BackendFactory get() {
    return newInstance(
        (Context) applicationContextProvider.get(), (E0.a_2) monotonicClockProvider.get(),
        (E0.a_2) wallClockProvider.get());
  }

  public static BackendFactoryFactory create(O3.a_2 applicationContextProvider,
      O3.a_2 monotonicClockProvider,
      O3.a_2 wallClockProvider) {
    return new BackendFactoryFactory(applicationContextProvider, monotonicClockProvider,
        wallClockProvider);
  }

  public static BackendFactory newInstance(Context applicationContext,
      E0.a_2 monotonicClock, E0.a_2 wallClock) {
    return new BackendFactory(applicationContext, monotonicClock, wallClock);
  }
}
