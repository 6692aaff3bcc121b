/*
 * Binder interface (IInterface) for a remote service whose calls pass objects wrapped in
 * IObjectWrapper along with a String and a boolean or int argument; every call can fail with
 * RemoteException across the process boundary.
 */
package remote.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteStore extends IInterface
{
    public abstract int readFlag(IObjectWrapper objectwrapper, String s, boolean flag)
                throws RemoteException;

    public abstract IObjectWrapper fetchEntry(IObjectWrapper objectwrapper, String s, int i)
                throws RemoteException;

    public abstract int getVersionSanity()
                throws RemoteException;

    public abstract int writeFlag(IObjectWrapper objectwrapper, String s, boolean flag)
                throws RemoteException;

    public abstract IObjectWrapper storeEntry(IObjectWrapper objectwrapper, String s, int i)
                throws RemoteException;
}
