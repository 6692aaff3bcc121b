/*
 * Injection factory that produces a BackendHolder from a context provider and a BackendFactory
 * provider; every call to get builds a new holder.
 */
package transport;

import android.content.Context;
import javax.inject.Provider;

public final class BackendHolderFactory implements com.google.android.datatransport.runtime.dagger.internal.Factory {
  private final Provider applicationContextProvider;
  private final Provider backendFactoryProvider;

  public BackendHolderFactory(Provider applicationContextProvider, Provider backendFactoryProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.backendFactoryProvider = backendFactoryProvider;
  }

  @Override
  public BackendHolder get() {
    // The backend factory travels as Object and is cast in newInstance, so a provider of the wrong
    // type fails there with ClassCastException.
    return newInstance((Context) applicationContextProvider.get(), backendFactoryProvider.get());
  }

  public static BackendHolderFactory create(Provider applicationContextProvider,
      Provider backendFactoryProvider) {
    return new BackendHolderFactory(applicationContextProvider, backendFactoryProvider);
  }

  public static BackendHolder newInstance(Context applicationContext,
      Object backendFactory) {
    return new BackendHolder(
        applicationContext, (BackendFactory) backendFactory);
  }
}
