package remote.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteStoreCallback extends IInterface
{
    /**
     * Callback counterpart; both methods take and return IObjectWrapper values and can throw
     * RemoteException.
     */
    public abstract IObjectWrapper windowFetchData(IObjectWrapper objectwrapper, String s, int i, IObjectWrapper objectwrapper1)
                throws RemoteException;

    public abstract IObjectWrapper windowStoreData(IObjectWrapper objectwrapper, String s, int i, IObjectWrapper objectwrapper1)
                throws RemoteException;
}
