/*
 * Pairs an application context with a BackendFactory, both final and fixed when the holder is
 * built.
 */
package transport;

import android.content.Context;

/**
 * Holds the application context and the {@link BackendFactory} that backends are created with.
 */
final class BackendHolder {

  private final Context applicationContext;
  private final BackendFactory backendFactory;

  BackendHolder(Context applicationContext, BackendFactory backendFactory) {
    this.applicationContext = applicationContext;
    this.backendFactory = backendFactory;
  }
}
