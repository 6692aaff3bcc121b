package remote.ipc;

import android.os.IInterface;
import android.os.RemoteException;

import remote.wrapper.ObjectWrapper;

/**
 * Binder interface; each call may cross a process boundary, so every method can fail with
 * RemoteException and callers must handle it.
 */
public interface RemoteStore extends IInterface
{
    public abstract int readFlag(ObjectWrapper objectwrapper, String s, boolean flag)
                throws RemoteException;

    public abstract ObjectWrapper fetchEntry(ObjectWrapper objectwrapper, String s, int i)
                throws RemoteException;

    public abstract int getVersionSanity()
                throws RemoteException;

    public abstract int writeFlag(ObjectWrapper objectwrapper, String s, boolean flag)
                throws RemoteException;

    public abstract ObjectWrapper storeEntry(ObjectWrapper objectwrapper, String s, int i)
                throws RemoteException;
}
