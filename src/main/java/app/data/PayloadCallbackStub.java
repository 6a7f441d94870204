/*
 * Binder interface with one call, openChannel. It takes a wrapped client object and PayloadParams,
 * returns a PayloadHandle, and may throw RemoteException.
 */
package app.data;

import android.os.IInterface;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public interface PayloadCallbackStub extends IInterface {
    PayloadHandle openChannel(IObjectWrapper clientIdentity, PayloadParams payloadParams) throws RemoteException;
}
