/*
 * Client-side base for a Binder interface: subclasses build request parcels stamped with the
 * interface descriptor and send them synchronously or one-way through the wrapped IBinder.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceProxy implements IInterface {

  private final IBinder binder;
  private final String descriptor;

  protected ServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    this.descriptor = descriptor;
  }

  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  @Override
  public IBinder asBinder() {
    return binder;
  }

  /**
   * Recycles both parcels, so callers must not reuse data and cannot read reply values;
   * readException rethrows any exception written by the remote side.
   */
  protected final void transactAndRead(int code, Parcel data) throws RemoteException {
    Parcel result = Parcel.obtain();
    try {
      binder.transact(code, data, result, 0);
      result.readException();
    } finally {
      data.recycle();
      result.recycle();
    }
  }

  // Sends the given transaction code one-way.
  protected final void transactOneway(int code, Parcel data) throws RemoteException {
    try {
      binder.transact(code, data, null, IBinder.FLAG_ONEWAY);
    } finally {
      data.recycle();
    }
  }

}
