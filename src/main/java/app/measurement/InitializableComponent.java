/*
 * Gives each component a one-time initialization lifecycle and registers it with its context on
 * construction. Either initialize or initializeIfNeeded may complete initialization. Either one
 * throws if the component is already initialized. Guarded methods call ensureInitialized first.
 */
package app.measurement;

abstract class InitializableComponent extends ServiceDelegate {
  private boolean initialized;

  InitializableComponent(AppContext ctx) {
    super(ctx);
    delegate.register(this);
  }

  final boolean isInitialized() {
    return initialized;
  }

  protected final void ensureInitialized() {
    if (!isInitialized()) {
      throw new IllegalStateException("Not initialized");
    }
  }

  protected abstract boolean isDeferred();

  protected void onInitialize() { }

  public final void initialize() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }

    // If onInitialize throws, the flag stays false and the context is not notified.
    onInitialize();
    delegate.onComponentInitialized();
    initialized = true;
  }

  public final void initializeIfNeeded() {
    if (initialized) {
      throw new IllegalStateException("Can't initialize twice");
    }

    // For a deferred component this call does nothing and leaves it uninitialized, so initialize
    // must be called later.
    if (!isDeferred()) {
      delegate.onComponentInitialized();
      initialized = true;
    }
  }
}
