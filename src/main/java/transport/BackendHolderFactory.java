package transport;

import android.content.Context;

public final class BackendHolderFactory implements w0.b_2 {
  private final O3.a_2 applicationContextProvider;
  private final O3.a_2 backendFactoryProvider;

  public BackendHolderFactory(O3.a_2 applicationContextProvider, O3.a_2 backendFactoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.backendFactoryProvider = backendFactoryProvider;
  }

  @Override
  public BackendHolder get() {
    return newInstance((Context) applicationContextProvider.get(), backendFactoryProvider.get());
  }

  public static BackendHolderFactory create(O3.a_2 applicationContextProvider,
      O3.a_2 backendFactoryProvider) {
    return new BackendHolderFactory(applicationContextProvider, backendFactoryProvider);
  }

  public static BackendHolder newInstance(Context applicationContext,
      Object backendFactory) {
    return new BackendHolder(
        applicationContext, (BackendFactory) backendFactory);
  }
}
