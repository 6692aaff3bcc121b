/*
 * Connects to the common Play services service, found by its start action. createServiceInterface
 * turns the bound binder into a CommonService. A binder from the same process is used directly;
 * any other is wrapped in Proxy, which marshals each call into a binder transaction.
 */
package api.client;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.common.internal.GmsClient;
import remote.ServiceProxy;

final class CommonClient extends GmsClient<CommonService> {
    private static final String DESCRIPTOR = "com.google.android.gms.common.internal.service.ICommonService";

    CommonClient(Context context, Looper looper, ClientSettings settings,
            GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        super(context, looper, 39, settings, connectionCallbacks, onConnectionFailedListener);
    }

    @Override
    protected CommonService createServiceInterface(IBinder binder) {
        // No binder means no service yet, so the caller gets null rather than a proxy over
        // nothing.
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // queryLocalInterface only finds an object when the service runs in this process, so the
        // Proxy is the cross-process case.
        return local instanceof CommonService ? (CommonService) local : new Proxy(binder);
    }

    @Override
    protected String getServiceDescriptor() {
        return DESCRIPTOR;
    }

    @Override
    protected String getStartServiceAction() {
        return "com.google.android.gms.common.service.START";
    }

    private static final class Proxy extends ServiceProxy implements CommonService {
        Proxy(IBinder binder) {
            super(binder, DESCRIPTOR);
        }

        @Override
        public void requestStatus(StatusCallbacks callbacks) throws RemoteException {
            // The callbacks are sent as a binder, and the service answers through it.
            Parcel data = newRequestParcel();
            data.writeStrongBinder(callbacks.asBinder());
            // A one-way transaction with code 1 returns without waiting, so results arrive only
            // through the callbacks.
            transactOneway(1, data);
        }
    }
}
