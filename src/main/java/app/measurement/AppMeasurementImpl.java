/*
 * Adds service sending and conditional user property handling to an initializable component.
 * service is read by the subclasses that send data.
 */
package app.measurement;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The measurement implementation: sends data through its service client, null until connected.
 */
abstract class AppMeasurementImpl extends InitializableComponent {
    MeasurementServiceClient service;

    AppMeasurementImpl(AppContext ctx) {
        super(ctx);
    }

    Logger getLogger() {
        // The logger comes from the shared delegate.
        return delegate.getLogger();
    }

    Storage getQueryDelegate() {
        // Queries go to the same Storage that getStorage returns.
        return getStorage();
    }

    abstract void sendToService(MeasurementServiceClient client, AbstractSafeParcelable data, AppInfo info);

    abstract void afterServiceCall();

    abstract void deleteConditionalUserProperty(ConditionalUserProperty property);

    abstract void queueConditionalUserProperty(ConditionalUserProperty property);
}
