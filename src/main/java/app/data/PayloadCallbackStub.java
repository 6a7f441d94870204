package app.data;

import android.os.IInterface;
import android.os.RemoteException;
import app.remote.ClientIdentity;

public interface PayloadCallbackStub extends IInterface {
    /**
     * Can throw RemoteException when the call across the binder fails.
     */
    PayloadHandle openChannel(ClientIdentity clientIdentity, PayloadParams payloadParams) throws RemoteException;
}
