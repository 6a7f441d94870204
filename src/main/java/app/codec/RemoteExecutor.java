package app.codec;

import android.os.IInterface;
import android.os.RemoteException;

import app.remote.ClientIdentity;

/**
 * Binder interface. execute can throw RemoteException when the remote call fails.
 */
public interface RemoteExecutor extends IInterface {
    ImageLabeler2 execute(ClientIdentity clientIdentity, FloatIntPair pair) throws RemoteException;
}
