package app.data;

import android.os.IInterface;
import android.os.RemoteException;
import app.remote.ClientIdentity;

public interface RemoteService extends IInterface
{
    /**
     * Throws RemoteException when the call across the binder fails.
     */
    QueryResult query(ClientIdentity identity, QueryOptions options)
            throws RemoteException;

}
