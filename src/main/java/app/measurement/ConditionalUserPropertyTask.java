/*
 * Runnable that sends one conditional user property to the service client held by
 * AppMeasurementImpl. It uses either the batched sendToService path or a direct client call, then
 * calls afterServiceCall.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

final class ConditionalUserPropertyTask implements Runnable {

    private final AppMeasurementImpl service;
    private final boolean batch;
    private final boolean clear;
    private final ConditionalUserProperty property;
    private final AppInfo info;
    private final ConditionalUserProperty packageProperty;

    ConditionalUserPropertyTask(AppMeasurementImpl service, boolean batch, boolean clear, ConditionalUserProperty property, AppInfo info, ConditionalUserProperty packageProperty) {
        this.service = service;
        this.batch = batch;
        this.clear = clear;
        this.property = property;
        this.info = info;
        this.packageProperty = packageProperty;
    }

    @Override
    public final void run() {
        AppMeasurementImpl impl = service;
        MeasurementServiceClient client = impl.service;
        // With no connected client the data is dropped, and afterServiceCall is never reached.
        if (client == null) {
            impl.getLogger().error().log("Discarding data. Failed to send conditional user property to service");
            return;
        }
        if (batch) {
            // In batch mode a set clear flag passes null instead of the property.
            impl.sendToService(
                    client,
                    clear ? null : property,
                    info);
        } else {
            try {
                // A null or empty packageName on packageProperty selects the call that also
                // carries AppInfo; otherwise only the property is sent.
                if (TextUtils.isEmpty(packageProperty.packageName)) {
                    client.sendConditionalUserPropertyInfo(property, info);
                } else {
                    client.sendConditionalUserProperty(property);
                }
            } catch (RemoteException exception) {
                // A remote failure is only logged, and afterServiceCall still runs below.
                impl.getLogger().error().logWith1Arg("Failed to send conditional user property to the service", exception);
            }
        }
        impl.afterServiceCall();
    }
}
