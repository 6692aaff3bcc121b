package remote.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.wrapper.ObjectWrapper;

public interface RemoteStoreCallback extends IInterface
{
    /**
     * Callback counterpart; both methods take and return ObjectWrapper values and can throw
     * RemoteException.
     */
    public abstract ObjectWrapper windowFetchData(ObjectWrapper objectwrapper, String s, int i, ObjectWrapper objectwrapper1)
                throws RemoteException;

    public abstract ObjectWrapper windowStoreData(ObjectWrapper objectwrapper, String s, int i, ObjectWrapper objectwrapper1)
                throws RemoteException;
}
