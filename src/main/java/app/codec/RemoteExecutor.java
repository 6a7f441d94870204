/*
 * Binder interface with one remote call that takes a wrapped client identity and a FloatIntPair
 * and returns an ImageLabelerProxy.
 */
package app.codec;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface RemoteExecutor extends IInterface {
    ImageLabelerProxy execute(IObjectWrapper clientIdentity, FloatIntPair pair) throws RemoteException;
}
