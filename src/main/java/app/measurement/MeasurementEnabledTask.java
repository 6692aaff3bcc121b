/*
 * Runnable that tells the measurement service client to set measurement enabled for the given
 * AppInfo.
 */
package app.measurement;

import android.os.RemoteException;

final class MeasurementEnabledTask implements Runnable {
    private final AppMeasurementImpl service;
    private final AppInfo info;

    MeasurementEnabledTask(AppMeasurementImpl service, AppInfo info) {
        this.service = service;
        this.info = info;
    }

    @Override
    public final void run() {
        AppMeasurementImpl impl = service;
        MeasurementServiceClient client = impl.service;
        // Without a client nothing is sent, and afterServiceCall is not called.
        if (client == null) {
            impl.getLogger().error().log("Failed to send measurementEnabled to service");
            return;
        }
        try {
            client.setMeasurementEnabled(info);
            // afterServiceCall runs only after a successful call. Unlike in the event and property
            // tasks, a RemoteException skips it.
            impl.afterServiceCall();
        } catch (RemoteException exception) {
            impl.getLogger().error().logWith1Arg("Failed to send measurementEnabled to the service", exception);
        }
    }
}
