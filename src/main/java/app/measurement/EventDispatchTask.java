/*
 * Runnable that sends one event to the measurement service client. It takes either the batched
 * sendToService path or a direct call chosen by whether an app id was given, then calls
 * afterServiceCall.
 */
package app.measurement;

import android.os.RemoteException;
import android.text.TextUtils;

final class EventDispatchTask implements Runnable {

    private final AppMeasurementImpl service;
    private final boolean batch;
    private final boolean clearParams;
    private final EventData event;
    private final AppInfo info;
    private final String appId;

    EventDispatchTask(AppMeasurementImpl service, boolean batch, boolean clearParams, EventData event, AppInfo info, String appId) {
        this.service = service;
        this.batch = batch;
        this.clearParams = clearParams;
        this.event = event;
        this.info = info;
        this.appId = appId;
    }

    @Override
    public final void run() {
        AppMeasurementImpl impl = service;
        MeasurementServiceClient client = impl.service;
        // Without a client the event is discarded and afterServiceCall is skipped.
        if (client == null) {
            impl.getLogger().error().log("Discarding data. Failed to send event to service");
            return;
        }
        if (batch) {
            // In batch mode clearParams replaces the event with null.
            impl.sendToService(
                    client,
                    clearParams ? null : event,
                    info);
        } else {
            try {
                // A null or empty appId sends the event with AppInfo; otherwise the event goes to
                // that app id along with the logger's verbose setting.
                if (TextUtils.isEmpty(appId)) {
                    client.sendEvent(event, info);
                } else {
                    client.sendEventForApp(event, appId, impl.getLogger().getVerbose());
                }
            } catch (RemoteException exception) {
                // A remote error is only logged, and the method still continues to
                // afterServiceCall.
                impl.getLogger().error().logWith1Arg("Failed to send event to the service", exception);
            }
        }
        impl.afterServiceCall();
    }
}
