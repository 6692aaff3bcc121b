/*
 * Base for measurement components. It forwards the AppServices lifecycle calls and the service
 * getters to the inherited delegate, so subclasses reach the shared sink, config, analytics,
 * storage, registry and logger through one object.
 */
package app.measurement;

import com.google.android.gms.common.internal.Preconditions;

abstract class MeasurementDelegate extends ServiceDelegate implements AppServices {
    MeasurementDelegate(AppContext app) {
        // The call to super must come first, so the null check only runs after the superclass has
        // already received app.
        super(app);
        Preconditions.checkNotNull(app);
    }

    @Override
    public void flushPending() {
        // Flush and clear go through the delegate's component, while pause and resume call the
        // delegate itself.
        delegate.getComponent().flushPending();
    }

    @Override
    public void pauseService() {
        delegate.pause();
    }

    @Override
    public void resumeService() {
        delegate.resume();
    }

    @Override
    public void clearPending() {
        delegate.getComponent().clearPending();
    }

    public EventSink getSink() {
        return delegate.getSink();
    }

    public AppComponent getConfig2() {
        return delegate.getConfig2();
    }

    public Analytics getAnalytics() {
        return delegate.getAnalytics();
    }

    public AppMeasurementImpl getService() {
        return delegate.getService();
    }

    public Storage getStorage2() {
        return delegate.getStorage2();
    }

    public ServiceRegistry getRegistry() {
        return delegate.getRegistry();
    }

    public Logger getLogger() {
        return delegate.getLogger();
    }
}
