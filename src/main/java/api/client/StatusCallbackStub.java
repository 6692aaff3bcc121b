/*
 * Decodes incoming transactions for StatusCallbacks: code 1 carries one int status, which is
 * handed to onStatusCode.
 */
package api.client;

import android.os.Parcel;
import remote.ServiceStub;

public abstract class StatusCallbackStub extends ServiceStub implements StatusCallbacks {
    public StatusCallbackStub() {
        super("com.google.android.gms.common.internal.service.ICommonCallbacks");
    }
    @Override
    protected boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags) {
        // Other codes return false and are left unhandled here; for code 1 a no-exception marker
        // is written into the reply.
        if (code != 1) {
            return false;
        }
        onStatusCode(data.readInt());
        reply.writeNoException();
        return true;
    }
}
