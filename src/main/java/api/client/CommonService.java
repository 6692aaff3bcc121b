/*
 * Remote interface whose requestStatus takes the callbacks object that ServiceRequest supplies.
 */
package api.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface CommonService extends IInterface {
    void requestStatus(StatusCallbacks callbacks) throws RemoteException;
}
