/*
 * Server-side base for a Binder interface that registers itself under the descriptor and hands
 * incoming calls to dispatchTransact.
 */
package remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class ServiceStub extends Binder implements IInterface {

  protected ServiceStub(String descriptor) {
    attachInterface(this, descriptor);
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    boolean handled = false;
    // Codes above 0xFFFFFF are system transactions left to Binder; any other code must carry the
    // matching interface token, or enforceInterface throws.
    if (code > 0xFFFFFF) {
      handled = super.onTransact(code, data, reply, flags);
    } else {
      parcel_enforce(data);
    }
    return handled || dispatchTransact(code, data, reply, flags);
  }

  private void parcel_enforce(Parcel data) {
    data.enforceInterface(getInterfaceDescriptor());
  }

  protected abstract boolean dispatchTransact(int code, Parcel data, Parcel reply, int flags);

}
