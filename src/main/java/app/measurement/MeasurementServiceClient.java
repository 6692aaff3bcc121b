/*
 * Every call may fail with RemoteException, so callers must handle a service that goes away
 * between calls.
 */
package app.measurement;

import android.os.RemoteException;

/**
 * Calls into the measurement service; each call may cross a process boundary.
 */
interface MeasurementServiceClient {
    void sendEvent(EventData event, AppInfo info) throws RemoteException;
    void sendEventForApp(EventData event, String appId, String logTag) throws RemoteException;
    void sendConditionalUserProperty(ConditionalUserProperty property) throws RemoteException;
    void sendConditionalUserPropertyInfo(ConditionalUserProperty property, AppInfo info) throws RemoteException;
    void setMeasurementEnabled(AppInfo info) throws RemoteException;
}
